/*
 * Shows the replies to one comment inside a WebView that runs a bundled HTML template, and moves
 * data both ways across a JavaScript bridge. onViewCreated reads the comment id and the news
 * content from the arguments, configures the WebView, and then requests the first page of replies.
 * Each response is pushed into the page through setBody. It replaces the list on the first page
 * and appends on later ones, and its reply count and contentCommentJson go to an optional
 * listener. The shared Page cursor is advanced by the page's load-more callback and reset by
 * pull-to-refresh. The last response is kept so that it can be replayed when the template finishes
 * loading.
 */
package com.tj.shz.ui.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_html_comment_reply)
public class HtmlCommentReplyFragment extends BaseFragment {
    /**
     * The bridge's setData calls setBody, and invokeJs calls changeToClicked, in the script of
     * this template page.
     */
    public static final String news_template_uri = "file:///android_asset/hb_recomt.html";

    /**
     * Created in initView. getData's callback and the page listener both use it, so initView must
     * run before the first getData.
     */
    private JSBridgeInterface bridgeInterface;

    @ViewInject(R.id.webView)
    private WebView webView;

    @ViewInject(R.id.comment_bottom)
    private RelativeLayout comment_bottom;

    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;

    @ViewInject(R.id.refreshlayout)
    private SwipeRefreshLayout refreshlayout;

    //记录网页是否加载完成
    private boolean isFinished;

    /**
     * Arguments are kept in a Bundle, so a fragment the system restores still has them.
     */
    public static HtmlCommentReplyFragment newInstance(String id, Content content) {
        HtmlCommentReplyFragment fragment = new HtmlCommentReplyFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onViewCreated reads back with getString and
        // getSerializable.
        bundle.putString("commentId", id);
        bundle.putSerializable("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the newest response page. onPageFinished replays it into the template, which covers a
     * response that arrives before the page can run setBody.
     */
    private String newjsonResult; // 新评论列表的返回Json数据

    private String hotjsonResult;

    private String commentId;   //评论id

    private Content content;    //新闻内容

    /**
     * Shared paging cursor. isFirstPage decides whether a response replaces or appends.
     * addMoreReComment calls nextPage, and a refresh calls setFirstPage. The cursor is passed to
     * the API next to the literal page number 1.
     */
    Page page = new Page();

    private Content.Type type;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are expected to come from newInstance. content must be non-null, because
        // initView calls isAllowComment on it.
        commentId = getArguments().getString("commentId");
        content = (Content) getArguments().getSerializable("content");

        // initView creates bridgeInterface, which the response callback of getData dereferences,
        // so the order of these two calls matters.
        initView();
        getData(commentId, 1);
    }

    private void getData(String contentId, int page) {
        // The loading overlay stays visible until onFinished hides it, together with the refresh
        // spinner.
        loading_layout.setVisibility(View.VISIBLE);
        Api.newListCommentReply(contentId, page, this.page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // The count read from the list array here is overwritten below by the Gson
                        // count, so only the later value reaches the listener.
                        JSONObject dataJson = JsonParser.filterData(result);
                        int size = dataJson.getJSONArray("list").length();
                        newjsonResult = dataJson.toString();
                        // The flag goes to setBody as its second argument. true replaces the
                        // rendered replies with this page, and false appends them after those
                        // already shown.
                        if (HtmlCommentReplyFragment.this.page.isFirstPage()) {
                            bridgeInterface.setData(newjsonResult, true);
                        } else {
                            bridgeInterface.setData(newjsonResult, false);
                        }

                        // The same JSON is parsed a second time into typed beans, which gives the
                        // reply count and contentCommentJson for the listener. A missing list
                        // counts as 0; for example, a page with 3 replies reports size 3.
                        Gson gson = new Gson();
                        CommentReplyBean replyBean = gson.fromJson(newjsonResult, CommentReplyBean.class);
                        List<?> comments = replyBean.getList();
                        ContentCommentJsonBean contentJson = replyBean.getContentCommentJson();

                        if (comments != null) {
                            size = comments.size();
                        } else {
                            size = 0;
                        }

                        if (mOnContentListener != null) {
                            mOnContentListener.onContentData(size, contentJson);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshlayout.setRefreshing(false);
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setSavePassword(false); // 不保存密码
        webSettings.setJavaScriptEnabled(true); // 运行JS
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setBuiltInZoomControls(false); // 显示可以缩放的按钮。在WebSettings#setSupportZoom(boolean)为true时才可生效，默认为false。
        webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // JavaScript is enabled above because both the evaluateJavascript pushes and the "java"
        // interface depend on it.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        bridgeInterface = new JSBridgeInterface(getActivity(), webView);
        // An injected interface only appears in the page's JavaScript after the next page load, so
        // it is registered before loadUrl.
        webView.addJavascriptInterface(bridgeInterface, "java"); // 设置JS接口类
        webView.loadUrl(news_template_uri);

        // The bottom reply bar is shown only when the content allows comments, which is the same
        // check that clickReComment makes.
        if (content.isAllowComment()) {
            comment_bottom.setVisibility(View.VISIBLE);
        } else {
            comment_bottom.setVisibility(View.GONE);
        }

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor is reset before the request, so the response counts as the first page
                // and replaces the list instead of being appended to it.
                page.setFirstPage();
                getData(commentId, 1);
            }
        });
    }

