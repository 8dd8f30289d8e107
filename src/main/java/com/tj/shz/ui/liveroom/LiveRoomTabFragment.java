/*
 * Shows the comments of one live room as a paged list with pull-to-refresh and load-more, plus a
 * two-layer popup with a guest's details when a guest view in a list item is clicked. Setup runs
 * in order: popups and the list are built, the first page is requested, then the adapter gets its
 * click listeners. The refresh and load-more listeners reset or advance the shared Page and call
 * loadDate again, which sends the id of the last loaded comment as a cursor. The success callback
 * replaces or extends mContentList, the list the adapter was built with, then notifies the
 * adapter.
 */
package com.tj.shz.ui.liveroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.liveroom.adapter.LiveRoomListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The arguments bundle should carry an int under "roomId"; without it every request is sent with
 * room id 0.
 */
public class LiveRoomTabFragment extends BaseFragment {

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;

    private LayoutInflater mInflater;
    private View contentPopView;
    private PopupWindow pop, popbg;
    private ViewPopHodler viewPopHodler;
    /**
     * Room id sent with every list request; read from the "roomId" argument in findview, otherwise
     * left at 0.
     */
    private int liveroomid = 0;
    /**
     * Paging state shared by both refresh listeners, loadDate and the RefreshCallbackHellper,
     * which receives this same instance.
     */
    private Page page = new Page();
    /**
     * Cursor for the list request: "0" on the first page, otherwise the id of the last comment the
     * adapter holds.
     */
    private String speechId = "0";


    public LiveRoomListAdapter mAdapter;
    /**
     * The adapter and the callback helper both receive this list; the success callback changes it
     * in place and then notifies the adapter.
     */
    List<Comment> mContentList = new ArrayList<Comment>();
    private View.OnClickListener onClickListenerItemVoid;

    /**
     * Must be called before the view is created, because initview hands the current value to the
     * adapter once; a later call does not reach the adapter.
     */
    public void setOnClickListenerItemVoid(View.OnClickListener onClickListenerVoid) {
        this.onClickListenerItemVoid = onClickListenerVoid;
    }

    private LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage;

    /**
     * Same timing rule as the item listener: the value is read only once, in initview.
     */
    public void setOnClickListenerBigImage(LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage) {
        this.onClickListenerBigImage = onClickListenerBigImage;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The inherited context field is set here; findview uses it for the inflater service, the
        // layout manager and the divider.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_live_resh, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findview();
        // findview must run first, since loadDate reads mAdapter and the refresh layout created or
        // wired there.
        loadDate();
        initview();

    }


