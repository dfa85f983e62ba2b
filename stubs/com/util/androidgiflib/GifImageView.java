// Stand-in for the androidgiflib GIF view (com.util.androidgiflib, not served): a small working replacement.
package com.util.androidgiflib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the image file at a path; of a GIF only the first frame is shown. */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns false when the path is empty or the file cannot be decoded. */
    public boolean setImagePath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        setImageBitmap(bitmap);
        return true;
    }
}
