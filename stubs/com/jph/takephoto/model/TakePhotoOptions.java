// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) model.TakePhotoOptions, written from this app's calls.
package com.jph.takephoto.model;

/**
 * Whether the own gallery is used and whether photos are turned upright.
 */
public class TakePhotoOptions {

    private boolean withOwnGallery;
    private boolean correctImage;

    public static class Builder {

        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
