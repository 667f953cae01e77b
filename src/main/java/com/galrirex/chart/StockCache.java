/*
 * Keeps a process-wide, lazily created LRU cache of AbstractRObject values keyed by string.
 * createdCache must run before addCache stores anything. After clearCacheAll, every get, add and
 * remove does nothing until createdCache is called again.
 */
package com.galrirex.chart;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.galrirex.chart.network.prot.AbstractRObject;

/**
 * 股票缓存类
 */
public class StockCache {
	private final static String TAG = StockCache.class.getName();
	/**
	 * The maximum heap size in kilobytes. An eighth of it becomes the cache capacity below.
	 */
	private int memory = (int) (Runtime.getRuntime().maxMemory() / 1024); //get max memory for device
	private LruCache<String, AbstractRObject> cache;

	private static StockCache stockCache = null;

	//single mode
	public static StockCache getStockCache() {
		if (stockCache == null) {
			stockCache = new StockCache();
		}
		return stockCache;
	}

	public int CacheSize() {
		return cache != null ? cache.size() : 0;
	}

	public synchronized AbstractRObject getCache(String key) {
		if (cache != null) {
			return cache.get(key);

		}
		return null;
	}

	public void createdCache() {
		if (cache == null) { //if there's no cache yet
			// LruCache counts each entry as 1 unless sizeOf is overridden, so this caps the number
			// of entries, not kilobytes. For example, a 256 MB heap gives 262144 KB and room for
			// 32768 entries.
			cache = new LruCache<String, AbstractRObject>(memory/8);
		}

	}

	public void clearCacheAll() {
		if (cache != null) {
			if (cache.size() > 0) {
				cache.evictAll();
			}
			// Dropping the reference makes the cache uncreated again, so CacheSize returns 0 and
			// adds are ignored.
			cache = null;
		}
	}

	public synchronized void addCache(String key, AbstractRObject value) {

		if (cache != null) {
			cache.put(key, value);
		}
	}

	public synchronized void removeCache(String key) {
		if (cache != null && !TextUtils.isEmpty(key)) {

			cache.remove(key);
		}
	}

}
