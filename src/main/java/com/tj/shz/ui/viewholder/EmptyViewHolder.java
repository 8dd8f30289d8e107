/*
 * Wraps a row view for RecyclerView without binding any data to it.
 */
package com.tj.shz.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View target) {
        super(target);
    }
}
