/*
 * A frameless dialog fragment pinned to the bottom of the screen, for writing a bullet comment.
 * onCreate picks the style, onCreateView inflates the layout, wires the publish button and focuses
 * the input, and onStart stretches the window to full width. On publish, non-empty text goes to
 * the host activity through DialogFragmentDataImp, then the dialog closes. The host activity must
 * implement that interface, or the cast in onClick throws ClassCastException.
 */
package com.tj.shz.ui.liveroom.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.dialog_bullet_comment_publish)
public class BulletPublishFragment extends DialogFragment  implements View.OnClickListener {

    private EditText comment_edit;
    private TextView bullet_publish;



    @Override
    public void onClick(View v) {

        // Blank input leaves the dialog open and sends nothing to the host.
        if (TextUtils.isEmpty(comment_edit.getEditableText().toString())){
            ToastUtils.showToast("弹幕内容不能为空哦!");
            return;
        }

        //这里把数据回调给宿主Activity
        ((DialogFragmentDataImp) getActivity()).showMessage(comment_edit.getEditableText().toString());
        // Dismissing only after the callback means the host receives the text before the dialog
        // goes away.
        dismiss();

    }

    /**
     * 内部接口，用于调用者实现接口的方法
     */
    public interface DialogFragmentDataImp {
        void showMessage(String message);
    }

    /**
     * Passes no arguments, so the fragment holds no state beyond its views.
     */
    public static BulletPublishFragment newInstance(){
        return new BulletPublishFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here before the dialog is created, so the frameless style applies when the dialog is
        // built.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bullet_comment_publish, null);
        bullet_publish = (TextView) view.findViewById(R.id.bullet_publish);
        bullet_publish.setOnClickListener(this);
        comment_edit = (EditText) view.findViewById(R.id.comment_edit);
        // Focus goes to the input at once, and ADJUST_RESIZE lets the dialog window shrink to stay
        // above the soft keyboard.
        comment_edit.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onStart() {
        // Window attributes are set here because by onStart the dialog window exists and is about
        // to show.
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();

        Window dialogWindow = getDialog().getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the dialog span the screen edge
        // to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        /**
         * 解决dialog无法填充布局问题，以及不能去除dialog默认背景
         */
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom gravity with WRAP_CONTENT height anchors the input strip at the bottom like a
        // keyboard bar.
        lp.gravity = Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);

    }
}
