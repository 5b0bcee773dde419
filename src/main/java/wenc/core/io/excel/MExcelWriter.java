/*
 * Builds a new xls or xlsx workbook in memory and writes it to the given file. The constructor
 * deletes any existing file, creates missing parent directories and picks the workbook type from
 * the extension. Each createSheet writes a bold header row and becomes the target of later addRows
 * calls, which append data rows below the header and count how many have been written per sheet.
 * save writes the whole workbook to the file, and close then releases it without saving.
 */
package wenc.core.io.excel;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class MExcelWriter implements Closeable {

	
	/**
	 * 构造函数
	 * @param file
	 * @throws Exception
	 */
	public MExcelWriter(File file) throws Exception {
		// For SXSSFWorkbook a row window of -1 keeps every row in memory; xls ignores the value.
		this(file, -1);
	}
	
	/**
	 * 构造函数
	 * @param file
	 * @param xlsxCacheRowNum	仅针对xlsx格式有效，写入类型为SXSSFWorkbook
	 * @throws Exception
	 */
	public MExcelWriter(File file, int xlsxCacheRowNum) throws Exception {
		if (file == null) {
			throw new IllegalArgumentException("null pointer!");
		}
		this.file = file;
		this.xlsxCacheRowNum = xlsxCacheRowNum;
		// 后缀名判断
		String extName = MExcelWriter.getFileExtName(file);
		if ("xls".equals(extName)) {
			isXls = true;
		} else if ("xlsx".equals(extName)) {
			isXls = false;
		} else {
			// Unlike MBaseExcelReader, any extension other than xls or xlsx is rejected before the
			// file is touched.
			throw new Exception("不支持后缀名为xls或xlsx以外的Excel文件[" + file.getAbsolutePath() + "]");
		}
		// 判断文件是否存在
		if (file.exists()) {
			// An existing path must be a regular file and is deleted here, at construction, so the
			// path stays empty until save writes the new workbook.
			if (!file.isFile()) {
				throw new Exception("Cannot create file ![" + file.getAbsolutePath() + "]");
			}
			// 如果文件已存在则尝试删除
			if (!file.delete()) {
				throw new Exception("File exists and cannot delete ![" + file.getAbsolutePath() + "]");
			}
		}
		// 判断父文件夹是否存在
		if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
			throw new Exception("Cannot create directory ![" + file.getParentFile().getAbsolutePath() + "]");
		}
		try {
			if (isXls) {
				workBook = new HSSFWorkbook();
			} else {
				// Rows beyond the window of xlsxCacheRowNum are flushed to temporary files, which
				// close removes.
				workBook = new SXSSFWorkbook(this.xlsxCacheRowNum);
			}
		} catch (Exception e) {
			throw new Exception((e.getMessage() + "[" + file.getAbsolutePath() + "]"), e);
		}
	}
	
	/**
	 * 是否需要去掉单元格文字两端的空格、换行等
	 * 
	 * @param textTrim 可选，默认为不去除
	 */
	public void setTextTrim(boolean textTrim) {
		this.textTrim = textTrim;
	}

	/**
	 * 获取文件
	 * @return
	 */
	public File getFile() {
		return file;
	}
	
	/**
	 * 完成数据写入并生成Excel文件
	 * @throws Exception
	 */
	public void save() throws Exception {
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// The stream is closed even when writing fails, and the error is rethrown unchanged.
			workBook.write(os);
		} catch (Exception e) {
			throw e;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 关闭写
	 * @throws IOException
	 */
	@Override
	public void close() throws IOException {
		if (workBook != null) {
			// Nothing is written here, so save() must be called before close. An xlsx writer's
			// temporary files are deleted.
			if (workBook instanceof SXSSFWorkbook) {
				((SXSSFWorkbook) workBook).dispose();
			}
			// Clearing the reference makes a repeated close do nothing; save no longer works after
			// this.
			workBook = null;
		}
	}
	
	
	// Sheet对应对象
	private static class DExcelSheetObj {
		Sheet sheet;
		List<String> headerList;
		/**
		 * Row of the header; data rows follow directly below it.
		 */
		int startRowIndex;
		/**
		 * Sorted target columns; the k-th header and data value goes to colIndexs[k].
		 */
		Integer[] colIndexs;
		/**
		 * Data rows written so far, used to place the next batch.
		 */
		int contentRowCount;
		
		public DExcelSheetObj(Sheet sheet, List<String> headerList,
								int startRowIndex, Integer[] colIndexs) {
			this.sheet = sheet;
			this.headerList = headerList;
			this.startRowIndex = startRowIndex;
			this.colIndexs = colIndexs;
			this.contentRowCount = 0;
		}
	}
	
	private List<DExcelSheetObj> dSheetObjList = new ArrayList<DExcelSheetObj>();



	/**
	 * 创建一个Sheet
	 * @param sheetName	sheet名称
	 * @param headerList	列头列表
	 * @param startRowIndex	起始行
	 * @return	返回writer自身，便于链式写法
	 */
	public final MExcelWriter createSheet(String sheetName, List<String> headerList, Integer startRowIndex) {
		// n headers go to columns 0 to n-1 by default.
		Integer[] colIndexs = new Integer[headerList.size()];
		for (int i = 0; i < colIndexs.length; i++) {
			colIndexs[i] = i;
		}
		return createSheet(sheetName, headerList, startRowIndex, colIndexs);
	}

	/**
	 * 创建一个Sheet
	 * @param sheetName	sheet名称
	 * @param headerList	列头列表
	 * @param startRowIndex	起始行
	 * @param colIndexs	列索引（从0开始）
	 * @return	返回writer自身，便于链式写法
	 */
	public MExcelWriter createSheet(String sheetName, List<String> headerList, Integer startRowIndex, Integer[] colIndexs) {
		if(startRowIndex < 0) {
			startRowIndex = 0;
		}
		// Sorting is in place on the caller's array and decides where each value lands: {4, 1}
		// becomes {1, 4}, so header 0 goes to column 1 and header 1 to column 4.
		Arrays.sort(colIndexs);
		Sheet sheet = workBook.createSheet(sheetName);
		DExcelSheetObj sheetObj = new DExcelSheetObj(sheet, headerList, startRowIndex, colIndexs);
		dSheetObjList.add(sheetObj);
		// The new sheet is the last entry, so its index is the size minus one, and addRows(List)
		// writes to it until another sheet is created.
		addTitleRow(sheetObj, dSheetObjList.size() - 1); // 写入title行
		return this;
	}

	/**
	 * 写入title部分
	 * @param sheetObj
	 * @param sheetIndex
	 */
	protected void addTitleRow(DExcelSheetObj sheetObj, int sheetIndex){
		Sheet currentSheet = sheetObj.sheet;
		List<String> headerList = sheetObj.headerList;
		int startRowIndex = sheetObj.startRowIndex;
		Integer[] colIndexs = sheetObj.colIndexs;
		// 初始化colTitleRow
		Row hearderRow = currentSheet.createRow(startRowIndex);
		for(int k = 0; k < colIndexs.length; k++){
			// A style is asked for per header cell with the sheet index and header position; since
			// the method is protected, a subclass can override it to vary styles.
			CellStyle titleCellStyle = getTitleCellStyle(sheetIndex, k);
			Integer colIndex = colIndexs[k];
			Cell cell = hearderRow.createCell(colIndex);
			if (textTrim) {
				cell.setCellValue(getStr(headerList, k).trim());
			} else {
				cell.setCellValue(getStr(headerList, k));
			}
			cell.setCellStyle(titleCellStyle);
		}
	}
	
	/**
	 * 获取title的cell的style（固定写法）
	 * @param colIndex
	 * @return
	 */
	protected CellStyle getTitleCellStyle(int sheetIndex, int colIndex) {
		Font font1 = workBook.createFont();
		font1.setFontName("宋体");
		font1.setBoldweight(Font.BOLDWEIGHT_BOLD);
		CellStyle style = workBook.createCellStyle();
		style.setFont(font1);
		return style;
	}
	
	
	


	/**
	 * 写入数据行到最后创建的sheet
	 * 
	 * @param dataList  下一批行数据
	 */
	public MExcelWriter addRows(List<List<String>> dataList) {
		// With no sheet created yet, the rows are dropped without error.
		if (!dSheetObjList.isEmpty()) {
			int sheetIndex = dSheetObjList.size() - 1;
			DExcelSheetObj dSheet = dSheetObjList.get(sheetIndex);
			addRows(dSheet, sheetIndex, dataList);
		}
		return this;
	}

	/**
	 * 写入数据行
	 * 
	 * @param rowDatas  下一批rowDatas
	 */
	protected void addRows(DExcelSheetObj sheetObj, int sheetIndex, List<List<String>> rowDatas) {
		Sheet currentSheet = sheetObj.sheet;
		int startRowIndex = sheetObj.startRowIndex;
		Integer[] colIndexs = sheetObj.colIndexs;
		int currentContentRowCount = sheetObj.contentRowCount;
		if (rowDatas.size() > 0) {
			// 初始化数据
			for (int j = 0; j < rowDatas.size(); j++) {
				List<String> rowData = rowDatas.get(j);
				currentContentRowCount++;
				// Rows go after the header and earlier batches: with the header at row 2, a first
				// batch of 3 fills rows 3 to 5 and the next starts at 6.
				Row contentRow = currentSheet.createRow(startRowIndex + currentContentRowCount);

				// Only as many values as target columns are written; extra values in rowData are
				// ignored and missing ones give empty cells.
				for(int k = 0; k < colIndexs.length; k++){
					Integer colIndex = colIndexs[k];
					Cell cell = contentRow.createCell(colIndex);
					if (textTrim) {
						cell.setCellValue(getStr(rowData, k).trim());
					} else {
						cell.setCellValue(getStr(rowData, k));
					}
				}
				
			} // end for(rowDatas)
			
			// 设置额外内容和样式
			addAditionalContentAndSetStyle(currentSheet, sheetIndex, startRowIndex, colIndexs,
					startRowIndex + sheetObj.contentRowCount + 1, startRowIndex + currentContentRowCount);
			
			// 记录已输写入内容行数
			sheetObj.contentRowCount += rowDatas.size();

		} // end if(rowDatas.size())
	}
	
	
	/**
	 * 添加样式（固定写法）<br/>
	 * 1. 设置默认宽度和高度
	 * 
	 * @param currentSheet
	 * @param sheetIndex
	 */
	protected void addAditionalContentAndSetStyle(Sheet currentSheet, Integer sheetIndex, Integer titleRowIndex,
													Integer[] colIndexs, Integer newContentStartRow, Integer newContentEndRow) {

		// 设置默认宽度和高度
		currentSheet.setDefaultColumnWidth(15); // 默认15个字符宽
		currentSheet.setDefaultRowHeight((short) (360)); // 默认18磅高
	}
	

	/**
	 * 获取文件后缀
	 * @param file
	 * @return
	 */
	private static String getFileExtName(File file) {
		String name = file.getName();
		int lastIndexOf = name.lastIndexOf(".");
		if (lastIndexOf < 0) {
			return "";
		}
		return name.substring(lastIndexOf + 1).toLowerCase();
	}
	
	/**
	 * 获取list指定的值，方便写入Excel
	 * @param list
	 * @param index
	 * @return
	 */
	private static String getStr(List<String> list, int index) {
		// A null list or a position outside it reads as an empty string.
		if (list == null || index < 0 || list.size() <= index) {
			return "";
		}
		return list.get(index);
	}
	
	
	// 变量定义
	private boolean textTrim = false;

	private File file;
	private boolean isXls;
	private Workbook workBook;
	private int xlsxCacheRowNum;
	
}
