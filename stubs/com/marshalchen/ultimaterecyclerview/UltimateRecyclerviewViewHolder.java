/* Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview, not served in this package layout): the
   base row holder the app's UViewHolder extends; a plain RecyclerView.ViewHolder. */
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UltimateRecyclerviewViewHolder<T> extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }
}
