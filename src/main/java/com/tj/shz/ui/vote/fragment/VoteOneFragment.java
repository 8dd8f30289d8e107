/*
 * Shows one vote: a header with its image and question, one row per option, and a footer with a
 * submit button and an optional web view for the vote's text. On view creation it first asks the
 * server whether the member has already voted, then loads the vote detail, and only after that
 * fills the header and hands the vote to the adapter. Option rows track the user's choice in
 * fragment fields: a single position for single choice, or a set of positions for multiple choice.
 * The submit button reads those fields through the adapter to build the item-id list for
 * submitVote. A successful vote replaces the options with the server's updated counts, rebinds
 * every row into result mode, and can request a raffle chance.
 */
package com.tj.shz.ui.vote.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Shareable;
import com.tj.shz.bean.User;
import com.tj.shz.bean.Vote;
import com.tj.shz.bean.VoteItem;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.ui.vote.ClickShareListener;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSTool;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.TypefaceTextView;

import java.util.HashSet;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is inflated by the xUtils annotation and the annotated views are injected before
 * onViewCreated runs, so init() can use recyclerView and the other injected fields directly.
 */
@ContentView(R.layout.fragment_vote_one_detail)
public class VoteOneFragment extends BaseFragment {

    // 有图没图模式，默认0
    private int imageChoise = 0;

    /**
     * Vote detail
     */
    @ViewInject(R.id.vote_item_recyvler_view)
    private LoadMoreRecyclerView recyclerView;


    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    @ViewInject(R.id.vote_recyvler_view_root_layout)
    private ViewGroup recyclerViewRootLayout;

    /**
     * Wraps the header view inflated in init(); setVoteInfo and submitVote write into its text
     * fields.
     */
    private VoteTopViewHolder holder;

    private int voteId;//活动的 id
    private int countId;//活动的 countId
    private Vote vote;
    private int raffleId;//从活动跳过来的抽奖Id

    /**
     * Created once in init() and refilled through setVote whenever a vote detail or vote result
     * arrives.
     */
    private VoteItemAdapter adapter;

    /**
     * options item
     */
    private ItemDivider itemDivider;

    /**
     * Set by the first single-choice tap, so a default item is not selected again once the user
     * has chosen.
     */
    private boolean isSigleCHange = false;
    /**
     * Adapter position of the chosen option in single-choice mode; -1 means nothing chosen yet,
     * and getItem(-1) then yields no id.
     */
    private int selectedItemPosition = -1;//单选
    /**
     * Holds adapter positions, not server item ids; getSelectedVoteItemIds maps each position to
     * its item id at submit time.
     */
    private HashSet<Integer> selectedItemIdsSet = new HashSet<>();//多选
    /**
     * Positions whose default selection has already been applied for multiple choice.
     */
    private HashSet<Integer> defaultAppliedSet = new HashSet<>();

    private OnVoteTitleListener onVoteTitleListener;
    private ClickShareListener mClickShareListener;
    private boolean isUserVote;//是否投过票
    private boolean isFromHD;//从活动页面跳过来的


    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public void setRaffleId(int raffleId) {
        this.raffleId = raffleId;
    }

    public void setOnVoteTitleOneListener(OnVoteTitleListener onVoteTitleListener) {
        this.onVoteTitleListener = onVoteTitleListener;
    }

    public void setOnClickSharedListener(ClickShareListener mClickShareListener) {
        this.mClickShareListener = mClickShareListener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        validateHasBallotOrNotByMember();
    }

    private void init() {
        // Rows change height between voting and result modes, so the list is not told it has a
        // fixed size.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        itemDivider = new ItemDivider(context, R.drawable.item_divider);

        //投票活动title
        View topVoteView = LayoutInflater.from(context).inflate(R.layout.vote_top_one_layout, null);
        holder = new VoteTopViewHolder(topVoteView);
        // The header scrolls with the options because it is attached as the list's header view
        // rather than placed in the layout above it.
        recyclerView.setHeaderView(topVoteView);

        // All options come in the single detail response, so paging is switched off.
        recyclerView.setLoadMoreEnable(false);

        adapter = new VoteItemAdapter(getActivity());
        // The same listener is later attached to the footer's submit button in
        // VoteItemViewBettomHolder.setData.
        adapter.setOnClickListener(new onClickCommit());
        recyclerView.setAdapter(adapter);

    }

