/*
 * Shows the entries of one activity as a paged list ordered by the sortByWhat argument and, when
 * multi-select is on, lets the user tick a fixed number of entries and submit one vote for them.
 * onActivityCreated reads the arguments, then initView wires refresh, load-more and item clicks
 * and builds the adapter before initData fetches the first page. Each response goes through
 * setContentData, which merges it into applyFormList and pushes it, with the vote state, to the
 * adapter. The touch and checked-change listeners both guard selectedItemIdsSet, a set the adapter
 * also receives. The submit button sends that set joined by commas and then reloads from the first
 * page.
 */
package com.tj.shz.ui.huodong.fragment;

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
import com.tj.shz.ui.huodong.HuodongJoinlistTempActivity;
import com.tj.shz.ui.huodong.adapter.HuodongJoinlistAdapter;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 参加投票列表
 */
public class HuodongJoinListSortTempFragment extends BaseFragment implements OnActivityResultListener {
    private static final String TAG = HuodongJoinListSortTempFragment.class.getSimpleName();

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.huodong_joinlist)
    private LoadMoreRecyclerView huodong_joinlist;
    /**
     * Built in initView only for applyFormType 1 or 2; most handlers below dereference it without
     * a null check.
     */
    public HuodongJoinlistAdapter adapter;

    private User user;
    private HuodongJoinListObj huodongJoinListObj;
    private int activityId;
    /**
     * Read with getInt and no default, so a missing argument yields 0; passed unchanged to the
     * list request.
     */
    private int sortByWhat;
    private int applyFormType;
    private boolean isMultiselect;
    /**
     * Exact number of entries a vote must contain; with the default 0 a non-empty selection never
     * equals it, so submit does nothing.
     */
    private int multiselectNumber;
    private Page page;
    private List<ApplyFormListItem> applyFormList;
    /**
     * The same set instance is handed to the adapter, so adding or removing ids here changes what
     * the adapter sees.
     */
    private HashSet<Integer> selectedItemIdsSet;
    @ViewInject(R.id.tv_submit)
    private TextView tvSubmitVote;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Matched in onActivityResult to recognise results coming back from the detail screen.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;

    public HuodongJoinlistAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        View view = View.inflate(context, R.layout.fragment_huodong_joinlist_temp, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // An activityId of 0, the default, makes initData skip every request, so the list stays
        // empty.
        activityId = getArguments().getInt("activityId", 0);
        applyFormType = getArguments().getInt("applyFormType", 0);
        sortByWhat = getArguments().getInt("sortByWhat");
        isMultiselect = getArguments().getBoolean("isMultiselect", false);
        multiselectNumber = getArguments().getInt("multiselectNumber", 0);
        // Page tracks the page number and size sent with each request; load-more, refresh and
        // failures move it.
        page = new Page();
        initView();
        initData();
    }

    /**
     * Advances the page before requesting, so a failed request must roll it back to keep the
     * counter in step.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page.nextPage();
            initData();
        }
    };
    /**
     * Clearing the adapter before reloading keeps the first page from being shown twice; with no
     * adapter nothing reloads and the spinner is not stopped here.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            if (adapter != null) {
                adapter.removeApplyFormList();
                adapter.notifyDataSetChanged();
                initData();
            }
        }
    };

    /**
     * The clicked position indexes applyFormList directly, so rows and list order must match.
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ApplyFormListItem applyFormListItem = applyFormList.get(position);
            if (applyFormListItem == null) return;
            Intent intent = new Intent(getActivity(), HuodongJoinItemDetailActivity.class);
            intent.putExtra("applyFormId", applyFormListItem.getApplyFormId());
            // The status is always 1 and comeFromSearch always false from this list.
            intent.putExtra("applyFormStatus", 1);
            intent.putExtra("applyFormTitle", applyFormListItem.getApplyFormTitle());
            intent.putExtra("position", position);
            intent.putExtra("comeFromSearch", false);
            intent.putExtra("isMultiselect", isMultiselect);
            startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
        }
    };

    private void initView() {
        user = User.getInstance();
        selectedItemIdsSet = new HashSet<Integer>();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
        huodong_joinlist.setOnItemClickListener(onItemClickListener);
        huodong_joinlist.setHasFixedSize(false);
        // Type 2 gives a single-column list with horizontal dividers and type 1 a two-column grid;
        // the adapter is told the type so its rows match.
        if (2 == applyFormType) {
            linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
            huodong_joinlist.setLayoutManager(linearLayoutManager);
            huodong_joinlist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
            adapter = new HuodongJoinlistAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
        } else if (1 == applyFormType) {
            gridLayoutManager = new GridLayoutManager(context, 2);
            huodong_joinlist.setLayoutManager(gridLayoutManager);
            huodong_joinlist.addItemDecoration(new ItemDivider(getContext(), R.drawable.item_divider));
            adapter = new HuodongJoinlistAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
        }
        // Selection wiring is set only here, so the adapter must exist by this point.
        if (isMultiselect) {
            tvSubmitVote.setVisibility(View.VISIBLE);
            ViewUtils.setDrawableThemeColor(context, tvSubmitVote, 3, 0);
            adapter.setIsMultiselect(isMultiselect);
            adapter.setOnClickSelect(new ClickSelectListener());
            adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        } else {
            tvSubmitVote.setVisibility(View.GONE);
        }


        /**
         *  搜索
         */
        ((HuodongJoinlistTempActivity) getContext()).tvBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button lives in the host activity, so this fragment must be attached
                // to a HuodongJoinlistTempActivity or the cast fails.
                String s=((HuodongJoinlistTempActivity) getContext()).etSearch.getText().toString();
                if (TextUtils.isEmpty(s)){
                    showToast("请输入搜索内容搜索");
                }else{
                    showToast("搜索"+s);
                }


            }
        });
    }

    private void gridisMultLayoutView(int applyFormType) {
        gridLayoutManager = new GridLayoutManager(context, 2);
        huodong_joinlist.setLayoutManager(gridLayoutManager);
        adapter = new HuodongJoinlistAdapter(context, applyFormType);
        adapter.setIsMultiselect(isMultiselect);
        adapter.setOnClickSelect(new ClickSelectListener());
        adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
        huodong_joinlist.setAdapter(adapter);
        tvSubmitVote.setVisibility(View.VISIBLE);
    }

    /**
     * applyFormType is overwritten from the response, but the layout manager set in initView stays
     * as it was.
     */
    private void setContentData() {
        applyFormType = huodongJoinListObj.getApplyFormType();
        if (huodongJoinListObj.getApplyFormList() != null) {
            // On the first page the old list is emptied and replaced by the response list; later
            // pages are appended. If applyFormList is still null on a later page, nothing is
            // appended.
            if (page.isFirstPage()) {
                if (applyFormList != null) {
                    applyFormList.clear();
                    applyFormList = huodongJoinListObj.getApplyFormList();
                } else {
                    applyFormList = huodongJoinListObj.getApplyFormList();
                }
            } else {
                if (applyFormList != null) {
                    applyFormList.addAll(huodongJoinListObj.getApplyFormList());
                }
            }
            // The adapter receives the merged list, the shared selection set and the server's vote
            // flags before one full redraw.
            adapter.setApplyFormList(applyFormList);
            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
            adapter.setIsVote(huodongJoinListObj.isVote());
            adapter.setVoteApplyFormIds(huodongJoinListObj.getVoteApplyFormIds());
            adapter.notifyDataSetChanged();
            // When isVote() is true the button shows the current selection count, e.g. 2 chosen
            // gives "（2）投票"; otherwise it is greyed and reads as already voted today.
            if (huodongJoinListObj.isVote()) {
                ViewUtils.setDrawableThemeColor(context, tvSubmitVote, 3, 0);
                tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
            } else {
                tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_order_huodong_grey);
                tvSubmitVote.setText("今日已投票");
            }
        }
    }

    /**
     * Requests the page held in page for the current user, activity and sort order; results feed
     * setContentData and the load-more view.
     */
    private void initData() {
        if (activityId != 0)
            Api.getHuodongJoinListData(user.getUserId() + "", activityId, sortByWhat, page.getPageNo(), page.getPageSize(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    JSONObject obj = null;
                    try {
                        // If filtering throws, the page is rolled back as on a failed request.
                        obj = JsonParser.filterData(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        page.rollBackPage();
                        if (huodong_joinlist != null) {
                            huodong_joinlist.notifyLoadFaild();
                        }
                        return;
                    }
                    // Only the filtered part of the response is mapped into HuodongJoinListObj.
                    huodongJoinListObj = gson.fromJson(obj.toString(), HuodongJoinListObj.class);
                    setContentData();
                    if (huodong_joinlist != null && huodongJoinListObj != null) {
                       // The load-more view is given just this page's items, not the merged list.
                       huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Rolling back undoes the page step taken before the request, so the next
                    // load-more asks for the same page again.
                    if (page != null) {
                        page.rollBackPage();
                    }
                    if (huodong_joinlist != null) {
                        huodong_joinlist.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success or error and stops the pull-to-refresh spinner once the
                    // view still exists.
                    if (page == null)
                        return;
                    if (swipeRefreshLayout == null)
                        return;
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns the row position and its new support count; if it omits
        // position, the default 0 updates the first row.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL) {
            int position = data.getIntExtra("position", 0);
            int zanCount = data.getIntExtra("zanCount", 0);
            if (adapter.getItem(position) != null) {
                adapter.getItem(position).setSupportCount(zanCount);
            } else {
                L.w(TAG, "onActivityResult item = null ");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Event(value = {R.id.tv_submit}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // An empty selection does nothing; otherwise the count must equal multiselectNumber
        // exactly, e.g. with 3 required and 2 ticked a toast asks for 3.
        if (v == tvSubmitVote) {
            if (selectedItemIdsSet != null && selectedItemIdsSet.size() > 0) {
                if (selectedItemIdsSet.size() == multiselectNumber) {
                    loadGoVote(getSelectedVoteItemIds());
                } else {
                    showToast("至少选择" + multiselectNumber + "个呦");
                }
            }
        }
    }


    /**
     * Sends the comma-joined ids with the activity id; a failed request changes nothing and shows
     * no message.
     */
    private void loadGoVote(String applyFormIds) {
        Api.multiselectTopApplyForm(applyFormIds, activityId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = JsonParser.getResult(result);
                // After a successful vote the selection is emptied and the first page reloaded,
                // which refreshes isVote and the already-voted ids.
                if (r.isSuccess()) {
                    showToast("投票成功呦！");
                    if (selectedItemIdsSet != null)
                        selectedItemIdsSet.clear();
                    // The selection is cleared and the list reloads from the first page.
                    page.setFirstPage();
                    initData();
                } else {
                    showToast(r.getMsg());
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


    /**
     * 投票选择逻辑
     */
    class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Runs when a row's checkbox toggles; the checkbox tag must hold that row's
         * ApplyFormListItem.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ApplyFormListItem applyFormListItem = (ApplyFormListItem) buttonView.getTag();
            int applyFormId = applyFormListItem.getApplyFormId();
            if (isChecked) {
                if (!selectedItemIdsSet.contains(applyFormId)) {
                    // An id is added only while below the limit, so the set never grows past
                    // multiselectNumber.
                    if (selectedItemIdsSet.size() < multiselectNumber) {
                        selectedItemIdsSet.add(applyFormId);
                    }
                    // Reaching the limit updates the label and returns early; e.g. with a limit of
                    // 2 and {4} selected, ticking 7 gives {4, 7} and "（2）投票".
                    if (selectedItemIdsSet.size() == multiselectNumber) {
                        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
                        return;
                    }
                }
                // Below the limit the set is handed to the adapter again; at the limit the adapter
                // keeps its current reference.
                if (selectedItemIdsSet.size() < multiselectNumber) {
                    adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                }
            } else {
                // Unticking removes the id and redraws so rows can be ticked again.
                if (selectedItemIdsSet.contains(applyFormId)) {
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
            // The label always ends showing the current set size.
            tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
        }
    }

    /**
     * 去除已经投过票
     */
    class OnCheckBoxTouch implements View.OnTouchListener {

        /**
         * Runs on the press before the checkbox toggles; returning true consumes the touch so the
         * tick never changes.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    ApplyFormListItem applyFormListItem = (ApplyFormListItem) v.getTag();
                    int applyFormId = applyFormListItem.getApplyFormId();
                    // Entries listed in the server's voteApplyFormIds are blocked with a toast;
                    // this reads huodongJoinListObj, so it needs a page to have loaded.
                    if (!TextUtils.isEmpty(huodongJoinListObj.getVoteApplyFormIds())) {
                        if (!iFSelect(huodongJoinListObj.getVoteApplyFormIds(), applyFormId)) {
                            showToast("作品已经投过票，请选择其他作品呦");
                            return true;
                        }
                    }
                    // Once the limit is reached, only rows already in the set may be pressed, so
                    // they can still be unticked.
                    if (selectedItemIdsSet.size() == multiselectNumber) {
                        if (!selectedItemIdsSet.contains(applyFormId)) {
                            showToast("已选中" + multiselectNumber + "个,快来投票吧~");
                            tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
                            return true;
                        }
                    }
                }
                break;
            }
            // Returning false lets the checkbox handle the touch normally.
            return false;
        }
    }

    /**
     * Empties the selection and resets the label to a count of 0; the adapter is not redrawn here.
     */
    public void setIfNoCleanEdite() {
        if (selectedItemIdsSet != null) {
            selectedItemIdsSet.clear();
        }
        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
    }

    /**
     * Joins the selected ids with commas in HashSet iteration order, which is not the order they
     * were ticked.
     */
    public String getSelectedVoteItemIds() {
        if (selectedItemIdsSet == null) return null;
        StringBuilder applyFormIds = new StringBuilder();
        Iterator it;
        if (selectedItemIdsSet != null) {
            it = selectedItemIdsSet.iterator();
            while (it.hasNext()) {
                applyFormIds.append(String.valueOf(it.next())).append(",");
            }
            //去掉末尾的逗号
            if (applyFormIds.length() > 1) {
                // Drops the trailing comma, e.g. {3, 15} builds "3,15," and returns "3,15"; an
                // empty set stays "".
                applyFormIds.deleteCharAt(applyFormIds.length() - 1);
            }
            return applyFormIds.toString();
        } else {
            return applyFormIds.toString();
        }
    }


    /**
     * Uses String.split, so trailing empty pieces are discarded.
     */
    public static String[] convertStrToArray(String str) {
        return str.split(",");
    }

    //判断是否可选
    public static boolean iFSelect(String voteIds, int applyFormId) {
        // Returns false when applyFormId appears in the comma list, true otherwise; e.g. "3,12"
        // with 12 gives false.
        String[] arr = convertStrToArray(voteIds);
        for (int i = 0; i < arr.length; i++) {
            // Matching is on whole pieces, so 12 does not match "112", and a piece with spaces
            // such as " 12" does not match either.
            if (arr[i].equals(String.valueOf(applyFormId))) {
                return false;
            }
        }
        return true;
    }

}
