// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) model.TResult, written from this app's calls.
package com.jph.takephoto.model;

/**
 * Result of a take or pick.
 */
public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