    /**
     * JS 与Android通信接口
     */
    class JSBridgeInterface extends JSTool {

        /**
         * Assigned in onPageFinished before the stored JSON is replayed. clickReComment reads it
         * to check whether comments are allowed.
         */
        private Content content;

        public void setContent(Content content) {
            this.content = content;
        }

        public JSBridgeInterface(Activity context, WebView webView) {
            super(context, webView);
        }

        /**
         * The JSON is spliced unquoted into the evaluated script as a literal argument, so it must
         * be a valid JSON object text; null is ignored.
         */
        public void setData(String json, boolean isFirstPage) {
            if (json == null) {
                return;
            }

            // The JSON is concatenated in as a literal. For example, {"list":[]} on the first page
            // runs setBody({"list":[]},true). The script's result is discarded because the
            // callback is null.
            webView.evaluateJavascript("setBody(" + json + "," + isFirstPage + ")", null);
        }

        /**
         * 添加更多二级评论
         */
        @JavascriptInterface
        public void addMoreReComment() {
            // Advances the shared cursor so the next response is treated as a later page and
            // appended. JavascriptInterface calls arrive on a WebView background thread; posting
            // moves the paging and request to the UI thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // nextPage runs first, so the response that follows sees isFirstPage as false
                    // and is appended to the page.
                    page.nextPage();
                    getData(commentId, 1);
                }
            });
        }

        /**
         * 单击回复评论点赞
         */
        @JavascriptInterface
        public void clickCommentZanReply(final String id) {
            // A null id from the page is ignored and sends no request.
            if (id == null) {
                return;
            }

            Comment comment = new Comment();
            comment.setId(id);
            // A bare Comment with only the id set is enough for the like request. Only on success
            // is the page told, through invokeJs, to mark that id as clicked.
            TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                @Override
                public void onComplete(boolean success, int result) {
                    if (success) {
                        invokeJs("changeToClicked", id);
                    }
                }
            });
        }

        /**
         * 回复二级评论
         */
        @JavascriptInterface
        public void clickReComment(String commentId) {
            if (!content.isAllowComment()) {
                return;
            }
        }
    }

    /**
     * 模板页面加载时监听器
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!isFinished) {
                AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                mAlphaAnimation.setDuration(300);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the first finished load hands the content to the bridge and replays the stored
            // JSON as a first page. setData ignores null, so if no response has arrived yet,
            // getData's callback delivers it later.
            if (!isFinished) {
                AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                mAlphaAnimation.setDuration(500);

                String html = view.getTitle();
                bridgeInterface.setContent(content);
                bridgeInterface.setData(newjsonResult, true);
            }
            // Set after the first load and never cleared, so later reloads of the template skip
            // the replay.
            isFinished = true;
        }
    }

    /**
     * onViewCreated overwrites commentId and content from the arguments, so values set before it
     * are replaced.
     */
    public void setcommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Event(R.id.btn_back)
    private void backClick(View view) {
        getActivity().finish();
    }

    @Event({R.id.comment_btn})
    private void backCommentClick(View view) {
        // Without content, the reply button does nothing.
        if (content == null) {
            return;
        }
        OpenHandler.openCommentToReply(getActivity(), content, commentId, true);
    }

    /**
     * Reports the number of replies in the latest page and its contentCommentJson, which may be
     * null if the JSON lacks it.
     */
    interface OnContentListener {
        void onContentData(int size, ContentCommentJsonBean content);
    }


    /**
     * Optional. When it is null, responses are rendered without any notification.
     */
    private OnContentListener mOnContentListener;

    public void setOnContentListener(OnContentListener onContentListener) {
        this.mOnContentListener = onContentListener;
    }

}
