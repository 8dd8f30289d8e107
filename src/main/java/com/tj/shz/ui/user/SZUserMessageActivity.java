/*
 * Builds the 我的消息 screen: a ViewPager with two fragment pages under a sliding tab strip. The
 * titles and fragments are added to two parallel lists in the same order and handed to
 * UserMessageVpAdapter. Index 0 is 通知 with SZInformFragment, and index 1 is 评论 with
 * SZMineMessageCommentFragment. The tab strip is bound to the pager once the adapter is set. The
 * back icon finishes the activity.
 */
package com.tj.shz.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.UserMessageVpAdapter;
import com.tj.shz.ui.user.fragment.SZInformFragment;
import com.tj.shz.ui.user.fragment.SZMineMessageCommentFragment;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SZUserMessageActivity extends BaseActivityByDust implements View.OnClickListener{
    private TextView userAddressAdd;
    private TextView userBookin_no;
    private TextView userBookin_ok;
    private TextView userHeaderText;
    private SlidingTabLayout szuser_message_tab;
    private ViewPager szuser_message_vp;
    private ImageView userHeaderBackIcon;
    /**
     * Parallel to titlesList: the fragment at index i is shown under the title at index i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titlesList = new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_szuser_message;
    }

    @Override
    protected void initEventAndData() {
        // Only builds the views. Each fragment page does its own loading.
        initView();
    }

    private void initView(){
        userHeaderBackIcon = (ImageView)findViewById(R.id.userHeaderBackIcon);
        userBookin_no = (TextView)findViewById(R.id.userBookin_no);
        userBookin_ok = (TextView)findViewById(R.id.userBookin_ok);
        userHeaderText = (TextView)findViewById(R.id.userHeaderText);
        userAddressAdd = (TextView)findViewById(R.id.userAddressAdd);
        szuser_message_tab = (SlidingTabLayout)findViewById(R.id.szuser_message_tab);
        szuser_message_vp = (ViewPager)findViewById(R.id.szuser_message_vp);

        userHeaderBackIcon.setOnClickListener(this);
        userHeaderText.setText("我的消息");
        titlesList.add("通知");
        titlesList.add("评论");
        SZInformFragment informFragment = new SZInformFragment();
        SZMineMessageCommentFragment mineMessageCommentFragment = new SZMineMessageCommentFragment();
        fragments.add(informFragment);
        fragments.add(mineMessageCommentFragment);
        // The adapter uses the activity's FragmentManager, so the pages live in this activity.
        UserMessageVpAdapter vpAdapter = new UserMessageVpAdapter(getSupportFragmentManager(),fragments,titlesList);

        szuser_message_vp.setAdapter(vpAdapter);
        // Comes after setAdapter so the tab strip can build its tabs from the pager's pages.
        szuser_message_tab.setViewPager(szuser_message_vp);
        // Applied after setViewPager, once the tab views exist.
        ViewUtils.updateTabLayoutTypeFace(this, szuser_message_tab);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userHeaderBackIcon){
            this.finish();
        }
    }
}
