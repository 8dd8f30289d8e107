/*
 * Shows a user's stored history or collection entries for one category, read from HistoryDao, in a
 * vertical RecyclerView, with an empty-state text when there are none. onViewCreated calls init,
 * which reads the fragment arguments, loads the matching list and hands it to the adapter together
 * with this fragment as click listener. onItemClick then tells three clickable views apart by id.
 * The delete icon removes the entry and reloads the list, the row opens the stored item, and the
 * buy button starts an order. The userHistoryNewsList field is kept in step with the adapter's
 * rows, so adapter positions index it directly.
 */
package com.tj.shz.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.history.adapter.UserNewsHistoryAdapter;
import com.tj.shz.ui.o2o.activity.OrderCommitActivity;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户中心-历史/收藏记录
 */
@ContentView(R.layout.fragment_usernewshistory)
public class UserNewsHistoryFragment extends BaseFragment implements MyOnItemClickListener {

    @ViewInject(R.id.recyclerview_newshistory)
    private RecyclerView recyclerview;
    @ViewInject(R.id.tv_history_empty)
    private TextView historyEmpty;

    /**
     * Category passed both to the DAO queries and to the adapter; it is the filter for every
     * reload.
     */
    private int categoryId;
    private HistoryDao historyDao;
    private List<UserHistory> userHistoryNewsList;
    /**
     * Chooses history (true) or collection (false) queries and the empty-state text; a missing
     * argument reads as false, so collections are shown.
     */
    private boolean isHistory = false;

    private UserNewsHistoryAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init dereferences recyclerview and historyEmpty, so it has to run once the fragment's
        // view exists.
        init();
    }

    public UserNewsHistoryAdapter getAdapter() {
        return this.adapter;
    }

    private void init() {
        // getArguments must not be null here; a missing categoryId key reads as 0.
        Bundle arguments = getArguments();
        categoryId = arguments.getInt("categoryId");
        isHistory = arguments.getBoolean("isHistory");

        historyDao = new HistoryDao();
        if (isHistory) {
            userHistoryNewsList = historyDao.getHistoryListByType(categoryId);
            historyEmpty.setText("暂无历史记录");
        } else {
            userHistoryNewsList = historyDao.getCollectionListByType(categoryId);
            historyEmpty.setText("暂无收藏记录");
        }

        adapter = new UserNewsHistoryAdapter(context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerview.setAdapter(adapter);

        // The list, the category and the listener reach the adapter only when rows exist; with a
        // null or empty result the adapter holds no list and only the empty text shows.
        if (userHistoryNewsList != null && userHistoryNewsList.size() != 0) {
            historyEmpty.setVisibility(View.GONE);
            adapter.setUserHistoryNewsList(userHistoryNewsList);
            adapter.setCategoryType(categoryId);
            adapter.setListener(this);
            adapter.notifyDataSetChanged();
        } else {
            historyEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Every branch indexes userHistoryNewsList by the adapter position; any exception, such as
        // a position outside the reloaded list, is printed and the click is dropped.
        try {
            if (v.getId() == R.id.delete_ornot_history) {
                if (isHistory) {
                    // Deletes by the row's content id, then re-reads the whole list from the DAO
                    // instead of removing the item locally, so the field and the screen match what
                    // is stored.
                    historyDao.deleteHistory(userHistoryNewsList.get(position).getContentid());
                    userHistoryNewsList = historyDao.getHistoryListByType(categoryId);
                } else {
                    historyDao.deleteCollection(userHistoryNewsList.get(position).getContentid());
                    userHistoryNewsList = historyDao.getCollectionListByType(categoryId);
                }
                if (userHistoryNewsList != null && userHistoryNewsList.size() != 0) {
                    historyEmpty.setVisibility(View.GONE);
                    adapter.setUserHistoryNewsList(userHistoryNewsList);
                    adapter.notifyDataSetChanged();
                } else {
                    historyEmpty.setVisibility(View.VISIBLE);
                    // An empty list rather than null is handed over so the adapter drops all its
                    // rows.
                    adapter.setUserHistoryNewsList(userHistoryNewsList != null ? userHistoryNewsList : new ArrayList<UserHistory>());
                    adapter.notifyDataSetChanged();
                }
            } else if (v.getId() == R.id.item_history_rl) {
                UserHistory his = userHistoryNewsList.get(position);
                Content content = new Content();
                content.setIsSpecialContent(his.isSpecialContent());
                content.setFromFlag(his.getFromflag());
                // contenttype stores a Column.Type ordinal, which is translated into the
                // Content.Type the opener expects; for example, a stored VIDEO ordinal sets
                // Content.Type.VIDEO's value.
                if (Column.Type.LIVE.ordinal() == his.getContenttype()) {
                    Channel channel = new Channel();
                    channel.setChannel_id(his.getContentid());
                    channel.setChannel_name(his.getContentname());
                    channel.setChanneType(1);
                } else {
                    if (Column.Type.NEWS.ordinal() == his.getContenttype()) {
                        content.setType(Content.Type.NEWS.value());
                    } else if (Column.Type.VIDEO.ordinal() == his.getContenttype()) {
                        content.setType(Content.Type.VIDEO.value());
                    } else if (Column.Type.AUDIO.ordinal() == his.getContenttype()) {
                        content.setType(Content.Type.AUDIO.value());
                    } else if (Column.Type.GALLERY.ordinal() == his.getContenttype()) {
                        content.setType(Content.Type.GALLERY.value());
                    } else if (Column.Type.GROUPBUY.ordinal() == his.getContenttype()) {
                        content.setId(his.getContentid());
                        content.setContentId(his.getContentid());
                        OpenHandler.openGroupbyActivity(context, content.getId());
                        return;
                    } else if (Column.Type.SELLER.ordinal() == his.getContenttype()) {
                        content.setId(his.getContentid());
                        content.setContentId(his.getContentid());
                        OpenHandler.openSellerActivity(context, content.getId());
                        return;
                    }

                    // The content type decides whether the stored id is used as the real id or as
                    // the content id; only one of the two is set.
                    if (content.getType().isUseRealId()) {
                        content.setId(his.getContentid());
                    } else {
                        content.setContentId(his.getContentid());
                    }

                    OpenHandler.openContent(getContext(), content);
                }
            } else if (v.getId() == R.id.item_usertuan_history_buy) {
                UserHistory history = userHistoryNewsList.get(position);
                Order order = new Order();
                order.setGroup_id(history.getContentid());
                order.setGroup_price(history.getPrice());
                order.setGroup_name(history.getContentname());
                order.setBuyer_limit(history.getBuyerlimit());
                // The price comes from the stored entry; when it is empty no order screen opens
                // and a toast says the price is unknown.
                if (!TextUtils.isEmpty(order.getGroup_price())) {
                    Intent intent = new Intent(getActivity(), OrderCommitActivity.class);
                    // The order screen receives type 1 and the built Order as extras.
                    intent.putExtra("type", 1);
                    intent.putExtra("order", order);
                    getActivity().startActivity(intent);
                } else {
                    showToast("未成功获取团购详情信息，价格不明");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
