/* Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout, not served by any registry): a FlowLayout showing
   one view per TagAdapter item. Tapping a tag toggles its selection (shown with View.setSelected), tells the
   select listener the whole selected set, then calls the tag-click listener; the adapter's preset selection is
   shown when the adapter is set or the preset changes. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.mLayout = null;
        }
        mAdapter = adapter;
        adapter.mLayout = this;
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tagView);
        }
        onPresetSelectionChanged();
    }

    /** Shows the adapter's preset selection as the current one. */
    void onPresetSelectionChanged() {
        mSelectedView.clear();
        Set<Integer> preset = mAdapter.getPreCheckedList();
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = preset.contains(i);
            getChildAt(i).setSelected(selected);
            if (selected) {
                mSelectedView.add(i);
            }
        }
    }

    /**
     * Every tap toggles here; the library's max_select limit (unlimited by default) can refuse a
     * tap or swap the selection.
     */
    private void onTagTapped(View tagView, int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            tagView.setSelected(false);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
        if (mOnTagClickListener != null) {
            // Passes the app's own view; the library passes the TagView wrapping it.
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }
}
