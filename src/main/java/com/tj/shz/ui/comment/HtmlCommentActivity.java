/*
 * Screen that lists the comments on one content item. It reads the Content from the launching
 * intent, titles the header, and hosts an HtmlCommentFragment in the comment container, keeping
 * the fragment the system restored rather than adding a second one. Its publish button opens the
 * comment editor only when the content allows comments; otherwise it shows a toast.
 */
package com.tj.shz.ui.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HtmlCommentActivity extends BaseActivityByDust{
    /**
     * The intent must carry a Serializable Content under this key; HtmlCommentFragment.newInstance
     * dereferences it, so a missing extra fails when a new fragment is built.
     */
    public static final String EXTRA_CONTENT = "content";
    private Content content;
    private TextView userHeaderText;
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.comment_count)
    private TextView commentCountText;

    @Override
    protected void initEventAndData() {
        // Must run before the header text is set, because userHeaderText stays null until it is
        // looked up here.
        initView();
        content = (Content) getIntent().getSerializableExtra(EXTRA_CONTENT);
        userHeaderText.setText("评论");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment restored with the activity is kept; only a new screen adds one.
        HtmlCommentFragment restored = (HtmlCommentFragment) fragmentManager.findFragmentById(R.id.comment_fragment_container);
        HtmlCommentFragment fragment = restored != null ? restored : HtmlCommentFragment.newInstance(content);
        // The listener is attached to restored fragments too, since it is not part of the saved
        // state; the total it receives is not shown on this screen.
        fragment.setOnCommentTotalListener(new HtmlCommentFragment.OnCommentTotalListener() {
            @Override
            public void onCommentTotal(int total) {
            }
        });
        if (restored == null) {
            transaction.add(R.id.comment_fragment_container, fragment);
        }
        // Allowing state loss lets the add go through even if state was already saved; a fragment
        // dropped that way is added anew when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Event(R.id.userHeaderBackIcon)
    private void onClickBack(View view){
        finish();
    }

    @Event(R.id.comment_publish_btn)
    private void onClickPublishComment(View view) {
        // Guards the case where the intent carried no Content.
        if (content == null) {
            return;
        }
        if (content.isAllowComment()) {
            OpenHandler.openCommentPublish(this, content, false);
        } else {
            ToastUtils.showToast("暂不支持评论");
        }
    }

    private void initView(){
        userHeaderBackIcon = findViewById(R.id.userHeaderBackIcon);
        userHeaderText = findViewById(R.id.userHeaderText);
    }
    /**
     * Supplies the layout the base activity inflates; it must contain the ids looked up and bound
     * in this class.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }


}
