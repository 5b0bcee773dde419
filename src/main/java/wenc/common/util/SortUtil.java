/*
 * Sorts a list of rows in place by the value in one column, ascending or descending, using either
 * natural order or a given comparator.
 */
package wenc.common.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {

	/**
	 * 对list中的各子列表按其第sortIndex项排序,使用默认实现的比较器
	 * @param <T>
	 * @param list
	 * @param sortIndex 需要按照子列表的第sortIndex项进行排序
	 * @param sortDirectionUp 是否向上排序(从小到大),若为false,则从大到小排序
	 */
	public static <T extends Comparable<T>> void sort(List<List<T>> list, 
													  final int sortIndex, 
													  final boolean sortDirectionUp) {
		// Null, empty and single-row lists return at once, so no column is read from them.
		if(list == null || list.size() <= 1) {
			return;
		}
		// Collections.sort is stable, so rows with equal keys keep their order. A row shorter than
		// sortIndex+1 throws IndexOutOfBoundsException.
		Collections.sort(list, new Comparator<List<T>>() {
			@Override
			public int compare(List<T> listOne, List<T> listTwo) {
				T t1 = listOne.get(sortIndex);
				T t2 = listTwo.get(sortIndex);
				if(sortDirectionUp) {
					return t1.compareTo(t2);
				}else {
					// Descending order swaps the arguments rather than negating the result.
					return t2.compareTo(t1);
				}
			}
		});
	}
	
	
	/**
	 * 对list中的各子列表按其第sortIndex项排序,使用自定义实现的比较器
	 * @param <T>
	 * @param list
	 * @param sortIndex 需要按照子列表的第sortIndex项进行排序
	 * @param sortDirectionUp 是否向上排序(从小到大),若为false,则从大到小排序
	 */
	public static <T> void sort(List<List<T>> list, 
								final int sortIndex, 
								final boolean sortDirectionUp, 
								final Comparator<T> comparator) {
		if(list == null || list.size() <= 1) {
			return;
		}
		
		// A null comparator throws NullPointerException at the first comparison.
		Collections.sort(list, new Comparator<List<T>>() {
			@Override
			public int compare(List<T> listOne, List<T> listTwo) {
				T t1 = listOne.get(sortIndex);
				T t2 = listTwo.get(sortIndex);
				if(sortDirectionUp) {
					return comparator.compare(t1, t2);
				}else {
					return comparator.compare(t2, t1);
				}
			}
		});
	}

	
}