    private void findview() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveroomid = bundle.getInt("roomId");
        }
        /**
         * GrDetail
         */
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the holder's text views are injected from this view a few
        // lines below.
        contentPopView = mInflater.inflate(R.layout.live_room_detail_dialog_layout, null);
        pop = new PopupWindow(contentPopView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A non-null background drawable is what lets the popup react to outside touches on older
        // Android releases.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        viewPopHodler = new ViewPopHodler();
        x.view().inject(viewPopHodler, contentPopView);


        // A second full-screen popup serves as a backdrop behind the detail popup; the two are
        // always shown and dismissed together.
        popbg = new PopupWindow(mInflater.inflate(R.layout.live_room_detail_dialog_bg_layout, null), LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popbg.setBackgroundDrawable(new BitmapDrawable());
        popbg.setFocusable(true);
        popbg.setOutsideTouchable(true);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());

        mAdapter = new LiveRoomListAdapter(getContext(), mContentList);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging so loadDate sends the "0" cursor and the callback replaces the
                // list instead of appending to it.
                page.setFirstPage();

                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances paging before the request so loadDate uses the last comment's id as the
                // cursor and the callback appends.
                page.nextPage();
                loadDate();
            }
        });
    }

    /**
     * Example: if the adapter holds comments with ids 5, 4, 3 and the page is not the first,
     * speechId becomes "3". If that list is empty on a later page, speechId keeps its previous
     * value.
     */
    private void loadDate() {
        if (page.isFirstPage()) {
            speechId = "0";

        } else {
            List<Comment> list = mAdapter.getmList();
            if (list != null && list.size() > 0) {
                Comment comment = list.get(list.size() - 1);
                speechId = comment.getId();
            }
        }
        try {
            RefreshCallbackHellper callback = new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String result) {
                    List<Comment> listComment = JsonParser.listGuestReviewByLiveroomid(result);
                    if (page.isFirstPage()) {
                        // A first page re-enables load-more after an earlier end-of-data mark; an
                        // empty first page leaves the old items in place.
                        mRefreshLayout.setNoMoreData(false);
                        if (null != listComment && listComment.size() != 0) {
                            mContentList.clear();
                            mContentList.addAll(listComment);
                        }
                    } else {
                        if (null == listComment || listComment.size() == 0) {
                            // An empty later page marks the end of data, so load-more stays off
                            // until the next refresh.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mContentList.addAll(listComment);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEmptyViewClick(View view) {
                    // Tapping the empty view retries from the first page.
                    page.setFirstPage();
                    loadDate();
                }
            };
            Api.listGuestReviewByLiveroomidAndSpeechId(liveroomid, speechId, page, callback);
        } catch (Throwable throwable) {
            // Anything thrown while building or sending the request is only printed.
            throwable.printStackTrace();
        }
    }

    /**
     * Fills the detail popup's views from the guest-info response. Errors and cancellation are
     * ignored, so the popup keeps whatever text it showed last.
     */
    private void loadDateGrDetail(int teamMemberId) {
        try {
            Api.getGuestInfoByGuestid(teamMemberId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Comment comment = JsonParser.getGuestInfoByGuestid(s);
                    viewPopHodler.tvGrName.setText(comment.getMemberName());
                    // The role label is hidden when the role name is null or empty.
                    if (!TextUtils.isEmpty(comment.getRoleName())) {
                        viewPopHodler.tvGrMake.setText(comment.getRoleName());
                        viewPopHodler.tvGrMake.setVisibility(View.VISIBLE);
                    } else {
                        viewPopHodler.tvGrMake.setVisibility(View.GONE);
                    }
                    viewPopHodler.tvGrInfo.setText(comment.getText());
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
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initview() {
        // Passes the guest-detail click handler together with the two listeners set from outside.
        mAdapter.setOnClickListener(new OnClickGrDetail(), onClickListenerItemVoid, onClickListenerBigImage);

        // Both popups intercept every touch and close the pair, see OnTuch.
        popbg.setTouchInterceptor(new OnTuch());
        pop.setTouchInterceptor(new OnTuch());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Holder whose fields xUtils injects from contentPopView in findview.
     */
    class ViewPopHodler {
        @ViewInject(R.id.tv_live_room_detail)
        private TextView tvGrName;
        @ViewInject(R.id.tv_live_room_detail_gr_make)
        private TextView tvGrMake;
        @ViewInject(R.id.tv_live_room_detail_info)
        private TextView tvGrInfo;
        @ViewInject(R.id.linear_live_room_detail_all)
        private LinearLayout linearLiveDetalAll;
    }

    /**
     * Toggles the detail popup. The clicked view's tag must hold an Integer guest id, or the cast
     * on the next lines fails.
     */
    class OnClickGrDetail implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (pop.isShowing()) {
                pop.dismiss();
                popbg.dismiss();
            } else {
                int teamMemberId = (int) v.getTag();
                loadDateGrDetail(teamMemberId);
                // The backdrop is shown first, then the detail popup is shown over it.
                popbg.showAtLocation(v, Gravity.TOP, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    // On Android N and later, the popup height is cut to the space below the
                    // clicked view. Example: on a 1920 px tall display, with the view's bottom at
                    // 600, h = 1320, so the dropdown ends at the screen's bottom edge.
                    int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    pop.setHeight(h);
                    pop.showAsDropDown(v, 0, 0);

                } else {
                    pop.showAsDropDown(v, 0, 0);
                }
            }
        }
    }


    /**
     * Returns true, so it consumes every touch, and closes both popups; a tap anywhere on either
     * popup closes the pair.
     */
    private class OnTuch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            pop.dismiss();
            popbg.dismiss();
            return true;
        }
    }


}
