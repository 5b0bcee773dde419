/*
 * Reads the current sheet as a cursor over rows, turning each row into a list of strings. Opening
 * a sheet records the row count and resets the cursor to row 0; each next() loads the row at the
 * cursor into nextList and advances, and readList returns that list. setReturnCols limits which
 * columns are kept, setKeyCols makes next() stop on a row whose key columns are all empty, and
 * move shifts the cursor without reading.
 */
package wenc.core.io.excel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class MExcelReader extends MBaseExcelReader {


	public MExcelReader(File file) throws Exception{
		super(file);
	}
	
	public MExcelReader(File file, int sheetIndex) throws Exception{
		super(file, sheetIndex);
	}
	
	public MExcelReader(File file, String sheetName) throws Exception{
		super(file, sheetName);
	}
	
	/**
	 * 打开指定sheet
	 * 
	 * @param sheetName		sheet页名称
	 * @param sheetIndex	sheet页索引
	 * @throws Exception
	 */
	@Override
	protected void openSheet(String sheetName, int sheetIndex) throws Exception{
		super.openSheet(sheetName, sheetIndex);
		sheet = getSheet();
		// getLastRowNum is zero-based, so adding one gives the number of rows to visit, empty rows
		// included.
		rowNum = sheet.getLastRowNum() + 1;
		rowIndex = 0;
		nextList = null;
	}
		
	
	/******************************************* 读取操作 **********************************************/
	/**
	 * 获取行索引，表示读了几行，实际读取的行索引为：rowIndex - 1
	 * 
	 * @return
	 */
	public int getLineNum(){
		return this.rowIndex;
	}
	
	
	/**
	 * 要返回的列索引数组（从0开始，列号从小到大）；值为null时返回所有列
	 */
	private Integer[] returnColIndexs = null;

	/**
	 * 设置返回指定列
	 * 
	 * @param returnColIndexs   要返回的列索引数组（从0开始）；值为null或空时重置，会返回所有列
	 */
	public void setReturnCols(Integer[] returnColIndexs) {
		if (returnColIndexs == null || returnColIndexs.length == 0) {
			this.returnColIndexs = null;
		} else {
			// The caller's array is sorted in place and kept, so a later change to it also changes
			// which columns are read.
			Arrays.sort(returnColIndexs);
			this.returnColIndexs = returnColIndexs;
		}
	}
	
	/**
	 * 重置返回指定列，会返回所有列
	 */
	public void resetReturnCols() {
		returnColIndexs = null;
	}
	
	/**
	 * 关键列列索引（从0开始，列号从小到大）
	 */
	private Integer[] keyColIndexs = null;

	/**
	 * 设置关键列
	 * 
	 * @param keyColIndexs  关键列列索引（从0开始）
	 */
	public void setKeyCols(Integer... keyColIndexs) {
		if (keyColIndexs == null || keyColIndexs.length == 0) {
			this.keyColIndexs = null;
		} else {
			Arrays.sort(keyColIndexs);
			this.keyColIndexs = keyColIndexs;
		}
	}

	/**
	 * 重置指定关键列
	 */
	public void resetKeyCols() {
		keyColIndexs = null;
	}
	
	/**
	 * 从当前位置移动rowNum，移动后即从移动后的位置开始往下读
	 * 
	 * @param rowNum    从当前位置需要移动的行数
	 */
	public void move(int rowNum){
		if(rowNum >= 0){
			rowIndex += rowNum;
		} else {
			// Moving back stops at row 0; moving forward is not limited, and a cursor past the
			// last row makes next() return false.
			rowIndex = Math.max(rowIndex + rowNum, 0);
		}
	}
	
	/**
	 * 读取下一行数据
	 * 设置了关键列且关键列全为空时返回false
	 */
	public boolean next() {
		if (rowIndex >= rowNum ) {
			return false;
		}
		try {
			List<String> list = new ArrayList<String>();
			Row row = sheet.getRow(rowIndex);
			if(row != null){
				for (int i = 0; i < row.getLastCellNum(); i++) {
					if(returnColIndexs == null || contains(returnColIndexs, i)){
						try {
							Cell cell = row.getCell(i);
							if (cell == null) {
								list.add("");
							} else {
								String str = getCellValue(cell);
								list.add(str);
							}
						} catch (Exception e) {
							list.add("");
						}
					}
				} 
			} // row为null则创建list，长度为0
			if(returnColIndexs != null){
				// setReturnCols情况下满足返回列数一致
				int listSize = list.size();
				// Cells are only visited up to the row's last cell, so padding keeps the list as
				// long as the return columns: with {0, 3} and a two-cell row, column 0 is read and
				// one empty string is added.
				for(int i = 0; i < returnColIndexs.length - listSize; i++){
					list.add("");
				}
			}
			nextList = list;
			
			if(keyColIndexs != null){
				// 当设置了keyCols时，则需要判断关键字是否有值
				StringBuffer keyColValue = new StringBuffer("");
				for(int i = 0; i < keyColIndexs.length; i++){
					int index;
					if(returnColIndexs != null){
						// setReturnCols情况下，关键列索引按照返回列索引序列获取
						index = indexOf(returnColIndexs, keyColIndexs[i]);
					} else {
						index = keyColIndexs[i];
					}
					keyColValue.append(getStr(list, index)); 
				}
				// nextList already holds the row but the cursor stays, so further next() calls
				// keep returning false here until move skips the row; a failure below leaves the
				// cursor the same way.
				if(keyColValue.toString().length() == 0) {
					return false;
				}
			}
			
			rowIndex++;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 等同于next()
	 * 
	 * @return
	 */
	public final boolean hasNextLine() {
		return next();
	}

	/**
	 * 获取最近一次next()读取的行数据
	 */
	public List<String> readList() {
		return nextList;
	}
	
	
	/******************************************* 私有方法 **********************************************/
	/**
	 * 判断数组中是否包含指定值
	 */
	private static boolean contains(Integer[] values, Integer value) {
		for (Integer ti : values) {
			if (ti.intValue() == value.intValue())
				return true;
		}
		return false;
	}

	/**
	 * 判断指定的数是否存在数组中，存在则返回真实索引，不存在则返回-1
	 */
	private static int indexOf(Integer[] values, Integer value) {
		for (int index = 0; index < values.length; index++) {
			if (values[index].intValue() == value.intValue()) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * 获取List中对应位置的String值，若不存在则返回空字符串
	 */
	private static String getStr(List<String> list, int index) {
		if (list == null || index < 0 || list.size() <= index) {
			return "";
		}
		return list.get(index);
	}
	
	
	/********************************************* 变量定义 *************************************************/
	private int rowNum;
	private int rowIndex;
	private List<String> nextList = null;
	private Sheet sheet;
	
}
