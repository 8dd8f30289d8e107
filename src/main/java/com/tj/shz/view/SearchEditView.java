/*
 * Builds a horizontal search bar in code: a single-line EditText with a search IME action, and a
 * clear icon that is shown only while there is text. Editor actions, clear taps and text changes
 * are each forwarded to one optional listener, with null listeners skipped.
 */
package com.tj.shz.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索输入框：输入框 + 清除按钮。键盘上点"搜索"回调 searchAction，点清除按钮清空并回调 cleanAction，
 * 文字变化后回调 afterHasTextChanged。
 */
public class SearchEditView extends LinearLayout {

    /**
     * searchAction receives the trimmed text; afterHasTextChanged receives the raw text.
     */
    public interface CallBackListenter {
        void searchAction(String text);

        void cleanAction();

        void afterHasTextChanged(String s);
    }

    private EditText editText;
    private ImageView clearView;
    private CallBackListenter callBackListenter;

    public SearchEditView(Context context) {
        super(context);
        init(context);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("请输入关键词");
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the input take all space left after the icon.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at first because the field starts empty.
        clearView.setVisibility(GONE);
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key-down; the event is
                // null for soft-keyboard actions, so it is checked.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (callBackListenter != null) {
                        callBackListenter.searchAction(getText());
                    }
                    // The search action is consumed even without a listener, so the IME does not
                    // handle it again.
                    return true;
                }
                return false;
            }
        });
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged first, which hides the icon and sends
                // afterHasTextChanged with an empty string before cleanAction.
                editText.setText("");
                if (callBackListenter != null) {
                    callBackListenter.cleanAction();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the text after each edit, including setText calls.
                clearView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (callBackListenter != null) {
                    callBackListenter.afterHasTextChanged(s.toString());
                }
            }
        });
    }

    public void setCallBackListenter(CallBackListenter callBackListenter) {
        this.callBackListenter = callBackListenter;
    }

    /** 输入的文字（去掉首尾空格） */
    public String getText() {
        // Leading and trailing spaces are removed, so input made only of spaces returns an empty
        // string.
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
        if (text != null) {
            // Puts the cursor at the end of the new text; it is skipped for null.
            editText.setSelection(editText.getText().length());
        }
    }
}
