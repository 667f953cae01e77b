// Stand-in for Universal Image Loader 1.8's core.assist.ImageLoadingListener (moved to core.listener in the served 1.9.5), for this app's callers.
package com.nostra13.universalimageloader.core.assist;

/**
 * The old name of the loading listener; usable wherever 1.9.5 takes its core.listener type.
 */
public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
