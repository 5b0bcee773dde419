/*
 * Loads an existing Excel file and reads one sheet at a time as text. The constructor only checks
 * the file; openWorkBook parses it and records which sheets are listed, and openSheet picks the
 * current sheet by name or by position in that list. Subclasses reach the current sheet through
 * getSheet and turn each cell into a string with getCellValue, which applies the line-break
 * replacement and optional trimming set on the reader. The workbook must be opened before any
 * sheet, and close releases it.
 */
package wenc.core.io.excel;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

abstract class MBaseExcelReader implements Closeable {


	/**
	 * 构造函数
	 * 
	 * @param file		excel文件
	 * @throws Exception
	 */
	protected MBaseExcelReader(File file) throws Exception {
		// 判断文件是否存在
		if(file == null || !file.exists() || !file.isFile()){
			// A null, missing or directory path fails here, so later steps can assume a regular
			// file; the path is added to the message only when the file is not null.
			throw new Exception("File not found ! " + (file == null ? "": "[" + file.getAbsolutePath() + "]"));
		}
		this.file = file;
	}
	
	/**
	 * 构造函数，打开指定sheet
	 * 
	 * @param file			excel文件
	 * @param sheetIndex	sheet页索引
	 * @throws Exception
	 */
	protected MBaseExcelReader(File file, int sheetIndex) throws Exception {
		this(file);
		// The two-argument constructors leave hidden sheets out, so sheetIndex counts visible
		// sheets only.
		openWorkBook(true);
		openSheet(sheetIndex);
	}
	
	/**
	 * 构造函数，打开指定sheet
	 * 
	 * @param file			excel文件
	 * @param sheetName		sheet名称
	 * @throws Exception
	 */
	protected MBaseExcelReader(File file, String sheetName) throws Exception {
		this(file);
		openWorkBook(true);
		openSheet(sheetName);
	}
	
	
	/************************************* 打开sheet页操作 ************************************/
	/**
	 * 打开workBook
	 * 
	 * @param onlyVisibleSheet  只读取可见页
	 * @throws Exception
	 */
	public void openWorkBook(boolean onlyVisibleSheet) throws Exception {
		// 后缀名判断
		String extName = getFileExtName(file);
		// The extension only chooses which parser is tried first: xls starts with the binary
		// format, and xlsx or any other extension starts with the XML format.
		if("xls".equals(extName)){
			isXls = true;
		} else if("xlsx".equals(extName)){
			isXls = false;
		} else {
			isXls = false;
		}
		try {
			InputStream is = new FileInputStream(file);
			try {
				if(isXls){
					try{
						workBook = new HSSFWorkbook(is);
					} catch(Exception ex){
						// The first parser may have consumed part of the stream, so it is closed
						// and the file is read again from the start for the other format.
						try{is.close();}catch(Exception ex2){} // 关闭
						is = new FileInputStream(file); // 重新加载
						workBook = new XSSFWorkbook(is);
					}
				} else {
					try{
						workBook = new XSSFWorkbook(is);
					} catch(Exception ex){
						try{is.close();}catch(Exception ex2){} // 关闭
						is = new FileInputStream(file); // 重新加载
						workBook = new HSSFWorkbook(is);
					}
				}
			} catch (Exception e) {
				try{is.close();}catch(Exception ex2){} // 关闭
				is = new FileInputStream(file); // 重新加载
				// When both direct attempts fail, WorkbookFactory detects the format from the
				// content; its failure reaches the outer catch.
				workBook = WorkbookFactory.create(is);
			}
			sheetIndexList = new ArrayList<Integer>();
			// With sheets 0, 1 (hidden) and 2 and onlyVisibleSheet true, the list becomes [0, 2],
			// so position 1 later opens workbook sheet 2.
			for (int i = 0; i < workBook.getNumberOfSheets(); i++) {
				if(!onlyVisibleSheet || !workBook.isSheetHidden(i) && !workBook.isSheetVeryHidden(i)) {
					sheetIndexList.add(i);
				}
			}
		} catch (Exception e) {
			throw new Exception((e.getMessage() + "[" + file.getAbsolutePath() + "]"), e);
		}
	}

