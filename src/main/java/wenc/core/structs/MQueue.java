/*
 * Generic first-in first-out queue over a LinkedList. offer appends at the tail, and poll removes
 * from the head or returns null when empty. toList gives an independent ArrayList in queue order.
 */
package wenc.core.structs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 先进先出队列
 *
 */
public class MQueue<T> {

	private LinkedList<T> list = new LinkedList<T>();

	/**
	 * 入队(队尾)
	 */
	public void offer(T t) {
		list.addLast(t);
	}

	/**
	 * 出队(队首)，队列为空时返回null
	 */
	public T poll() {
		return list.pollFirst();
	}

	public boolean empty() {
		return list.isEmpty();
	}

	/**
	 * 按队列顺序返回副本
	 */
	public List<T> toList() {
		return new ArrayList<T>(list);
	}

	public void clear() {
		list.clear();
	}
}
