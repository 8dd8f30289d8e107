/*
 * Shows the user's history or favourites as a single RecyclerView list loaded from HistoryDao. The
 * isHistory intent extra chooses which list is loaded and which empty-state text appears. The
 * activity acts as the adapter's item click listener: a delete tap removes the row's record in
 * HistoryDao and reloads the whole list, and a row tap turns the UserHistory into a Content and
 * opens it through OpenHandler. userHistoryNewsList is shared state whose positions match the
 * adapter's rows, so it is replaced every time the adapter's list is. onResume reloads the
 * favourites list on every resume, while history is loaded only in initView.
 */
package com.tj.shz.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.history.adapter.SZUserNewsHistoryAdapter;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SZHistoryActivity extends BaseActivityByDust implements MyOnItemClickListener {

    /**
     * Key of the intent extra; a missing value reads as false, meaning favourites.
     */
    public static final String EXTRA_IS_HISTORY = "isHistory";

    private boolean isHistory = false;

    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.usercompletemodify)
    private TextView usercompletemodify;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.recyclerview_newshistory)
    private RecyclerView recyclerview;
    @ViewInject(R.id.tv_history_empty)
    private TextView historyEmpty;

    private SZUserNewsHistoryAdapter adapter;

    private HistoryDao historyDao;
    /**
     * Holds the rows currently shown by the adapter; click positions index into it, so it is
     * always replaced together with the adapter's list.
     */
    private List<UserHistory> userHistoryNewsList;

    @Override
    protected void initEventAndData() {
        // A missing extra reads as false and selects the favourites list and header.
        isHistory = getIntent().getBooleanExtra(EXTRA_IS_HISTORY, false);
        if (isHistory) {
            userHeaderText.setText("我的历史");
        } else {
            userHeaderText.setText("我的收藏");
        }
        userAddressAdd.setTextSize(18);
        userAddressAdd.setText("编辑");
        usercompletemodify.setText("完成");
        initView();
    }

    public SZUserNewsHistoryAdapter getAdapter() {
        return adapter;
    }

    private void initView() {
        historyDao = new HistoryDao();
        if (isHistory) { //历史页面
            // History and favourites come from separate HistoryDao queries; only the chosen one is
            // loaded here.
            userHistoryNewsList = historyDao.getHistoryList();
            historyEmpty.setText("暂无历史记录");
        } else { //收藏页面
            userHistoryNewsList = historyDao.getCollectionList();
            historyEmpty.setText("暂无收藏记录");
        }
        adapter = new SZUserNewsHistoryAdapter(context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerview.setAdapter(adapter);
        // The click listener is set only when rows exist, here and in onResume; the empty text is
        // shown when the list is null or empty.
        if (userHistoryNewsList != null && userHistoryNewsList.size() != 0) {
            historyEmpty.setVisibility(View.GONE);
            adapter.setUserHistoryNewsList(userHistoryNewsList);
            adapter.setListener(this);
            adapter.notifyDataSetChanged();
        } else {
            historyEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        //删除
        if (view.getId() == R.id.delete_ornot_history) {
            if (isHistory) { //历史页面
                // Deletes by the row's content id, then reloads the whole list from the DAO
                // instead of removing one entry, so the rows follow the table's contents.
                historyDao.deleteHistory(userHistoryNewsList.get(position).getContentid());
                userHistoryNewsList = historyDao.getHistoryList();
            } else { //收藏页面
                historyDao.deleteCollection(userHistoryNewsList.get(position).getContentid());
                userHistoryNewsList = historyDao.getCollectionList();
            }
            if (userHistoryNewsList != null && userHistoryNewsList.size() != 0) {
                historyEmpty.setVisibility(View.GONE);
                adapter.setUserHistoryNewsList(userHistoryNewsList);
                adapter.notifyDataSetChanged();
            } else {
                historyEmpty.setVisibility(View.VISIBLE);
                // An empty list is given to the adapter instead of keeping the old one, so it
                // shows no rows.
                adapter.setUserHistoryNewsList(new ArrayList<UserHistory>());
                adapter.notifyDataSetChanged();
            }
        }
        //详情
        if (view.getId() == R.id.item_history_rl) {
            UserHistory history = userHistoryNewsList.get(position);
            Content content = new Content();
            content.setIsSpecialContent(history.isSpecialContent());
            content.setFromFlag(history.getFromflag());
            // A record of type WCZACTIVITY can open
            // OpenHandler.openColorfulBarActivityDetailActivity with the stored content id and
            // return before the generic open below.
            if (history.getContenttype() == Column.Type.WCZACTIVITY.ordinal()) {
                //新活动（微传者）
                if (content.getContentId() != -1) {
                    OpenHandler.openColorfulBarActivityDetailActivity(this, history.getContentid());
                    return;
                }
            }

            // Maps the stored Column.Type ordinal to a Content.Type value; any other type leaves
            // the type set by Content's constructor.
            if (Column.Type.NEWS.ordinal() == history.getContenttype()) {
                content.setType(Content.Type.NEWS.value());
            } else if (Column.Type.VIDEO.ordinal() == history.getContenttype()) {
                content.setType(Content.Type.VIDEO.value());
            } else if (Column.Type.AUDIO.ordinal() == history.getContenttype()) {
                content.setType(Content.Type.AUDIO.value());
            } else if (Column.Type.GALLERY.ordinal() == (history.getContenttype())) {
                content.setType(Content.Type.GALLERY.value());
            }
            // The type decides which field gets the stored id: setId when isUseRealId is true,
            // otherwise setContentId.
            if (content.getType().isUseRealId()) {
                content.setId(history.getContentid());
            } else {
                content.setContentId(history.getContentid());
            }
            // The colourful flag is copied from the record last, just before the content is
            // opened.
            content.setColorfurFlag(history.isColorfulContent());
            OpenHandler.openContent(getContext(), content);
        }
    }

    /**
     * Toggles the single adapter's editable mode and shows the edit and done buttons opposite each
     * other.
     */
    @Event(value = {R.id.userAddressAdd, R.id.usercompletemodify})
    private void onEditClick(View view) {
        if (view.getId() == R.id.userAddressAdd) {
            userAddressAdd.setVisibility(View.GONE);
            usercompletemodify.setVisibility(View.VISIBLE);
            adapter.setIsEditable(true);
            adapter.notifyDataSetChanged();
        } else {
            userAddressAdd.setVisibility(View.VISIBLE);
            usercompletemodify.setVisibility(View.GONE);
            adapter.setIsEditable(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Event(value = {R.id.icon_back})
    private void onBackIconClicked(View view) {
        this.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_szhistory;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only favourites are reloaded on resume; the history list keeps what initView loaded.
        if (!isHistory) {
            userHistoryNewsList = historyDao.getCollectionList();
            if (userHistoryNewsList != null && userHistoryNewsList.size() != 0) {
                historyEmpty.setVisibility(View.GONE);
                adapter.setUserHistoryNewsList(userHistoryNewsList);
                // The listener is set again here, so a favourites list that started empty becomes
                // clickable once rows appear.
                adapter.setListener(this);
                adapter.notifyDataSetChanged();
            } else {
                historyEmpty.setVisibility(View.VISIBLE);
                // When no favourites remain, the adapter gets an empty list and the empty text is
                // shown.
                adapter.setUserHistoryNewsList(new ArrayList<UserHistory>());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
