/*
 * Shows one day's schedule for a channel in a RecyclerView and keeps the parent date fragment's
 * banner in step with whether the playing program is on screen. init reads the day, channel and
 * position from the arguments, attaches an adapter built with the shared static listeners, and
 * requests the schedule. On success the playing program is scrolled to and highlighted, and its
 * row is reported to the date fragment. The scroll detector then compares the visible range with
 * that row to show or hide the banner and to set isInVisible, which the date fragment reads when
 * tabs change.
 */
package com.tj.shz.ui.television.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Program;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.television.activity.TVDetailActivity;
import com.tj.shz.ui.television.adapter.ProgramListAdapter;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * 电视直播节目列表
 *
 */
public class ProgramListFragment extends BaseFragment {
    @ViewInject(R.id.fragment_program_list)
    private RecyclerView listView;
    @ViewInject(R.id.progress_bar)
    private RelativeLayout loading_layout;

    private ProgramListAdapter adpater;
    private RecyclerView.LayoutManager layoutManager;
    private String date;
    private int channel_id;
    private List<Program> programs;
    private ProgramDateFragment dateFragment;
    private Channel channel;
    private int datePosition;

    /**
     * Makes the first scroll callback skip the banner logic. RecyclerView also sends that callback
     * with dy 0 after a layout, not only after a drag.
     */
    private boolean isFirstScrool = true;
    /**
     * Row of the playing program in this list, or -1 if the schedule has none. It is set only when
     * dateFragment is known.
     */
    private int index = -1;
    private static TVDetailActivity.ReviewListener reviewListener;
    private static TVDetailActivity.LiveListener liveListener;
    private static TVDetailActivity.ReservationListener resertListener;
    /**
     * True while the playing row is on screen. The scroll detector and setNoticeClick write it,
     * and the date fragment reads it.
     */
    public boolean isInVisible = true;

