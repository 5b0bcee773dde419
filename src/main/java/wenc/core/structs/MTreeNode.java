/*
 * Builds a tree in which each node holds a data value, a string-keyed map of extra values, a list
 * of children, a parent link and a depth counter. addSonNode is the only place parent links and
 * depths are set, so depths stay consistent only when subtrees are joined through it. The two
 * range queries walk the subtree below the calling node breadth-first or in preorder. They compare
 * against the stored depths, which count from the topmost ancestor and not from the calling node.
 */
package wenc.core.structs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 多叉树
 *
 */
public class MTreeNode<T> {

	/**
	 * 节点达到根节点距离
	 */
	private int level = 0;

	/**
	 * 父亲节点对象
	 */
	private MTreeNode<T> parentNode = null;

	/**
	 * 子孙节点容器
	 */
	private List<MTreeNode<T>> sonNodeList = new ArrayList<MTreeNode<T>>();

	/**
	 * 对象数据
	 */
	private T data = null;

	/**
	 * 索引表
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();

	public MTreeNode(T t) {
		this.data = t;
	}

	public T getData() {
		return data;
	}

	public void setObject(String key, Object value) {
		this.map.put(key, value);
	}

	public Object getObject(String key) {
		return this.map.get(key);
	}

	public int getLevel() {
		return level;
	}

	public MTreeNode<T> getParentNode() {
		return parentNode;
	}

	public List<MTreeNode<T>> getSonNodeList() {
		return sonNodeList;
	}

	public void addSonNode(MTreeNode<T> child) {
		// The child's level is set when it is attached, and its existing descendants follow it.
		child.level = this.level + 1;
		// Walks the child's existing descendants breadth-first, and each takes its parent's
		// already updated level plus one. This works because a parent is always dequeued before
		// its own children. Example: attaching a child with one grandchild under a level-2 node
		// sets levels 3 and 4.
		LinkedList<MTreeNode<T>> queue = new LinkedList<MTreeNode<T>>(child.sonNodeList);
		while (!queue.isEmpty()) {
			MTreeNode<T> node = queue.poll();
			node.level = node.parentNode.level + 1;
			queue.addAll(node.sonNodeList);
		}
		// The child is not removed from a previous parent's son list, so re-attaching leaves it
		// listed under both parents while pointing only to this one.
		child.parentNode = this;
		this.sonNodeList.add(child);
	}

	/**
	 * Only this node's data, map and child list are dropped. Its parent link and level stay, and
	 * the detached children keep their parent links to this node.
	 */
	public void clear() {
		this.data = null;
		this.map.clear();
		this.sonNodeList = new ArrayList<MTreeNode<T>>();
	}

	/**
	 * 查找以当前节点的起始节点,以节点等级为查找条件
	 * @param startlevel 开始等级
	 * @param endlevel 结束等级
	 * @return
	 */
	public List<MTreeNode<T>> getChildNodeByLevel(int startlevel, int endlevel) {
		List<MTreeNode<T>> list = new ArrayList<MTreeNode<T>>();
		LinkedList<MTreeNode<T>> queue = new LinkedList<MTreeNode<T>>();

		// Goes breadth-first from this node. Nodes shallower than startlevel are not collected but
		// are still expanded to reach deeper ones.
		queue.offer(this);
		while (!queue.isEmpty()) {
			MTreeNode<T> poll = queue.poll();

			if (poll.level >= startlevel) {
				if (startlevel <= poll.level && poll.level <= endlevel) {
					list.add(poll);
				} else {
					// Stops at the first node deeper than endlevel. Breadth-first order visits
					// depths in non-decreasing order, so every remaining node is deeper too.
					// Example: range 1..2 from a root returns levels 1 and 2, then stops at the
					// first level-3 node.
					break;
				}
			}

			List<MTreeNode<T>> tmplist = poll.getSonNodeList();
			for (MTreeNode<T> ot : tmplist) {
				queue.offer(ot);
			}
		}

		return list;
	}

	/**
	 * 以起始节点查找子树
	 * @param startlevel 开始等级
	 * @return
	 */
	public List<MTreeNode<T>> getChildNodeByLevel(int startlevel) {
		// Integer.MAX_VALUE as the end makes every node from startlevel downward qualify.
		return this.getChildNodeByLevel(startlevel, Integer.MAX_VALUE);
	}

	/**
	 * 查找以当前节点的起始节点,以节点等级为查找条件<br>
	 * 按照根/左子树/右子树进行查找
	 * @param startlevel 开始等级
	 * @param endlevel 结束等级
	 * @return
	 */
	public List<MTreeNode<T>> getChildNodeByNLR(int startlevel, int endlevel) {
		List<MTreeNode<T>> list = new ArrayList<MTreeNode<T>>();

		// Above the range, this node is skipped and each child's matches are collected in child
		// order.
		if (this.level < startlevel) {
			for (MTreeNode<T> sonNode : sonNodeList) {
				list.addAll(sonNode.getChildNodeByNLR(startlevel, endlevel));
			}

			return list;
		}

		// Strictly inside the range, the order is preorder: this node comes before each child's
		// results.
		if (startlevel <= this.level && this.level < endlevel) {
			list.add(this);

			for (MTreeNode<T> sonNode : sonNodeList) {
				list.addAll(sonNode.getChildNodeByNLR(startlevel, endlevel));
			}

			return list;
		}

		// At exactly endlevel the node is kept but its children are not visited. A node deeper
		// than endlevel falls through and returns an empty list.
		if (this.level == endlevel) {
			list.add(this);
			return list;
		}

		return list;
	}

	/**
	 * 以起始节点查找子树,以节点等级为查找条件<br>
	 * 按照根/左子树/右子树进行查找
	 * @param startlevel 开始等级
	 * @return
	 */
	public List<MTreeNode<T>> getChildNodeByNLR(int startlevel) {
		return getChildNodeByNLR(startlevel, Integer.MAX_VALUE);
	}

}