    public void setIsFromHD(boolean isFromHD) {
        this.isFromHD = isFromHD;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    /**
     * 判断用户是否已投票
     */
    private void validateHasBallotOrNotByMember() {
        // With no vote id set, neither request is sent and the loading layout stays on screen.
        if (this.voteId > 0) {
            Api.validateHasBallotOrNotByMember(this.voteId, new CallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    int value = JsonParser.addBallotData(json);
                    // Code 2 from addBallotData means the member has already voted, the same code
                    // submitVote treats as "已经投过票"; any other value counts as not voted.
                    if (value == 2) {
                        isUserVote = true;
                    } else {
                        isUserVote = false;
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // loadData is chained from onFinished rather than onSuccess, so the detail
                    // request starts after this check's callback completes and isUserVote is
                    // already set when loadData copies it onto the vote.
                    loadData();
                }
            });
        }

    }


    private void loadData() {
        if (this.voteId > 0) {
            Api.ballotDetailed(this.voteId, countId, new CallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    // The raw response is kept so onFinished can show the points it carries.
                    VoteOneFragment.this.json = json;
                    vote = JsonParser.ballotDetailed(json);
                    if (onVoteTitleListener != null) {
                        // The title listener still gets a call when parsing fails, with an empty
                        // title.
                        onVoteTitleListener.onVoteTitle(vote != null ? vote.getTitle() : "");
                    }

                    if (mClickShareListener != null && vote != null) {
                        // The Shareable reads the captured vote on every call, so it reflects the
                        // vote object as it is when sharing happens, not a copy.
                        Shareable s = new Shareable() {

                            @Override
                            public String getShareTitle() {
                                return vote.getTitle();
                            }

                            @Override
                            public String getShareImg() {
                                return vote.getImage();
                            }

                            @Override
                            public String getShareUrl() {
                                return vote.getShareUrl();
                            }

                            @Override
                            public int getId() {
                                return vote.getId();
                            }

                            @Override
                            public int getContentType() {
                                return 0;
                            }

                            @Override
                            public String getShareSubTitle() {
                                return "";
                            }

                            @Override
                            public int getCId() {
                                return 0;
                            }
                        };
                        mClickShareListener.onClickSharedListener(s);
                    }

                    if (vote != null) {
                        // The detail response alone does not say whether this member voted; the
                        // flag comes from the earlier validate call and decides whether rows open
                        // in voting or result mode.
                        vote.setIsUserVoted(isUserVote);
                    }
                    setVoteInfo(vote);

                    // setVote also replaces the adapter's item list; with a null vote the old list
                    // is kept.
                    adapter.setVote(vote);
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFinished() {
                    // Runs after success or failure: the loading layout is always hidden, and the
                    // list stays hidden when no vote could be parsed.
                    loading_layout.setVisibility(View.GONE);
                    if (vote != null) {
                        recyclerViewRootLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewRootLayout.setVisibility(View.GONE);
                    }
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });
        }
    }

    private void setVoteInfo(Vote vote) {
        if (vote == null) {
            // A null vote leaves the header empty; loadData's onFinished then hides the list.
            return;
        }

        imageChoise = vote.getImageChoise();

        // getType() is dereferenced without a check, so a parsed vote is expected to carry a type.
        holder.typeText.setText("(" + vote.getType().getLabel() + ")");
        if (!TextUtils.isEmpty(vote.getDesc())) {
            holder.titleText.setText(vote.getDesc());
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        holder.totalText.setText(String.valueOf(vote.getTotal()));

        holder.questionText.setText(vote.getQuestion());

        // Sizes the header image to a 16:9 ratio before loading it, so the layout does not jump
        // when the image arrives.
        ViewUtils.setViewRate(holder.imageView, 16, 9);
        GlideUtils.loaderImage(context, vote.getImage(), holder.imageView);

        recyclerViewRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 选项 点击提交选项的处理
     */
    private class onClickCommit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (vote == null) {
                return;
            }

            if (!vote.isAllowVote()) {
                ToastUtils.showToast("投票已结束");
                return;
            }

            //选项 点击提交选项的处理
            if (!OpenHandler.openUserVoteZan(context)) {
                return;
            }

            if (adapter == null) {
                return;
            }
            String itemIds = adapter.getSelectedVoteItemIds();
            // Covers both cases from getSelectedVoteItemIds: null when the adapter has no vote,
            // and an empty string when nothing is selected, for example single choice with
            // selectedItemPosition still -1.
            if (TextUtils.isEmpty(itemIds)) {
                ToastUtils.showToast("请选择投票项");
                return;
            }
            submitVote(itemIds);
            // This toast appears as soon as the request is sent, before any result; submitVote's
            // callback shows the real outcome.
            ToastUtils.showToast("投票已提交");

        }
    }

