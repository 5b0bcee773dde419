/*
 * Defines the integer codes and fixed strings that identify window styles, button styles,
 * message-dialog and text-dialog styles, dialog results and titles, table column kinds, a
 * row-number field name, a tree node key, the main-window tab limit and tab callback events.
 */
package cn.com.talvonia.swtui.constants;

/**
 * 系统常量定义类<br>
 */
public class DUI {

	// window的style
	public static final int WINDOW_STYLE_COMMON = 1;
	public static final int WINDOW_STYLE_CLOSE = 2;
	public static final int WINDOW_STYLE_MIN = 3;
	public static final int WINDOW_STYLE_MAX = 4;
	public static final int WINDOW_STYLE_MINCLOSE = 5;
	public static final int WINDOW_STYLE_MAXCLOSE = 6;
	public static final int WINDOW_STYLE_MINMAX = 7;
	/**
	 * The empty window style is 0 and sits below the other window styles, which run from 1 to 7.
	 */
	public static final int WINDOW_STYLE_EMPTY = 0;

	// button的style
	public static final int BUTTON_STYLE_STANDARD = 0;
	/**
	 * Button styles are consecutive codes from 0 to 10.
	 */
	public static final int BUTTON_STYLE_NEW = 1;
	public static final int BUTTON_STYLE_MODIFY = 2;
	public static final int BUTTON_STYLE_DELETE = 3;
	public static final int BUTTON_STYLE_BROWSER = 4;
	public static final int BUTTON_STYLE_IMPORT = 5;
	public static final int BUTTON_STYLE_SQUARE = 6;
	public static final int BUTTON_STYLE_OP49 = 7;
	public static final int BUTTON_STYLE_OP70 = 8;
	public static final int BUTTON_STYLE_OP82 = 9;
	public static final int BUTTON_STYLE_OP94 = 10;

	// messageDialog常量
	public static final int MSGDLG_STYLE_NORMAL = 1;
	public static final int MSGDLG_STYLE_MULTI_CANCOPY = 3;
	/**
	 * Dialog results use 1 for OK, 0 for cancel and -1 for close; the text dialog results below
	 * use the same three numbers.
	 */
	public static final int MSGDLG_EVENT_OK = 1;
	public static final int MSGDLG_EVENT_CANCEL = 0;
	public static final int MSGDLG_EVENT_CLOSE = -1;
	/**
	 * Default message-dialog titles: the information title and the error title.
	 */
	public static final String MSGDLG_TITLE_INFO = "提示";
	public static final String MSGDLG_TITLE_ERROR = "错误";
	/**
	 * Button-set codes for a message dialog: 1 is OK/cancel and 2 is yes/no.
	 */
	public static final int MSGDLG_BTNTYPE_OKCANCEL = 1;
	public static final int MSGDLG_BTNTYPE_YESNO = 2;

	// 文本大窗口常量
	public static final int TXTADLG_STYLE_WRITE = 1;
	/**
	 * Text dialog mode: 1 is editable and 2 is read-only, each with its own title below.
	 */
	public static final int TXTADLG_STYLE_READ = 2;
	public static final int TXTADLG_EVENT_OK = 1;
	public static final int TXTADLG_EVENT_CANCEL = 0;
	public static final int TXTADLG_EVENT_CLOSE = -1;
	public static final String TXTADLG_TITLE_WRITE = "编辑";
	public static final String TXTADLG_TITLE_READ = "查看";

	// 表格定义常量
	public static final int TABLECOL_TYPE_TEXT = 0;
	/**
	 * Table column kinds, numbered 0 to 3: plain text, combo, link and editable cell.
	 */
	public static final int TABLECOL_TYPE_COMBO = 1;
	public static final int TABLECOL_TYPE_LINK = 2;
	public static final int TABLECOL_TYPE_EDITCELL = 3;

	// 表格ROWDATA的行号字段名
	public static final String TABLE_ROWNUM = "rownum";

	// Tree获取已被注册Treeitem
	public static final String TREE_DTREE_NODE = "DTreeNode";

	// 主窗口TabItem最高数量
	public static final int MAINWINDOW_TABITEM_MAX = 10;

	// 子系统回调事件编号
	public static final int TAB_EVENT_OPEN = 1;
	/**
	 * Tab callback events are numbered 1 to 3 and follow TAB_EVENT_OPEN.
	 */
	public static final int TAB_EVENT_UNOPEN = 2;
	public static final int TAB_EVENT_ALIVE = 3;

}
