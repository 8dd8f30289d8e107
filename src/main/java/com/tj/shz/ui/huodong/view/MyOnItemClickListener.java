/*
 * Callback for a click on a list item, with the item's position.
 */
package com.tj.shz.ui.huodong.view;

import android.view.View;

public interface MyOnItemClickListener {
    void onItemClick(View v, int position);
}
