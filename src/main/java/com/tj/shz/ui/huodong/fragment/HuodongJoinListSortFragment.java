/*
 * Loads an activity's entries page by page in a chosen sort order and shows them as a two-column
 * grid or a vertical list. When multiselect voting is on, the user can tick up to a limit of
 * entries and submit them as one vote. Arguments read in onActivityCreated drive initView, which
 * sets up layout, adapter and listeners, and then initData, which sends the request. Each parsed
 * response goes through setContentData, which replaces or extends applyFormList according to page
 * and pushes the list, the selection set and the vote state to the adapter. selectedItemIdsSet is
 * shared by the checkbox listeners, the submit button and the adapter; refresh, load-more and a
 * successful vote each set page before calling initData.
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
import com.tj.shz.ui.huodong.HuodongJoinlistActivity;
import com.tj.shz.ui.huodong.adapter.HuodongJoinlistAdapter;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.HashSet;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 活动参与列表，按排序方式加载
 */
public class HuodongJoinListSortFragment extends BaseFragment implements OnActivityResultListener {
    private static final String TAG = HuodongJoinListSortFragment.class.getSimpleName();

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.huodong_joinlist)
    private LoadMoreRecyclerView huodong_joinlist;

    /**
     * Request code for the detail screen; onActivityResult only acts on results that carry this
     * code together with RESULT_OK.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;

    /**
     * Latest parsed response, replaced on every successful load; OnCheckBoxTouch reads its voted
     * ids, so vote checks follow the most recently loaded page.
     */
    private HuodongJoinListObj huodongJoinListObj;
    /**
     * On the first page this becomes the response's own list object; later pages are appended into
     * it, and item clicks index it by adapter position.
     */
    private List<ApplyFormListItem> applyFormList;
    private LinearLayoutManager linearLayoutManager;    //布局方式1（列表）
    private GridLayoutManager gridLayoutManager;        //布局方式2（大图）
    public HuodongJoinlistAdapter adapter;
    private Page page;

    private @ViewInject(R.id.tv_submit)
    TextView tvSubmitVote;
    private int activityId;
    private int sortByWhat;    //排序方式
    /**
     * Starts from the arguments but is overwritten by each response in setContentData; the layout
     * built in initView is not rebuilt from the new value.
     */
    private int applyFormType; // 1 网格布局，2 列表布局


    private User user;
    private boolean isMultiselect;        //是否多选
    /**
     * Upper limit on how many entries may be selected at once; it is 0 when the argument is
     * absent.
     */
    private int multiselectNumber;

    /**
     * The same set instance is handed to the adapter on every load, so selections survive reloads;
     * it is cleared after a successful vote and by setIfNoCleanEdite.
     */
    private HashSet<Integer> selectedItemIdsSet;          //存放 多选投票的applyFormId的容器


    public HuodongJoinlistAdapter getAdapter() {
        return adapter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, and xUtils injection then binds the @ViewInject
        // fields and the @Event onClick method to it; those fields stay null until this runs.
        View view = View.inflate(context, R.layout.fragment_huodong_joinlist, null);
        x.view().inject(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must not be null here. sortByWhat has no default and so reads 0 when
        // missing, while an activityId of 0 makes initData send no request.
        Bundle args = getArguments();
        activityId = args.getInt("activityId", 0);

        applyFormType = args.getInt("applyFormType", 0);
        sortByWhat = args.getInt("sortByWhat");
        isMultiselect = args.getBoolean("isMultiselect", false);
        multiselectNumber = args.getInt("multiselectNumber", 0);
        // page must exist before initView and initData, because the listeners and the request both
        // read it.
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

        //关闭自动加载更多
        huodong_joinlist.setAutoLoadMore(false);
        // applyFormType must be 1 or 2 here: any other value leaves adapter null, and both the
        // multiselect setup below and setContentData dereference it. Type 2 gives a vertical list
        // with a horizontal divider; type 1 gives a two-column grid with the item_divider
        // drawable.
        if (2 == applyFormType) {
            linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
            huodong_joinlist.setLayoutManager(linearLayoutManager);
            HorizontalDividerItemDecoration avaliableDivider =
                    new HorizontalDividerItemDecoration.Builder(context).build();

            huodong_joinlist.addItemDecoration(avaliableDivider);
            adapter = new HuodongJoinlistAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
        } else if (1 == applyFormType) {
            gridLayoutManager = new GridLayoutManager(context, 2);
            huodong_joinlist.setLayoutManager(gridLayoutManager);
            huodong_joinlist.addItemDecoration(new ItemDivider(getContext(), R.drawable.item_divider));//RCV设置分割线
            adapter = new HuodongJoinlistAdapter(context, applyFormType);
            huodong_joinlist.setAdapter(adapter);
        }

        // In multiselect mode the touch listener decides whether a checkbox may toggle, and the
        // checked-change listener records the result in selectedItemIdsSet.
        if (isMultiselect) {
            tvSubmitVote.setVisibility(View.VISIBLE);
            //恢复主题色背景
            ViewUtils.setDrawableThemeColor(context, tvSubmitVote, 3, 0);

            adapter.setIsMultiselect(isMultiselect);
            adapter.setOnClickSelect(new ClickSelectListener());
            adapter.setOnTouchCheckbox(new OnCheckBoxTouch());

        } else {
            tvSubmitVote.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list as a two-column grid with a new multiselect adapter and shows the submit
     * button. Unlike initView it adds no divider, and the new adapter has no data until the next
     * setContentData.
     */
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
     * 将从后台检索回来的数据显示到View上面
     */
    private void setContentData() {
        // Requires a non-null huodongJoinListObj, and getContext() must be a
        // HuodongJoinlistActivity or the cast below fails.
        applyFormType = huodongJoinListObj.getApplyFormType();
        if (huodongJoinListObj.getApplyFormList() != null) {
            ((HuodongJoinlistActivity) getContext()).initJionCount(huodongJoinListObj.getCount() + "", isMultiselect);
            //设置各参与者项目的列表与投票状态
            if (page.isFirstPage()) {
                // On the first page the old list is cleared and then replaced by the response's
                // list; on later pages the items are appended. Example: page 1 with 10 items gives
                // 10 rows, and page 2 with 10 more makes 20 in the same list. If no earlier list
                // exists on a later page, that page's items are not kept.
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
            adapter.setApplyFormList(applyFormList);
            // Passing the fragment's set keeps the adapter's checkbox states in line with the
            // selections made through ClickSelectListener.
            adapter.setSelectedItemIdsSet(selectedItemIdsSet);
            adapter.setIsVote(huodongJoinListObj.isVote());
            adapter.setVoteApplyFormIds(huodongJoinListObj.getVoteApplyFormIds());
            adapter.notifyDataSetChanged();   // 刷新数据


            //多选投票
            if (huodongJoinListObj.isVote()) {//当天未投票
                // When isVote() is true the button shows the current count, e.g. 2 selected gives
                // "（2）投票"; otherwise it turns grey with fixed text.
                ViewUtils.setDrawableThemeColor(context, tvSubmitVote, 3, 0);
                tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
            } else {//当天已投票
                tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_order_huodong_grey);
                tvSubmitVote.setText("今日已投票");
            }
        } else {
            ((HuodongJoinlistActivity) getContext()).initJionCount("0", isMultiselect);
        }

    }

    /**
     * 加载参与列表数据
     */
    private void initData() {
        // The request uses whatever page number and size page holds right now, so callers set page
        // before calling this.
        if (activityId != 0) {
            Api.getHuodongJoinListData("" + user.getUserId(), activityId,
                    sortByWhat, page.getPageNo(), page.getPageSize(), new org.xutils.common.Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            // A null context means the fragment is no longer attached, so the
                            // response is dropped without touching views.
                            if (getContext() == null) {
                                return;
                            }
                            Gson gson = new Gson();
                            JSONObject areaFilterDataJson = null;
                            try {//获取到object数据格式
                                // A parse failure is routed into onError with false, so it is
                                // handled the same way as a network error.
                                areaFilterDataJson = JsonParser.filterData(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onError(e, false);
                                return;
                            }
                            // Gson re-parses the filtered object's string form into the bean that
                            // setContentData reads.
                            huodongJoinListObj = gson.fromJson(areaFilterDataJson.toString(), HuodongJoinListObj.class);

                            setContentData();

                            if (huodong_joinlist != null && huodongJoinListObj != null) {
                                huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
                            }
                        }

                        /**
                         * 网络请求异常后的回调方法
                         */
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Any failed load, including a parse failure, calls rollBackPage on
                            // page and marks the list's load as failed.
                            if (page != null) {
                                page.rollBackPage();
                            }
                            if (huodong_joinlist != null) {
                                huodong_joinlist.notifyLoadFaild();
                            }
                        }

                        /**
                         * 网络请求之后的回调方法
                         */
                        @Override
                        public void onFinished() {
                            // Stops the pull-to-refresh spinner once the request ends, but only
                            // while the page and the bound view both exist.
                            if (page == null) {
                                return;
                            }
                            if (swipeRefreshLayout == null) {
                                return;
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                    });


        }

    }


    /**
     * 加载更多
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advances page before requesting, so setContentData sees a non-first page and appends
            // the new items.
            page.nextPage();
            initData();
        }
    };


    /**
     * 点击事件监听器
     */

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {

            // position is used directly as an index into applyFormList. It is also sent to the
            // detail screen so the result can point back to the same row.
            ApplyFormListItem listItem = applyFormList.get(position);
            if (listItem != null) {
                Intent intent = new Intent(getActivity(), HuodongJoinItemDetailActivity.class);
                intent.putExtra("applyFormId", listItem.getApplyFormId());
                intent.putExtra("applyFormStatus", 1);
                intent.putExtra("applyFormTitle", listItem.getApplyFormTitle());
                intent.putExtra("position", position);
                intent.putExtra("comeFromSearch", false);
                intent.putExtra("isMultiselect", isMultiselect);
                startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
            }

        }
    };

    /**
     * 设置SwipeRefreshRecyclerView下拉刷新监听器
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets to the first page and empties the adapter before reloading so old rows do not
            // stay on screen; with no adapter nothing is requested.
            page.setFirstPage();
            if (adapter != null) {
                adapter.removeApplyFormList();
                adapter.notifyDataSetChanged();
                initData();
            }
        }
    };

    /**
     * 从详情页返回后更新点赞数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL) {

            // data must not be null here. Missing extras default to 0, so a result without
            // "position" updates the first item.
            int position = data.getIntExtra("position", 0);// 刷新项的位置
            int supportResult = data.getIntExtra("zanCount", 0);// 点赞数

            if (adapter.getItem(position) != null) {
                adapter.getItem(position).setSupportCount(supportResult);
            } else {
                L.w(TAG, "onActivityResult item = null ");
            }

            adapter.notifyDataSetChanged();
        }


    }

    @Event(type = View.OnClickListener.class, value = {R.id.tv_submit})
    private void onClick(View v) {

        if (v == tvSubmitVote) {

            // Fetches the singleton again so a login that finished after initView is seen.
            user = User.getInstance();// 保持user引用为最新对象
            //验证登录信息
            if (!user.isLogined()) {
                showToast("请先登录");
                startActivity(new Intent(getActivity(), UserLoginActivity2.class));
                return;
            }
            //提交 selectedItemIdsSet中保存的元素值
            if (selectedItemIdsSet != null && selectedItemIdsSet.size() > 0) {
                if (selectedItemIdsSet.size() <= multiselectNumber) {
                    loadGoVote(getSelectedVoteItemIds());

                } else {
                    showToast("至少选择" + multiselectNumber + "个呦");
                }

            }

        }
    }

    /**
     * 提交多选投票
     */
    private void loadGoVote(String voteItemIds) {

        // On success the selection is cleared and the first page is reloaded, which also updates
        // the button through isVote(). A rejected vote shows the server's message, and the empty
        // handlers below show nothing for network errors or cancellation.
        Api.multiselectTopApplyForm(voteItemIds, activityId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result aResult = JsonParser.getResult(result);
                if (aResult.isSuccess()) {
                    showToast("投票成功呦！");
                    if (selectedItemIdsSet != null) {
                        selectedItemIdsSet.clear();//清除投票缓存
                    }
                    page.setFirstPage();
                    initData();
                } else {
                    showToast(aResult.getMsg());
                    return;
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
     * Clears the selection and resets the label to "（0）投票"; the adapter is not notified here. Must
     * run after initView, which creates the set dereferenced on the label line.
     */
    public void setIfNoCleanEdite() {
        if (selectedItemIdsSet != null) {
            selectedItemIdsSet.clear();
        }
        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
    }

    /**
     * Gates checkbox toggles before they happen: returning true consumes the touch so the box does
     * not change, and returning false lets it toggle and reach ClickSelectListener.
     */
    class OnCheckBoxTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only ACTION_DOWN is checked. The view's tag must be an ApplyFormListItem and
            // huodongJoinListObj must be loaded. An entry passes when there are no voted ids at
            // all or when iFSelect finds its id missing from them.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //获得点击的applyFormId
                int applyFormId = ((ApplyFormListItem) v.getTag()).getApplyFormId();
                //判断当前项是否已经投票
                if (TextUtils.isEmpty(huodongJoinListObj.getVoteApplyFormIds()) || iFSelect(huodongJoinListObj.getVoteApplyFormIds(), applyFormId)) {
                    //已选满时禁止再选其他项
                    if (selectedItemIdsSet.size() == multiselectNumber && !selectedItemIdsSet.contains(applyFormId)) {
                        //说明不做点击事件
                        showToast("已选中" + multiselectNumber + "个,快来投票吧~");
                        // Refused when the set is full and the entry is not already in it, so
                        // unticking a selected entry is still allowed. Example: with a limit of 2
                        // and a set of {5,8}, touching 9 is consumed, while touching 5 passes.
                        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
                        return true;
                    }

                } else {

                    // The id is listed among today's voted ids, so the touch is consumed.
                    showToast("作品已经投过票，请选择其他作品呦");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Keeps selectedItemIdsSet within multiselectNumber as checkboxes change. With a limit of 3,
     * ticking ids 1 and 2 adds them and syncs the adapter; ticking 3 fills the set, updates the
     * label to "（3）投票" and returns without syncing. Unticking removes the id, then syncs and
     * redraws the adapter.
     */
    class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int applyFormId = ((ApplyFormListItem) buttonView.getTag()).getApplyFormId();
            if (isChecked) {
                if (!selectedItemIdsSet.contains(applyFormId)) {
                    // An add is skipped once the limit is reached, so the set never grows past
                    // multiselectNumber.
                    if (selectedItemIdsSet.size() < multiselectNumber) {
                        selectedItemIdsSet.add(applyFormId);
                    }
                    if (selectedItemIdsSet.size() == multiselectNumber) {
                        tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
                        return;
                    }
                }
                //同步选中集合到adapter
                if (selectedItemIdsSet.size() < multiselectNumber) {
                    adapter.setSelectedItemIdsSet(selectedItemIdsSet);
                }

            } else {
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
            // The label always reflects the set's current size after a change.
            tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
        }
    }

    /**
     * Joins the selected ids with commas in HashSet iteration order, which is not fixed; e.g. {12,
     * 7} gives "12,7" or "7,12". The trailing comma is removed, so {7} gives "7" and an empty set
     * gives "".
     */
    public String getSelectedVoteItemIds() {
        if (selectedItemIdsSet == null) return null;
        //逗号拼接

        StringBuilder builder = new StringBuilder();
        if (selectedItemIdsSet != null) {
            for (Integer applyFormId : selectedItemIdsSet) {
                builder.append(String.valueOf(applyFormId)).append(",");

            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }


    /**
     * 按逗号拆分字符串
     */
    public static String[] convertStrToArray(String spiltStr) {

        // String.split treats the argument as a regex and drops trailing empty strings; a null
        // input throws.
        return spiltStr.split(",");
    }

    /**
     * Bean 已投票applyFormIds转为数组中进行遍历判断
     *
     * @param arrayStrs
     * @param selectItem
     * @return true--未投票   false --已投票
     */
    public static boolean iFSelect(String arrayStrs, int selectItem) {
        // Returns true when selectItem is absent, meaning not yet voted. Example: "3,7,12" with 7
        // gives false and with 5 gives true. Matching compares whole strings, so a spaced entry
        // like " 7" would not match 7.
        String[] array = convertStrToArray(arrayStrs);
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(String.valueOf(selectItem))) {   //false --已投票
                return false;
            }
        }
        return true;
    }
}
