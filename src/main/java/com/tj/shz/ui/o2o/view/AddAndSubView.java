/*
 * Builds a horizontal "-", number, "+" row in code and keeps a single int counter in step with it.
 * Every change goes through showNum, which redraws the number and enables or disables each button,
 * so the buttons always match the current bounds.
 */
package com.tj.shz.ui.o2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量加减控件："-"、数量、"+"。数量最少为 1，最多为限购数量（setBuyer_limit，0 表示不限）；
 * 点击加减改变数量后回调 OnNumChangeListener，setNum 只设置显示的数量，不回调。
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    private static final int MIN_NUM = 1;

    private final Button subButton;
    private final Button addButton;
    private final TextView numText;

    private int num = MIN_NUM;
    private int buyer_limit = 0;
    private OnNumChangeListener onNumChangeListener;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subButton = new Button(context);
        subButton.setText("-");
        numText = new TextView(context);
        numText.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels, for example 36 px at density 3, for the horizontal padding
        // around the number.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        numText.setPadding(padding, 0, padding, 0);
        addButton = new Button(context);
        addButton.setText("+");
        addView(subButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        showNum();
    }

    /** 限购数量，0 表示不限 */
    public void setBuyer_limit(int buyer_limit) {
        this.buyer_limit = buyer_limit;
        showNum();
    }

    public void setNum(int num) {
        // Values below 1 become 1. Values above a set limit are kept and shown, with "+" disabled.
        this.num = Math.max(MIN_NUM, num);
        showNum();
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the add button counts as subtract, since only these two buttons
        // are registered.
        int next = v == addButton ? num + 1 : num - 1;
        // Steps out of range are dropped silently. For example, with limit 3 and num 3, a "+" tap
        // gives 4 and returns without a callback.
        if (next < MIN_NUM || (buyer_limit > 0 && next > buyer_limit)) {
            return;
        }
        num = next;
        showNum();
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, num);
        }
    }

    private void showNum() {
        numText.setText(String.valueOf(num));
        subButton.setEnabled(num > MIN_NUM);
        // With no limit (0 or below), "+" stays enabled.
        addButton.setEnabled(buyer_limit <= 0 || num < buyer_limit);
    }
}
