/*
 * Shows a comment list screen and, above it, how many comments it has. The intent decides the
 * mode: with the "isBaoliao" extra it shows the list for a baoliao id, otherwise for a Content
 * item. A CommentFragment that came back with the activity is reused, otherwise a new one is built
 * and added to the container. The total the fragment reports after each load sets the header text.
 */
package com.tj.shz.ui.comment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 评论界面
 */
public class CommentActivity extends BaseActivityByDust {
    public static final String EXTRA_CONTENT = "content";

    @ViewInject(R.id.comment_count)
    private TextView commentCountText;

    private Content content;
    private int baoliao_id;
    private boolean isBaoliao;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // Without the extra this is false and the content branch runs.
        isBaoliao = getIntent().getBooleanExtra("isBaoliao", false);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // A fragment restored with the activity is kept; only a new screen adds one.
        CommentFragment restored = (CommentFragment) manager.findFragmentById(R.id.comment_fragment_container);
        CommentFragment commentFragment;
        if (isBaoliao) {
            baoliao_id = getIntent().getIntExtra("baoliao_id", 0);
            commentFragment = restored != null ? restored : CommentFragment.newBaoInstance(baoliao_id);
            commentFragment.setIsBaoliao(isBaoliao);
        } else {
            content = (Content) getIntent().getSerializableExtra(EXTRA_CONTENT);
            commentFragment = restored != null ? restored : CommentFragment.newInstance(content);
        }

        // The listener is set on a reused fragment as well, because the fragment does not keep it
        // in its saved state; without this step the header would stay hidden after a restore.
        commentFragment.setOnCommentTotalListener(new CommentFragment.OnCommentTotalListener() {
            @Override
            public void onCommentTotal(int total) {
                commentCountText.setVisibility(View.VISIBLE);
                // A total of zero or less shows the "no one has commented yet" text instead of a
                // count.
                if (total > 0){
                    commentCountText.setText("共" + total + "条评论");
                } else {
                    commentCountText.setText("还没有人评论");
                }
            }
        });

        if (restored == null) {
            transaction.add(R.id.comment_fragment_container, commentFragment);
        }
        // When the fragment was reused, this commits an empty transaction.
        transaction.commitAllowingStateLoss();
    }

    @Event(R.id.back)
    private void onClickBack(View view){
        finish();
    }

    @Event(R.id.publish_comment)
    private void onClickPublishComment(View view) {
        // Content is null in baoliao mode, and also when the extra is missing, so the button does
        // nothing then.
        if (content == null) {
            return;
        }
        OpenHandler.openCommentPublish(CommentActivity.this, content, false);
    }
}
