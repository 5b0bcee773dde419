/*
 * Computes a map difference: the entries of the first map that the second map does not hold with
 * an equal value.
 */
package wenc.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CollectionUtil {

	/**
	 * Map相减：若B不包含A的键，则取A的键值对；若键值对完全相同，则剔除；若键值对不完全相同，保留A
	 */
	public static <K, V> Map<K, V>  mapMinues(Map<K, V> mapOne, Map<K, V> mapTwo) {
		Map<K, V> resultMap = new HashMap<K, V>();
		Set<Map.Entry<K, V>> entrySet = mapOne.entrySet();
		for(Map.Entry<K, V> en : entrySet) {
			K key = en.getKey();
			V value1 = en.getValue();
			V value2 = mapTwo.get(key);
			// A null value is kept only if the second map lacks the key or maps it to non-null, so
			// {a=null} minus {a=null} is empty.
			if(value1 == null) {
				if(value2 != null || !mapTwo.containsKey(key)) {
					resultMap.put(key, null);
				}
			}else if(!value1.equals(value2)) {
				resultMap.put(key, value1);
			}
		}
		return resultMap;
	}
	
}