	/**
	 * 获取sheet页数量
	 * 
	 * @return
	 */
	public int getSheetCount() {
		// Counts only the sheets kept by the last openWorkBook call, which must run first.
		return sheetIndexList.size();
	}
	
	/**
	 * 打开指定sheet，按照指定的名称
	 * 
	 * @param sheetName  sheet名称
	 * @throws Exception
	 */
	public final void openSheet(String sheetName) throws Exception {
		openSheet(sheetName, 0);
	}
	
	/**
	 * 打开指定sheet，按照指定的索引
	 * 
	 * @param sheetIndex	sheet页索引，注意该索引为workBook中visible sheets的索引
	 * @throws Exception 
	 */
	public final void openSheet(int sheetIndex) throws Exception {
		openSheet("", sheetIndex);
	}
	
	/**
	 * 打开指定sheet
	 * 
	 * @param sheetName		sheet页名称
	 * @param sheetIndex	sheet页索引，注意该索引为workBook中visible sheets的索引
	 * @throws Exception
	 */
	protected void openSheet(String sheetName, int sheetIndex) throws Exception {
		try {
			// A non-empty name takes priority and the index is ignored; the name lookup goes
			// straight to the workbook, so it can open a hidden sheet the index path cannot reach.
			if (sheetName != null && sheetName.length() != 0) {
				sheet = workBook.getSheet(sheetName);
				if (sheet == null) {
					throw new Exception("无法找到指定的sheet页[name:" + sheetName + "]");
				}
			} else {
				// The position is checked against the listed sheets, not the whole workbook.
				if (sheetIndex < 0 || sheetIndex >= sheetIndexList.size()) {
					throw new Exception("无法找到指定的sheet页[index:" + sheetIndex + "]");
				}
				int realSheetIndex = sheetIndexList.get(sheetIndex); // 注意该索引为workBook中visible sheets的索引
				sheet = workBook.getSheetAt(realSheetIndex);
				if (sheet == null) {
					throw new Exception("无法找到指定的sheet页[index:" + sheetIndex + "]");
				}
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage() + "[" + file.getAbsolutePath() + "]", e);
		}
	}
	
	
	/**
	 * 获取sheet名称
	 * 
	 * @return
	 */
	public String getSheetName() {
		return sheet.getSheetName();
	}
	
	
	/**
	 * 获取待读取文件
	 * 
	 * @return
	 */
	public File getFile() {
		return this.file;
	}

	/**
	 * 关闭读
	 * 
	 * @throws IOException
	 */
	@Override
	public void close() throws IOException {
		if (workBook != null) {
			workBook.close();
			workBook = null;
		}
	}
	
	
	/************************************* 获取成员变量 ************************************/
	/**
	 * @return the workBook
	 */
	protected Workbook getWorkBook() {
		return workBook;
	}

	/**
	 * @return the sheet
	 */
	protected Sheet getSheet() {
		return sheet;
	}
	
	
	
