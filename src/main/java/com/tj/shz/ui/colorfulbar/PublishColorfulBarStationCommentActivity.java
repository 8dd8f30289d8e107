/*
 * Shows a comment form for an item whose id and name arrive as intent extras, strips emoji as the
 * user types, and posts the trimmed text with the current user's details to the comment endpoint.
 * initView reads the extras and binds views; addListener wires closing, filtering and submitting.
 * After a successful post it sets result code 1001 and finishes with a slide-out animation.
 */
package com.tj.shz.ui.colorfulbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;

import java.util.HashMap;

public class PublishColorfulBarStationCommentActivity extends BaseActivity {

    private TextView tvCommit;
    private TextView tvCancle;
    private EditText etContent;
    private LinearLayout llParent;
    /**
     * Id and name stay empty strings unless the intent supplies a non-empty id.
     */
    private String id = "";
    private String name = "";
    private final int RESULT_COMMENT_CODE = 1001;

    @Override
    protected void initView() {
        // Name is only read when id is present, so a name sent without an id is ignored.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
        }
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        etContent = (EditText) findViewById(R.id.et_content);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    @Override
    protected void addListener() {
        // Tapping the surrounding parent layout closes the screen, the same as cancel.
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText fires this watcher again, and it also moves the cursor, which is why the
                // selection is put back at the end of the cleaned text.
                if (StringUtil.isContainEmoji(context, etContent.getText().toString())) {
                    etContent.setText(StringUtil.replaceEmoji(etContent.getText().toString()));
                    etContent.setSelection(etContent.getText().toString().length());
                }
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so no request is sent.
                if (StringUtil.isEmpty(etContent.getText().toString().trim())) {
                    ToastTools.showToast(context, "请输入评论内容");
                    return;
                }
                sendComment();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero means no enter animation for the screen being revealed, while this one slides out
        // at the bottom.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    private void sendComment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("siteId", id);
        // The one id received is sent as both the site id and the content id.
        map.put("contentId", id);
        map.put("contentType", "22");
        map.put("contentTitle", name);
        map.put("comment", etContent.getText().toString().trim());
        // Java string concatenation turns a null user field into the text "null" rather than
        // leaving the parameter out.
        map.put("memberId", "" + User.getInstance().getUserId());
        map.put("memberName", "" + User.getInstance().getUsername());
        map.put("memberHeadPicUrl",""+User.getInstance().getPhotoUrl());
        loadData("http://backend.example:8080/wcsz/client/addComment", map, "正在加载中……", new NetWorkAbstactCallBack() {
            @Override
            public void onResponseSuccess(CommonResultBody body) {
                // A server message, if any, takes priority over the default success text.
                if (!StringUtil.isEmpty(body.getMessage())) {
                    ToastTools.showToast(context, body.getMessage());
                } else {
                    ToastTools.showToast(context, "评论成功");
                }
                // Set before finish so the calling screen receives code 1001 and knows a comment
                // was posted.
                setResult(RESULT_COMMENT_CODE);
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_publish_colorful_bar_station_comment;
    }
}
