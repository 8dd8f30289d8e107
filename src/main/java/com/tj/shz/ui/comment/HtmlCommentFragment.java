/*
 * Shows the comments for one content item inside a WebView page loaded from a bundled HTML
 * template, feeding it JSON through a JavaScript bridge. getNewData fetches a page of newest
 * comments, tags each with isToped from the locally stored top-comment list, pushes the result
 * into the page through setBody, and sets the page's load-more button state. The page calls back
 * through the bridge registered as "java" to load the next page, like a comment or reply to one.
 * The shared Page object drives paging for refresh, resume and load-more alike, and the last JSON
 * results are cached so they can be replayed once the template finishes loading. cid, type and
 * content must be set through newInstance or restored from saved state before the view is created.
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

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.TopComment;
import com.tj.shz.db.TopCommentDao;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.comment.bean.CommentDataBean;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;

import java.util.List;

import org.json.JSONException;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_html_comment)
public class HtmlCommentFragment extends BaseFragment {
    private static final String TAG = HtmlCommentFragment.class.getSimpleName();
    /**
     * The template's script must define setBody plus the functions called through invokeJs, since
     * data is pushed into it by name.
     */
    public static final String news_template_uri = "file:///android_asset/hb_comment.html";
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.comment_bottom)
    private RelativeLayout comment_bottom;
    @ViewInject(R.id.loading_layout)
    private LinearLayout progressBarMiddle;
    @ViewInject(R.id.refreshlayout)
    private SwipeRefreshLayout refreshlayout;
    /**
     * Becomes true after the first onPageFinished, so cached data is replayed into the page only
     * once.
     */
    private boolean isFinished;
    /**
     * Marks that onViewCreated already started a load, letting the first onResume skip a duplicate
     * request.
     */
    private boolean loadedOnCreate;
    private Content content;
    private Content.Type type;
    /**
     * Last newest-comments JSON, kept so onPageFinished can replay it if the response arrived
     * before the template loaded; null until the first successful response.
     */
    private String newjsonResult;
    private String hotjsonResult;
    private int cid;
    /**
     * Twenty items per page; refresh, resume and the load-more bridge calls all move this same
     * object, so a response is drawn on the page it was requested for.
     */
    Page page = new Page(20);
    private JSBridgeInterface bridgeInterface;
    private boolean colorfulIs = false;
    private OnCommentTotalListener onCommentTotalListener;
    /**
     * Snapshot of the locally stored top comments, reread at the start of each getNewData call.
     */
    private List<TopComment> topComments;

    private TopCommentDao topDao = new TopCommentDao();

    public void setColorfulIs(boolean colorfulIs) {
        this.colorfulIs = colorfulIs;
    }


    public HtmlCommentFragment() {

    }

    /**
     * Special content is checked first, so a special live room still uses its real id; only a
     * non-special live room uses getContentId. The argument must not be null.
     */
    public static HtmlCommentFragment newInstance(Content content) {
        HtmlCommentFragment fragment = new HtmlCommentFragment();
        boolean isSpecial = content.isSpecialContent();
        boolean isLiveRoom = content.isLiveRoom();
        if (isSpecial){
            fragment.setCid(content.getRealId());
        }else if (isLiveRoom){
            fragment.setCid(content.getContentId());
        }else {
            fragment.setCid(content.getRealId());
        }
        fragment.setType(content.getType());
        fragment.setContent(content);
        fragment.setColorfulIs(content.isColorfurFlag());
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system restores is not built by newInstance; its fields come back here.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
            type = (Content.Type) savedInstanceState.getSerializable("type");
            content = (Content) savedInstanceState.getSerializable("content");
            colorfulIs = savedInstanceState.getBoolean("colorfulIs");
        }
        // initView creates bridgeInterface, which getNewData's callbacks use, so it must run
        // first.
        initView();
        getNewData();
        loadedOnCreate = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
        outState.putSerializable("type", type);
        outState.putSerializable("content", content);
        outState.putBoolean("colorfulIs", colorfulIs);
    }

    /**
     * Order flag "1" routes the response to the newest list and "2" to the hot list.
     */
    @Deprecated
    private void getNewOrHotData(String orderFlag) {
        Api.newListCommentByContentIdAndType(orderFlag, cid, type.value(), page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = JsonParser.filterData(result);
                        if (content == null) {
                            new Content();
                        }
                        int total = object.getInt("total");
                        if (onCommentTotalListener != null) {
                            onCommentTotalListener.onCommentTotal(total);
                        }
                        if ("1".equals(orderFlag)){
                            newjsonResult = object.toString();
                            if (page.isFirstPage()) {
                                bridgeInterface.setNewData(newjsonResult,true);
                            } else {
                                bridgeInterface.setNewData(newjsonResult,false);
                            }
                        }
                        if ("2".equals(orderFlag)){
                            hotjsonResult = object.toString();
                            bridgeInterface.setHotData(hotjsonResult,true);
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
            }
        });
    }

    /**
     * Shows the middle loader, refreshes the top-comment snapshot, then requests the current page
     * of newest comments.
     */
    private void getNewData() {
        progressBarMiddle.setVisibility(View.VISIBLE);

        // On a database error the previous snapshot, possibly null, is kept and every comment is
        // then tagged 0.
        if (topDao != null) try {
            topComments = topDao.queryAll();
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        // Flag "1" asks for the newest ordering, matching how the results are routed to
        // setNewData.
        Api.newListCommentByContentIdAndType(colorfulIs, "1", cid, type.value(), page, new CallBack<String>() {
            private CommentDataBean commentBeanData;

            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = JsonParser.filterData(result);
                        int total = object.getInt("total");
                        // count is the number of items in this page, while total covers all pages.
                        int size = object.getInt("count");
                        if (onCommentTotalListener != null) {
                            onCommentTotalListener.onCommentTotal(total);
                        }
                        JSONArray list = object.getJSONArray("list");
                        JSONObject objectData = null;
                        try {
                            // Works on a copy of the parsed object, so the tagged list is written
                            // into objectData and the original object is left as received.
                            objectData = new JSONObject(object.toString());
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject temp = list.getJSONObject(i);
                                String id = temp.getString("id");
                                // The inner loop writes 0 on each miss and stops at a match, so
                                // the final value is 1 only when some stored id matches; with
                                // stored ids "5" and "9", comment "9" gets 0 then 1, and comment
                                // "7" ends at 0.
                                if (topComments != null && topComments.size() > 0) { // 数据库里存在isToped的评论
                                    for (int k = 0; k < topComments.size(); k++) {
                                        if (id.equals(topComments.get(k).getCommentId())) {
                                            temp.put("isToped", 1);
                                            break;
                                        } else {
                                            temp.put("isToped", 0);
                                        }
                                    }
                                } else { // 没有或者未同步，以0赋值
                                    temp.put("isToped", 0);
                                }
                                list.put(i, temp);
                            }
                            objectData.put("list", list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newjsonResult = objectData.toString();
                        // The first page is sent with isClear true so the page replaces its list
                        // instead of appending to it.
                        if (page.isFirstPage()) {
                            bridgeInterface.setNewData(newjsonResult,true);
                            if (bridgeInterface != null) {
                                String message = "";
                                // total equal to size means everything came in one page: total 8
                                // and size 8 shows the done message with state 2, and total 15 and
                                // size 15 shows an empty message with state 2; total 45 and size
                                // 20 shows the load-more prompt with state 1.
                                if (total == size) {
                                    if (size > 10) {
                                        message = "";
                                    } else {
                                        message = "已加载完成";
                                    }
                                    bridgeInterface.onclickAddMoreBtn(message, 2);
                                } else {
                                    message = "点击加载更多";
                                    bridgeInterface.onclickAddMoreBtn(message, 1);
                                }
                            }
                        } else {
                            bridgeInterface.setNewData(newjsonResult,false);
                            // A later page is the last when total equals this page's count plus
                            // pageNo times pageSize; for example, pageNo 2, pageSize 20 and count
                            // 5 end the list when total is 45.
                            if (bridgeInterface != null && total == size+page.getPageNo()*page.getPageSize()) {
                                String message = "已加载完成";
                                bridgeInterface.onclickAddMoreBtn(message, 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            // Stops the swipe spinner and hides the middle loader once the request ends.
            @Override
            public void onFinished() {
                super.onFinished();
                refreshlayout.setRefreshing(false);
                progressBarMiddle.setVisibility(View.GONE);
            }
        });
    }

    private void getHotData() {
        Api.newListCommentByContentIdAndType(colorfulIs,"2", cid, type.value(), page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = JsonParser.filterData(result);
                        int total = object.getInt("total");
                        if (onCommentTotalListener != null) {
                            onCommentTotalListener.onCommentTotal(total);
                        }
                        hotjsonResult = object.toString();
                        bridgeInterface.setHotData(hotjsonResult,true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshlayout.setRefreshing(false);
            }
        });
    }

    /**
     * JavaScript must be on for the bridge to work, and the bridge is registered before loadUrl so
     * the page can reach it as soon as it runs.
     */
    private void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        bridgeInterface = new JSBridgeInterface(getActivity(), webView);
        webView.addJavascriptInterface(bridgeInterface, "java");
        webView.loadUrl(news_template_uri);// 加载JS模板

        // Reads content directly, so content must be non-null by the time the view is built.
        if (content.isAllowComment()) {
            comment_bottom.setVisibility(View.VISIBLE);
        } else {
            comment_bottom.setVisibility(View.GONE);
        }

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to the first page makes the response go through the isClear path, so
                // the list is rebuilt rather than extended.
                page.setFirstPage();
                getNewData();
            }
        });
    }

    public void setCid(int cid) {
        this.cid = cid;
    }



    public void setContent(Content content) {
        this.content = content;
    }

    public void setType(Content.Type type) {
        this.type = type;
    }

    @Event(R.id.title_back)
    private void backClick(View v) {
        this.getActivity().finish();
    }

    @Event(R.id.comment_publish_btn)
    private void backCommentClick(View v) {
        if (content == null) {
            return;
        }
        OpenHandler.openCommentPublish(this.getActivity(), content, false);
    }

    public void setOnCommentTotalListener(OnCommentTotalListener onCommentTotalListener) {
        this.onCommentTotalListener = onCommentTotalListener;
    }

    interface OnCommentTotalListener {
        void onCommentTotal(int total);
    }


    class JSBridgeInterface extends JSTool {
        private Content content;
        public JSBridgeInterface(Activity act, WebView webView) {
            super(act, webView);
        }
        public void setNewData(String data, boolean isClear) {
            if (data == null) {
                return;
            }
            // The JSON text is placed directly into the script as an object literal; the second
            // argument is false for the newest list and true for the hot list.
            HtmlCommentFragment.this.webView.evaluateJavascript("setBody(" + data + ",false," + isClear + ")", null);
        }
        public void setHotData(String data, boolean isClear) {
            if (data == null) {
                return;
            }
            HtmlCommentFragment.this.webView.evaluateJavascript("setBody(" + data + ",true," + isClear + ")", null);
        }
        public void onclickAddMoreBtn(String msg, int type) {
            invokeJs("onclickAddMoreBtn", msg, type);
        }
        /**
         * WebView delivers bridge calls off the main thread, so paging and the reload are posted
         * to the WebView's UI thread before they touch views.
         */
        @JavascriptInterface
        public void loadMoreComment() {
            HtmlCommentFragment.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    page.nextPage();
                    getNewData();
                }
            });
        }
        /**
         * Same effect as loadMoreComment: it advances the shared page and fetches it, which
         * appends through the non-clearing branch.
         */
        @JavascriptInterface
        public void onclickAddMore() {

            HtmlCommentFragment.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    page.nextPage();
                    getNewData();
                }
            });
        }
        /**
         * The page icon is switched only after handleTop reports success, so a failed request
         * leaves it unchanged.
         */
        @JavascriptInterface
        public void clickCommentZan(String id){
            if (id == null) {
                return;
            }
            Comment comment = new Comment();
            comment.setId(id);
            TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                @Override
                public void onComplete(boolean isSuc, int type) {
                    if (isSuc) {// 请求成功，修改赞图标状态
                       invokeJs("changeToClicked",id);
                    }
                }
            });
        }
        /**
         * Uses the bridge's own content, which onPageFinished copies in from the fragment, and
         * opens the reply editor for the given comment id.
         */
        @JavascriptInterface
        public void clickReComment(String commentId){
            if (!content.isAllowComment())
                return;
            if (content != null) {
                OpenHandler.openCommentPublish(HtmlCommentFragment.this.context, content, commentId, 1, 0);
            }
        }
        public void setContent(Content content) {
            this.content = content;
        }
    }
    /**
     * onPageFinished replays the cached hot and newest results into the freshly loaded template
     * once; setHotData and setNewData each return early for a null result, so a cache that is
     * still empty is skipped.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!isFinished) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!isFinished) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                view.getTitle();
                // Copies the fragment's content into the bridge here, before the cached data is
                // replayed.
                bridgeInterface.setContent(content);
                bridgeInterface.setHotData(hotjsonResult,true);
                bridgeInterface.setNewData(newjsonResult,true);
            }
            isFinished = true;
        }
    }
    /**
     * Later resumes, such as returning from the comment editor, reset to the first page and
     * refetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onViewCreated skips loading, since that load is already
        // running; later resumes reload from the first page.
        if (loadedOnCreate) {
            loadedOnCreate = false;
        } else {
            page.setFirstPage();
            getNewData();
        }
    }



}
