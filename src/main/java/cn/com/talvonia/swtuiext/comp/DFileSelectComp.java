/*
 * Builds a row of a label, a read-only path text and a button that fills the text with a file or
 * directory picked in a dialog. The constructor order matters: the children are created first,
 * then the label is measured and the button width computed, then form layout places the text
 * between label and button, then the listeners are attached. A verify listener on the text rejects
 * any insertion that does not yield an existing file or an existing directory, chosen by the
 * selectFile flag. Files must also match the filter patterns when any are set.
 */
package cn.com.talvonia.swtuiext.comp;

import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.utils.DGCUtil;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtui.widgets.DLabel;
import cn.com.talvonia.swtui.widgets.DPathText;
import cn.com.talvonia.swtui.widgets.DText;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 选择文件或者文件夹的组合控件（label，text，button）
 * 
 */
public class DFileSelectComp extends DBaseComp {

	private static int padding = 0;
	protected int getPaddding(){
		return padding;
	}
	/**
	 * Computed once when the class loads, from padding; with padding 0 it is 24, and the padding
	 * terms in doLayout add nothing.
	 */
	public static int recommendedHeight = 24 + 2 * padding;
	public int getRecommendedHeight(){
		return recommendedHeight;
	}
	private static int marginOfLabelAndTxt = 0;
	protected int getMarginOfLabelAndTxt(){
		return marginOfLabelAndTxt;
	}
	private static int marginOfTxtAndBtn = 3;
	protected int getMarginOfTxtAndBtn(){
		return marginOfTxtAndBtn;
	}
	
	/**
	 * Added to every label width, measured or given: a given width of 60 becomes 68.
	 */
	private static int exWidthOfLabel = 8;
	protected int getExWidthOfLabel(){
		return exWidthOfLabel;
	}
	
	/**
	 * Holds -1 until the constructor stores the final width that doLayout uses.
	 */
	private int widthOfLabel = -1;
	public int getWidthOfLabel(){
		return widthOfLabel;
	}
	private int widthOfBtn = -1;
	public int getWidthOfBtn(){
		return widthOfBtn;
	}
	protected Shell shell;
	protected DLabel label;
	protected DText text;
	protected DButton button;
	/**
	 * Chooses both the dialog type on click and the file-or-directory check in the verify
	 * listener.
	 */
	private boolean selectFile;
	
	public DFileSelectComp(Composite parent,boolean selectFile,String strOfLabel,String strOfBtn){
		this(parent,selectFile,strOfLabel,-1,strOfBtn,-1);
	}
	/**
	 * 初始化组件
	 * @param parent
	 * @param selectFile true 选择文件,false 选择路径
	 * @param strOfLabel
	 * @param widthOfLabel
	 * @param strOfBtn
	 * @param widthOfBtn
	 */
	public DFileSelectComp(Composite parent,boolean selectFile,String strOfLabel,int widthOfLabel, 
			String strOfBtn,int widthOfBtn) {
		super(parent, SWT.NONE);
		shell = getShell();
		this.selectFile = selectFile;
		doInit(parent);
		setLayout(new FormLayout());
		// The children must exist before the widths are computed, since the label is measured as a
		// drawable and the button width comes from the button.
		doCreate(strOfLabel,strOfBtn);
		this.widthOfLabel = computeLabelWidth(strOfLabel,widthOfLabel);
		this.widthOfBtn = computeBtnWidth(button,widthOfBtn);
		// The text is attached to the button's left edge, so the button must already exist when
		// this runs.
		doLayout(this.widthOfLabel,this.widthOfBtn);
		changeBtnImg(this.widthOfBtn);
		addBtnListener();
		addTextListener();
		
	}

	public String getText(){
		return this.text.getText();
	}

	public DLabel getCtrlLabel(){
		return this.label;
	}
	
	public DText getCtrlText(){
		return this.text;
	}
	
	public DButton getCtrlButton(){
		return this.button;
	}
	
	/**
	 * 设置text值
	 * 
	 * @param txt
	 */
	public void setText(String txt){
		this.text.setText(txt);
	}

	/**
	 * 设置文本框空时提示信息
	 * 
	 * @param emptyTxt
	 */
	public void setEmptyText(String emptyTxt) {
		this.text.setMessage(emptyTxt);
	}
	
