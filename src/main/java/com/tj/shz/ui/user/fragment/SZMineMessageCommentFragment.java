/*
 * Hosts two child fragments, XbFragment at position 0 and WyFragment at position 1, in a
 * ForbidSlideViewPager, and two text tabs switch between them. onClick styles the tapped tab as
 * selected, with a filled background and white text, styles the other as unselected, and moves the
 * pager to the matching position without animation. The fragment inflates the same layout as
 * SendCommentFragment and looks up its recycler, refresh and empty views, but it starts no request
 * of its own.
 */
package com.tj.shz.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.SZNewMineMessageCommentBean;
import com.tj.shz.bean.SZNewXBMineMessageCommentBean;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.user.adapter.CommentReplyVpAdapter;
import com.tj.shz.ui.user.adapter.SzNewWYMineMessageCommentAdapter;
import com.tj.shz.ui.user.adapter.SzNewXBMineMessageCommentAdapter;
import com.tj.shz.view.ForbidSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class SZMineMessageCommentFragment extends BaseFragment implements View.OnClickListener {

    private ForbidSlideViewPager vp_pager;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    boolean isRefresh = false;
    private User user;
    private Page page;
    private List<SZNewXBMineMessageCommentBean.ListBean> xb_mContentList = new ArrayList<>();
    private List<SZNewMineMessageCommentBean.DataBean.MyContneListBean> wy_mContentList = new ArrayList<>();
    private SzNewXBMineMessageCommentAdapter xb_adapter;
    private SzNewWYMineMessageCommentAdapter wy_adapter;

    private TextView tv_xb_reply;
    private TextView tv_wy_reply;
    private Boolean xb_tag = false;
    private Boolean wy_tag = false;
    /**
     * The order of this list sets the page positions that onClick relies on: index 0 holds the xb
     * page and index 1 the wy page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    LinearLayout layout_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_comment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        user = User.getInstance();
        page = new Page();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        layout_no_data = (LinearLayout) view.findViewById(R.id.layout_no_data);
        vp_pager = (ForbidSlideViewPager) view.findViewById(R.id.vp_pager);
        tv_xb_reply = (TextView) view.findViewById(R.id.tv_xb_reply);
        tv_xb_reply.setOnClickListener(this);
        tv_wy_reply = (TextView) view.findViewById(R.id.tv_wy_reply);
        tv_wy_reply.setOnClickListener(this);

        // With paging turned off through setPagingEnabled(false), the setCurrentItem calls from
        // the tabs are how the page changes.
        vp_pager.setPagingEnabled(false);
        // Each of the two pages has at most one neighbour, so a limit of 2 keeps both children
        // alive while the other is shown.
        vp_pager.setOffscreenPageLimit(2);
        WyFragment wyFragment = new WyFragment();
        XbFragment xbFragment = new XbFragment();
        // The wy fragment is created first but added second, so it sits at index 1, which matches
        // setCurrentItem(1) for the wy tab.
        fragments.add(xbFragment);
        fragments.add(wyFragment);
        // The child fragment manager is used because the pages are nested inside this fragment and
        // follow its lifecycle.
        CommentReplyVpAdapter pagerAdapter = new CommentReplyVpAdapter(getChildFragmentManager(), fragments);
        vp_pager.setAdapter(pagerAdapter);
        // The pager opens on the xb page, while the tab backgrounds keep whatever the layout sets
        // until the first tap.
        vp_pager.setCurrentItem(0, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_xb_reply:
                // Exactly one of the two flags is true after a tap, marking which tab was chosen
                // last.
                xb_tag = true;
                wy_tag = false;
                tv_xb_reply.setBackground(getContext().getResources().getDrawable(R.drawable.shape_comment_btn_select));
                tv_xb_reply.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_wy_reply.setBackground(getContext().getResources().getDrawable(R.drawable.shape_comment_btn_unselect));
                tv_wy_reply.setTextColor(getContext().getResources().getColor(R.color.base_subtitle_color));
                // Passing false switches pages immediately instead of with a smooth scroll.
                vp_pager.setCurrentItem(0, false);
                break;
            case R.id.tv_wy_reply:
                wy_tag = true;
                xb_tag = false;
                tv_wy_reply.setBackground(getContext().getResources().getDrawable(R.drawable.shape_comment_btn_select));
                tv_wy_reply.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_xb_reply.setBackground(getContext().getResources().getDrawable(R.drawable.shape_comment_btn_unselect));
                tv_xb_reply.setTextColor(getContext().getResources().getColor(R.color.base_subtitle_color));
                vp_pager.setCurrentItem(1, false);
                break;
        }
    }
}
