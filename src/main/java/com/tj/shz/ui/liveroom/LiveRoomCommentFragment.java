/*
 * Shows a live room's comment list in a WebView that loads one of three bundled HTML templates,
 * chosen by a style number, and exchanges calls with it through a JavaScript bridge registered as
 * "java". Each time a template finishes loading, initData requests a page of comments for the
 * content id and type. It marks each comment with an isToped flag by matching it against locally
 * stored top records, then pushes the JSON into the page's setBody function. The page calls back
 * into the bridge to load more, top a comment, open the comment editor or play audio. One shared
 * Page object carries the paging state through refreshes, more-comment requests and error
 * rollback.
 */
package com.tj.shz.ui.liveroom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

public class LiveRoomCommentFragment extends BaseFragment {


    class JSBridgeInterface extends JSTool {
        private Content content;
        public void setContent(Content content) {
            this.content = content;
        }

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        /**
         * The JSON text becomes a literal argument of setBody, so it must be valid JavaScript; a
         * null value, as before any response has parsed, sends nothing.
         */
        public void setData(String data) {

            if (null == data) {
                return;
            }
            webView.evaluateJavascript("setBody(" + data + ")", null);
        }


        @JavascriptInterface
        public void onClickMoreComment() {
            // Advancing first makes initData request the following page, and the result reaches
            // the page through setBody like any other load.
            page.nextPage();
            initData();
        }

