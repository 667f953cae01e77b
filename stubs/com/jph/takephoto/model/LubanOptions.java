// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) model.LubanOptions, written from this app's calls.
package com.jph.takephoto.model;

/**
 * Largest size of a compressed photo: width and height in pixels, size in KB.
 */
public class LubanOptions {

    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    public static class Builder {

        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
