/*
 * Holds the top image row of the integral-mall home list, keeping only the inflated view and
 * binding no data.
 */
package com.tj.shz.ui.integral.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 顶部图片的 ViewHolder
 */

public class ShopMainTopViewHolder extends RecyclerView.ViewHolder {
    public ShopMainTopViewHolder(View itemView) {
        super(itemView);
    }
}