    public ProgramListAdapter getAdapter() {
        return adpater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Sets static listeners that all list fragments share. The arguments and setDateFragment must
     * be supplied before the view is created.
     */
    public static ProgramListFragment newInstance(TVDetailActivity.LiveListener liveListener, TVDetailActivity.ReviewListener reviewListener, TVDetailActivity.ReservationListener resertListener) {
        ProgramListFragment fragment = new ProgramListFragment();
        ProgramListFragment.liveListener = liveListener;
        ProgramListFragment.reviewListener = reviewListener;
        ProgramListFragment.resertListener = resertListener;
        return fragment;
    }

    private void init() {
        loading_layout.setVisibility(View.VISIBLE);
        date = getArguments().getString("scheduleDate");
        channel_id = getArguments().getInt("channel_id");
        channel = (Channel) getArguments().getSerializable("channel");
        datePosition = getArguments().getInt("datePosition",0);
        // A list the system restores is not built by the date fragment's pager; its date fragment
        // is the parent fragment, and the list goes back into that fragment's map.
        if (dateFragment == null) {
            dateFragment = (ProgramDateFragment) getParentFragment();
            dateFragment.fragmentMap.put(datePosition, this);
        }

        layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        adpater = new ProgramListAdapter(getActivity(), liveListener, reviewListener, resertListener);
        adpater.setChannel(channel);
        adpater.setDatePosition(datePosition);
        listView.setAdapter(adpater);
        listView.setOnScrollListener(new RecyclerViewScrollDetector());
        getProgramList();
    }

    private void getProgramList() {
        try {
            // onFinished hides the loader whatever the outcome. A parsing exception is caught
            // before setPrograms runs, so a bad response leaves the adapter with its previous
            // list.
            MMSApi.getOneDayScheduleByChannelid(channel_id, date, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading_layout.setVisibility(View.GONE);
                    try {
                        programs = JsonParser.getOneDayScheduleByChannelid(result);
                        // Scans every program. A later playing item overrides an earlier one, so
                        // the last match wins. The index is reset to -1 once, before the scan.
                        if(programs!=null && programs.size()>0){
                            // Cleared first so that a schedule with no playing program highlights
                            // nothing.
                            adpater.setCureentIndex(-1);
                            for(int i= 0 ;i<programs.size();i++)
                            {
                                if(programs.get(i).isPlaying()){
                                        // Runs before setPrograms. If nothing is laid out yet,
                                        // both visible positions are -1, and moveToPosition takes
                                        // its last branch, scrollToPosition.
                                        moveToPosition(i);
                                        adpater.setCureentIndex(i);
                                    if(null!=dateFragment)
                                    {
                                        dateFragment.setIndex(i);
                                        index = i;
                                        dateFragment.currentPlayListPosition = i;
                                    }
                                }
                            }
                        }
                        adpater.setPrograms(programs);
                        adpater.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading_layout.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading_layout.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                    loading_layout.setVisibility(View.GONE);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the banner from the visible range after each scroll or layout.
     */
    class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
                int firstLi = ((LinearLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastLi = ((LinearLayoutManager) listView.getLayoutManager()).findLastVisibleItemPosition();

                // With dy 0, a layout pass rather than a drag, the banner is hidden when no rows
                // are visible. Otherwise it is shown again only if the playing row was last known
                // to be off screen.
                if (dy == 0) {
                    // 1.未滑动的时候
                    if (firstLi == -1 && lastLi == -1) {// 未滑动，未显示
                        dateFragment.setTopnoticeShow(false);
                    } else {
                        if (!isFirstScrool) {// 初始情况未滑动，显示
                            if (!isInVisible) {
                                // 初始情况,不显示，但之前未显示过，所以此时应该显示
                                dateFragment.setTopnoticeShow(true);
                                isInVisible = false;
                            }
                        }
                    }
                } else {
                    // On a drag, the banner is hidden while index lies between the first and last
                    // visible rows, and shown otherwise. Example: with index 7 and rows 3 to 10
                    // visible, it is hidden and isInVisible becomes true; after scrolling to rows
                    // 12 to 20, it is shown. An index of -1 never falls inside the range.
                    if (!isFirstScrool) {
                        if (firstLi != -1 || lastLi != -1) {
                            if (index >= firstLi && index <= lastLi) {// 在屏幕范围内划到当前播放节目index，不置顶显示
                                    dateFragment.setTopnoticeShow(false);
                                    isInVisible = true;
                            } else {// 在屏幕范围内未滑到当前播放节目index，置顶显示
                                dateFragment.setTopnoticeShow(true);
                                isInVisible = false;
                            }
                        }
                    }
                }
                // Dereferences dateFragment above, which is set through setDateFragment or, in a
                // restored list, from the parent fragment.
                isFirstScrool = false;
        }
    }

    /**
     * 移动到当前播放的节目
     */
    public void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取首末item的位置
        int firstItem = ((LinearLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition();
        // Three cases. A row at or above the first visible row is brought into view with
        // scrollToPosition. A row already on screen is scrolled to the top. A row below the last
        // visible row again uses scrollToPosition.
        int lastItem = ((LinearLayoutManager) listView.getLayoutManager()).findLastVisibleItemPosition();

        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            layoutManager.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = layoutManager.getChildAt(n - firstItem).getTop();
            // getChildAt counts from the first visible row, so n - firstItem picks the target
            // view, and scrolling by its top offset lifts it to the top. Example: rows 3 to 8 are
            // visible and n is 5, so child 2 is used; with its top at 240 px, the list scrolls up
            // 240 px.
            listView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            listView.scrollToPosition(n);
        }
    }

    /**
     * The date fragment's pager calls this before the view is created. If it is never called, init
     * falls back to the parent fragment.
     */
    public void setDateFragment(ProgramDateFragment dateFragment) {
        this.dateFragment = dateFragment;
    }
}
