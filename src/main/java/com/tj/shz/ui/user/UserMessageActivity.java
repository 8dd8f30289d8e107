/*
 * Shows the current user's messages in a paged RecyclerView with pull-to-refresh and load-more.
 * mContentList is shared by the adapter and the RefreshCallbackHellper, which also receives the
 * page object. Each loadData call builds a new helper and requests whatever page that object
 * currently holds. An edit toggle switches the adapter into edit mode, and the adapter reports
 * deletions through itemDelete, which asks the server to remove the message and then reloads from
 * the first page.
 */
package com.tj.shz.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.DeleteItemBean;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserMessageBean;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.UserMessageAdapter;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

// 消息中心
public class UserMessageActivity extends BaseActivityByDust implements UserMessageAdapter.ItemDeleteCallBack,View.OnClickListener {

    private User user;

    private Page page;

    private ImageView userHeaderBackIcon;
    private TextView userHeaderText;
    private RecyclerView user_message_list;
    private SmartRefreshLayout swipe_refresh_layout;
    private TextView userAddressAdd;
    boolean isRefresh = false;
    private LinearLayout layout_no_data;
    private UserMessageAdapter adapter;
    private boolean isEdit=false;
    /**
     * Backing list handed to both the adapter and the refresh helper, so it is only changed in
     * place and never replaced.
     */
    private List<UserMessageBean.DataBean.ArrJsonBean>mContentList =new ArrayList<>();

    @Override
    protected void initEventAndData() {
        // initView must run first because it creates the user and page objects that loadData
        // reads.
        initView();
        loadData();

        userHeaderText.setText("我的消息");
        adapter = new UserMessageAdapter(this, mContentList);
        adapter.setCallBack(this);
        user_message_list.setAdapter(adapter);
    }

    private void initView() {
        user = User.getInstance();
        page = new Page();
        userHeaderBackIcon = findViewById(R.id.userHeaderBackIcon);
        userHeaderBackIcon.setOnClickListener(this);
        userHeaderText = findViewById(R.id.userHeaderText);
        user_message_list = findViewById(R.id.user_message_list);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        userAddressAdd = findViewById(R.id.userAddressAdd);
        userAddressAdd.setOnClickListener(this);
        layout_no_data = findViewById(R.id.layout_no_data);
        user_message_list.setLayoutManager(new LinearLayoutManager(this));
        if (userAddressAdd != null) {
            userAddressAdd.setText(isEdit ? "完成" : "编辑");
        }

        // This listener replaces the one registered with this a few lines above, since a view
        // keeps a single click listener, so onClick never receives userAddressAdd.
        userAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips edit mode and redraws every row; the label reads 完成 while editing
                // and 编辑 otherwise.
                isEdit = !isEdit;
                adapter.setEdit(isEdit);
                adapter.notifyDataSetChanged();

                userAddressAdd.setText(isEdit ? "完成" : "编辑");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData() {

        final RefreshCallbackHellper refresh= new RefreshCallbackHellper(swipe_refresh_layout,user_message_list,layout_no_data, mContentList,page) {
            @Override
            public void onRefreshSuccess(String result) {
                // On the first page, clear() is called before suc is checked, so a failed or
                // null-data refresh still runs it.
                if (page.isFirstPage()) {
                    adapter.clear();
                }

                UserMessageBean messageBean = new Gson().fromJson(result, UserMessageBean.class);
                // Only suc == 1 changes the list; a null data object returns early without
                // notifying the adapter.
                if (messageBean.getSuc() == 1) {
                    if(messageBean.getData()==null){
                        return;
                    }
                    final List<UserMessageBean.DataBean.ArrJsonBean> arrJsonBeans =  messageBean.getData().getArrJson();
                    if (page.isFirstPage()) {//刷新

                        swipe_refresh_layout.setNoMoreData(false);
                        // A refresh that returns an empty array leaves mContentList as it was,
                        // while a load-more that returns an empty array marks the end instead of
                        // appending.
                        if (arrJsonBeans != null && arrJsonBeans.size() != 0) {
                            mContentList.clear();
                            mContentList.addAll(arrJsonBeans);
                        }
                    } else {//加载更多
                        if (arrJsonBeans == null || arrJsonBeans.size() == 0) {
                            swipe_refresh_layout.finishLoadMoreWithNoMoreData();

                        } else {
                            mContentList.addAll(arrJsonBeans);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onEmptyViewClick(View emptyView) {
                // Tapping the empty view resets the page to 0 and starts a new request with a new
                // helper.
                page.setPageNo(0);
                loadData();
            }
        };

        int userId = user.getUserId();
        Api.findSelfMassageListByMemberId(userId,page, refresh);

    }

    @Override
    public void itemDelete(int messageId) {
        Api.deleteSelfMassageByMassageId(messageId,new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                DeleteItemBean bean = new Gson().fromJson(result, DeleteItemBean.class);
                // On success the list is reloaded from the first page instead of the row being
                // removed locally; errors, cancellation and other suc values leave the list
                // unchanged and show no message.
                if(bean.getSuc()==1){
                    page.setFirstPage(); //刷新
                    loadData();
                    ToastUtils.showToast(bean.getMessage()); 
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
    protected int getLayout() {
        return R.layout.activity_user_message;
    }

}
