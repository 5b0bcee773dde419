/*
 * Table that sorts its rows when a column header is clicked. Each added column gets a selection
 * listener that calls doSort. doSort sets or toggles the direction, marks the header with an SWT
 * arrow, then reads every row's text, sorts the string lists and reloads them through
 * addTableItems. sortColumnIndex and sortDirectionUp persist between clicks, so the same header
 * alternates direction. addSortTableItems sorts supplied rows the same way before loading them.
 */
package cn.com.talvonia.swtuiext.sorttable;

import cn.com.talvonia.swtui.widgets.DTable;
import cn.com.talvonia.swtui.widgets.DTableColumn;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * 点击列名可按该列排序的表格
 */
public class DSortTable extends DTable {


    public DSortTable(Composite composite, boolean isCheck) {
        super(composite, isCheck);
    }

    public DSortTable(Composite composite, boolean isCheck, Rectangle rectangle) {
        super(composite, isCheck, rectangle);
    }

    public DSortTable(Composite composite, int style) {
        super(composite, style);
    }

    public DSortTable(Composite composite, int style, boolean isCheck) {
        super(composite, style, isCheck);
    }

    private boolean escapeFirstItem = false;

    private boolean sortDirectionUp = true;
    /**
     * This is -1 until the first sort; switching to another column keeps the current direction
     * rather than resetting it.
     */
    private int sortColumnIndex = -1;


    /**
     * 是否跳过第一项
     * @return
     */
    public boolean isEscapeFirstItem() {
        return escapeFirstItem;
    }

    /**
     * 设置是否跳过第一项
     * @param escapeFirstItem
     */
    public void setEscapeFirstItem(boolean escapeFirstItem) {
        this.escapeFirstItem = escapeFirstItem;
    }

    /**
     * 清除排序设置，所有列都不出现排序箭头
     */
    public void clearSortSetting(){
        setSortColumn(null);
    }

    @Override
    public DTable addTableColumn(final DTableColumn col) {
        super.addTableColumn(col);
        // Computed after super adds the column; the listener captures this fixed value, so the
        // header always sorts by the index it had when added.
        final int columnCount = getColumnCount()-1;
        final int columnIndex = columnCount-1;
        final TableColumn column = col.getTableColum();
        column.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent se) {
                doSort(columnIndex, column, null);
            }
        });
        return this;
    }

    public void doSort(int columnIndex, Boolean sortUpDirection) {
        DTableColumn col = this.getDTableColumn(columnIndex);
        doSort(columnIndex, col.getTableColum(), sortUpDirection);
    }

    private void doSort(int columnIndex, TableColumn column, Boolean sortUpDirection){
        // An empty table is left alone, so the header arrow and the stored column and direction do
        // not change.
        if(getItemCount()==0){
            return;
        }
        // null means a header click: the same column flips direction (up, down, up...), while a
        // new column keeps the current one. An explicit value always sets the direction.
        if(sortUpDirection==null){
            if(sortColumnIndex==columnIndex){
                sortDirectionUp = !sortDirectionUp;
            }else{
                sortColumnIndex = columnIndex;
            }
        }else {
            if(sortColumnIndex==columnIndex){
                sortDirectionUp = sortUpDirection;
            }else{
                sortColumnIndex = columnIndex;
                sortDirectionUp = sortUpDirection;
            }
        }
        setSortColumn(column);
        setSortDirection( sortDirectionUp ? SWT.UP: SWT.DOWN);
        // Uses the stored fields, so a programmatic call and a click leave the same state.
        sortTable(sortColumnIndex, sortDirectionUp, escapeFirstItem, null);
    }
    protected void sortTable(int sortColumnIndex, boolean sortDirectionUp, boolean escapeFirstItem, List<List<String>> dataList) {
        // With no rows given, the current rows are read back as strings, with CR and LF each
        // replaced by a space.
        if(dataList==null){
            dataList = DTableUtil.getTableContent(this, getItemCount(),getColumnCount()+1, " ");
        }
        // Values compare as strings, so numbers sort as text: "10" comes before "9" when
        // ascending.
        SortUtil.sort(dataList, sortColumnIndex, sortDirectionUp);
        this.addTableItems(dataList, true);
    }

    /**
     * 添加一排项目，并排序；现有项目总是先被清除
     * @param valueListList 所有的列所组成的值的list
     * @param clearBeforeAdd 未使用
     * @param sortColIndex 排序所依据的列
     * @param sortUp 按照增序排序或按照减序排列，为null时沿用当前方向
     */
    public void addSortTableItems(List<List<String>> valueListList, boolean clearBeforeAdd, int sortColIndex, Boolean sortUp) {
        // sortColIndex is used directly and not stored, and the header arrow is not changed, so
        // the next header click still toggles from the previously stored column.
        sortTable(sortColIndex, sortUp==null ? sortDirectionUp : sortUp, escapeFirstItem, valueListList);
    }


}
