/*
 * Shows the user's messages from Api.findSelfMassageListByMemberId in a paged list with
 * pull-to-refresh and load-more, plus an edit toggle that puts the adapter into an edit state. The
 * fragment registers itself as the adapter's ItemDeleteCallBack. When the adapter reports a
 * message id, itemDelete asks the server to delete it and, if that succeeds, reloads from the
 * first page. The Page, mContentList and the adapter are shared by the listeners, the loadData
 * callback and the delete path, so every path sets or advances the same Page before it calls
 * loadData.
 */
package com.tj.shz.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.DeleteItemBean;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserMessageBean;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.user.adapter.UserMessageAdapter;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SZInformFragment extends BaseFragment implements UserMessageAdapter.ItemDeleteCallBack {

    private ImageView userHeaderBackIcon; //返回
    private TextView userHeaderText; //标题
    private RecyclerView user_message_list;
    private SmartRefreshLayout swipe_refresh_layout;
    private UserMessageAdapter adapter;
    private User user;
    private Page page;
    boolean isRefresh = false;
    private List<UserMessageBean.DataBean.ArrJsonBean> mContentList = new ArrayList<>();
    private LinearLayout layout_no_data;
    private TextView userAddressAdd;
    private boolean isEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_szinform, container, false);
        initView(view);
        loadData();
        adapter = new UserMessageAdapter(getContext(), mContentList);
        // This hands the fragment to the adapter so that delete requests from rows reach
        // itemDelete.
        adapter.setCallBack(this);
        user_message_list.setAdapter(adapter);
        return view;
    }

    private void initView(View view) {
        user = User.getInstance();
        page = new Page();
        userHeaderBackIcon = (ImageView) view.findViewById(R.id.userHeaderBackIcon);
        userHeaderText = (TextView) view.findViewById(R.id.userHeaderText);
        user_message_list = (RecyclerView) view.findViewById(R.id.user_message_list);
        swipe_refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        userAddressAdd = (TextView) view.findViewById(R.id.userAddressAdd);
        layout_no_data = (LinearLayout) view.findViewById(R.id.layout_no_data);

        user_message_list.setLayoutManager(new LinearLayoutManager(getContext()));
        if (userAddressAdd != null) {
            // The label reads "完成" while editing and "编辑" otherwise, and it starts as "编辑" because
            // isEdit begins false.
            userAddressAdd.setText(isEdit ? "完成" : "编辑");
        }
        userAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped and pushed to the adapter, and every row is redrawn so the
                // edit state shows on all visible items before the label is updated.
                isEdit = !isEdit;
                adapter.setEdit(isEdit);
                adapter.notifyDataSetChanged();
                userAddressAdd.setText(isEdit ? "完成" : "编辑");
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at the first page, which makes onRefreshSuccess clear the
                // adapter and replace the list.
                page.setFirstPage();
                loadData();
            }
        });
        swipe_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before the request, so the reply is appended.
                page.nextPage();
                loadData();
            }
        });

    }

    private void loadData() {
        int userId = user.getUserId();
        Api.findSelfMassageListByMemberId(userId, page, new RefreshCallbackHellper(swipe_refresh_layout, user_message_list, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                if (page.isFirstPage()) {
                    // On a first page, adapter.clear() runs before the response is parsed or its
                    // suc value is checked.
                    adapter.clear();
                }
                Gson gson = new Gson();
                UserMessageBean userMessageBean = gson.fromJson(result, UserMessageBean.class);
                if (userMessageBean.getSuc() == 1) {
                    if (userMessageBean.getData() != null ){
                        List<UserMessageBean.DataBean.ArrJsonBean> arrJson = userMessageBean.getData().getArrJson();
                        if (page.isFirstPage()) {
                            swipe_refresh_layout.setNoMoreData(false);
                            if (arrJson != null && arrJson.size() != 0) {
                                // mContentList is cleared here only when the first page has items,
                                // so an empty first page leaves the list untouched at this point.
                                mContentList.clear();
                                mContentList.addAll(arrJson);
                            }
                        } else {
                            if (arrJson != null && arrJson.size() != 0) {
                                mContentList.addAll(arrJson);
                            } else {
                                // A later page with no items ends load-more until a refresh calls
                                // setNoMoreData(false) again.
                                swipe_refresh_layout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }

                }
            }

            @Override
            public void onEmptyViewClick(View v) {
                // This resets to page number 0 directly and reloads.
                page.setPageNo(0);
                loadData();
            }
        });
    }

    @Override
    public void itemDelete(int messageId) {
        // Only a reply with suc equal to 1 has an effect. Any other suc value, an error or a
        // cancellation leaves the list as it is and shows nothing.
        Api.deleteSelfMassageByMassageId(messageId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                DeleteItemBean deleteItemBean = new Gson().fromJson(s, DeleteItemBean.class);
                if (deleteItemBean.getSuc() == 1) {
                    // Instead of removing one row locally, the list is rebuilt from the first
                    // page. Any later pages loaded before the delete are dropped and must be paged
                    // in again.
                    page.setFirstPage();
                    loadData();
                    ToastUtils.showToast(deleteItemBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
