/* Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner, not served by any registry): one banner page:
   creates its view and fills it with the item at a (real, not looped) position. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
