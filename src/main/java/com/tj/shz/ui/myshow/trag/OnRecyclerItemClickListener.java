/*
 * Turns raw touch events on a RecyclerView into item click and long-click callbacks. Both touch
 * hooks feed every event into one gesture detector. The detector's listener maps the tap or
 * long-press point to the child view under it and passes that child's ViewHolder to the two
 * abstract methods, which subclasses implement.
 */
package com.tj.shz.ui.myshow.trag;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;
    public  OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built from the RecyclerView's context, and its listener reads the same
        // recyclerView field to find children.
        mGestureDetector=new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false means the listener only watches the gesture and never claims it, so
        // scrolling and the children's own touch handling keep working.
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept){}
    public abstract void onItemClick(RecyclerView.ViewHolder childViewHolderviewHolder);
    public abstract void onItemLongClick(RecyclerView.ViewHolder childViewHolderviewHolder);
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener  {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap over empty space finds no child, so no callback runs, but the tap is still
            // reported as handled.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if(childView!=null) {
                RecyclerView.ViewHolder childViewHolder=recyclerView.getChildViewHolder(childView);
                onItemClick(childViewHolder);
            }
            return true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if(childView!=null) {
                RecyclerView.ViewHolder childViewHolder=recyclerView.getChildViewHolder(childView);
                onItemLongClick(childViewHolder);
            }
        }
    }
}
