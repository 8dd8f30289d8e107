/*
 * A full-screen activity for writing a bullet comment: it shows a text field and hands the text
 * back to the caller as its result.
 */
package com.tj.shz.ui.liveroom.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.tj.shz.R;
import com.tj.shz.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description 发表弹幕评论的activity
 */

public class BulletPublishActivity extends Activity {

    @ViewInject(R.id.comment_edit)
    private EditText comment_edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android only accepts window features before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bullet_comment_publish);
        // This binds comment_edit and the publish click handler, so it must come after the layout
        // is set.
        x.view().inject(this);
    }

    @Event(R.id.bullet_publish)
    private void onClicked(View view){

        // Empty input only shows a toast and keeps the activity open, so the caller gets no result
        // for it.
        if (TextUtils.isEmpty(comment_edit.getEditableText().toString())){
            ToastUtils.showToast("弹幕内容不能为空哦!");
            return;
        }

        Intent intent = new Intent();
        // The caller reads the text from the "message" extra when its result is RESULT_OK.
        intent.putExtra("message",comment_edit.getEditableText().toString());

        setResult(Activity.RESULT_OK,intent);
        finish();
    }

}
