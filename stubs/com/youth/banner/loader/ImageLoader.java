// Stand-in for the Banner library (com.youth.banner, not served): a small working replacement.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Base for the app's image loaders: the banner pages are plain ImageViews. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