        @JavascriptInterface
        public void onClickTopComment(final String id, int topState) {
            if (null == id) {
                return;
            }
            // Only the id goes into the request; the script's topState argument is not passed on.
            Comment comment = new Comment();
            comment.setId(id);
            TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                @Override
                public void onComplete(boolean isSuccess, int currentZanCount) {
                    // On success the page receives the count from the callback as the topState
                    // argument of setCommentTop.
                    if (isSuccess) {
                        setCommentTop(id, currentZanCount);
                    }
                }
            });
        }

        public void setCommentTop(String id, int topState) {
            // Uses the inherited invokeJs helper to call the page's setCommentTop function with
            // the id and state.
            invokeJs("setCommentTop", id, topState);
        }

        @JavascriptInterface
        public void onClickComment(String id, int position, int positionInner) {
            // Passes the bridge's content, together with the id and both positions from the page,
            // to OpenHandler.
            OpenHandler.openCommentPublish(context, content, id, position, positionInner);
        }

        /**
         * 播放音频
         *
         * @param url
         */
        @JavascriptInterface
        public void onClickAudio(String url) {
            // One player is reused across clicks and created lazily again after completion
            // released it; reset clears any earlier source so a new clip can replace one still
            // playing.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            try {

                mediaPlayer.setDataSource(url);
                // prepare is synchronous and blocks until the source is ready; an IOException from
                // setDataSource or prepare is only printed, and nothing plays.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing and clearing the field here means the next click builds a
                        // fresh player, and onDestroy skips it.
                        if (null != mp) {
                            mp.release();
                            mAudioManager.abandonAudioFocus(listener);
                            mediaPlayer = null;
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 监听
         */
        private AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
            // Focus changes are ignored; the object is only handed to abandonAudioFocus.
            public void onAudioFocusChange(int focusChange) {
            }
        };
    }

    /**
     * Taken from the activity in initView and used when playback completes.
     */
    private AudioManager mAudioManager;
    private MediaPlayer mediaPlayer;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.webView)
    private WebView webView;
    private int cid;
    private Content.Type type;

    /**
     * Every fetch in initData sends its current value, so the refresh, more-comment and rollback
     * paths must adjust it before initData runs.
     */
    Page page = new Page();

    /**
     * Filled by getDaoZanList; while it is null or empty, every comment is marked as not topped.
     */
    private List<TopComment> topComments;
    private TopCommentDao topDao = new TopCommentDao();
    /**
     * Last JSON sent to the page; an empty or unparsable response leaves it unchanged, so setData
     * resends the previous text.
     */
    private String newjsonResult;
    private Content content;
    private JSBridgeInterface bridgeInterface;

    /**
     * The values 2 and 3 pick live2 and live3; any other value picks live1.
     */
    private int styleType;


    public static final String news_template_uri = "file:///android_asset/live1.html";
    public static final String news_template_uri2 = "file:///android_asset/live2.html";
    public static final String news_template_uri3 = "file:///android_asset/live3.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_room_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The arguments written by newInstance restore the id, type and style when the
            // fragment is recreated; the current field values serve as fallbacks.
            cid = args.getInt("cid", cid);
            setType((Content.Type) args.getSerializable("type"));
            styleType = args.getInt("styleType", styleType);
        }
        initView();
        // Only pull-to-refresh is used; further pages come from the template's more-comment
        // action.
        mRefreshLayout.setEnableLoadMore(false);
    }


    private void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    /**
     * content must be non-null, because its id and type are read at once; the id, type and style
     * also go into the arguments so that onViewCreated reads the same values.
     */
    public static LiveRoomCommentFragment newInstance(Content content, int style) {

        LiveRoomCommentFragment instance = new LiveRoomCommentFragment();
        instance.setCid(content.getRealId());
        instance.setType(content.getType());
        instance.setStyleType(style);
        instance.setContent(content);
        Bundle args = new Bundle();
        args.putInt("cid", instance.cid);
        args.putSerializable("type", instance.type);
        args.putInt("styleType", style);
        instance.setArguments(args);
        return instance;
    }

    private void initData() {
        // type is always set by the time this runs, because onViewCreated calls setType, which
        // falls back to NEWS.
        Api.newListCommentByContentIdAndType(this.cid, type.value(), page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = JsonParser.filterData(result);
                        JSONObject newresult = null;
                        JSONArray listJsonArray = jsonObject.getJSONArray("list");
                        try {
                            // The filtered object is copied, and the copy then receives the
                            // updated list.
                            newresult = new JSONObject(jsonObject.toString());
                            for (int i = 0; i < listJsonArray.length(); i++) {
                                JSONObject object = listJsonArray.getJSONObject(i);
                                String id = object.getString("id");
                                // The inner scan writes 0 on each miss and 1 on a match, then
                                // stops; with records for ids a and b, comment b gets 0 and then
                                // 1, while comment c ends with 0.
                                if (topComments != null && topComments.size() > 0) {
                                    for (int j = 0; j < topComments.size(); j++) {
                                        if (id.equals(topComments.get(j).getCommentId())) {
                                            object.put("isToped", 1); //押过
                                            break;
                                        } else {
                                            object.put("isToped", 0);//没有押过
                                        }
                                    }
                                } else {
                                    object.put("isToped", 0);
                                }
                                // Writes the flagged object back at the same index so the array
                                // holds the updated entry.
                                listJsonArray.put(i, object);
                            }
                            newresult.put("list", listJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newjsonResult = newresult.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs even when the result is empty, sending whatever JSON was last built.
                bridgeInterface.setData(newjsonResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Undoes the nextPage done by onClickMoreComment, so the failed page is asked for again.
                page.rollBackPage();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The injected view is checked for null before use; both finish calls stop
                // whichever indicator is active.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initView() {
        /**
         * 获取态赞的列表
         */
        getDaoZanList();

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        // JavaScript is required for the setBody and setCommentTop calls and for the bridge.
        webSettings.setJavaScriptEnabled(true);
        // Zoom is off, and the wide viewport with overview mode fits the page to the screen width.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // The bridge is registered before the template loads so the page can call it at once; its
        // content is null unless setContent ran before the view was created.
        bridgeInterface = new JSBridgeInterface(getActivity(), webView);
        bridgeInterface.setContent(content);
        webView.addJavascriptInterface(bridgeInterface, "java");

        if (styleType == 2) {
            webView.loadUrl(news_template_uri2);
        } else if (styleType == 3) {
            webView.loadUrl(news_template_uri3);
        } else {
            webView.loadUrl(news_template_uri);
        }
        // Looked up here, after the template starts loading, and first used when a clip completes.
        mAudioManager = (AudioManager) this.getActivity().getSystemService(Context.AUDIO_SERVICE);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the top records and resets to the first page; the reload then triggers
                // onPageFinished, which fetches the data again.
                getDaoZanList();
                page.setFirstPage();
                webView.reload();
            }
        });
    }

    /**
     * If the query throws, the previous list stays in place.
     */
    private void getDaoZanList() {
        if (null != topDao) {
            try {
                topComments = topDao.queryAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    private void setType(Content.Type type) {
        if (null != type) {
            this.type = type;
        } else {
            // A missing type falls back to NEWS so that type.value() in initData always has a
            // value.
            this.type = Content.Type.NEWS;//default
        }
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when a clip is still loaded or playing.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void refresh() {
        // Unlike pull-to-refresh, this fetches the first page without reloading the template or
        // the top records.
        page.setFirstPage();
        initData();
    }


    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bundled asset URLs load inside the WebView; any other URL is handed to another app
            // through ACTION_VIEW, and the WebView does not navigate.
            if (url != null && url.startsWith("file:///android_asset/")) {
                return false;
            }
            if (url != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the URL, the error is printed and the link is dropped.
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load, including refresh reloads, starts a fetch of the current page,
            // so the template is ready before setBody is called.
            initData();
        }

    }
}