	/**************************************** 获取值操作 *****************************************/
	/**
	 * 获取cell的值
	 * 
	 * @param cell		excel的cell
	 * @return
	 */
	protected String getCellValue(Cell cell) {
		// Line breaks are replaced before trimming, so with both enabled a cell ending in a line
		// break loses the resulting space too.
		String str = getCellValue0(cell);
		str = replaceAllHhf(str); // 回车替换
		str = doTrim(str); // 字符串处理
		return str;
	}
	/**
	 * 获取cell的值
	 * 
	 * @param cell		excel的cell
	 * @return
	 */
	private String getCellValue0(Cell cell) {
		if (cell == null)
			return "";
		String result = "";
		try {
			switch (cell.getCellType()) {
			case Cell.CELL_TYPE_STRING:
				result = cell.getStringCellValue();
				break;
			case Cell.CELL_TYPE_NUMERIC:
				double d = 0.0;
				DecimalFormat df;
				d = cell.getNumericCellValue();
				// The pattern keeps at most two decimals and no grouping: 3.14159 gives 3.14, 2.0
				// gives 2, 1234567.0 gives 1234567; dates stored as numbers come out as their
				// serial value.
				df = new DecimalFormat("#.##");
				result = df.format(d);
				break;
			case Cell.CELL_TYPE_FORMULA:
				// The cached result is read as a number first; a text result makes that read throw
				// IllegalStateException, so the text is taken, and any other failure falls back to
				// the formula text.
				try {
					d = 0.0;
					d = cell.getNumericCellValue();
					df = new DecimalFormat("#.##");
					result = df.format(d);
				} catch (IllegalStateException ex) {
					result = String.valueOf(cell.getRichStringCellValue());
				} catch (Exception ex) {
					result = cell.getCellFormula();
				}
				break;
			case Cell.CELL_TYPE_BLANK:
				result = "";
				break;
			case Cell.CELL_TYPE_BOOLEAN:
				boolean b = cell.getBooleanCellValue();
				result = b + "";
				break;
			case Cell.CELL_TYPE_ERROR:
				// Error cells give the numeric error code as decimal text.
				byte b2 = cell.getErrorCellValue();
				result = b2 + "";
				break;
			default:
				result = "";
			}
		} catch (Exception e) {
			result = "Cannot get value of this cell !";
		}
		return result;
	}

	
	/**************************************** 字符串处理 *****************************************/
	/** 换行、回车的替换字符串 */
	private String replaceStrOfNLAndCR = " ";

	/**
	 * 设置换行、回车的替换字符串
	 * 
	 * @param replaceStrOfNLAndCR 可选，默认为空格；为null时则不作处理
	 */
	public void setReplaceStrOfNLAndCR(String replaceStrOfNLAndCR) {
		this.replaceStrOfNLAndCR = replaceStrOfNLAndCR;
	}
	/**
	 * 替换换行、回车
	 */
	private String replaceAllHhf(String str){
		if(replaceStrOfNLAndCR != null){
			// Each \n and \r is replaced on its own, so \r\n becomes two copies of the
			// replacement, two spaces by default.
			str = str.replace("\n", replaceStrOfNLAndCR);
			str = str.replace("\r", replaceStrOfNLAndCR);
		}
		return str;
	}

	/** 是否需要去掉单元格文字两端的空格、换行等 */
	private boolean textTrim = false;

	/**
	 * 是否需要去掉单元格文字两端的空格、换行等
	 * 
	 * @param textTrim 可选，默认为不去除
	 */
	public void setTextTrim(boolean textTrim) {
		this.textTrim = textTrim;
	}
	/**
	 * 字符串处理
	 */
	private String doTrim(String str){
		if (textTrim) {
			str = str.trim();
		}
		return str;
	}
	
	
	/***************************************** 其他 ********************************************/
	/**
	 * 获取文件后缀
	 * 
	 * @param file  文件
	 * @return
	 */
	private static String getFileExtName(File file) {
		String name = file.getName();
		// Only the text after the last dot counts, lowercased: "data.backup.XLS" gives "xls", and
		// a name with no dot gives an empty string.
		int lastIndexOf = name.lastIndexOf(".");
		if (lastIndexOf < 0) {
			return "";
		}
		return name.substring(lastIndexOf + 1).toLowerCase();
	}

	// 变量定义
	private File file;
	private boolean isXls;
	private Workbook workBook;
	private Sheet sheet;
	/**
	 * Workbook indices of the listed sheets in workbook order, indexed by the position passed to
	 * openSheet.
	 */
	private List<Integer> sheetIndexList;
	
}
