package wenc.core.io.excel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Random-access reader: any row or cell can be read in any order by index.
 */
public class MExcelRandomReader extends MBaseExcelReader {
	
	
	public MExcelRandomReader(File file) throws Exception{
		super(file);
	}
	
	public MExcelRandomReader(File file, int sheetIndex) throws Exception{
		super(file, sheetIndex);
	}
	
	public MExcelRandomReader(File file, String sheetName) throws Exception{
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
		// This keeps a local reference to the sheet that was just opened. It must run after the
		// superclass call, which is what sets the sheet.
		sheet = getSheet();
		cacheRowIndex = -1;
	}
	

	/***************************************** 读取操作 **********************************************/
	// 最近一次读取的行缓存
	private int cacheRowIndex = -1;
	private Row cacheRow = null;

	/**
	 * 获取指定行
	 * 
	 * @param rowIndex  从0开始
	 * @return
	 */
	protected Row getRow(int rowIndex) {
		Row row = null;
		// Caches one row, so reading many columns of the same row looks the row up only once. The
		// cache is dropped when a sheet is opened.
		if(cacheRowIndex == rowIndex){
			row = cacheRow;
		} else {
			row = sheet.getRow(rowIndex);
			cacheRow = row;
			cacheRowIndex = rowIndex;
		}
		return row;
	}

	/**
	 * 获取指定位置的单元格字符串
	 * @param rowIndex      行号（从0开始）
	 * @param colIndex      列号（从0开始）
	 */
	public String getStr(int rowIndex, int colIndex){
		try{
			String str = "";
			Row row = getRow(rowIndex);
			if(row != null){
				Cell cell = row.getCell(colIndex);
				if(cell != null){
					str = getCellValue(cell);
				}
			}
			return str;
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * 获取指定的几列
	 * @param rowIndex      行号（从0开始）
	 * @param beginColIndex 起始列号（从0开始）
	 * @param endColIndex   结束列号（从0开始，包括）
	 */
	public List<String> getStrs(int rowIndex ,int beginColIndex,int endColIndex){
		List<String> list = new ArrayList<String>();
		// The end column is inclusive. For example, columns 2..4 give three entries. If begin is
		// greater than end, the list is empty.
		for(int col = beginColIndex; col <= endColIndex; col++){
			String s = getStr(rowIndex, col);
			list.add(s);
		}
		return list;
	}
	
	/**
	 * 获取指定行数据
	 * @param rowIndex      行号（从0开始）
	 */
	public List<String> getStrs(int rowIndex){
		try{
			List<String> list = new ArrayList<String>();
			Row row = getRow(rowIndex);
			if(row != null){
				// getLastCellNum is one past the last cell, so gaps inside the row come out as
				// empty strings. A missing row gives an empty list.
				for (int i = 0; i < row.getLastCellNum(); i++) {
					Cell cell = row.getCell(i);
					if (cell != null) {
						list.add(getCellValue(cell));
					} else {
						list.add("");
					}
				}
				return list;
			} else {
				return list;
			}
		}catch(Exception e){
			return new ArrayList<String>();
		}
	}
	
	
	// 变量定义
	private Sheet sheet;
}
