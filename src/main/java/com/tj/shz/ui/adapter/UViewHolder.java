/*
 * Holder that passes its item view straight to UltimateRecyclerviewViewHolder and adds nothing.
 */
package com.tj.shz.ui.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public class UViewHolder extends UltimateRecyclerviewViewHolder {

    public UViewHolder(View itemView) {
        super(itemView);
    }

}
