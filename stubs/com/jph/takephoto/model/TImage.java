// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) model.TImage, written from this app's calls.
package com.jph.takephoto.model;

/**
 * A taken photo: its file and its compressed file.
 */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
