/*
 * Shows one posted topic with its paged comment list and lets the user post a reply to it. The
 * topic id read from the intent drives two independent requests started in onCreate: loadData
 * fills the comment list and stores the total count, while loadDataDetail fetches the topic itself
 * and fills the list header through TopViewHolder. Swipe-to-refresh resets the shared Page to the
 * first page and load-more advances it, and both then reuse loadData, which clears the adapter
 * only when the page is the first. The publish button sends a reply and clears the input when the
 * server reports success.
 */
package com.tj.shz.ui.find.insue;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Page;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.find.insue.adapter.IssueCommentListAdapter;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.CircleImageView;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_issue_detail)
public class IssueDetailActivity extends BaseActivity {
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.et_comment_publish)
    private EditText et_comment_publish;

    private IssueCommentListAdapter adapter;
    /**
     * Comment count taken from the server's pageInfo; onLoadMore compares against it to decide
     * whether another page exists, and the header shows it as the reply count. It stays 0 until a
     * comments response with non-empty pageInfo arrives.
     */
    private int total;
    /**
     * Paging cursor shared by the refresh and load-more listeners, loadData and the CallbackHandle
     * it is given.
     */
    private Page page = new Page();
    /**
     * Topic id from the EXTRA_BID extra, 0 when absent; used for the comment list, the topic
     * detail and new replies.
     */
    private int cid;
    private View headerView = null;
    private List<Comment> comments;
    /**
     * Set by loadDataDetail and read by TopViewHolder.setup through the enclosing activity.
     */
    private BaoliaoContent baoliaoContent;
    private TopViewHolder holder;//头布局
    public static final String EXTRA_BID = "BID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview has to run before the two requests, because it reads cid and creates the
        // adapter and header holder that their callbacks use.
        initview();
        loadData();
        loadDataDetail();
    }

    private void initview() {
        cid = getIntent().getIntExtra(EXTRA_BID, 0);
        adapter = new IssueCommentListAdapter(context);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        recyclerView.setAdapter(adapter);
        //初始化头布局
        headerView = LayoutInflater.from(context).inflate(R.layout.issue_detail_top_item, null);
        holder = new TopViewHolder(headerView);
        // The header sits above the comment rows and stays empty until the detail request calls
        // holder.setup().
        recyclerView.setHeaderView(headerView);
    }

    private void loadData() {
        MMSApi.getComments(cid, page, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                try {
                    // On the first page (initial load or a refresh) old rows are dropped, so the
                    // new results replace the list instead of being appended.
                    if (page.isFirstPage()) {
                        adapter.clear();
                    }
                    //获取评论列表
                    comments = JsonParser.getComments(result);
                    adapter.addComments(comments);

                    //分页信息
                    JSONObject jsonObject = new JSONObject(result);
                    // pageInfo arrives as a nested JSON string and is parsed a second time; when
                    // it is empty, total keeps its previous value.
                    String pageInfo = jsonObject.getString("pageInfo");

                    if (!TextUtils.isEmpty(pageInfo)) {
                        JSONObject object = new JSONObject(pageInfo);
                        total = object.getInt("total");
                    }

                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // Handing over this page's comments lets the recycler view leave its
                        // loading-more state.
                        recyclerView.notifyMoreFinish(comments);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (recyclerView != null) {
                    // A failed request only resets the load-more footer; rows already shown are
                    // kept.
                    recyclerView.notifyLoadFaild();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
    //话题详情
    private void loadDataDetail() {
        MMSApi.getProgram(cid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                baoliaoContent = JsonParser.getProgram(result);
                // An unparseable detail response leaves the header as it was.
                if (baoliaoContent == null) {
                    return;
                }
                if (holder != null) {
                    holder.setup();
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

    public class TopViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.member_img)
        private CircleImageView memberImg;
        @ViewInject(R.id.member_name)
        private TextView member_name;
        @ViewInject(R.id.time)
        private TextView time;
        @ViewInject(R.id.item_info)
        private TextView info;
        @ViewInject(R.id.item_show_comment_num)
        private TextView comment_num;
        @ViewInject(R.id.tb_top)
        private TableRow tb_top;
        public TopViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }

        /**
         * Fills the header from baoliaoContent, hiding the top row when there is no topic. The
         * reply count uses total as it stands when this runs, and that value comes from the
         * separate comments request.
         */
        public void setup() {
            if (baoliaoContent != null) {
                time.setText(baoliaoContent.getTime());
                info.setText(baoliaoContent.getMessage());
                if (baoliaoContent.hasUsername()) {
                    String username = baoliaoContent.getUsername();
                    // Usernames made only of mobile digits are masked by keeping the first 3
                    // characters and everything from index 7, e.g. "12345678901" becomes
                    // "123****8901".
                    if (Utils.isAllMobileNumber(username)) {
                        username = username.substring(0, 3) + "****" + username.substring(7, username
                                .length());
                    }
                    member_name.setText(username);
                }
                tb_top.setVisibility(View.VISIBLE);
            } else {
                tb_top.setVisibility(View.GONE);
            }
            comment_num.setText("全部回复" + "(" + total + ")");
        }
    }

    //加载监听
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Another page is requested only while the items up to the next page stay below total,
            // e.g. pageSize 10, total 25: current page 1 gives 20 < 25 and loads more, current
            // page 2 gives 30, which is not below 25, so loading stops.
            if ((page.getCurrentPage() + 1) * page.getPageSize() < total) {
                page.nextPage();
                loadData();
            } else {
                if (recyclerView != null) {
                    // An empty list tells the recycler view that nothing more is coming.
                    recyclerView.notifyMoreFinish(new ArrayList<Comment>());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    //刷新监听
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new
            SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting the page makes loadData clear the adapter before adding results.
                    page.setFirstPage();
                    loadData();
                }
            };

    @Event(type = View.OnClickListener.class, value = {
            R.id.btn_comment_publish,
            R.id.back_btn
    })
    private void OnBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_publish:
                String comment_content = et_comment_publish.getText()
                        .toString();
                // An empty input shows a toast and sends nothing.
                if (TextUtils.isEmpty(comment_content)) {
                    ToastUtils.showToast("请填写评论内容");
                    return;
                }
                showProgressDialog("正在发表评论...");
                try {
                    MMSApi.saveComment(0, cid, comment_content, new CallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                // The dialog is dismissed first so it closes on every outcome,
                                // including a parse failure.
                                dismissProgressDialog();
                                if (!TextUtils.isEmpty(s)) {
                                    JSONObject jsonObject = new JSONObject(s);
                                    boolean success = jsonObject.getBoolean("success");
                                    if (success) {
                                        // The new reply is not added to the list, since the
                                        // message says it appears only after approval; the input
                                        // is cleared and the keyboard hidden.
                                        ToastUtils.showToast("评论成功,审核通过后显示");
                                        et_comment_publish.setText("");
                                        hideEditTextIME();
                                    } else {
                                        ToastUtils.showToast("评论失败");
                                    }
                                } else {
                                    ToastUtils.showToast("评论失败");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast("评论失败");
                            }


                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A network error shows the same failure toast as a false success
                            // flag.
                            ToastUtils.showToast("评论失败");
                            dismissProgressDialog();
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void hideEditTextIME() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token of the comment field identifies which window's soft keyboard to
            // close.
            imm.hideSoftInputFromWindow(et_comment_publish.getWindowToken(), 0);
        }
    }
}
