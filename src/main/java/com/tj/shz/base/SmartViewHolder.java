/*
 * A RecyclerView holder that forwards taps on its item view to an AdapterView.OnItemClickListener
 * and offers chained setters for the text, text colour, image and visibility of child views found
 * by id. The constructor registers the holder as the item view's click listener. When the item
 * view has no background, it also applies the theme's selectable background and keeps the existing
 * padding. onClick uses the adapter position when it is non-negative; otherwise it uses the
 * position stored by setPosition. Every setter returns this so calls can be chained, and it does
 * nothing when the view is missing or of the wrong kind.
 */
package com.tj.shz.base;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Fallback position for onClick; -1 means unset, and in that case a tap while the adapter
     * position is also negative reports nothing.
     */
    private int mPosition = -1;
    /**
     * May be null, in which case taps are ignored.
     */
    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
        // 自动加上点击背景效果，保留原有内边距
        if ( itemView.getBackground() == null) {
            TypedValue outValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is read before the background is set because a background drawable can
            // replace the view's padding with its own; reapplying it afterwards keeps the layout
            // unchanged.
            int top = itemView.getPaddingTop();
            int bottom = itemView.getPaddingBottom();
            int left = itemView.getPaddingLeft();
            int right = itemView.getPaddingRight();
            // If the theme lacks the attribute, no background is set, and reapplying the same
            // padding has no effect.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
                itemView.setBackgroundResource(outValue.resourceId);
            }
            itemView.setPadding(left, top, right, bottom);
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }


    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Negative (NO_POSITION) when the holder is not bound or a layout is pending, which is
            // when the manual fallback is used.
            int position = getAdapterPosition();
            if (position >= 0) {
                // The parent argument is always null because there is no AdapterView, so listeners
                // must not rely on it; getItemId is NO_ID unless the adapter has stable ids.
                mListener.onItemClick(null, v, position, getItemId());
            } else {
                // fallback：使用手动设置的位置
                if (mPosition > -1) {
                    mListener.onItemClick(null, v, mPosition, getItemId());
                }
            }

        }
    }

    ////////////////////// about  ui

    private View findViewById(int id) {
        // Id 0 targets the root itself, so text(0, "x") sets the text of an item view that is
        // itself a TextView.
        if (id == 0) {
            return itemView;
        }
        return itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public SmartViewHolder text(int id, int textResId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(textResId);
        }
        return this;
    }


    public SmartViewHolder textColorId(int id, int colorId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        }
        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    /**
     * GONE removes the view from layout, unlike INVISIBLE; visible() reverses this.
     */
    public SmartViewHolder gone(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public SmartViewHolder visible(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }


}
