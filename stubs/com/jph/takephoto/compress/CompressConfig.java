// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) compress.CompressConfig, written from this app's calls.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

/**
 * How a taken photo is compressed.
 */
public class CompressConfig {

    private final LubanOptions lubanOptions;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }
}
