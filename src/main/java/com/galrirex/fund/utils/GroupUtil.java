/*
 * Builds a LinkedHashMap from each key the caller's GroupBy returns to the list of items with that
 * key, creating a list at the key's first item. A null collection or a null GroupBy gives an empty
 * map.
 */
package com.galrirex.fund.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the items of a collection by a key the caller computes; groups keep the order in which
 * their keys first appear, and items keep their order within a group.
 */
public class GroupUtil {

	public interface GroupBy<T> {
		/**
		 * Returns the key for one item. Items whose keys are equal by equals share a list, and a
		 * null key forms a group of its own.
		 */
		T groupby(Object obj);
	}

	public static <T, D> Map<T, List<D>> group(Collection<D> items, GroupBy<T> gb) {
		Map<T, List<D>> map = new LinkedHashMap<T, List<D>>();
		if (items == null || gb == null) {
			return map;
		}
		for (D item : items) {
			T key = gb.groupby(item);
			List<D> list = map.get(key);
			if (list == null) {
				list = new ArrayList<D>();
				map.put(key, list);
			}
			list.add(item);
		}
		return map;
	}

}
