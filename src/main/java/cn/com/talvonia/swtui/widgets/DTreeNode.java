/*
 * Holds a node's label and a mutable list of child nodes. The open and close images are looked up
 * in DImageUtils by constant on each call, so every node asks for the same two images.
 */
package cn.com.talvonia.swtui.widgets;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

import cn.com.talvonia.swtui.utils.DImageUtils;

/**
 * DTree的节点：显示文字、关闭/打开时的图片及子节点
 */
public class DTreeNode {

	private String text;
	/**
	 * The list is created once and never replaced, so the reference handed out by getTreeNodeList
	 * stays the node's child list for its whole lifetime.
	 */
	private ArrayList<DTreeNode> treeNodeList = new ArrayList<DTreeNode>();

	public DTreeNode(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public Image getCloseImage() {
		return DImageUtils.getImage(DImageUtils.WIDGET_TREE_CLOSE);
	}

	public Image getOpenImage() {
		return DImageUtils.getImage(DImageUtils.WIDGET_TREE_OPEN);
	}

	/**
	 * 子节点list，调用者直接向其中添加子节点
	 */
	public ArrayList<DTreeNode> getTreeNodeList() {
		return treeNodeList;
	}
}
