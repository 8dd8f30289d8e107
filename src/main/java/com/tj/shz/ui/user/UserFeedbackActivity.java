/*
 * Lets the user write feedback, optionally pick one category tag, and submit it. initView sets up
 * a four-column tag grid backed by tagsList and then fetches the tags. On submit the text and the
 * adapter's selected position are read, and both are posted for the current user. The screen
 * closes when the server reports success.
 */
package com.tj.shz.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.FeedBackTagsBean;
import com.tj.shz.bean.FeedbackBean;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.UserFeedbackTagAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class UserFeedbackActivity extends BaseActivityByDust implements View.OnClickListener {
    private ImageView userHeaderBackIcon;
    private TextView userHeaderText;
    private TextView tv_submit;
    private EditText et_content;
    private LinearLayout ll_content;
    /**
     * Tag list given to the adapter when it is created; the fetch refills this same list object
     * rather than assigning a new one.
     */
    private List<FeedBackTagsBean.ListBean> tagsList = new ArrayList<>();
    private RecyclerView feedback_tag_list;
    private UserFeedbackTagAdapter userFeedbackTagAdapter;
    private User user;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        // The shared user is read once here and supplies the id used by submitFeedBack.
        user = User.getInstance();
        userHeaderBackIcon = (ImageView) this.findViewById(R.id.userHeaderBackIcon);
        userHeaderBackIcon.setOnClickListener(this);
        userHeaderText = (TextView) this.findViewById(R.id.userHeaderText);
        et_content = (EditText) this.findViewById(R.id.et_content);
        tv_submit = (TextView) this.findViewById(R.id.tv_submit);
        ll_content = (LinearLayout) this.findViewById(R.id.ll_content);
        feedback_tag_list = (RecyclerView) this.findViewById(R.id.feedback_tag_list);
        feedback_tag_list.setLayoutManager(new GridLayoutManager(this, 4));
        tv_submit.setOnClickListener(this);
        et_content.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        userHeaderText.setText("意见反馈");
        userFeedbackTagAdapter = new UserFeedbackTagAdapter(this, tagsList);
        feedback_tag_list.setAdapter(userFeedbackTagAdapter);

        getFeedBackTags();
    }

    private void getFeedBackTags() {
        Api.listFeedbackTag(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing. If the reply's list is empty, nothing is added and the
                // adapter is not notified.
                tagsList.clear();
                Gson gson = new Gson();
                FeedBackTagsBean feedBackTagsBean = gson.fromJson(result, FeedBackTagsBean.class);
                if (feedBackTagsBean.getList().size() > 0) {
                    List<FeedBackTagsBean.ListBean> list = feedBackTagsBean.getList();
                    tagsList.addAll(list);
                    userFeedbackTagAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String content = et_content.getText().toString().trim();
                // Content is trimmed first, so text made only of spaces counts as empty and is
                // refused with a toast.
                if(TextUtils.isEmpty(content)){
                    showToast("请输入反馈内容");
                    return;
                }
                // An mSelectedPos of -1 means no tag was chosen, and an empty name is sent. Any
                // other value indexes tagsList, so it must be a position in the current list.
                if (userFeedbackTagAdapter.mSelectedPos != -1) {
                    submitFeedBack(content, tagsList.get(userFeedbackTagAdapter.mSelectedPos).getName());
                } else {
                    submitFeedBack(content, "");
                }
                break;
            case R.id.ll_content:
                // A tap anywhere in the content area makes the input focusable so it can be
                // edited.
                et_content.setFocusable(true);
                et_content.setFocusableInTouchMode(true);
                break;
            case R.id.userHeaderBackIcon:
                finish();
                break;
        }

    }

    private void submitFeedBack(String content, String name) {
        Api.saveFeedback(user.getUserId(), content, name, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                FeedbackBean feedbackBean = new Gson().fromJson(result, FeedbackBean.class);
                // A suc of 1 closes the screen. The server's message is toasted either way, after
                // finish has been requested.
                if (feedbackBean.getSuc() == 1) {
                    finish();
                }
                showToast(feedbackBean.getMessage());
            }

            // Network errors, cancels and completion are ignored, so a failed submit shows nothing
            // and the screen stays open.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
