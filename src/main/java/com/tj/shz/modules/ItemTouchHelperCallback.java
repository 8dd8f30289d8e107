/*
 * Lets a RecyclerView's items be dragged up, down, left or right with swiping turned off, and
 * hands each drag step to a listener that decides whether the move happened.
 */
package com.tj.shz.modules;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnItemPositionChangeListener mListener;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Zero swipe flags mean onSwiped is never triggered.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (mListener != null) {
            // The listener's answer tells ItemTouchHelper whether the item moved; with no listener
            // every move is refused.
            return mListener.onItemMove(viewHolder.getAdapterPosition(),target.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public static interface OnItemPositionChangeListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }

    public ItemTouchHelperCallback(OnItemPositionChangeListener listener) {
        this.mListener = listener;
    }

}
