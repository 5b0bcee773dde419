/*
 * Sorts a list of rows in place by the value in one column, ascending or descending, using either
 * the values' natural order or a supplied Comparator.
 */
package cn.com.talvonia.swtuiext.sorttable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SortUtil {

    public static <T extends Comparable<T>> void sort(List<List<T>> list, final int sortIndex, final boolean sortDirectionUp) {
        // Null or single-row lists are returned untouched; every row must have an element at
        // sortIndex, or get throws.
        if (list == null || list.size() <= 1) {
            return;
        }
        Collections.sort(list, new Comparator<List<T>>() {
            @Override
            public int compare(List<T> listOne, List<T> listTwo) {
                T t1 = listOne.get(sortIndex);
                T t2 = listTwo.get(sortIndex);
                // Descending swaps the arguments instead of negating the result; Collections.sort
                // is stable, so rows with equal keys keep their relative order in both directions.
                if(sortDirectionUp){
                    return t1.compareTo(t2);
                }else{
                    return t2.compareTo(t1);
                }
            }
        });
    }

    public static <T> void sort(List<List<T>> list, final int sortIndex, final boolean sortDirectionUp, final Comparator<T> comparator) {
        if (list == null || list.size() <= 1) {
            return;
        }
        Collections.sort(list, new Comparator<List<T>>() {
            @Override
            public int compare(List<T> listOne, List<T> listTwo) {
                T t1 = listOne.get(sortIndex);
                T t2 = listTwo.get(sortIndex);
                if(sortDirectionUp){
                    return comparator.compare(t1, t2);
                }else{
                    return comparator.compare(t2, t1);
                }
            }
        });
    }
}
