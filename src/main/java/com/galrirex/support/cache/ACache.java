/*
 * get builds a new cache object on every call, rooted in the ACache folder under the app's cache
 * directory; the private constructor leaves get as the only way to create one.
 */
package com.galrirex.support.cache;

import android.content.Context;

import java.io.File;

/**
 * 简单的文件缓存：the text cache of com.galrirex.fund.ui.cache under the name this part of the app
 * uses, its files under the app cache directory's ACache.
 */
public class ACache extends com.galrirex.fund.ui.cache.ACache {

    private ACache(File cacheDir) {
        super(cacheDir);
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }
}
