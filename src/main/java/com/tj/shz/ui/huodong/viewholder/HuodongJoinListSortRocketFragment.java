/*
 * Shows a paged list of entries for one activity, fetched through Api.getHuodongJoinListData in
 * the order given by the sortByWhat argument, as a vertical list (type 2) or a two-column grid
 * (type 1). onActivityCreated reads the arguments, then initView wires the refresh, load-more and
 * item-click listeners to a single adapter. initData's success callback parses the JSON into
 * huodongJoinListObj, and setContentData pushes the list and vote state to that adapter. In
 * multi-select mode, the checkbox listeners fill selectedItemIdsSet up to multiselectNumber, and
 * the submit button sends the ids as a comma-separated string through loadGoVote, which clears the
 * set and reloads from the first page. Tapping an item opens the detail screen, and its result
 * updates that item's support count.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.ApplyFormListItem;
import com.tj.shz.bean.HuodongJoinListObj;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.OnActivityResultListener;
import com.tj.shz.ui.huodong.HuodongJoinItemDetailActivity;
import com.tj.shz.ui.huodong.adapter.HuodongJoinlistRocketAdapter;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.HashSet;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuodongJoinListSortRocketFragment extends BaseFragment implements OnActivityResultListener {
    private static final String TAG = HuodongJoinListSortRocketFragment.class.getSimpleName();
    /**
     * Request code that onActivityResult checks to tell results of the detail screen apart from
     * other results.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.huodong_joinlist)
    private LoadMoreRecyclerView huodong_joinlist;
    @ViewInject(R.id.tv_submit)
    private TextView tvSubmitVote;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same list object is handed to the adapter and indexed by onItemClick: a first page
     * replaces it and later pages append to it.
     */
    private List<ApplyFormListItem> applyFormList;
    public HuodongJoinlistRocketAdapter adapter;
    private Page page;
    private HuodongJoinListObj huodongJoinListObj;
    private int activityId;
    private int sortByWhat;
    private int applyFormType;
    private User user;

    //是否多选投票
    private boolean isMultiselect;
    //已选中的ID集合
    private HashSet<Integer> selectedItemIdsSet;
    /**
     * The exact number of selections a vote needs; it also caps how many ids ClickSelectListener
     * adds, and it is 0 when the argument is absent.
     */
    private int multiselectNumber;

    public HuodongJoinlistRocketAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = View.inflate(context, R.layout.fragment_huodong_joinlist, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // An activityId of 0, the default when the argument is missing, makes initData send no
        // request.
        activityId = arguments.getInt("activityId", 0);
        applyFormType = arguments.getInt("applyFormType", 0);
        // No default is given here, so Bundle.getInt yields 0 when the key is absent; the value is
        // passed unchanged to the API as the sort order.
        sortByWhat = arguments.getInt("sortByWhat");
        isMultiselect = arguments.getBoolean("isMultiselect", false);
        multiselectNumber = arguments.getInt("multiselectNumber", 0);
        // Page must exist before initData runs, because initData reads the page number and size
        // from it.
        page = new Page();
        initView();
        initData();
    }

    private void initView() {
        user = User.getInstance();
        selectedItemIdsSet = new HashSet<>();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
        huodong_joinlist.setOnItemClickListener(onItemClickListener);
        huodong_joinlist.setHasFixedSize(false);
        huodong_joinlist.setAutoLoadMore(true);

        // Only types 1 and 2 create an adapter; this choice uses the argument value, while
        // setContentData later overwrites applyFormType from the server without rebuilding the
        // layout.
        if (2 == applyFormType) {
            //类别为2时为列表
            linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
            huodong_joinlist.setLayoutManager(linearLayoutManager);
            huodong_joinlist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .build());
            adapter = new HuodongJoinlistRocketAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
        } else if (1 == applyFormType) {
            gridLayoutManager = new GridLayoutManager(context, 2);
            huodong_joinlist.setLayoutManager(gridLayoutManager);
            huodong_joinlist.addItemDecoration(new ItemDivider(getContext(), R.drawable.item_divider));
            adapter = new HuodongJoinlistRocketAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
        }

        // In multi-select mode, the submit button is shown and the adapter gets the change and
        // touch listeners that maintain selectedItemIdsSet.
        if (isMultiselect) {
            //是否多选  可选多个
            tvSubmitVote.setVisibility(View.VISIBLE);
            adapter.setIsMultiselect(isMultiselect);
            adapter.setOnClickSelect(new ClickSelectListener());
            adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        } else {
            tvSubmitVote.setVisibility(View.GONE);
        }
    }

    /**
     * 以网格布局重建多选适配器
     */
    private void gridisMultLayoutView(int applyFormType) {
        // Replaces the layout manager and adapter with a grid set up for multi-select; the new
        // adapter has no rows until setContentData hands it the list again.
        gridLayoutManager = new GridLayoutManager(context, 2);
        huodong_joinlist.setLayoutManager(gridLayoutManager);
        adapter = new HuodongJoinlistRocketAdapter(context, applyFormType);
        adapter.setIsMultiselect(isMultiselect);
        adapter.setOnClickSelect(new ClickSelectListener());
        adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        huodong_joinlist.setAdapter(adapter);
        tvSubmitVote.setVisibility(View.VISIBLE);
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before fetching; onError rolls it back, so a failed load
            // retries the same page next time.
            page.nextPage();
            initData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes setContentData replace the list instead of
            // appending to it.
            page.setFirstPage();
            if (adapter != null) {
                adapter.removeApplyFormList();
                adapter.notifyDataSetChanged();
                initData();
            }
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {


        @Override
        public void onItemClick(View view, int position) {
            // The position indexes applyFormList, which is the same list the adapter displays.
            ApplyFormListItem item = applyFormList.get(position);
            if (item != null) {
                Intent intent = new Intent(getActivity(), HuodongJoinItemDetailActivity.class);
                intent.putExtra("applyFormId", item.getApplyFormId());
                intent.putExtra("applyFormStatus", 1);
                intent.putExtra("applyFormTitle", item.getApplyFormTitle());
                // The position is sent out so the detail screen can return it, letting
                // onActivityResult find the row to update.
                intent.putExtra("position", position);
                intent.putExtra("comeFromSearch", false);
                //是否多选  可选多个
                intent.putExtra("isMultiselect", isMultiselect);

                startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
            }
        }
    };


    private void setContentData() {
        // Taken from the server response and overrides the value read from the arguments.
        applyFormType = huodongJoinListObj.getApplyFormType();
        // When the server returns no list, neither the adapter nor the submit button is touched.
        if (huodongJoinListObj.getApplyFormList() != null) {
            if (page.isFirstPage()) {
                if (applyFormList != null) {
                    // Clearing first empties the old list object, which the adapter may still
                    // hold, before the field points to the new page's list.
                    applyFormList.clear();
                    applyFormList = huodongJoinListObj.getApplyFormList();
                } else {
                    applyFormList = huodongJoinListObj.getApplyFormList();
                }
            } else {
                // Later pages are appended only when a first page has already set the list.
                if (applyFormList != null) {
                    applyFormList.addAll(huodongJoinListObj.getApplyFormList());
                }
            }
            adapter.setApplyFormList(applyFormList);
            // The adapter gets the same set instance, so it sees selections made by the listeners
            // without copying.
            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
            adapter.setIsVote(huodongJoinListObj.isVote());
            adapter.setVoteApplyFormIds(huodongJoinListObj.getVoteApplyFormIds());
            adapter.notifyDataSetChanged();
            //根据投票信息来设置文字变化
            if (huodongJoinListObj.isVote()) {
                tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_bg_huodong_orange);
                // For example, with 2 items selected, the label reads "（2）投票".
                tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）" + "投票");
            } else {
                tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_order_huodong_grey);
                tvSubmitVote.setText("今日已投票");
            }
        }
    }


    private void initData() {
        if (this.activityId != 0) {
            // The user id is turned into a string by concatenating it with an empty string.
            Api.getHuodongJoinListData(user.getUserId() + "",
                    this.activityId,
                    this.sortByWhat,
                    page.getPageNo(),
                    page.getPageSize(),
                    new Callback.CommonCallback<String>() {

                        @Override
                        public void onCancelled(CancelledException arg0) {

                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            if (HuodongJoinListSortRocketFragment.this.page != null) {
                                // Undoes the nextPage call from onLoadMore, so the failed page
                                // number is requested again.
                                HuodongJoinListSortRocketFragment.this.page.rollBackPage();
                            }
                            if (HuodongJoinListSortRocketFragment.this.huodong_joinlist != null) {
                                huodong_joinlist.notifyLoadFaild();
                            }
                        }

                        @Override
                        public void onFinished() {
                            if (HuodongJoinListSortRocketFragment.this.page == null) {
                                return;
                            }
                            if (swipeRefreshLayout == null) {
                                return;
                            }
                            // onFinished runs after both success and error, so the refresh spinner
                            // stops in either case.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            Gson mGson = new Gson();
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = JsonParser.filterData(arg0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure takes the same path as a network error: the page
                                // is rolled back and the list shows that loading failed.
                                onError(e, false);
                                return;
                            }
                            // If filterData throws, the page is rolled back and this line is not
                            // reached.
                            huodongJoinListObj = mGson.fromJson(jsonObj.toString(),
                                    HuodongJoinListObj.class);
                            // The adapter is updated first, and then the list is told loading
                            // finished, receiving only this page's items.
                            setContentData();
                            if (huodong_joinlist != null && huodongJoinListObj != null) {
                                huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the detail screen are handled; data is read without a null
        // check in that case.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL) {
            int position = data.getIntExtra("position", 0);
            //zanCount 投票成功之后返回支持量
            int zanCount = data.getIntExtra("zanCount", 0);
            if (adapter.getItem(position) != null) {
                // The returned count (0 when the extra is missing) is written into the item in
                // place, then the whole list is redrawn.
                adapter.getItem(position).setSupportCount(zanCount);
            } else {
                L.w(TAG, "onActivityResult item = null ");
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Event(value = {R.id.tv_submit}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // The @Event annotation routes only tv_submit here.
        if (view == tvSubmitVote) {
            if (selectedItemIdsSet != null && selectedItemIdsSet.size() > 0) {
                // A vote is sent only when exactly multiselectNumber items are chosen; with a
                // limit of 3 and 2 chosen, a toast asks for at least 3, and an empty set does
                // nothing.
                if (selectedItemIdsSet.size() == multiselectNumber) {
                    // The ids are joined as, for example, "12,7,30", in HashSet iteration order.
                    loadGoVote(getSelectedVoteItemIds());
                } else {
                    showToast("至少选择" + multiselectNumber + "个呦");
                }
            }
        }
    }

    /**
     * 投票
     */
    private void loadGoVote(String voteStr) {
        Api.multiselectTopApplyForm(voteStr, activityId, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onSuccess(String result) {
                Result result1 = JsonParser.getResult(result);
                // On success, the selections are cleared and the list reloads from page 1, so
                // isVote and voteApplyFormIds come back fresh from the server.
                if (result1.isSuccess()) {
                    showToast("投票成功呦！");
                    if (selectedItemIdsSet != null) {
                        selectedItemIdsSet.clear();
                    }
                    page.setFirstPage();
                    initData();
                } else {
                    showToast(result1.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reads the ApplyFormListItem from the button's tag, which the adapter must have set; it adds
     * or removes that item's id while keeping the set at or below multiselectNumber.
     */
    class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ApplyFormListItem applyFormListItem = (ApplyFormListItem) buttonView.getTag();
            int applyFormId = applyFormListItem.getApplyFormId();
            if (isChecked) {
                if (!selectedItemIdsSet.contains(applyFormId)) {
                    // Adding is capped at the limit; a check beyond it leaves the set unchanged.
                    if (selectedItemIdsSet.size() < multiselectNumber) {
                        selectedItemIdsSet.add(applyFormId);
                    }
                    // Reaching the limit updates the label and returns early, without pushing the
                    // set to the adapter.
                    if (selectedItemIdsSet.size() == multiselectNumber) {
                        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）" + "投票");
                        return;
                    }
                }
                if (selectedItemIdsSet.size() < multiselectNumber) {
                    adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                }
            } else {
                if (selectedItemIdsSet.contains(applyFormId)) {
                    // The int is boxed to an Integer for Set.remove(Object), so the id is removed
                    // by value.
                    selectedItemIdsSet.remove(applyFormId);
                    if (selectedItemIdsSet != null) {
                        if (selectedItemIdsSet.size() < multiselectNumber) {
                            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, after unchecking one of three selected items, the label reads "（2）投票".
            tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）" + "投票");
        }
    }

    /**
     * Returning true on ACTION_DOWN consumes the touch, so the checkbox does not toggle; all other
     * touch events fall through with false.
     */
    class OnCheckBoxTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ApplyFormListItem applyFormListItem = (ApplyFormListItem) view.getTag();
                int applyFormId = applyFormListItem.getApplyFormId();
                //判断是否能投票
                if (!TextUtils.isEmpty(huodongJoinListObj.getVoteApplyFormIds())) {
                    boolean canSelect = iFSelect(huodongJoinListObj.getVoteApplyFormIds(), applyFormId);
                    if (!canSelect) {
                        showToast("作品已经投过票，请选择其他作品呦");
                        return true;
                    }
                }

                // At the limit, only items not already selected are blocked, so a selected item
                // can still be touched to uncheck it.
                if (selectedItemIdsSet.size() == multiselectNumber) {
                    if (!selectedItemIdsSet.contains(applyFormId)) {
                        showToast("已选中" + multiselectNumber + "个,快来投票吧~");
                        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）" + "投票");
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 返回是否可以选择
     * true  返回可以选择
     */
    public static boolean iFSelect(String voteStr, int applyFormId) {
        // Compares exact strings: for "5,9", id 9 gives false and id 4 gives true, while "5, 9"
        // would not match 9 because of the space.
        String[] strings = convertStrToArray(voteStr);
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(String.valueOf(applyFormId))) {
                return false;
            }
        }
        return true;
    }

    public static String[] convertStrToArray(String str) {
        // String.split takes a regex, here a plain comma, and drops trailing empty strings, so
        // "3,4," yields two elements.
        return str.split(",");
    }

    /**
     * 清空数据
     */
    public void setIfNoCleanEdite() {
        if (selectedItemIdsSet != null) {
            // Clears the shared set; the label is reset to a count of 0, but the adapter is not
            // notified.
            selectedItemIdsSet.clear();
        }
        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）" + "投票");
    }

    /**
     * 返回所有已选的item的ID，以逗号分隔
     */
    public String getSelectedVoteItemIds() {
        if (selectedItemIdsSet == null) return null;
        StringBuilder items = new StringBuilder();
        if (selectedItemIdsSet != null) {
            for (Integer integer : selectedItemIdsSet) {
                items.append(String.valueOf(integer)).append(",");
            }
        }
        // Removes the trailing comma, so {4, 11} gives "4,11," and then "4,11"; an empty set
        // returns an empty string.
        if (items.length() > 1) {
            items.deleteCharAt(items.length() - 1);
        }
        return items.toString();
    }


}
