// Stand-in for KJFrameForAndroid (org.kymjs.kjframe, not served) KJBitmap, written from this app's calls; loads through Universal Image Loader.
package org.kymjs.kjframe;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Shows a picture from a URL in an ImageView, decoded at about the given size.
 */
public class KJBitmap {

    public void display(View imageView, String imageUrl, int width, int height) {
        // Views that are not ImageViews throw here; KJBitmap sets their background instead.
        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) imageView, new ImageSize(width, height));
    }
}