    /**
     * 提交投票
     *
     * @param selectedIds
     */
    private void submitVote(String selectedIds) {
        // Sends the current user's id, the vote id, and the comma-separated item ids built by
        // getSelectedVoteItemIds; the progress dialog opened in onWaiting is closed in onFinished.
        Api.addBallotData(User.getInstance().getUserId(), String.valueOf(vote.getId()), selectedIds, new CallBack<String>() {
            @Override
            public void onWaiting() {
                super.onWaiting();
                showDialog("正在投票...");
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                int data = JsonParser.addBallotData(json);
                // addBallotData result codes: 0 failed, 1 succeeded, 2 already voted; any other
                // value shows nothing.
                if (data == 0) {
                    ToastUtils.showToast("投票失败");
                } else if (data == 1) {
                    ToastUtils.showToast("投票成功");
                    // The success response carries fresh totals and option percentages; when it
                    // can be parsed, they replace the vote's items so the rebind below draws the
                    // new progress bars.
                    Vote v = JsonParser.addBallotDataSucc(json);//更新进度条
                    if (v != null) {
                        holder.totalText.setText("已有" + String.valueOf(v.getTotal()) + "投票");
                        vote.setVoteItems(v.getVoteItems());
                    }

                    // Marking the vote as voted before rebinding switches every option row to
                    // result mode and turns the footer button into the grey "已投票" state.
                    vote.setIsUserVoted(true);
                    adapter.setVote(vote);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToastCustom(context.getString(R.string.vote_success), JsonParser.getPoints(json));
                    // A raffle id passed in from outside takes priority over the vote's own draw
                    // raffle id; the fourth argument is 1 when the fragment was opened from an
                    // activity page, 4 otherwise, and 3 when the vote's own raffle is used.
                    if (raffleId > 0) {
                        if (isFromHD) {
                            ShakeChanceHandler.getDrawRaffleChance(context, raffleId, voteId, 1,null);
                        } else {
                            ShakeChanceHandler.getDrawRaffleChance(context, raffleId, voteId, 4,null);
                        }
                    }else if (vote.getDrawRaffleId()>0) {
                        ShakeChanceHandler.getDrawRaffleChance(context, vote.getDrawRaffleId(), voteId, 3,null);
                    }
                } else if (data == 2) {
                    ToastUtils.showToast("已经投过票");

                    // The server says this member already voted, so the local flag is corrected;
                    // the adapter's vote is this same object, so notifyDataSetChanged alone
                    // redraws the rows in result mode.
                    vote.setIsUserVoted(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast("投票失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }

    private JSBridgeInterface bridge;

    private void initWebView(LinearLayout lin_webView) {
        // initWebView runs on every footer bind, so the container is emptied first to keep a
        // single web view in it.
        lin_webView.removeAllViews();
        View view = View.inflate(context, R.layout.include_video_webview, null);
        web = (WebView) view.findViewById(R.id.webView_text);
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();
        settings.setSavePassword(false);
        // Scripts must run so the local page can reach the bridge registered below under the name
        // "java".
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The bridge is stored in a field because onPageFinished uses it to push the vote into the
        // page.
        bridge = new JSBridgeInterface(getActivity(), web);
        web.addJavascriptInterface(bridge, "java");
        // Always loads the bundled page; the vote text is not in the URL but is handed over
        // through the bridge once loading finishes.
        web.loadUrl(web_box_uri);
        lin_webView.addView(view);
    }

    /**
     * Local asset page shown inside the footer's web view.
     */
    public final static String web_box_uri = "file:///android_asset/web_box_white.html";
    private WebSettings settings;
    private WebView web;

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            // Passes the fragment's current vote once the local page has loaded, so the page only
            // gets the vote text after it is ready to handle it.
            bridge.setContent(vote);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links to bundled assets stay inside the web view; any other URL goes to an outside
            // app through a browsable ACTION_VIEW intent.
            if (url != null && url.startsWith("file:///android_asset/")) {
                view.loadUrl(url);
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Always returns true, so the web view itself never navigates to an external URL; when
            // no app can open it, the link is dropped after logging.
            return true;
        }

    }

    /**
     * Bridge between the local page and the vote: Java pushes content with setContent, and page
     * script pulls the text back through getBody.
     */
    class JSBridgeInterface extends JSTool {

        private Vote vote;

        public void setContent(Vote vote) {
            // The vote is stored before setBody is invoked, so a getBody call the page makes in
            // response already sees the new vote.
            this.vote = vote;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView mWebView) {
            super(activity, mWebView);
        }


        @JavascriptInterface
        public String getBody() {
            // Returns an empty string instead of null when no vote has been pushed yet.
            return vote != null ? vote.getText() : "";
        }

    }

    /**
     * 选项ViewHolder
     */
    class VoteItemViewHolder extends RecyclerView.ViewHolder {

        //进度条控件 ，，投票数控件
        @ViewInject(R.id.vote_item_result_layout)
        public ViewGroup resultLayout;
        @ViewInject(R.id.vote_item_progress_bar)
        public ProgressBar progressBar;
        @ViewInject(R.id.vote_item_percent)
        public TextView percent;

        //title
        @ViewInject(R.id.tv_vote_options_title)
        public TypefaceTextView text;
        //可投票时的选项图片
        @ViewInject(R.id.iv_vote_options_image)
        public RatioImageView image;
        //不可投票时的选项图片
        @ViewInject(R.id.iv_vote_img)
        public RatioImageView iv_vote_img;


        //整个选项
        @ViewInject(R.id.ll_vote_img_text_options)
        public LinearLayout ll_vote_options;

        @ViewInject(R.id.rel_right_image)
        public RelativeLayout rel_right_image;

        public VoteItemViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        /**
         * 赋值
         *
         * @param context
         * @param item
         * @param position
         */
        public void setData(Context context, VoteItem item, int position) {

            text.setText(item.getTitle());
            text.setTextColor(getResources().getColor(R.color.base_title_color));
            progressBar.setProgress(item.getPercent());
            percent.setText(item.getPercent() + "%");

            if (!TextUtils.isEmpty(item.getImage())) {
                // While voting is open and the user has not voted, the option image shows in the
                // selectable layout; otherwise it moves to the rounded image on the right.
                if (vote.isAllowVote() && !vote.isUserVoted()) {//可以投票
                    // The URL is kept as a tag so rebinding the same row does not reload the same
                    // image.
                    if (image.getTag() == null || !image.getTag().equals(item.getImage())) {
                        ImageLoaderInterface.imageLoader.displayImage(item.getImage(), image, ImageLoaderInterface.options);
                        image.setTag(item.getImage());
                    }
                    image.setVisibility(View.VISIBLE);
                } else {//不可以投票
                    GlideUtils.loaderRoundImage(context, item.getImage(), iv_vote_img);
                    rel_right_image.setVisibility(View.VISIBLE);
                    image.setVisibility(View.GONE);
                }
            } else {
                iv_vote_img.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
            }

            // Positions 0 to 3 each get their own progress colour, and position 4 onward reuses
            // the first; for example, the fifth option (position 4) looks like the first.
            if (position == 0) {
                Drawable drawabl = getResources().getDrawable(R.drawable.vote_progressbar1);
                progressBar.setProgressDrawable(drawabl);
            } else if (position == 1) {
                Drawable drawabl = getResources().getDrawable(R.drawable.vote_progressbar2);
                progressBar.setProgressDrawable(drawabl);
            } else if (position == 2) {
                Drawable drawabl = getResources().getDrawable(R.drawable.vote_progressbar3);
                progressBar.setProgressDrawable(drawabl);
            } else if (position == 3) {
                Drawable drawabl = getResources().getDrawable(R.drawable.vote_progressbar4);
                progressBar.setProgressDrawable(drawabl);
            } else {
                Drawable drawabl = getResources().getDrawable(R.drawable.vote_progressbar1);
                progressBar.setProgressDrawable(drawabl);
            }


            // Three states: voting open and already voted shows results; voting open and not voted
            // shows selectable options; voting closed always shows results.
            if (vote.isAllowVote()) {//未结束
                if (vote.isUserVoted()) {//已投票
                    resultLayout.setVisibility(View.VISIBLE);//进度条和投票数
                    ll_vote_options.setBackgroundResource(R.color.white);
                } else {//未投票
                    resultLayout.setVisibility(View.GONE);//进度条和投票数
                    // Resets the row to unselected first, since a recycled row may still carry the
                    // selected colours from an earlier bind.
                    setSelectBgItem(ll_vote_options, text, false);
                    if (vote.getType() == Vote.Type.multiple) {
                        // Each default item is added once, on its first bind, so a default the
                        // user unticked stays unticked when the row is rebound.
                        if (item.isDefault() && defaultAppliedSet.add(position)) {//增加默认选中
                            selectedItemIdsSet.add(position);
                        }
                        setSelectBgItem(ll_vote_options, text, selectedItemIdsSet.contains(position));
                        //多选
                        ll_vote_options.setTag(position);
                        ll_vote_options.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();

                                // Tapping a selected option deselects it; adding a new one is
                                // refused once the set has reached getMultiselectNumber, and a
                                // limit of 0 or less means no cap. For example, with a limit of 3
                                // and positions {0,1,2} chosen, tapping position 4 only shows
                                // "最多可选3项".
                                if (selectedItemIdsSet != null && selectedItemIdsSet.size() > 0) {
                                    if (selectedItemIdsSet.contains(position)) {
                                        selectedItemIdsSet.remove(position);
                                    } else {//未包含当前点击的
                                        if(vote.getMultiselectNumber()>0 && selectedItemIdsSet.size() >= vote.getMultiselectNumber()){
                                            showToast("最多可选" + vote.getMultiselectNumber() + "项");
                                            return;
                                        }
                                        selectedItemIdsSet.add(position);
                                    }
                                } else {
                                    if(vote.getMultiselectNumber()>0 && selectedItemIdsSet.size() >= vote.getMultiselectNumber()){
                                        showToast("最多可选" + vote.getMultiselectNumber() + "项");
                                        return;
                                    }
                                    selectedItemIdsSet.add(position);
                                }

                                // Only the tapped row is repainted here; the other rows keep their
                                // state because the set is not changed for them.
                                if (selectedItemIdsSet.contains(position)) {
                                    setSelectBgItem(ll_vote_options, text, true);
                                } else {
                                    setSelectBgItem(ll_vote_options, text, false);
                                }

                            }
                        });

                    } else {
                        //单选
                        if (selectedItemPosition == -1 && item.isDefault() && !isSigleCHange) {//增加默认选中
                            selectedItemPosition = position;
                            setSelectBgItem(ll_vote_options, text, true);
                        }

                        ll_vote_options.setTag(position);
                        ll_vote_options.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap moves the single selection and rebinds every row, so the
                                // previously selected row is repainted as unselected by the
                                // position check below.
                                isSigleCHange = true;
                                selectedItemPosition = (int) v.getTag();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        if (position == selectedItemPosition) {
                            setSelectBgItem(ll_vote_options, text, true);
                        } else {
                            setSelectBgItem(ll_vote_options, text, false);
                        }

                    }
                }
            } else {
                // Once voting is closed the row is not clickable for selection and always shows
                // its percentage.
                ll_vote_options.setBackgroundResource(R.color.white);
                text.setTextColor(getResources().getColor(R.color.base_title_color));
                resultLayout.setVisibility(View.VISIBLE);

            }
        }

        //设置背景
        private void setSelectBgItem(LinearLayout ll_vote_options, TypefaceTextView text, boolean isSelect) {
            //选中
            if (isSelect) {
                ll_vote_options.setBackgroundResource(R.drawable.common_bg_voteone_que_bg_bule);
                text.setTextColor(getResources().getColor(R.color.color_blue_votetitle_item));
            } else {
                //未选中
                ll_vote_options.setBackgroundResource(R.drawable.common_bg_voteone_que_bg_gray);
                text.setTextColor(getResources().getColor(R.color.base_title_color));
            }
        }
    }

    class VoteTopViewHolder {
        @ViewInject(R.id.vote_image)
        public ImageView imageView;

        @ViewInject(R.id.vote_template_type)
        public TextView typeText;

        @ViewInject(R.id.vote_title)
        public TypefaceTextView titleText;

        @ViewInject(R.id.vote_total)
        public TextView totalText;

        @ViewInject(R.id.vote_question)
        public TextView questionText;

        public VoteTopViewHolder(View view) {
            x.view().inject(this, view);
        }
    }


    /**
     * 选项adapter
     */
    class VoteItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OnItemClickListener mOnItemClickListener;
        private Context context;

        private List<VoteItem> items;
        private Vote vote;
        private View.OnClickListener onClickListener;


        public VoteItemAdapter(Context cxt) {
            context = cxt;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * With a null vote the previous item list stays in place.
         */
        public void setVote(Vote vote) {
            this.vote = vote;
            if (vote != null) {
                items = vote.getVoteItems();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footer rows use view type -1; option rows use their own position as view type, so
            // each option's holder is only reused at that same position.
            if (viewType == -1) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_bottem_vote_detail, parent, false);
                return new VoteItemViewBettomHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.vote_recycle_item_voting, parent, false);
                return new VoteItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VoteItemViewBettomHolder) {
                VoteItemViewBettomHolder voteItemViewBettomHolder = (VoteItemViewBettomHolder) holder;
                voteItemViewBettomHolder.setData(context, vote, onClickListener);
            } else if (holder instanceof VoteItemViewHolder) {
                // items is non-null here, because getItemViewType only returns a non-footer type
                // when getItem found an item.
                VoteItem item = items.get(position);
                VoteItemViewHolder voteItemViewHolder = (VoteItemViewHolder) holder;
                voteItemViewHolder.setData(context, item, position);
            }
        }

        /**
         * Builds the id string sent to submitVote. For example, single choice with
         * selectedItemPosition 2 gives that item's id alone; multiple choice over positions whose
         * ids are 11 and 13 gives "11,13", in the set's iteration order. Positions outside the
         * list are skipped.
         */
        public String getSelectedVoteItemIds() {
            if (vote == null)
                return null;
            StringBuilder sb = new StringBuilder();
            if (vote.getType() == Vote.Type.single) {
                VoteItem item = getItem(selectedItemPosition);
                if (item != null) {
                    sb.append(String.valueOf(item.getItemId()));
                }
            } else {
                if (selectedItemIdsSet != null) {
                    for (int position : selectedItemIdsSet) {
                        VoteItem item = getItem(position);
                        if (item != null) {
                            sb.append(String.valueOf(item.getItemId()));
                            sb.append(",");
                        }
                    }
                    // Drops the trailing comma after the last id, as in "11,13," to "11,13"; an
                    // empty builder is left as an empty string.
                    if (sb.length() > 1) {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                }
            }

            return sb.toString();
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the footer, so the submit row exists even before any vote is loaded.
            return items != null ? items.size() + 1 : 1;
        }

        public VoteItem getItem(int position) {
            if (items == null)
                return null;
            // Out-of-range positions, including the footer position and the -1 "nothing chosen"
            // marker, yield null rather than an exception.
            if (position < 0 || position >= items.size())
                return null;
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // The footer position is exactly items.size(), where getItem returns null, which marks
            // it as type -1.
            return getItem(position) == null ? -1 : position;

        }

        public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }


    public interface OnVoteTitleListener {
        void onVoteTitle(String title);
    }

    class VoteItemViewBettomHolder extends RecyclerView.ViewHolder {
        //提交按钮
        @ViewInject(R.id.vote_submit)
        private TextView voteSubmitBtn;
        //web_view的容器
        @ViewInject(R.id.lin_webView)
        private LinearLayout lin_webView;

        public VoteItemViewBettomHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }


        public void setData(Context ctx, Vote vote, View.OnClickListener onClickListener) {
            // The web view is only built when the vote has text; otherwise its container is hidden
            // and no page is loaded.
            if (!TextUtils.isEmpty(vote.getText())) {
                initWebView(lin_webView);
                lin_webView.setVisibility(View.VISIBLE);
            } else {
                lin_webView.setVisibility(View.GONE);
            }

            if (onClickListener != null) {
                voteSubmitBtn.setOnClickListener(onClickListener);
            }

            // The button is hidden once voting is closed; while voting is open it shows a grey
            // "已投票" state after voting, and an active "投票" state before.
            if (vote.isAllowVote()) {//未过期 显示
                if (vote.isUserVoted()) {
                    voteSubmitBtn.setBackgroundResource(R.drawable.shape_vote_gray_button);
                    voteSubmitBtn.setText("已投票");
                    voteSubmitBtn.setTextColor(getResources().getColor(R.color.base_subtitle_color));
                } else {
                    voteSubmitBtn.setBackgroundResource(R.drawable.selector_vote_buton);
                    voteSubmitBtn.setText("投票");
                    voteSubmitBtn.setTextColor(getResources().getColor(R.color.white));
                }
                voteSubmitBtn.setVisibility(View.VISIBLE);
            } else {
                voteSubmitBtn.setVisibility(View.GONE);
            }
        }
    }
}