	/**
	 * 设置文本可编辑状态
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		this.text.setEditable(editable);
	}

	protected void doInit(Composite parent){
		
		setBackground(parent.getBackground());
		
	}
	
	protected void doCreate(String strOfLabel,String strOfBtn) {
		
		label = new DLabel(this,strOfLabel);
		text = new DPathText(this);
		// Goes through the overridable setEditable, so the text starts read-only and paths
		// normally arrive only from the dialog or setText.
		setEditable(false);
		button = new DButton(this,strOfBtn);
		
	}

	protected int computeLabelWidth(String strOfLabel,int widthOfLabel){
		// A negative width means the label's text is measured on the label; otherwise the given
		// width is kept, and either way exWidthOfLabel is added.
		int w = widthOfLabel<0?DGCUtil.getWidthOfStrsOnDrawable(label, new String[]{strOfLabel})[0]:widthOfLabel;
		return w + exWidthOfLabel;
	}
	

	
	protected void doLayout(final int widthOfLabel,final int widthOfBtn) {
		// The label spans the full height; the text copies its top and bottom and stretches from
		// the label's right edge to 3 px left of the button; the button is pinned to the right
		// edge with width widthOfBtn and inset 1 px from the label's top and bottom.
		DLayoutUtils.setFormLayout(label, new FormAttachment(0,padding),
				new FormAttachment(0,padding), new FormAttachment(0,
						padding + widthOfLabel),
				new FormAttachment(100, -padding));

		DLayoutUtils.setFormLayout(text, new FormAttachment(label,0,SWT.TOP),
				new FormAttachment(label,marginOfLabelAndTxt,SWT.RIGHT), 
				new FormAttachment(button,-marginOfTxtAndBtn,SWT.LEFT),
				new FormAttachment(label,0,SWT.BOTTOM));

		DLayoutUtils.setFormLayout(button, new FormAttachment(label,1+getPaddding()/2,SWT.TOP),
				new FormAttachment(100, -padding-widthOfBtn), 
				new FormAttachment(100, -padding),
				new FormAttachment(label,-1-getPaddding()/2,SWT.BOTTOM));
	}
	
	
	/**
	 * 改变按钮图片
	 */
	protected void changeBtnImg(int widthOfBtn) {
		int w = computeBtnWidth(button,widthOfBtn);
		changeBtnImg(this.button,w);
	}
	
	/**
	 * Both are read on each click, so setDialogText and setFilterExtensions take effect on the
	 * next click without rebuilding anything.
	 */
	private String dialogText="";
	private String[] filterExtensions = null;
	public void setDialogText(String dialogText){
		this.dialogText = dialogText;
	}
	public void setFilterExtensions(String[] filterExtensions){
		this.filterExtensions = filterExtensions;
	}
	protected void addBtnListener(){
		button.setClickListener(new ClickListener() {
			public void click(MouseEvent me) {
				if(selectFile){//选择文件
					FileDialog fd = new FileDialog(shell);
					fd.setText(dialogText);
					// The current text is the starting location; a cancelled dialog returns null,
					// and a null or empty result leaves the text unchanged.
					fd.setFilterPath(text.getText());
					if(filterExtensions != null && filterExtensions.length != 0)
						fd.setFilterExtensions(filterExtensions);
					String path = fd.open();
					if(path != null && path.length() != 0)
						text.setText(path);
				}else{//选择路径
					DirectoryDialog dd = new DirectoryDialog(shell);
					dd.setText(dialogText);
					dd.setFilterPath(text.getText());
					String path = dd.open();
					if(path != null && path.length() != 0)
						text.setText(path);
				}
			}
		});
	}
	/**
	 * 文本框中的路径必须存在（不论文件或者路径）
	 */
	protected void addTextListener(){
		// Every change to the text, including setText from the dialog, is vetoed unless the text it
		// leads to is an existing file or directory of the right kind.
		text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent ve) {
				String path = ve.text;
				// Empty inserted text is a deletion, and deletions are always allowed, so the
				// field can be shortened or cleared without checks.
				if("".equals(path))
					return;
				// Builds the text as it would read after the edit: for current "C:\a" with "b"
				// inserted at start 4 and end 4, the candidate is "C:\ab".
				path = text.getText().substring(0, ve.start) + path + text.getText().substring(ve.end);
				File file = new File(path);
				if(selectFile){
					if(!file.exists() || !file.isFile()){
						ve.doit = false;
						return;
					}else{
						// Without patterns, any existing file is accepted.
						if(filterExtensions == null || filterExtensions.length == 0)
							return;
						boolean doit = false;
						// Only the file name is tested, not the full path, and one matching
						// pattern is enough.
						for(String filterExtension:filterExtensions){
							if(matches(file.getName(), filterExtension)){
								doit = true;
								break;
							}
						}
						if(!doit){
							ve.doit = false;
							return;
						}
							
					}
				}else{
					if(!file.exists() || !file.isDirectory()){
						ve.doit = false;
						return;
					}
				}
			}
		});
	}
	
	/**
	 * 文件名匹配 规则
	 * *通配任意字符（0,1多个） 
	 * ？通配一个字符 
	 */
	private static boolean matches(String text,String specialRegion){
		// Both sides are lowercased, so matching ignores case.
		text = text.toLowerCase();
		specialRegion = specialRegion.toLowerCase();
		String[] specials = {"(",")","+","-","^","[","]",".","$"};
		for(int i=0;i<specials.length;i++){
			// Escaping runs before the wildcard replacement; in the other order the dots produced
			// for * and ? would be escaped into literal dots.
			specialRegion = specialRegion.replace(specials[i], "\\"+specials[i]);
		}
		specialRegion = specialRegion.replace("?", ".");
		specialRegion = specialRegion.replace("*", ".*");
		// 以分号分隔的多个模式（如 *.txt;*.csv）匹配其中任一即可
		specialRegion = "^("+specialRegion.toLowerCase().replace(";", "|")+")$";
		
		// Example: "*.TXT;*.csv" becomes "^(.*\.txt|.*\.csv)$", so "Data.CSV" matches and
		// "data.csv.bak" does not.
		return text.matches(specialRegion);
	}

}
