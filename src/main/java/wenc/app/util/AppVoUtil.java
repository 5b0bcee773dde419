/*
 * Reshapes a flat list of rows into maps, lists of lists, and two-level nestings of these, keyed
 * by chosen columns. Each shape comes in two forms: one for rows given as String[] and addressed
 * by column index, and one for objects of any type T. For the T form, values are read through
 * getters whose names getNameOfGetterOrSetterMethod builds from a property name, and ReflectUtil
 * calls them. The grouping methods start a new group whenever a row's key differs from the row
 * before it, so a key collects all of its rows only if rows with equal keys sit next to each
 * other. The two-level methods first group by the first key, then run a one-level method on each
 * group with the second key.
 */
package wenc.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import wenc.common.util.ReflectUtil;

/**
 * Has no fields, and every method is static. Each call works only on its arguments and on the
 * collections it creates, so the methods can be called in any order.
 */
public class AppVoUtil {


    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, String[]&gt;
     *
     * @param list 待转换源List
     * @param keyColIndex 以第keyColIndex列的值作为key
     * @return 形如Map&lt;String, String[]&gt;的Map
     */
    public static Map<String, String[]> listToMap(List<String[]> list, int keyColIndex) throws Exception {
        // Stores each row under the value in its key column. If two rows have the same key, the
        // later row replaces the earlier one: rows [a,1] and [a,2] with keyColIndex 0 give
        // {a=[a,2]}. A null key is kept, because HashMap allows it. An empty list gives an empty
        // map. A keyColIndex outside a row throws ArrayIndexOutOfBoundsException.
        Map<String, String[]> map = new HashMap<String, String[]>();

        for (String[] item: list) {
            // The map values are the caller's own arrays, so a later change to a row is also seen
            // through the map.
            map.put(item[keyColIndex], item);
        }

        return map;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, String&gt;
     *
     * @param list 待转换源List
     * @param keyColIndex 以第keyColIndex列的值作为key
     * @param valueColIndex 以第valueColIndex列的值作为value
     * @return 形如Map&lt;String, String&gt;的Map
     */
    public static Map<String, String> listToMap(List<String[]> list, int keyColIndex,
                                                int valueColIndex) throws Exception {
        // Same as the one-column version, but it keeps only one cell per row, and a later row
        // still wins. Example: rows [a,1], [b,2], [a,3] with key 0 and value 1 give {a=3, b=2}.
        // Both indexes must exist in every row.
        Map<String, String> map = new HashMap<String, String>();

        for (String[] item: list) {
            map.put(item[keyColIndex], item[valueColIndex]);
        }

        return map;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, List&lt;String[]&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColIndex 以第keyColIndex列的值作为key
     * @return 形如Map&lt;String, List&lt;String[]&gt;&gt;的Map
     */
    public static Map<String, List<String[]>> listToMapOfList(List<String[]> list, int keyColIndex) throws Exception {
        // Groups runs of consecutive rows that share a key, so the input should be ordered by the
        // key column. When a key comes back after another key, its new run replaces the earlier
        // one in the map. Trace for keys A, A, B, A: [r1,r2] is stored under A when B starts, [r3]
        // is stored under B when A returns, and the final flush stores [r4] under A. The result is
        // {A=[r4], B=[r3]}.
        Map<String, List<String[]>> mapOfList = new HashMap<String, List<String[]>>();
        // Null means no group is open yet. This is what marks the first row, since the key
        // comparison alone cannot.
        List<String[]> tmp_list = null;
        // The first row always starts a group, whatever its key ("" and null included).
        String tmp_colValue = "";

        for (String[] item: list) {
            String colValue = item[keyColIndex];

            // Objects.equals compares null keys without throwing, so rows whose key cell is null
            // form a group of their own.
            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                // On the first row there is nothing to flush yet. Later, the finished run is
                // stored under the key it was built with, before tmp_colValue moves on.
                if (tmp_list != null) {
                    mapOfList.put(tmp_colValue, tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<String[]>();
            }

            // Each row joins the group that is open, which is either the group just created or the
            // run continued from the row before.
            tmp_list.add(item);
        }

        // tmp_list is still null only when the list was empty, and then an empty map is returned.
        // Otherwise the last run has not been stored yet, because no key change followed it.
        if (tmp_list != null) {
            mapOfList.put(tmp_colValue, tmp_list);
        }

        return mapOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, List&lt;String&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColIndex 以第keyColIndex列的值作为key
     * @param valueColIndex 以第valueColIndex列的值作为value
     * @return 形如Map&lt;String, List&lt;String&gt;&gt;的Map
     */
    public static Map<String, List<String>> listToMapOfList(List<String[]> list, int keyColIndex,
                                                            int valueColIndex) throws Exception {
        // Uses the same run-based grouping as the row-array version, but each group collects a
        // single cell per row. Example: rows [x,1], [x,2], [y,3] with key 0 and value 1 give
        // {x=[1,2], y=[3]}. A key whose run comes back later also replaces its earlier list here.
        Map<String, List<String>> mapOfList = new HashMap<String, List<String>>();
        List<String> tmp_list = null;
        String tmp_colValue = "";

        for (String[] item: list) {
            String colValue = item[keyColIndex];

            // A change of key closes the current run. Null keys are compared with Objects.equals.
            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                if (tmp_list != null) {
                    mapOfList.put(tmp_colValue, tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<String>();
            }

            // Only the cell at valueColIndex is kept, so the rest of the row is not part of the
            // result.
            tmp_list.add(item[valueColIndex]);
        }

        // Stores the last run. This is skipped only for an empty input list.
        if (tmp_list != null) {
            mapOfList.put(tmp_colValue, tmp_list);
        }

        return mapOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为List&lt;List&lt;String[]&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColIndex 以第keyColIndex列的值作为key
     * @return 形如List&lt;List&lt;String[]&gt;&gt;的List
     */
    public static List<List<String[]>> listToListOfList(List<String[]> list, int keyColIndex) throws Exception {
        // Detects runs the same way as listToMapOfList, but appends each run to a list in input
        // order. A key that comes back is therefore kept as a separate group instead of replacing
        // the earlier one. Keys A, A, B, A give [[r1,r2],[r3],[r4]]. An empty input gives an empty
        // list.
        List<List<String[]>> listOfList = new ArrayList<List<String[]>>();
        List<String[]> tmp_list = null;
        String tmp_colValue = "";

        for (String[] item: list) {
            String colValue = item[keyColIndex];

            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                if (tmp_list != null) {
                    // A run is appended when the next key differs, which keeps the groups in the
                    // order the rows came in.
                    listOfList.add(tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<String[]>();
            }

            tmp_list.add(item);
        }

        // Appends the last run, which has no key change after it to close it.
        if (tmp_list != null) {
            listOfList.add(tmp_list);
        }

        return listOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为List&lt;List&lt;String&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColIndex 以第keyColIndex列的值作为key
     * @param valueColIndex 以第valueColIndex列的值作为value
     * @return 形如List&lt;List&lt;String&gt;&gt;的List
     */
    public static List<List<String>> listToListOfList(List<String[]> list, int keyColIndex,
                                          int valueColIndex) throws Exception {
        // Groups runs of equal keys in input order and keeps one cell per row. Example: rows
        // [x,1], [x,2], [y,3], [x,4] with key 0 and value 1 give [[1,2],[3],[4]].
        List<List<String>> listOfList = new ArrayList<List<String>>();
        List<String> tmp_list = null;
        String tmp_colValue = "";

        for (String[] item: list) {
            String colValue = item[keyColIndex];

            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                if (tmp_list != null) {
                    listOfList.add(tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<String>();
            }

            // A valueColIndex past the end of any row throws ArrayIndexOutOfBoundsException.
            tmp_list.add(item[valueColIndex]);
        }

        if (tmp_list != null) {
            listOfList.add(tmp_list);
        }

        return listOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, Map&lt;String, String[]&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @return 形如Map&lt;String, Map&lt;String, String[]&gt;&gt;的Map
     */
    public static Map<String, Map<String, String[]>> listToMapOfMap(List<String[]> list, int firstKeyColIndex,
                                                                    int secondKeyColIndex) throws Exception {
        // Builds the first level with listToMapOfList and the second level with listToMap, so both
        // of their rules apply. Non-adjacent runs of a first key replace each other, and within a
        // group a repeated second key keeps the last row. Example: rows [a,x,1], [a,y,2], [b,x,3]
        // with keys 0 and 1 give {a={x=[a,x,1], y=[a,y,2]}, b={x=[b,x,3]}}.
        Map<String, Map<String, String[]>> mapOfMap = new HashMap<String, Map<String, String[]>>();

        // Groups by the first key before anything else, so each second-level map only sees rows
        // that share one first key.
        Map<String, List<String[]>> mapOfList = listToMapOfList(list, firstKeyColIndex);
        Set<Map.Entry<String, List<String[]>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<String[]>> en : entrySet) {
            String key = en.getKey();
            List<String[]> value = en.getValue();
            // Indexes each group by its second key. The second-level map for one first key does
            // not mix in rows from other groups.
            Map<String, String[]> map = listToMap(value, secondKeyColIndex);
            mapOfMap.put(key, map);
        }

        return mapOfMap;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, Map&lt;String, String&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @param valueColIndex 以第valueColIndex列的值作为value
     * @return 形如Map&lt;String, Map&lt;String, String&gt;&gt;的Map
     */
    public static Map<String, Map<String, String>> listToMapOfMap(List<String[]> list, int firstKeyColIndex,
                                                                  int secondKeyColIndex, int valueColIndex) throws Exception {
        // Same two passes as listToMapOfMap, but the inner maps hold one cell per row. Example:
        // rows [a,x,1], [a,y,2] with indexes 0, 1 and 2 give {a={x=1, y=2}}.
        Map<String, Map<String, String>> mapOfMap = new HashMap<String, Map<String, String>>();

        Map<String, List<String[]>> mapOfList = listToMapOfList(list, firstKeyColIndex);
        Set<Map.Entry<String, List<String[]>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<String[]>> en : entrySet) {
            String key = en.getKey();
            List<String[]> value = en.getValue();
            // Within a first-key group, a repeated second key keeps the value from the later row.
            Map<String, String> map = listToMap(value, secondKeyColIndex, valueColIndex);
            mapOfMap.put(key, map);
        }

        return mapOfMap;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, Map&lt;String, List&lt;String[]&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @return 形如Map&lt;String, Map&lt;String, List&lt;String[]&gt;&gt;&gt;的Map
     */
    public static Map<String, Map<String, List<String[]>>> listToMapOfMapOfList(List<String[]> list, int firstKeyColIndex,
                                                                                int secondKeyColIndex) throws Exception {
        // Groups twice with listToMapOfList: first by the first key, then each group by the second
        // key. Both levels are run-based, so the rows should be ordered by the first key and,
        // within it, by the second key.
        Map<String, Map<String, List<String[]>>> mapOfMapOfList = new HashMap<String, Map<String, List<String[]>>>();

        Map<String, List<String[]>> mapOfList = listToMapOfList(list, firstKeyColIndex);
        Set<Map.Entry<String, List<String[]>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<String[]>> en : entrySet) {
            String key = en.getKey();
            List<String[]> value = en.getValue();
            // The second grouping runs on each first-level group separately. A second key can
            // therefore appear under several first keys without its rows being mixed.
            Map<String, List<String[]>> mapOfList2 = listToMapOfList(value, secondKeyColIndex);
            mapOfMapOfList.put(key, mapOfList2);
        }

        return mapOfMapOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, Map&lt;String, List&lt;String&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @param valueColIndex 以第valueColIndex列的值作为value
     * @return 形如Map&lt;String, Map&lt;String, List&lt;String&gt;&gt;&gt;的Map
     */
    public static Map<String, Map<String, List<String>>> listToMapOfMapOfList(List<String[]> list, int firstKeyColIndex,
                                                                              int secondKeyColIndex, int valueColIndex) throws Exception {
        // Groups by the first key into rows, then splits each group by the second key, keeping
        // only the value cell. Example: rows [a,x,1], [a,x,2], [a,y,3] give {a={x=[1,2], y=[3]}}.
        Map<String, Map<String, List<String>>> mapOfMapOfList = new HashMap<String, Map<String, List<String>>>();

        Map<String, List<String[]>> mapOfList = listToMapOfList(list, firstKeyColIndex);
        Set<Map.Entry<String, List<String[]>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<String[]>> en : entrySet) {
            String key = en.getKey();
            List<String[]> value = en.getValue();
            // Row order inside each value list follows the input order within the group.
            Map<String, List<String>> mapOfList2 = listToMapOfList(value, secondKeyColIndex, valueColIndex);
            mapOfMapOfList.put(key, mapOfList2);
        }

        return mapOfMapOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, List&lt;List&lt;String[]&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @return 形如Map&lt;String, List&lt;List&lt;String[]&gt;&gt;&gt;的Map
     */
    public static Map<String, List<List<String[]>>> listToMapOfListOfList(List<String[]> list, int firstKeyColIndex,
                                                                           int secondKeyColIndex) throws Exception {
        // The outer level is a map keyed by the first key, while the inner level keeps ordered
        // second-key runs. Rows [a,x], [a,y], [a,x] give {a=[[a,x],[a,y],[a,x]]}: three runs,
        // because listToListOfList does not merge non-adjacent runs.
        Map<String, List<List<String[]>>> mapOfListOfList = new HashMap<String, List<List<String[]>>>();

        Map<String, List<String[]>> mapOfList = listToMapOfList(list, firstKeyColIndex);
        Set<Map.Entry<String, List<String[]>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<String[]>> en : entrySet) {
            String key = en.getKey();
            List<String[]> value = en.getValue();
            // Runs on each first-key group alone, so the second-level runs never cross a first-key
            // boundary.
            List<List<String[]>> listOfList = listToListOfList(value, secondKeyColIndex);
            mapOfListOfList.put(key, listOfList);
        }

        return mapOfListOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为Map&lt;String, List&lt;List&lt;String&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @param valueColIndex 以第valueColIndex列的值作为value
     * @return 形如Map&lt;String, List&lt;List&lt;String&gt;&gt;&gt;的Map
     */
    public static Map<String, List<List<String>>> listToMapOfListOfList(List<String[]> list, int firstKeyColIndex,
                                               int secondKeyColIndex, int valueColIndex) throws Exception {
        // Like listToMapOfListOfList with rows, except that the inner lists hold the value cell.
        // Example: rows [a,x,1], [a,x,2], [a,y,3] with indexes 0, 1 and 2 give {a=[[1,2],[3]]}.
        Map<String, List<List<String>>> mapOfListOfList = new HashMap<String, List<List<String>>>();

        Map<String, List<String[]>> mapOfList = listToMapOfList(list, firstKeyColIndex);
        Set<Map.Entry<String, List<String[]>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<String[]>> en : entrySet) {
            String key = en.getKey();
            List<String[]> value = en.getValue();
            // Inner groups follow the order in which their runs appear within the first-key group.
            List<List<String>> listOfList = listToListOfList(value, secondKeyColIndex, valueColIndex);
            mapOfListOfList.put(key, listOfList);
        }

        return mapOfListOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为List&lt;List&lt;List&lt;String[]&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @return 形如List&lt;List&lt;List&lt;String[]&gt;&gt;&gt;的List
     */
    public static List<List<List<String[]>>> listToListOfListOfList(List<String[]> list, int firstKeyColIndex,
                                                                    int secondKeyColIndex) throws Exception {
        // Both levels are ordered lists of runs, so no key is lost and the result keeps the input
        // order. Keys (a,x), (a,y), (b,x) give [[[r1],[r2]],[[r3]]].
        List<List<List<String[]>>> listOfListOfList = new ArrayList<List<List<String[]>>>();

        List<List<String[]>> listOfList = listToListOfList(list, firstKeyColIndex);

        for (List<String[]> item: listOfList ) {
            // Splits each first-level run by the second key. A group with a single second key
            // becomes a one-element list.
            List<List<String[]>> newitem = listToListOfList(item, secondKeyColIndex);
            listOfListOfList.add(newitem);
        }

        return listOfListOfList;
    }

    /**
     * 转换List&lt;String[]&gt;为List&lt;List&lt;List&lt;String&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColIndex 以第firstKeyColIndex列的值作为第一级key
     * @param secondKeyColIndex 以第secondKeyColIndex列的值作为第二级key
     * @param valueColIndex 以第valueColIndex列的值作为value
     * @return 形如List&lt;List&lt;List&lt;String&gt;&gt;&gt;的List
     */
    public static List<List<List<String>>> listToListOfListOfList(List<String[]> list, int firstKeyColIndex,
                                                                   int secondKeyColIndex, int valueColIndex) throws Exception {
        // Two ordered levels of runs, with the innermost lists holding only the value cell.
        // Example: rows [a,x,1], [a,x,2], [b,y,3] give [[[1,2]],[[3]]].
        List<List<List<String>>> listOfListOfList = new ArrayList<List<List<String>>>();

        List<List<String[]>> listOfList = listToListOfList(list, firstKeyColIndex);

        for (List<String[]> item: listOfList ) {
            // Each first-key run is split by the second key without reference to other runs.
            List<List<String>> newitem = listToListOfList(item, secondKeyColIndex, valueColIndex);
            listOfListOfList.add(newitem);
        }

        return listOfListOfList;
    }


    /**
     * 转换List&lt;T&gt;为Map&lt;String, T&gt;
     *
     * @param list 待转换源List
     * @param keyColName 以性质名为keyColName属性的值作为key
     * @return 形如Map&lt;String, T&gt;的Map
     */
    public static <T> Map<String, T> listToMap(List<T> list, String keyColName) throws Exception {
        // The key is the toString() of the value returned by the getter built from keyColName, for
        // example getCode for "code". A null getter result throws NullPointerException when
        // toString() is called on it. Values with the same text share a key, so Integer 1 and
        // String "1" collide. A later item with the same key replaces an earlier one.
        Map<String, T> map = new HashMap<String, T>();

        for (T item: list) {
            // Two reflective getter calls are needed here, and any exception they raise passes
            // straight to the caller, as the throws clause allows.
            map.put(getFieldValue(item, keyColName).toString(), item);
        }

        return map;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, String&gt;
     *
     * @param list 待转换源List
     * @param keyColName 以性质名为keyColName属性的值作为key
     * @param valueColName 以性质名为valueColName属性的值作为value
     * @return 形如Map&lt;String, String&gt;的Map
     */
    public static <T> Map<String, String> listToMap(List<T> list, String keyColName,
                                                    String valueColName) throws Exception {
        // Reads two getters per item and stores both results as text. Both getters must return
        // non-null values, or toString() throws NullPointerException. A repeated key keeps the
        // value from the last item.
        Map<String, String> map = new HashMap<String, String>();

        for (T item: list) {
            // The key getter is called before the value getter on each item.
            map.put(getFieldValue(item, keyColName).toString(), getFieldValue(item, valueColName).toString());
        }

        return map;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, List&lt;T&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColName 以性质名为keyColName属性的值作为key
     * @return 形如Map&lt;String, List&lt;T&gt;&gt;的Map
     */
    public static <T> Map<String, List<T>> listToMapOfList(List<T> list, String keyColName) throws Exception {
        // Uses the same run grouping as the row-array version, with the getter result's text as
        // the key. Items should be ordered by that property. Example with keys "1", "1", "2":
        // {1=[i1,i2], 2=[i3]}. If "1" appeared again at the end, its last run would replace
        // [i1,i2].
        Map<String, List<T>> mapOfList = new HashMap<String, List<T>>();
        List<T> tmp_list = null;
        String tmp_colValue = "";

        for (T item: list) {
            // Because the key is text, runs are split by text. Two values whose toString() output
            // is equal count as the same key even if their types differ.
            String colValue = getFieldValue(item, keyColName).toString();

            // tmp_colValue starts as "" but is never compared on the first item, because tmp_list
            // is null at that point.
            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                if (tmp_list != null) {
                    mapOfList.put(tmp_colValue, tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<T>();
            }

            tmp_list.add(item);
        }

        if (tmp_list != null) {
            mapOfList.put(tmp_colValue, tmp_list);
        }

        return mapOfList;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, List&lt;String&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColName 以性质名为keyColName属性的值作为key
     * @param valueColName 以性质名为valueColName属性的值作为value
     * @return 形如Map&lt;String, List&lt;String&gt;&gt;的Map
     */
    public static <T> Map<String, List<String>> listToMapOfList(List<T> list, String keyColName,
                                                            String valueColName) throws Exception {
        // Groups items into runs by the key property and collects the value property as text.
        // Example: items with (k,v) pairs (a,1), (a,2), (b,3) give {a=[1,2], b=[3]}.
        Map<String, List<String>> mapOfList = new HashMap<String, List<String>>();
        List<String> tmp_list = null;
        String tmp_colValue = "";

        for (T item: list) {
            String colValue = getFieldValue(item, keyColName).toString();

            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                if (tmp_list != null) {
                    mapOfList.put(tmp_colValue, tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<String>();
            }

            // The value getter is called only once the item's group is settled. Its result must
            // not be null.
            tmp_list.add(getFieldValue(item, valueColName).toString());
        }

        if (tmp_list != null) {
            mapOfList.put(tmp_colValue, tmp_list);
        }

        return mapOfList;
    }

    /**
     * 转换List&lt;T&gt;为List&lt;List&lt;T&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColName 以性质名为keyColName属性的值作为key
     * @return 形如List&lt;List&lt;T&gt;&gt;的List
     */
    public static <T> List<List<T>> listToListOfList(List<T> list, String keyColName) throws Exception {
        // Ordered runs of items with equal key text. A key that comes back later starts a new
        // group rather than replacing the earlier one. Keys a, a, b, a give [[i1,i2],[i3],[i4]].
        List<List<T>> listOfList = new ArrayList<List<T>>();
        List<T> tmp_list = null;
        String tmp_colValue = "";

        for (T item: list) {
            // Each item's key getter runs exactly once per pass.
            String colValue = getFieldValue(item, keyColName).toString();

            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                if (tmp_list != null) {
                    listOfList.add(tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<T>();
            }

            tmp_list.add(item);
        }

        if (tmp_list != null) {
            listOfList.add(tmp_list);
        }

        return listOfList;
    }

    /**
     * 转换List&lt;T&gt;为List&lt;List&lt;String&gt;&gt;
     *
     * @param list 待转换源List
     * @param keyColName 以性质名为keyColName属性的值作为key
     * @param valueColName 以性质名为valueColName属性的值作为value
     * @return 形如List&lt;List&lt;String&gt;&gt;的List
     */
    public static <T> List<List<String>> listToListOfList(List<T> list, String keyColName,
                                                      String valueColName) throws Exception {
        // Ordered runs by the key property, keeping the value property as text. Example: (a,1),
        // (b,2), (b,3) give [[1],[2,3]].
        List<List<String>> listOfList = new ArrayList<List<String>>();
        List<String> tmp_list = null;
        String tmp_colValue = "";

        for (T item: list) {
            String colValue = getFieldValue(item, keyColName).toString();

            if (tmp_list == null || !Objects.equals(tmp_colValue, colValue)) {

                if (tmp_list != null) {
                    listOfList.add(tmp_list);
                }

                tmp_colValue = colValue;
                tmp_list = new ArrayList<String>();
            }

            // Value strings keep the input order within their run.
            tmp_list.add(getFieldValue(item, valueColName).toString());
        }

        if (tmp_list != null) {
            listOfList.add(tmp_list);
        }

        return listOfList;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, Map&lt;String, T&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @return 形如Map&lt;String, Map&lt;String, T&gt;&gt;的Map
     */
    public static <T> Map<String, Map<String, T>> listToMapOfMap(List<T> list, String firstKeyColName,
                                                                                        String secondKeyColName) throws Exception {
        // Groups by the first property into runs with listToMapOfList, then indexes each group by
        // the second property with listToMap. A repeated second key within a group keeps its last
        // item. Each item's first-key getter runs in the first pass, and its second-key getter
        // runs in the second.
        Map<String, Map<String, T>> mapOfMap = new HashMap<String, Map<String, T>>();

        Map<String, List<T>> mapOfList = listToMapOfList(list, firstKeyColName);
        Set<Map.Entry<String, List<T>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<T>> en : entrySet) {
            String key = en.getKey();
            List<T> value = en.getValue();
            // Each group is indexed on its own, so equal second keys under different first keys do
            // not collide.
            Map<String, T> map = listToMap(value, secondKeyColName);
            mapOfMap.put(key, map);
        }

        return mapOfMap;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, Map&lt;String, String&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @param valueColName 以性质名为valueColName属性的值作为value
     * @return 形如Map&lt;String, Map&lt;String, String&gt;&gt;的Map
     */
    public static <T> Map<String, Map<String, String>> listToMapOfMap(List<T> list, String firstKeyColName,
                                                                  String secondKeyColName, String valueColName) throws Exception {
        // Two passes like listToMapOfMap, but each inner map holds the value property as text.
        // Example: items (a,x,1), (a,y,2) give {a={x=1, y=2}}.
        Map<String, Map<String, String>> mapOfMap = new HashMap<String, Map<String, String>>();

        Map<String, List<T>> mapOfList = listToMapOfList(list, firstKeyColName);
        Set<Map.Entry<String, List<T>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<T>> en : entrySet) {
            String key = en.getKey();
            List<T> value = en.getValue();
            // Calls the three-string listToMap overload, which reads the second-key and value
            // getters again for each item.
            Map<String, String> map = listToMap(value, secondKeyColName, valueColName);
            mapOfMap.put(key, map);
        }

        return mapOfMap;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, Map&lt;String, List&lt;T&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @return 形如Map&lt;String, Map&lt;String, List&lt;T&gt;&gt;&gt;的Map
     */
    public static <T> Map<String, Map<String, List<T>>> listToMapOfMapOfList(List<T> list, String firstKeyColName,
                                                                             String secondKeyColName) throws Exception {
        // Run-groups by the first property, then run-groups each group by the second. Items should
        // be ordered by both properties for each key to collect all of its items.
        Map<String, Map<String, List<T>>> mapOfMapOfList = new HashMap<String, Map<String, List<T>>>();

        Map<String, List<T>> mapOfList = listToMapOfList(list, firstKeyColName);
        Set<Map.Entry<String, List<T>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<T>> en : entrySet) {
            String key = en.getKey();
            List<T> value = en.getValue();
            // The second grouping's results replace nothing across first keys, because each
            // first-key group gets its own inner map.
            Map<String, List<T>> mapOfList2 = listToMapOfList(value, secondKeyColName);
            mapOfMapOfList.put(key, mapOfList2);
        }

        return mapOfMapOfList;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, Map&lt;String, List&lt;String&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @param valueColName 以性质名为valueColName属性的值作为value
     * @return 形如Map&lt;String, Map&lt;String, List&lt;String&gt;&gt;&gt;的Map
     */
    public static <T> Map<String, Map<String, List<String>>> listToMapOfMapOfList(List<T> list, String firstKeyColName,
                       String secondKeyColName, String valueColName) throws Exception {
        // First groups by the first property, then builds lists of value text per second key
        // inside each group. Example: (a,x,1), (a,x,2), (a,y,3) give {a={x=[1,2], y=[3]}}.
        Map<String, Map<String, List<String>>> mapOfMapOfList = new HashMap<String, Map<String, List<String>>>();

        Map<String, List<T>> mapOfList = listToMapOfList(list, firstKeyColName);
        Set<Map.Entry<String, List<T>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<T>> en : entrySet) {
            String key = en.getKey();
            List<T> value = en.getValue();
            // Calls the three-string listToMapOfList for each group, so value getters run only in
            // this second pass.
            Map<String, List<String>> mapOfList2 = listToMapOfList(value, secondKeyColName, valueColName);
            mapOfMapOfList.put(key, mapOfList2);
        }

        return mapOfMapOfList;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, List&lt;List&lt;T&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @return 形如Map&lt;String, List&lt;List&lt;T&gt;&gt;&gt;的Map
     */
    public static <T> Map<String, List<List<T>>> listToMapOfListOfList(List<T> list, String firstKeyColName,
                                                                                        String secondKeyColName) throws Exception {
        // A map by the first property holding ordered second-property runs. Non-adjacent runs of a
        // second key stay separate, while non-adjacent runs of a first key replace each other.
        Map<String, List<List<T>>> mapOfListOfList = new HashMap<String, List<List<T>>>();

        Map<String, List<T>> mapOfList = listToMapOfList(list, firstKeyColName);
        Set<Map.Entry<String, List<T>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<T>> en : entrySet) {
            String key = en.getKey();
            List<T> value = en.getValue();
            // The ordered runs come from listToListOfList on the group alone.
            List<List<T>> listOfList = listToListOfList(value, secondKeyColName);
            mapOfListOfList.put(key, listOfList);
        }

        return mapOfListOfList;
    }

    /**
     * 转换List&lt;T&gt;为Map&lt;String, List&lt;List&lt;String&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @param valueColName 以性质名为valueColName属性的值作为value
     * @return 形如Map&lt;String, List&lt;List&lt;String&gt;&gt;&gt;的Map
     */
    public static <T> Map<String, List<List<String>>> listToMapOfListOfList(List<T> list, String firstKeyColName,
                                                                   String secondKeyColName, String valueColName) throws Exception {
        // Like listToMapOfListOfList with items, but the inner lists hold value text. Example:
        // (a,x,1), (a,x,2), (a,y,3) give {a=[[1,2],[3]]}.
        Map<String, List<List<String>>> mapOfListOfList = new HashMap<String, List<List<String>>>();

        Map<String, List<T>> mapOfList = listToMapOfList(list, firstKeyColName);
        Set<Map.Entry<String, List<T>>> entrySet = mapOfList.entrySet();

        for (Map.Entry<String, List<T>> en : entrySet) {
            String key = en.getKey();
            List<T> value = en.getValue();
            // Keeps the order of runs within each first-key group.
            List<List<String>> listOfList = listToListOfList(value, secondKeyColName, valueColName);
            mapOfListOfList.put(key, listOfList);
        }

        return mapOfListOfList;
    }

    /**
     * 转换List&lt;T&gt;为List&lt;List&lt;List&lt;T&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @return 形如List&lt;List&lt;List&lt;T&gt;&gt;&gt;的List
     */
    public static <T> List<List<List<T>>> listToListOfListOfList(List<T> list, String firstKeyColName,
                                                                   String secondKeyColName) throws Exception {
        // Both levels are ordered runs, so every item appears exactly once and the input order is
        // kept. Items with keys (a,x), (a,y), (b,x) give [[[i1],[i2]],[[i3]]].
        List<List<List<T>>> listOfListOfList = new ArrayList<List<List<T>>>();

        List<List<T>> listOfList = listToListOfList(list, firstKeyColName);

        for (List<T> item: listOfList ) {
            // Each first-property run is split by the second property on its own.
            List<List<T>> newitem = listToListOfList(item, secondKeyColName);
            listOfListOfList.add(newitem);
        }

        return listOfListOfList;
    }

    /**
     * 转换List&lt;T&gt;为List&lt;List&lt;List&lt;String&gt;&gt;&gt;
     *
     * @param list 待转换源List
     * @param firstKeyColName 以性质名为firstKeyColName属性的值作为第一级key
     * @param secondKeyColName 以性质名为secondKeyColName属性的值作为第二级key
     * @param valueColName 以性质名为valueColName属性的值作为value
     * @return 形如List&lt;List&lt;List&lt;String&gt;&gt;&gt;的List
     */
    public static <T> List<List<List<String>>> listToListOfListOfList(List<T> list, String firstKeyColName,
                                                             String secondKeyColName, String valueColName) throws Exception {
        // Two ordered levels of runs, with the innermost lists holding the value property as text.
        // Example: (a,x,1), (a,x,2), (b,y,3) give [[[1,2]],[[3]]].
        List<List<List<String>>> listOfListOfList = new ArrayList<List<List<String>>>();

        List<List<T>> listOfList = listToListOfList(list, firstKeyColName);

        for (List<T> item: listOfList ) {
            // Value getters run only in this inner pass, once per item.
            List<List<String>> newitem = listToListOfList(item, secondKeyColName, valueColName);
            listOfListOfList.add(newitem);
        }

        return listOfListOfList;
    }

    /**
     * 给封装类Vo赋值
     *
     * @param obj                被赋值的对象
     * @param fieldName          须赋值的属性名
     * @param fieldValue         属性值
     */
    public static void setFieldValue(Object obj, String fieldName, String fieldValue) throws Exception {
        // The setter name comes from the same conversion as getter names, but with "set" in front.
        // For example, "user_name" becomes setUserName.
        String methodName = getNameOfSetterMethod(fieldName);
        // The value is passed as a one-element argument array, with String.class as the single
        // parameter type, so the object needs a setter that takes one String.
        ReflectUtil.runMethod(obj, methodName, new Object[] { fieldValue }, new Class[] { String.class });
    }

    /**
     * 取封装类Vo属性值
     *
     * @param obj                被取值的对象
     * @param fieldName          要取值的属性名
     */
    public static Object getFieldValue(Object obj, String fieldName) throws Exception {
        // The getter is called without arguments. Whatever it returns, including null, is passed
        // back unchanged.
        String methodName = getNameOfGetterMethod(fieldName);
        Object resultObj = ReflectUtil.runMethod(obj, methodName);

        return resultObj;
    }

    /**
     * 根据对象属性名构造对应属性的setter方法名
     */
    private static String getNameOfSetterMethod(String fieldName) {
        // Passing true selects the "set" prefix in the shared converter.
        return getNameOfGetterOrSetterMethod(true, fieldName);
    }

    /**
     * 根据对象属性名构造对应属性的getter方法名
     */
    private static String getNameOfGetterMethod(String fieldName) {
        // Passing false selects the "get" prefix in the shared converter.
        return getNameOfGetterOrSetterMethod(false, fieldName);
    }

    /**
     * 根据对象属性名构造对应属性的setter或getter方法名
     */
    private static String getNameOfGetterOrSetterMethod(boolean setterMethod, String fieldName) {
        // Examples traced through the steps below: "user_name" gives getUserName. "USER_NAME" is
        // lowercased to "user_name" and gives getUserName. "userName" is left as it is and gives
        // getUserName. "UserName" is lowercased to "username" and gives getUsername. An empty
        // fieldName throws StringIndexOutOfBoundsException at charAt(0).
        StringBuffer sb = new StringBuffer("");

        // append returns the same buffer, so this assignment only adds the prefix.
        sb = setterMethod ? sb.append("set") : sb.append("get");
        // 含下划线或首字母大写的名称先全部转为小写，再按下划线转为驼峰
        if (fieldName.indexOf("_") >= 0 || Character.isUpperCase(fieldName.charAt(0))) {
            // Lowercasing removes any capitals inside the name, so camel-case humps can only come
            // from underscores after this step.
            fieldName = fieldName.toLowerCase();
        }

        char[] cs = fieldName.toCharArray();
        // The first letter is always capitalised after the prefix, so "code" becomes Code.
        char firstChar = Character.toUpperCase(cs[0]);
        sb.append(firstChar);

        // The loop starts at 1 because the first character has already been appended.
        for (int i = 1; i < cs.length; ++i) {
            char c = cs[i];
            if (c == '_') {
                // Skips the underscore and capitalises the character after it. A trailing
                // underscore, as in "name_", moves i past the end and throws
                // ArrayIndexOutOfBoundsException. In "a__b", the second underscore is the
                // character capitalised, which keeps it and gives getA_b.
                ++i;
                char nextChar = Character.toUpperCase(cs[i]);
                sb.append(nextChar);
            } else {
                // Any other character is copied as it stands, after the lowercasing above if that
                // applied.
                sb.append(c);
            }
        }

        // Only the method name is returned. Whether the method exists is checked when ReflectUtil
        // calls it.
        return sb.toString();
    }

}
