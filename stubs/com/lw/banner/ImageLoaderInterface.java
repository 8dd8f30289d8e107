/* Stand-in for the small com.lw.banner library (not served by any registry): how Banner makes a page view and
   fills it with one of its items. */
package com.lw.banner;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View view);

    View createImageView(Context context);
}
