/*
 * Lets a logged-in user publish a short post under one category tag, for the listing kind given by
 * the "type" extra. On create it requests that type's category list and shows it as selectable
 * chips in a TagFlowLayout, and the select listener stores the chosen name in tagstr. The publish
 * button checks login. sendTask then validates the text and tag, builds an UploadTask with the
 * user's data and picks the server method name from the type. subAddProgram submits it and closes
 * the screen on success.
 */
package com.tj.shz.ui.find.insue;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_issue_publish)
public class IssuePublishActivity extends BaseActivity {
    @ViewInject(R.id.messageEdit)
    private EditText msgEdit;
    @ViewInject(R.id.tags_grid)
    private TagFlowLayout mFlowLayout;
    private TagAdapter mAdapter;
    private List<Column> columnTagList;
    private LayoutInflater inflater;
    public static String TAB_MSG = "";
    String tagstr = "";
    private User user;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 设置软键盘弹出时layout整体上移
         */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        // Listing type defaults to 0; it selects both the category list and the publish method.
        type = getIntent().getIntExtra("type", 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadColumnData();
        user = User.getInstance();
    }

    private void loadColumnData() {
        MMSApi.listCategoryByType(type,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The tag chips are built only after this response arrives, so the list is empty
                // until then.
                columnTagList = JsonParser.listIssueCategoryByParentId(result);
                // Logs the parsed tag list before the tags are laid out.
                p("获取标签:" + columnTagList);
                initTagLayout(columnTagList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }


    private void initTagLayout(List<Column> columnTagList) {
        mAdapter = new TagAdapter(columnTagList) {
            @Override
            public View getView(FlowLayout parent, int position, Object object) {
                // Inflated without attaching, because the flow layout adds the returned view
                // itself; passing mFlowLayout gives it the right layout params.
                TextView tv = (TextView) inflater.inflate(R.layout.issue_tag_item, mFlowLayout, false);
                Column column = (Column) object;
                tv.setText(column.getName());
                return tv;
            }
        };
        mFlowLayout.setAdapter(mAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Every tag click reports as handled; the chosen tag is read in the select
                // listener below.
                return true;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilt on each selection change: an empty set leaves "" so sendTask refuses to
                // publish, and with several positions the name of the last one iterated wins.
                tagstr = "";

                for (int postion : selectPosSet) {

                    String str = columnTagList.get(postion).getName();
                    if (!TextUtils.isEmpty(str)) {
                        tagstr = str;
                    } else {
                        tagstr = "";
                    }

                }

            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.uplaoding_close_btn, R.id.uploading_btn})
    private void OnclickBtn(View v) {
        switch (v.getId()) {
            case R.id.uplaoding_close_btn:
                finish();
                break;
            case R.id.uploading_btn:
                // Users who are not logged in are sent to the login screen and nothing is
                // published.
                if (User.isAlreadyLogined()) {
                    sendTask();
                } else {
                    OpenHandler.openUserLoginActivity(context);
                }
                break;

        }

    }

    //发布
    private void sendTask() {
        // Holds the message text, not a tag; it becomes the task's message.
        String tag = msgEdit.getText().toString();

        if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写发布信息");
            return;
        }
        if (TextUtils.isEmpty(tagstr)) {
            showToast("请选择标签");
            return;
        }
        UploadTask task = insertUploadTask(tag, tagstr);
        // A type that matches none of the three constants keeps "fcAddProgram".
        String methor = "fcAddProgram";
        if(type==IssueColunnActivity.House){
            methor = "fcAddProgram";
        }else if(type==IssueColunnActivity.Job){
            methor ="zhaoPinAddProgram";
        }else if(type==IssueColunnActivity.SecondHand){
            methor = "secHandAddProgram";
        }
        if (task != null) {

            subAddProgram(methor,task);
        } else {
            showToast("获取失败");
        }
    }

    //提交
    private void subAddProgram(String methor,final UploadTask task) {
        // The request body is the task serialized to XML and sent alongside the task itself.
        String content = task.toArchiveInssueXml();


        // onFinished closes this dialog after success, error or cancel alike.
        showDialog("正在发布...");
        MMSApi.InssueAddProgram(methor,task, content, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                boolean bReturn = JsonParser.isSuccesSInssue(result);
                // Only a success reported by the server closes the screen; otherwise the input
                // stays for another try.
                if (bReturn) {
                    finish();
                } else {
                    showToast("发布失败");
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
                dismissDialog();
            }
        });

    }

    private UploadTask insertUploadTask(String fctag, String tags) {
        UploadTask task = new UploadTask(context);
        task.setMessage(fctag);
        task.setTags(tags);

        // The user id, name and message are copied from the user object read once in initview.
        task.setUserid(String.valueOf(user.getUserId()));

        String nickname = user.getUsername();
        // When the account has no username, the phone number is sent as the display name.
        if (TextUtils.isEmpty(nickname)) {
            nickname = user.getPhone();
        }
        task.setUsername(nickname);
        return task;
    }

}
