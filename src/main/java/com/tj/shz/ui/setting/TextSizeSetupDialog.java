/*
 * Shows a dialog for picking one of four text zoom levels (90, 100, 110, 200) and saves the choice
 * through ConfigKeep. Construction inflates the layout, injects the check-mark images and click
 * handlers with xUtils, and then shows a mark beside the stored level. Each option handler stores
 * its zoom, refreshes the marks, dismisses the dialog and then reports the value to the listener
 * registered with setOnTextSizeSetupChangeListener. The close button only dismisses.
 */
package com.tj.shz.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tj.shz.R;
import com.tj.shz.common.ConfigKeep;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 字体大小设置对话框
 * 调用者需要再调用setOnTextSizeSetupChangeListener接口，并复写onTextSizeSetupChange(int textZoom)方法
 */
public class TextSizeSetupDialog extends Dialog {

    public static final int TEXT_ZOOM_SMALL = 90;
    public static final int TEXT_ZOOM_MIDDLE = 100;
    /**
     * Shares the value 100 with TEXT_ZOOM_MIDDLE, so a stored default selects the middle mark.
     */
    public static final int TEXT_ZOOM_DEFAULT = 100;
    public static final int TEXT_ZOOM_LARGE = 110;
    public static final int TEXT_ZOOM_SUPER_LARGE = 200;
    @ViewInject(R.id.checked_small)
    private ImageView checkedSmall;
    @ViewInject(R.id.checked_middle)
    private ImageView checkedMiddle;
    @ViewInject(R.id.checked_large)
    private ImageView checkedLarge;
    @ViewInject(R.id.checked_super_large)
    private ImageView checked_super_large;
    private Activity activity;

    public TextSizeSetupDialog(Context context) {
        this(context,0);
    }

    public TextSizeSetupDialog(Context context, int theme) {
        // The window style is always R.style.MyDialogStyle, whatever theme is passed.
        super(context, R.style.MyDialogStyle);
        init();
    }

    protected TextSizeSetupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_text_size_setup, null);
        setContentView(view);

        // This must follow setContentView because it binds the @ViewInject fields and the @Event
        // methods to the inflated view; without it, initCheckedState would work on null images.
        x.view().inject(this, view);

        initCheckedState();
    }

    private void initCheckedState() {
        // TEXT_ZOOM_MIDDLE is the fallback passed to ConfigKeep. A stored value that matches none
        // of the four cases leaves every mark's visibility unchanged.
        int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_MIDDLE);
        switch (textZoom) {
            case TextSizeSetupDialog.TEXT_ZOOM_SMALL:
                checkedSmall.setVisibility(View.VISIBLE);
                checkedMiddle.setVisibility(View.GONE);
                checkedLarge.setVisibility(View.GONE);
                checked_super_large.setVisibility(View.GONE);
                break;
            case TextSizeSetupDialog.TEXT_ZOOM_MIDDLE:
                checkedSmall.setVisibility(View.GONE);
                checkedMiddle.setVisibility(View.VISIBLE);
                checkedLarge.setVisibility(View.GONE);
                checked_super_large.setVisibility(View.GONE);
                break;
            case TextSizeSetupDialog.TEXT_ZOOM_LARGE:
                checkedSmall.setVisibility(View.GONE);
                checkedMiddle.setVisibility(View.GONE);
                checkedLarge.setVisibility(View.VISIBLE);
                checked_super_large.setVisibility(View.GONE);
                break;
            case TextSizeSetupDialog.TEXT_ZOOM_SUPER_LARGE:
                checkedSmall.setVisibility(View.GONE);
                checkedMiddle.setVisibility(View.GONE);
                checkedLarge.setVisibility(View.GONE);
                checked_super_large.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * xUtils calls this through the injected click binding, so the code contains no direct caller.
     */
    @Event(R.id.rel_small)
    private void onClickSmallText(View view) {
        ConfigKeep.setTextZoom(TextSizeSetupDialog.TEXT_ZOOM_SMALL);
        // Refreshing the marks before dismiss keeps them correct if the same dialog instance is
        // shown again.
        initCheckedState();
        dismiss();

        // With a null listener the choice is only stored and nobody is notified.
        if (onTextSizeSetupChangeListener != null) {
            onTextSizeSetupChangeListener.onTextSizeSetupChange(TEXT_ZOOM_SMALL);
        }
    }

    @Event(R.id.rel_middle)
    private void onClickMiddleText(View view) {
        ConfigKeep.setTextZoom(TextSizeSetupDialog.TEXT_ZOOM_MIDDLE);
        initCheckedState();
        dismiss();

        if (onTextSizeSetupChangeListener != null) {
            onTextSizeSetupChangeListener.onTextSizeSetupChange(TEXT_ZOOM_MIDDLE);
        }
    }

    @Event(R.id.rel_large)
    private void onClickLargeText(View view) {
        ConfigKeep.setTextZoom(TextSizeSetupDialog.TEXT_ZOOM_LARGE);
        initCheckedState();
        dismiss();

        if (onTextSizeSetupChangeListener != null) {
            onTextSizeSetupChangeListener.onTextSizeSetupChange(TEXT_ZOOM_LARGE);
        }
    }

    @Event(R.id.rel_super_large)
    private void onClickSuperLargeText(View view) {
        ConfigKeep.setTextZoom(TextSizeSetupDialog.TEXT_ZOOM_SUPER_LARGE);
        initCheckedState();
        dismiss();

        if (onTextSizeSetupChangeListener != null) {
            onTextSizeSetupChangeListener.onTextSizeSetupChange(TEXT_ZOOM_SUPER_LARGE);
        }
    }

    @Event(R.id.text_size_setup_close)
    private void onClickClose(View view) {
        dismiss();

    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnTextSizeSetupChangeListener(onTextSizeSetupChangeListener listener) {
        this.onTextSizeSetupChangeListener = listener;
    }

    private onTextSizeSetupChangeListener onTextSizeSetupChangeListener;


    /**
     * 字号设定改变的监听器
     */
    public interface onTextSizeSetupChangeListener {
        void onTextSizeSetupChange(int textZoom);
    }
}
