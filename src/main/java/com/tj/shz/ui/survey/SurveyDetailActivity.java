/*
 * Shows one questionnaire's details and routes the user into answering it. The id comes from the
 * intent, both on first start and on a new intent, and requestData fetches the details into
 * contentDetail. setContent then fills the header and picks the state label and join button look
 * from the status and flags. Only after that does it build the two tab pages, whose fragments copy
 * the summary and description from contentDetail when they are created. The join handler reads the
 * same contentDetail to choose between a login prompt, a refusal toast, or one of three answering
 * screens.
 */
package com.tj.shz.ui.survey;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.basic.EmptyFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.survey.fragment.SurveyDetailInfoFragment;
import com.tj.shz.ui.survey.fragment.SurveyDetailRuleFragment;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SurveyDetailActivity extends BaseActivityByDust {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.image)
    private RatioImageView imageTop;
    @ViewInject(R.id.tv_join_num)
    private TextView tvJoinNum;
    @ViewInject(R.id.tv_time_star_end)
    private TextView tvTime;

    @ViewInject(R.id.tv_state)
    private TextView tvState;
    @ViewInject(R.id.tv_join_has_award)
    private TextView tvJoinAward;
    @ViewInject(R.id.tv_join_add)
    private TextView tv_join_add;

    @ViewInject(R.id.survey_detail_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.survey_detail_viewpager)
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    Content contentDetail;
    /**
     * These are fixed tab labels. getCount, getPageTitle and getTabView all index this array, and
     * getItem only builds the info and rule pages while it has exactly two entries.
     */
    public static String[] tabTitles = {"问卷简介", "问卷规则"};

    public static final String EXTRA_ID = "id";
    private int contentId;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progerss;

    @Override
    protected int getLayout() {
        return R.layout.activity_survey_detail;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The button stays hidden until setContent finds the questionnaire in progress, which is
        // the only status that shows it.
        tv_join_add.setVisibility(View.GONE);
        contentId = getIntent().getIntExtra(EXTRA_ID, 0);
        requestData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the id and reloads, and the views keep the old content until the
        // new response arrives.
        contentId = intent.getIntExtra(EXTRA_ID, 0);
        requestData();
    }

    private void requestData() {
        // With no usable id nothing is requested, so the loading overlay is never shown and the
        // tabs are never built.
        if (contentId <= 0) return;
        progerss.setVisibility(View.VISIBLE);
        Api.getQuestionnaireDetail(contentId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                contentDetail = JsonParser.getQuestionnaireDetail(result);
                setContent();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled load still builds the tabs, and the fragments get whatever
                // contentDetail currently holds, or no text if it is null.
                initBottomTab();
                progerss.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                // Hides the loading overlay once the request ends, whatever its outcome.
                progerss.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置问卷内容
     */
    private void setContent() {
        if (contentDetail != null) {
            tvTitle.setText(contentDetail.getTitle());
            imageLoader.displayImage(contentDetail.getFocusPicUrl(), imageTop, options);
            // Concatenating with an empty string turns the participant count into text for the
            // label.
            tvJoinNum.setText("" + contentDetail.getParticipantsNumber());
            tvTime.setText(contentDetail.getStartDate() + "~" + contentDetail.getEndDate());
            tv_join_add.setText("立即参加");

            // 1: not started, 2: in progress, 3: ended
            int state = contentDetail.getStatus();
            if (1 == state) {
                tvState.setText("即将开始");
            } else if (2 == state) {
                // While the questionnaire is in progress, the button turns grey if
                // IsFlagInvolvement is set (the join handler treats this as the participant cap
                // being reached) or if an answer was already submitted. Otherwise it takes the
                // theme colour.
                if (contentDetail.IsFlagInvolvement()) {
                    tv_join_add.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
                    ViewUtils.setDrawableBgColor(tv_join_add, 0, 0, getResources().getColor(R.color.survey_bg_btn_grey), 8);
                } else {
                    if (contentDetail.isSubmittedAnswer()){
                        tv_join_add.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
                        ViewUtils.setDrawableBgColor(tv_join_add, 0, 0, getResources().getColor(R.color.survey_bg_btn_grey), 8);
                        tv_join_add.setText("您已经提交过问卷");
                    }else{
                        tv_join_add.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
                        ViewUtils.setDrawableThemeColor(context, tv_join_add,0,8);
                    }
                }
                // Only the in-progress state reaches these lines, so the button is shown for no
                // other status.
                tv_join_add.setPadding(20, 20, 20, 20);
                tv_join_add.setVisibility(View.VISIBLE);
                ViewUtils.setDrawableThemeColor(context, tvState,0,8);
                tvState.setText("正在进行");
            } else if (3 == state) {
                tvState.setText("已经结束");
            }

            // The award note shows when either draw flag is on, the submit draw or the grade draw.
            if (contentDetail.isSubmitDraw() ||contentDetail.isGradeDraw() ) {
                tvJoinAward.setVisibility(View.VISIBLE);
            } else {
                tvJoinAward.setVisibility(View.GONE);
            }

        }
        // The tabs are built here, after contentDetail is set, because each fragment copies its
        // text from contentDetail only at the moment getItem creates it.
        initBottomTab();
    }

    private void initBottomTab() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Linking the tab bar to the pager makes the tab bar take its labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Inflates a custom tab view with the title for pos and hides the divider on the last tab,
         * so dividers appear only between tabs.
         */
        public View getTabView(int pos) {
            View convertView = getLayoutInflater().inflate(R.layout.tablayout_survey_item, null);
            TabViewHolder holder = new TabViewHolder();
            // xUtils injection fills the holder's annotated fields from the inflated view.
            x.view().inject(holder, convertView);
            holder.tabTitle.setText(tabTitles[pos]);
            if (pos == (tabTitles.length - 1)) {
                holder.divider_line.setVisibility(View.GONE);
            } else {
                holder.divider_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 gets the info page with the summary, and any other position gets the rule
            // page with the description. If contentDetail is null, the page is created without
            // text.
            if (tabTitles.length == 2) {
                if (i == 0) {
                    SurveyDetailInfoFragment infoFragment = new SurveyDetailInfoFragment();
                    if (contentDetail != null) {
                        infoFragment.setContent_info(contentDetail.getSummary());
                    }
                    return infoFragment;
                } else {
                    SurveyDetailRuleFragment ruleFragment = new SurveyDetailRuleFragment();
                    if (contentDetail != null) {
                        ruleFragment.setContent_info(contentDetail.getDescription());
                    }
                    return ruleFragment;
                }
            }
            return new EmptyFragment();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;


        public void setChecked(boolean checked, int position) {
            if (checked) {
                // Selected tabs take the theme's colour resource, and others take the normal tab
                // text colour.
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    private void setCheckedState(TabLayout.Tab tab, boolean isSelect) {
        // Expects a custom view made by getTabView. A new holder is injected onto it on each call
        // rather than being stored.
        View view = tab.getCustomView();
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, view);
        holder.setChecked(isSelect, tab.getPosition());
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches pages without the scroll animation, then recolours the selected tab.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Event({R.id.back})
    private void onBackClicked(View view) {
        finish();
    }

    @Event({R.id.tv_join_add})
    private void joinAdd(View view) {
        // Checks run in this order: login, loaded data, IsFlagInvolvement (reported as the
        // participant cap), then an already submitted answer. Any of them stops the handler before
        // a screen is opened.
        if (!User.isAlreadyLogined()) {
            ToastUtils.showToast("请登录");
            OpenHandler.openUserLoginActivity(context);
            return;
        }
        if (contentDetail == null) return;
        if (contentDetail.IsFlagInvolvement()) {
            ToastUtils.showToast("参与人数已经到达上限");
            return;
        } else {
            if (contentDetail.isSubmittedAnswer()){
                ToastUtils.showToast("您已经提交过一份答卷");
                return;
            }
            // Questionnaires with isMemberInfo go first to the member fields screen, which
            // receives the multiagent flag. Otherwise, multiagent ones open the single-subject
            // screen under the id key and the rest open the subject list under the qid key; both
            // are told whether a question bank is used.
            if (contentDetail.isMemberInfo()) {
                Intent intent1 = new Intent(context, SurveyMemberFieldsActivity.class);
                intent1.putExtra(EXTRA_ID, contentId);
                intent1.putExtra("multiagent", contentDetail.isMultiagent());
                startActivity(intent1);
            } else {
                if (contentDetail.isMultiagent()) {
                    Intent intent = new Intent(context, SurveySubjectSingleActivity.class);
                    intent.putExtra(EXTRA_ID, contentId);
                    intent.putExtra("isquest", contentDetail.isQuestionBank());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, QuestionSubjectsActivity.class);
                    intent.putExtra("qid", contentId);
                    intent.putExtra("isquest", contentDetail.isQuestionBank());
                    startActivity(intent);
                }
            }
        }
    }


    @Event({R.id.share})
    private void share(View view) {
        if (contentDetail != null) {
            OpenHandler.openShareDialog(this, contentDetail, 0);
        }
    }
}
