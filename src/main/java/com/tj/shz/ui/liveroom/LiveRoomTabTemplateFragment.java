/*
 * Shows a paged list of live-room comments that is refreshed by pull-to-refresh, extended by
 * load-more, and re-polled on a timer while the fragment is resumed. Each request is keyed by the
 * room id and by the id of the last loaded comment. Tapping a guest opens two full-screen popups,
 * a backdrop and a detail panel, which a separate guest-info request fills in. onViewCreated must
 * run findview before loadDate and initview, because both use the adapter and popups that findview
 * builds.
 */
package com.tj.shz.ui.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.MyTimeTask;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveRoomTabTemplateFragment extends BaseFragment {
    private static final String TAG = LiveRoomTabTemplateFragment.class.getSimpleName();
    private static final int TIMER = 999;
    /**
     * Room id read from the "roomId" argument and sent with every list request; it stays 0 when
     * there are no arguments.
     */
    private int liveroomid = 0;

    /**
     * Picks the theme: 2 gives a black root background, and 1, 2 or any other value pick the
     * role-tag colour in the guest popup. The adapter also receives it.
     */
    private int styleType = 1;

    /**
     * Shared paging state. Refresh, the timed poll and the empty-view click reset it to the first
     * page, and load-more advances it.
     */
    private Page page = new Page();

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    @ViewInject(R.id.rl_root)
    private RelativeLayout rlRoot;


    /**
     * Built over mContentList itself, so each in-place change to that list needs
     * notifyDataSetChanged to appear.
     */
    public LiveRoomListAdapter mAdapter;
    private View contentPopView;
    /**
     * Detail panel for a guest. It is always shown and dismissed together with popbg, the
     * full-screen backdrop below.
     */
    private PopupWindow pop;
    private PopupWindow popbg;
    private LayoutInflater mInflater;
    private ViewPopHodlerTemplate viewPopHodler;
    private Resources res;
    private View.OnClickListener onClickListenerItemVoid;
    private LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage;
    /**
     * Paging cursor sent to the server: "0" for the first page, otherwise the id of the last
     * comment loaded.
     */
    private String speechId = "0";
    private MyTimeTask task;
    private CommentListener commentListener;

    /**
     * initview hands this listener to the adapter once, so it must be set before the view is
     * created to take effect.
     */
    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setOnClickListenerItemVoid(View.OnClickListener onClickListenerItemVoid) {
        this.onClickListenerItemVoid = onClickListenerItemVoid;
    }

    public void setOnClickListenerBigImage(LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage) {
        this.onClickListenerBigImage = onClickListenerBigImage;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so that findview can fetch the inflater service from the hosting activity.
        context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_resh, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findview();
        loadDate();
        initview();
    }

    /**
     * The same list instance goes to the adapter and to the refresh callback helper, so it is only
     * ever changed in place.
     */
    List<Comment> mContentList = new ArrayList<>();
    /**
     * Poll interval in milliseconds. The default of 180000 is three minutes.
     */
    private int livePresenterTime = 180000;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any poll still queued so that it cannot run on a destroyed fragment.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void findview() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            liveroomid = bundle.getInt("roomId");
            // getInt returns 0 when the key is absent, which falls into the non-black, non-2
            // styling branches.
            styleType = bundle.getInt("styleType");
            // A bundle without this key keeps the default of 180000.
            livePresenterTime = bundle.getInt("LIVE_PRESENTER_TIME", livePresenterTime);
        }

        if (styleType == 2) {
            rlRoot.setBackgroundResource(R.color.black);
        } else {
            rlRoot.setBackgroundResource(R.color.white);
        }

        res = getResources();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The detail popup is inflated once and reused for every guest tap, and its views are
        // injected into viewPopHodler.
        contentPopView = mInflater.inflate(R.layout.live_room_detail_dialog_template_layout, null);
        pop = new PopupWindow(contentPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());// 设置背景

        pop.setFocusable(true);// 设置popwindow如果点击外面区域，便关闭。
        pop.setOutsideTouchable(true);

        viewPopHodler = new ViewPopHodlerTemplate();
        x.view().inject(viewPopHodler, contentPopView);

        popbg = new PopupWindow(mInflater.inflate(R.layout.live_room_detail_dialog_bg_layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popbg.setBackgroundDrawable(new BitmapDrawable());// 设置背景

        popbg.setFocusable(true);//设置popwindow如果点击外面区域，便关闭。
        popbg.setOutsideTouchable(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LiveRoomListAdapter(getContext(), mContentList);
        mAdapter.setStyleType(styleType);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page before loading makes loadDate send cursor "0" and makes the
                // success handler clear the list.
                page.setFirstPage();
                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing first makes loadDate treat this as a later page and take its cursor
                // from the last loaded comment.
                page.nextPage();
                loadDate();
            }
        });
    }

    private void loadDate() {
        if (page.isFirstPage()) {
            speechId = "0";
        } else {
            // For example, if the last item has id "57", the request asks for comments after "57".
            // If the list is empty, the previous speechId is kept.
            List<Comment> mComments = mAdapter.getmList();
            if (mComments != null && mComments.size() > 0) {
                speechId = mComments.get(mComments.size() - 1).getId();
            }
        }
        // The helper gets the refresh layout, the no-data view, the list and the page so it can
        // manage the empty state, while the overrides below handle the data.
        Api.listGuestReviewByLiveroomidAndSpeechId(liveroomid, speechId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                List<Comment> list = JsonParser.listGuestReviewByLiveroomid(result);
                // A first-page result that is empty clears the old list. This covers both
                // pull-to-refresh and the timed poll.
                if (page.isFirstPage()) {
                    // Clears an earlier no-more-data flag so that load-more works again after a
                    // refresh.
                    mRefreshLayout.setNoMoreData(false);
                    mContentList.clear();
                    if (list != null && list.size() != 0) {
                        mContentList.addAll(list);
                    }
                } else {
                    if (list != null && list.size() != 0) {
                        mContentList.addAll(list);
                    } else {
                        // An empty later page ends paging until the next first-page load resets
                        // the flag.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                page.setFirstPage();
                loadDate();
            }
        });
    }

    private void hideProgress() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }


    /**
     * Fills the already visible detail popup when the guest-info response arrives, so the popup
     * can briefly show the previous guest's data.
     */
    private void loadDateGrDetail(int guestId) {
        try {
            Api.getGuestInfoByGuestid(guestId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Comment bean = JsonParser.getGuestInfoByGuestid(result);
                    viewPopHodler.tv_guestName.setText(bean.getMemberName());
                    // Style 1 uses the primary colour with radius 4, style 2 orange with radius
                    // 20, and any other style purple with radius 6.
                    if (styleType == 1) {
                        ViewUtils.setDrawableBgColor(viewPopHodler.tv_roleName, res.getColor(R.color.colorPrimary), 2, res.getColor(R.color.colorPrimary), 4);
                    } else if (styleType == 2) {
                        ViewUtils.setDrawableBgColor(viewPopHodler.tv_roleName, res.getColor(R.color.live_orange), 2, res.getColor(R.color.live_orange), 20);
                    } else {
                        ViewUtils.setDrawableBgColor(viewPopHodler.tv_roleName, res.getColor(R.color.live_purple), 2, res.getColor(R.color.live_purple), 6);
                    }
                    // An empty role name hides the tag instead of leaving an empty coloured box.
                    if (!TextUtils.isEmpty(bean.getRoleName())) {
                        viewPopHodler.tv_roleName.setText(bean.getRoleName());
                        viewPopHodler.tv_roleName.setVisibility(View.VISIBLE);
                    } else {
                        viewPopHodler.tv_roleName.setVisibility(View.GONE);
                    }
                    viewPopHodler.tv_description.setText(bean.getText());

                    ImageLoaderInterface.imageLoader.displayImage(bean.getMemberImg(), viewPopHodler.photo_url, ImageLoaderInterface.optionsPhoto);
                    // Each callback path ends the refresh and load-more spinners, so no path
                    // leaves them running.
                    hideProgress();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    hideProgress();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    hideProgress();
                }

                @Override
                public void onFinished() {
                    hideProgress();
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initview() {
        mAdapter.setOnClickListener(new OnClickGrDetail(), onClickListenerItemVoid, onClickListenerBigImage, commentListener);
        // Both popups use the same interceptor, so a touch anywhere on either one, including
        // inside the detail panel, closes both.
        popbg.setTouchInterceptor(new OnTuch());
        pop.setTouchInterceptor(new OnTuch());
    }

    private class OnTuch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            pop.dismiss();
            popbg.dismiss();
            // Returning true consumes the touch, so nothing behind the popups reacts to it.
            return true;
        }
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Re-posting first keeps the poll going even if the load below throws. Each poll
                // reloads the first page, which replaces the list.
                handler.postDelayed(this, livePresenterTime);
                page.setFirstPage();
                loadDate();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null && runnable != null) {
            // Polling starts here, so the first poll comes one full interval after resume rather
            // than at once.
            handler.postDelayed(runnable, livePresenterTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null && runnable != null) {
            // Stops polling while the fragment is not visible, and onResume schedules it again.
            handler.removeCallbacks(runnable);
        }
    }

    class OnClickGrDetail implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A second tap while the panel is open acts as a close toggle.
            if (pop.isShowing()) {
                pop.dismiss();
                popbg.dismiss();
            } else {
                // The tapped view's tag must be an Integer guest id, which the adapter is expected
                // to set.
                loadDateGrDetail((Integer) v.getTag());
                // The backdrop is shown at the top first so that the detail panel, anchored below
                // the tapped view, appears above it.
                popbg.showAtLocation(v, Gravity.TOP, 0, 0);
                // On N and later the panel height is cut to the space below the view. For example,
                // a 1920 px tall screen with the view ending at 600 gives a height of 1320. Older
                // versions keep MATCH_PARENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect visibleFrame = new Rect();
                    // 方法执行后会将可见部分的坐标写入visibleFrame
                    v.getGlobalVisibleRect(visibleFrame);
                    // 计算视图下方剩余的屏幕高度
                    int height = v.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    // 设置PopupWindow的高
                    pop.setHeight(height);

                    pop.showAsDropDown(v, 0, 0);
                } else {
                    pop.showAsDropDown(v, 0, 0);
                }
            }
        }
    }

    /**
     * Holder whose fields are injected from contentPopView in findview and then written by
     * loadDateGrDetail.
     */
    class ViewPopHodlerTemplate {
        @ViewInject(R.id.photo_url)
        private ImageView photo_url;
        @ViewInject(R.id.tv_guestName)
        private TextView tv_guestName;
        @ViewInject(R.id.tv_roleName)
        private TextView tv_roleName;
        @ViewInject(R.id.tv_description)
        private TextView tv_description;
    }

    /**
     * Passed to the adapter in initview, which calls it with an int pid.
     */
    public interface CommentListener {
        void commentListener(int pid);
    }
}
