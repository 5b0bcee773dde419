/*
 * A Tree whose items mirror a DTreeNode hierarchy and switch between each node's open and close
 * images. addTreeItem copies the node tree into TreeItems, storing the node and a Boolean open
 * flag in each item's data, and the listeners read both back. The listeners that change images are
 * added only by the one-argument and Rectangle constructors, not by the style constructor.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.constants.DUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class DTree extends Tree{
	/**
	 * Item data key for the Boolean open flag, which every listener flips.
	 */
	private static final  String ISOPEN="isOpen";
	public DTree(Composite composite, int style) {
		super(composite,style);
	}
	
	public DTree(Composite composite) {
		super(composite,SWT.NONE);
		nodeListenerForChangeImg();
	}
	
	public DTree(Composite composite,Rectangle rectangle) {
		super(composite,SWT.NONE);
		this.setBounds(rectangle);
		nodeListenerForChangeImg();
	}
	
	protected void checkSubclass(){
		
	}
	
	/**
	 * obj is the parent and must be a Tree or a TreeItem; any other type adds nothing. The node's
	 * children are added recursively under the new item, so the whole subtree starts closed with
	 * close images.
	 */
	public DTree addTreeItem(Object obj, DTreeNode dTreeNode) {
		TreeItem item =null;
		if(obj instanceof Tree){
			item = new TreeItem((Tree)obj, SWT.NONE);
		}else if(obj instanceof TreeItem){
			item = new TreeItem((TreeItem)obj, SWT.NONE);
		}else{
			return this;
		}
		item.setText(dTreeNode.getText());
		item.setImage(0, dTreeNode.getCloseImage());
		item.setData(ISOPEN, false);
		item.setData( DUI.TREE_DTREE_NODE, dTreeNode);
		for (DTreeNode dti : dTreeNode.getTreeNodeList()) {
			addTreeItem(item, dti);
		}
		return this;
	}
	/**
	 * Adds each node as a sibling under obj, in list order.
	 */
	public DTree addTreeItem(Object obj, ArrayList<DTreeNode> dTreeNodeList) {
		for (DTreeNode dti : dTreeNodeList) {
			this.addTreeItem(obj, dti);		
		}
		return this;
	}
	
	private void nodeListenerForChangeImg() {
		this.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				TreeItem it = (TreeItem) e.item;
				// A click toggles the item: a closed item expands and gets the open image, and an
				// open item collapses and gets the close image. The Boolean is unboxed directly,
				// so every item must come from addTreeItem so that it carries the flag.
				if(!(Boolean) it.getData(ISOPEN)){
					it.setImage(0,((DTreeNode)it.getData( DUI.TREE_DTREE_NODE)).getOpenImage());
					it.setExpanded(true);
					it.setData(ISOPEN, true);
				}else{
					it.setImage(0,((DTreeNode)it.getData( DUI.TREE_DTREE_NODE)).getCloseImage());
					it.setExpanded(false);
					it.setData(ISOPEN, false);
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent se) {
				
			}
		});
		
		this.addListener(SWT.Expand, new Listener() {
			
			public void handleEvent(Event e) {
				TreeItem it = (TreeItem) e.item;
				// Expand and Collapse both flip the stored flag instead of setting it, so the
				// image follows the flag, not the event type.
				if(!(Boolean) it.getData(ISOPEN)){
					it.setImage(0,((DTreeNode)it.getData( DUI.TREE_DTREE_NODE)).getOpenImage());
					it.setData(ISOPEN, true);
				}else{
					it.setImage(0,((DTreeNode)it.getData( DUI.TREE_DTREE_NODE)).getCloseImage());
					it.setData(ISOPEN, false);
				}
				
			}
		});
		
		this.addListener(SWT.Collapse, new Listener() {
			
			public void handleEvent(Event e) {
				TreeItem it = (TreeItem) e.item;
				if(!(Boolean) it.getData(ISOPEN)){	
					it.setImage(0,((DTreeNode)it.getData( DUI.TREE_DTREE_NODE)).getOpenImage());
					it.setData(ISOPEN, true);
				}else{
					it.setImage(0,((DTreeNode)it.getData( DUI.TREE_DTREE_NODE)).getCloseImage());
					it.setData(ISOPEN, false);
				}
				
			}
		});
	
	}
	
	/**
	 * Returns the node that addTreeItem stored on the event's item.
	 */
	public DTreeNode getSelectDTreeNode(SelectionEvent e){
		return (DTreeNode)((TreeItem) e.item).getData( DUI.TREE_DTREE_NODE);
	}

	
	@Deprecated
	public void setFormLayoutData(FormAttachment top, FormAttachment left,
			FormAttachment right, FormAttachment bottom) {
		FormData formData=new FormData();
		formData.top=top;
		formData.left=left;
		formData.right=right;
		formData.bottom=bottom;
		this.setLayoutData(formData);
	}
}
