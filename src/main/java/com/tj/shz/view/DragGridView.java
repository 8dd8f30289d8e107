/*
 * Lets the grid reorder items by long-press drag while the listener makes the actual data changes.
 * A long press stores the pressed position in dragPosition and asks the listener to hide that
 * item. While dragPosition is set, each move over another item calls swapView and moves
 * dragPosition there. Lifting or cancelling clears it and calls showHideView. Without a listener
 * the long press is not consumed and no drag starts.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 长按后可拖动排序的 GridView：长按一项开始拖动（该项隐藏），拖到别的位置时交换，松手后恢复显示。
 * 排序由 onDragItemListener（通常是适配器）完成。
 */
public class DragGridView extends GridView {

    public interface onDragItemListener {
        /** 隐藏正在拖动的项 */
        void hideView(int pos);

        /** 显示被隐藏的项 */
        void showHideView();

        /** 删除某一项 */
        void removeView(int pos);

        /** 把 draggedPos 的项移到 destPos */
        void swapView(int draggedPos, int destPos);
    }

    private onDragItemListener dragItemListener;
    /**
     * Position of the item being dragged; INVALID_POSITION means no drag is in progress, and
     * touches then go to GridView unchanged.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (dragItemListener == null) {
                    return false;
                }
                dragPosition = position;
                dragItemListener.hideView(position);
                return true;
            }
        });
    }

    public void setOnDragItemListener(onDragItemListener listener) {
        this.dragItemListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION && dragItemListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int dest = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (dest != INVALID_POSITION && dest != dragPosition) {
                        dragItemListener.swapView(dragPosition, dest);
                        // Example: dragging item 2 over item 5 calls swapView(2, 5) and the drag
                        // continues from 5, so the next swap starts from the item's new place.
                        dragPosition = dest;
                    }
                    // Move events during a drag are consumed and never reach GridView, so the grid
                    // does not scroll under the finger.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The drag ends on both lift and cancel, and the hidden item is shown again in
                    // both cases so it cannot stay invisible.
                    dragPosition = INVALID_POSITION;
                    dragItemListener.showHideView();
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
