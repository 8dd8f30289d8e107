/*
 * Screen that lists the replies to one comment. It reads the Content and the comment id from the
 * launching intent, hosts an HtmlCommentReplyFragment in the comment container, and keeps the
 * fragment the system restored rather than adding another. The header shows the reply count each
 * time the fragment reports its data.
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_comment_reply)
public class HtmlCommentReplyActivity extends BaseActivityByDust {

    public static final String EXTRA_CONTENT = "content";
    /**
     * The comment id is read as a String under this key and passed to the fragment with the
     * content.
     */
    public static final String EXTRA_ID = "id";
    private Content content;
    private String commentId;
    private ImageView userHeaderBackIcon;
    /**
     * Bound through the view-injection annotation, so it is ready before initEventAndData sets
     * listeners that write to it.
     */
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    @Override
    protected void initEventAndData() {
        content = (Content) getIntent().getSerializableExtra(EXTRA_CONTENT);
        commentId = getIntent().getStringExtra(EXTRA_ID);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment restored with the activity is kept; only a new screen adds one.
        HtmlCommentReplyFragment restored = (HtmlCommentReplyFragment) fragmentManager.findFragmentById(R.id.comment_fragment_container);
        HtmlCommentReplyFragment fragment = restored != null ? restored : HtmlCommentReplyFragment.newInstance(commentId, content);
        // Set on restored fragments too, because listeners are not kept in saved state; without it
        // the header would never show the count.
        fragment.setOnContentListener(new HtmlCommentReplyFragment.OnContentListener() {
            @Override
            public void onContentData(int totalNum, ContentCommentJsonBean contentCommentJsonBean) {
                // Header text is the reported total followed by the reply label, for example 12
                // gives "12条回复".
                userHeaderText.setText(totalNum + "条回复");
            }
        });
        if (restored == null) {
            transaction.add(R.id.comment_fragment_container, fragment);
        }
        // Allowing state loss lets the add go through after state is saved; a fragment lost that
        // way is added anew when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Event(R.id.userHeaderBackIcon)
    private void onClickBack(View view) {
        finish();
    }

    private void initView() {
        userHeaderBackIcon = findViewById(R.id.userHeaderBackIcon);
        userHeaderText = findViewById(R.id.userHeaderText);
    }

    /**
     * The layout returned here must contain the container and header ids used above.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_comment_reply;
    }

}
