/*
 * Lists exam papers page by page and sends the user to the answering screen or to a personal-info
 * form for the chosen paper. requestData loads the current Page into mDataList through a
 * RefreshCallbackHellper. Pull-to-refresh resets page to the first one, and load-more advances it,
 * before calling requestData again. So page is shared state that each request reads and that a
 * failed request rolls back. Tapping a paper first checks login, then asks the server for that
 * paper's info and opens the screen chosen by the response's suc code.
 */
package com.tj.shz.ui.anwser;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.hepler.SmartRefreshHelp;
import com.tj.shz.ui.anwser.adapter.PbAnswersListAdapter;
import com.tj.shz.ui.anwser.bean.PbAnswersEntity;
import com.tj.shz.ui.anwser.https.TjAnswerApi;
import com.tj.shz.ui.anwser.https.TjAnswerJsonParser;
import com.tj.shz.ui.anwser.interf.OnExamInfoOnClick;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName PartyBuildAnswerListActivity
 * @Description 答题列表界面
 */
public class PartyBuildAnswerListActivity extends BaseActivityByDust {
    /**
     * Shared with the adapter and the refresh helper; rows are added or cleared in place, never
     * replaced with a new list.
     */
    private List<PbAnswersEntity> mDataList = new ArrayList<>();
    private PbAnswersListAdapter answersListAdapter;
    /**
     * Current paging position. Refresh, load-more, empty-view retry and error handling move it
     * before or after each request.
     */
    private Page page = new Page(20);
    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;//标题
    @ViewInject(R.id.include_top_rel)
    private RelativeLayout top_bar_rel;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;//内容面板
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;//刷新面板
    /**
     * Central loading indicator. It is shown on first open and on empty-view retry, and hidden
     * when a request finishes or fails.
     */
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;//加载框
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;//无数据面板


    @Override
    protected int getLayout() {
        return R.layout.tjanswer_common_recyclerview;
    }

    @Override
    protected void initEventAndData() {
        initView();
        initClick();
        requestData();
    }

    private void initView() {
        tv_bar_title.setText("列表");
        GrayUitls.setViewGray(top_bar_rel, context);
        answersListAdapter = new PbAnswersListAdapter(mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(answersListAdapter);
        // Stays visible until the first request ends, because requestData runs right after
        // initView and initClick.
        progressBarMiddle.setVisibility(View.VISIBLE);
    }

    /**
     * 列表请求
     */
    private void requestData() {
        // The helper is given the refresh layout, the list, the empty view, the data list and the
        // page, alongside the overrides below.
        TjAnswerApi.listExamPaperByCode(page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView,
                layout_no_data, mDataList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                List<PbAnswersEntity> mLists = TjAnswerJsonParser.listExamPaperByCode(result);
                // Parsed rows are merged into mDataList and the adapter by the helper, based on
                // page.
                SmartRefreshHelp.noHeaderShowData(mRefreshLayout, page, answersListAdapter, mLists, mDataList);
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Retrying from the empty view starts again at the first page and shows the
                // loader.
                page.setFirstPage();
                progressBarMiddle.setVisibility(View.VISIBLE);
                requestData();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (page != null) {
                    // The page was advanced before the request, so it is rolled back to let the
                    // next load retry the same page. If the failed request was for the first page,
                    // the stale rows are cleared.
                    boolean wasFirstPage = page.isFirstPage();
                    page.rollBackPage();
                    if (wasFirstPage) {
                        mDataList.clear();
                        answersListAdapter.notifyDataSetChanged();
                    }
                }
                progressBarMiddle.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the refresh and load-more animations stop
                // whichever one started the request.
                progressBarMiddle.setVisibility(View.GONE);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initClick() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging is reset before the request, so the first page is loaded again.
                page.setFirstPage();
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onError rolls it back if the load
                // fails.
                page.nextPage();
                requestData();
            }
        });

        answersListAdapter.setOnExamInfoOnClick(new OnExamInfoOnClick() {
            @Override
            public void OnExamInfo(int examId) {
                openGetExamPaperInfo(examId);
            }
        });
    }

    /**
     * Back-button handler bound by the view-injection framework; the switch only handles the back
     * button id.
     */
    @Event(value = {R.id.iv_back_btn}, type = View.OnClickListener.class)
    private void OnTopBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
        }
    }

    /**
     * 获取试卷首页信息
     */
    private void openGetExamPaperInfo(int examId) {
        // Without a login the login screen opens and no request is sent.
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(context);
            return;
        }
        TjAnswerApi.getExamPaperInfo(examId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result actionResult = TjAnswerJsonParser.getResult(result);
                if (actionResult != null) {
                    int suc = actionResult.getSuc();
                    // suc 1 opens AnswerPageListActivity with the paper id under "paper_id". suc 2
                    // opens SubmitExamInfoActivity with the id under EXAMPAPER_ID, so the info
                    // form can go on to the same paper. Any other value shows the server message.
                    // A null parse result does nothing.
                    switch (suc) {
                        case 1:
                            Intent intent = new Intent(context, AnswerPageListActivity.class);
                            intent.putExtra("paper_id", examId);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent inten2 = new Intent(context, SubmitExamInfoActivity.class);
                            inten2.putExtra(SubmitExamInfoActivity.EXAMPAPER_ID, examId);
                            startActivity(inten2);
                            break;
                        default:
                            ToastUtils.showToast(actionResult.getMsg());
                            break;

                    }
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

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Same status bar setup as the other answer screens: the gray-aware colour, light icons
        // and content fitted inside the system windows.
        ImmersionBar.with(this)
                .statusBarColor(GrayUitls.getStatusBarColor())
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
    }
}
