/*
 * Lays out a horizontal row of equal-width toggle buttons, each paired by index with a view to
 * show below the row. onToggle opens a fresh PopupWindow for the tapped index, after closing any
 * popup that is already open. The shared selected field tracks the open button and is cleared by
 * onPressBack or by the popup's dismiss listener.
 */
package com.tj.shz.ui.o2o.popupview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 商圈首页的筛选条：一排切换按钮（如“全部”“附近”），点中一个按钮时在其下方弹出对应的筛选视图，
 * 再点一次或调用 onPressBack 收起。按钮文字为当前选中的筛选值。
 */
public class ExpandTabView extends LinearLayout {

    /** 点开某个按钮时回调，参数为该按钮当前的标题 */
    public interface OnToggleButtontListener {
        void getValue(String title);
    }

    /**
     * Parallel lists: the button and the view at the same index belong together.
     */
    private final ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private final ArrayList<View> views = new ArrayList<View>();
    private PopupWindow popupWindow;
    private ToggleButton selected;
    private OnToggleButtontListener onToggleButtonListener;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置按钮标题和对应的弹出视图，两者按下标一一对应
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        // Earlier buttons and views are discarded, so calling this again rebuilds the row from
        // scratch.
        removeAllViews();
        toggleButtons.clear();
        views.clear();
        // The view list sets the number of buttons. Extra titles are ignored, and missing titles
        // become empty strings.
        for (int i = 0; i < viewArray.size(); i++) {
            final ToggleButton button = new ToggleButton(getContext());
            String text = i < textArray.size() ? textArray.get(i) : "";
            button.setText(text);
            // On and off texts match the label so that checking the button does not change its
            // caption.
            button.setTextOn(text);
            button.setTextOff(text);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToggle(index);
                }
            });
            // Zero width with weight 1 splits the row evenly, for example three buttons each get a
            // third.
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            toggleButtons.add(button);
            views.add(viewArray.get(i));
        }
    }

    public void setTitle(String title, int position) {
        // Positions outside the current buttons are ignored.
        if (position >= 0 && position < toggleButtons.size()) {
            ToggleButton button = toggleButtons.get(position);
            button.setText(title);
            button.setTextOn(title);
            button.setTextOff(title);
        }
    }

    public String getTitle(int position) {
        if (position >= 0 && position < toggleButtons.size()) {
            CharSequence text = toggleButtons.get(position).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }

    public void setOnToggleButtonListener(OnToggleButtontListener listener) {
        this.onToggleButtonListener = listener;
    }

    /**
     * 收起弹出的视图；有视图被收起时返回 true
     */
    public boolean onPressBack() {
        // The button is unchecked even when no popup was showing, but the return value reports
        // only a dismissed popup.
        boolean wasShowing = popupWindow != null && popupWindow.isShowing();
        if (wasShowing) {
            popupWindow.dismiss();
        }
        if (selected != null) {
            selected.setChecked(false);
            selected = null;
        }
        return wasShowing;
    }

    private void onToggle(int index) {
        ToggleButton button = toggleButtons.get(index);
        if (selected == button) {
            // 再次点击同一按钮：收起
            onPressBack();
            return;
        }
        // Dismissing the old popup fires its dismiss listener, which clears selected before the
        // new button is recorded.
        onPressBack();
        selected = button;
        button.setChecked(true);
        View content = views.get(index);
        // A view can have only one parent, so the view is detached from the earlier popup before
        // it is reused.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Covers dismissals that bypass onPressBack, such as an outside tap, so the button never
        // stays checked without a popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selected != null) {
                    selected.setChecked(false);
                    selected = null;
                }
            }
        });
        // Anchored to the whole bar, so the popup drops below the row no matter which button was
        // tapped.
        popupWindow.showAsDropDown(this);
        if (onToggleButtonListener != null) {
            onToggleButtonListener.getValue(getTitle(index));
        }
    }
}
