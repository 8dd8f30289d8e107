/*
 * Shows one special topic. It reads the topic id from the intent, requests its content, and parses
 * the reply into a Special, a theme style and column style data. bindData then builds an optional
 * header and a SpecialAdapter over the topic's columns. With theme style 0 the header shows the
 * image and the summary. With style 1 it also shows column labels that scroll the list, and a
 * summary that can be folded to three lines. Swipe-to-refresh repeats the same request.
 * smoothMoveToPosition and the scroll listener share mToPosition and mShouldScroll so a scroll to
 * an off-screen item can be finished in a second pass.
 */
package com.tj.shz.ui.special;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Special;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.adapter.SpecialAdapter;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 专题页面
 */
public class SpecialActivity extends BaseActivityByDust implements View.OnClickListener {
    public static final String EXTRA_SPECIALID = "specialId";

    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.loadmore_recycler_view)
    LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loading_layout)
    private LinearLayout progressBarMiddle;
    /**
     * Sent with every request as the page size for the topic content.
     */
    int pageSize = 5;
    private Page page = new Page();
    private Special special;
    private int specialId;
    private ColumnTemplateStyleData columnTemplateStyleData;
    private int theme_style;
    private View headerView;
    private RatioImageView imageView;
    private TextView special_intro;
    private LinearLayout lin_intro;
    FlexboxLayout special_label;
    /**
     * Target position kept for the second scroll pass that runs once scrolling goes idle, and only
     * used while mShouldScroll is true.
     */
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * True while the summary is expanded to its full line count, false while it is folded to three
     * lines.
     */
    private boolean isOpen;
    ImageView special_intro_show_all;
    /**
     * Full line count of the summary, measured just before drawing. It stays 100 until a style 1
     * summary has been measured.
     */
    private int desTotoalCount = 100;
    /**
     * Last successful raw response, kept so onFinished can read points from it after either
     * success or error.
     */
    private String json;
    private View divider_line;//分隔线

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        title.setText("专题");
        back.setOnClickListener(this);
        // When the extra is missing the id defaults to 0.
        specialId = getIntent().getIntExtra(EXTRA_SPECIALID, 0);
        // The header is inflated once without a parent and reused on every refresh; bindData
        // attaches it or removes it from the list.
        headerView = getLayoutInflater().inflate(R.layout.base_topic_top, null, false);
        imageView = (RatioImageView) headerView.findViewById(R.id.top_image);
        special_intro = (TextView) headerView.findViewById(R.id.tv_topic_introduce);
        lin_intro = (LinearLayout) headerView.findViewById(R.id.lin_intro);
        special_label = (FlexboxLayout) headerView.findViewById(R.id.special_label);
        special_intro_show_all = (ImageView) headerView.findViewById(R.id.special_intro_show_all);
        divider_line = headerView.findViewById(R.id.divider_line);
        special_intro_show_all.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setLoadMoreEnable(false);//不需要加载更多
        recyclerView.setAutoLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This listener finishes the second pass of smoothMoveToPosition. When the target lay past
        // the last visible row, the first smooth scroll only brings it into view. Once scrolling
        // is idle, calling smoothMoveToPosition again finds the target among the visible children
        // and lifts it to the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });

        requestData();
    }

    /**
     * Builds one clickable column label. Its tag holds the column index, and a click scrolls to
     * that index plus one; for example, the third label (tag 2) targets list position 3.
     */
    private View crateLable(Column column, final int position) {
        final TextView label = new TextView(this);
        label.setGravity(Gravity.CENTER);
        label.setText(column.getName());
        label.setTextSize(14);
        label.setTag(position);
        label.setTextColor(getResources().getColor(R.color.text_80));
        label.setBackgroundResource(R.drawable.special_label_selector);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothMoveToPosition(recyclerView, (int) v.getTag() + 1);
            }
        });

        int paddingTopBottom = Utils.dip2px(this, 4);
        int paddingLeftRight = Utils.dip2px(this, 8);
        ViewCompat.setPaddingRelative(label, paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Labels get 6dp on each side, 10dp on top and nothing at the bottom, so wrapped rows of
        // labels are spaced by the top margin alone.
        int margin_lift = Utils.dip2px(this, 6);
        int margin_top = Utils.dip2px(this, 10);
        params.setMargins(margin_lift, margin_top, margin_lift, 0);
        label.setLayoutParams(params);
        return label;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestData();
        }
    };

    /**
     * 获取数据
     */
    private void requestData() {
        // The middle loading view is shown on every request, including refreshes, and is hidden
        // again in onFinished.
        progressBarMiddle.setVisibility(View.VISIBLE);
        try {
            Api.getSpecialContentById(specialId, pageSize, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        json = result;
                        // Any parse failure, such as a missing specialContentStyle object, is
                        // caught here. In that case bindData is skipped and the list keeps
                        // whatever adapter it already had.
                        JSONObject filterJan = JsonParser.filterData(result);
                        filterJan.getString("message");
                        JSONObject jsonObject = filterJan.getJSONObject("specialContentStyle");
                        String styleData = jsonObject.toString();
                        special = JsonParser.getSpecialContentById(result);
                        TemplateStyle templateTheme = JsonParser.getTemplateTheme(result);
                        // theme_style must be set before bindData, which uses it to pick the
                        // header layout and passes it to the adapter.
                        theme_style = StyleType.typeTheme(templateTheme.getStyle());
                        columnTemplateStyleData = JsonParser.gson.fromJson(styleData, ColumnTemplateStyleData.class);
                        bindData(special);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    // On failure the page is rolled back, the list is told the load failed, and a
                    // toast is shown.
                    if (page != null) {
                        page.rollBackPage();
                    }
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                    ToastUtils.showToast("加载失败！");

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (progressBarMiddle != null) {
                        progressBarMiddle.setVisibility(View.GONE);
                    }
                    // onFinished runs after both success and error, so the points toast reads
                    // whichever response was last stored in json.
                    ToastUtils.showToastCustom(SpecialActivity.this.context.getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The header is detached when the topic has no image, no columns and no summary; otherwise it
     * is attached and filled according to theme_style. A style other than 0 or 1 loads the image
     * but leaves the other header views unchanged. A new SpecialAdapter is built on every call, so
     * a refresh replaces the whole list.
     */
    private void bindData(Special special) {
        if (special == null) {
            return;
        }
        if (TextUtils.isEmpty(special.getImgUrl()) && (special.getColumns() == null || special.getColumns().size() <= 0) && TextUtils.isEmpty(special.getSummary())) {
            recyclerView.setHeaderView(null);
        } else {
            recyclerView.setHeaderView(headerView);
            Glide.with(context).load(special.getImgUrl()).into(imageView);
            switch (theme_style) {
                case 0:
                    // Style 0 never shows column labels or the expand button; only the image and,
                    // if present, the summary are shown.
                    special_label.setVisibility(View.GONE);
                    special_intro_show_all.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(special.getSummary())) {
                        lin_intro.setVisibility(View.VISIBLE);
                        special_intro.setText(special.getSummary());
                    } else {
                        lin_intro.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    special_label.setVisibility(View.VISIBLE);
                    if (special.getColumns() != null) {
                        // The old labels are cleared first, so a refresh does not add a second
                        // set.
                        special_label.removeAllViews();
                        for (int i = 0; i < special.getColumns().size(); i++) {
                            special_label.addView(crateLable(special.getColumns().get(i), i));
                        }

                    }
                    if (!TextUtils.isEmpty(special.getSummary())) {
                        lin_intro.setVisibility(View.VISIBLE);
                        // Max lines are reset to unlimited before the text is set. This lets the
                        // pre-draw pass count every line even if a previous bind folded the
                        // summary to three.
                        special_intro.setMaxLines(Integer.MAX_VALUE);
                        special_intro.setText(special.getSummary());
                        // This listener removes itself, so it runs once per bind. It stores the
                        // full line count for the expand button. A 5-line summary, for example,
                        // sets desTotoalCount to 5, is folded to 3 lines, and shows the button.
                        // Returning false skips the current frame, so the next draw already uses
                        // the new line limit.
                        special_intro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                //在绘制前调用，得到行数
                                special_intro.getViewTreeObserver().removeOnPreDrawListener(this);
                                desTotoalCount = special_intro.getLineCount();
                                if (special_intro.getLineCount() > 3) {
                                    special_intro.setMaxLines(3);
                                    special_intro_show_all.setVisibility(View.VISIBLE);
                                } else {
                                    special_intro.setLines(special_intro.getLineCount());
                                }
                                return false;
                            }
                        });
                    } else {
                        lin_intro.setVisibility(View.GONE);
                        special_intro_show_all.setVisibility(View.GONE);
                    }
                    break;
            }

        }
        // Load-more is disabled again here, because a new adapter is about to be installed.
        recyclerView.setLoadMoreEnable(false);
        SpecialAdapter adapter = new SpecialAdapter(this);
        adapter.setCountId(specialId);
        adapter.setTemplateStyle(theme_style);
        adapter.setColumnTemplateStyleData(columnTemplateStyleData);
        adapter.setColumns(special.getColumns());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * If the target is at or before the last visible row, the list is scrolled by that child's top
     * offset. The target must not be before the first visible row, or the child index would be
     * negative. Any further target is jumped to directly.
     */
    private void moveToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstitem = layoutManager.findFirstVisibleItemPosition();
        int lastitem = layoutManager.findLastVisibleItemPosition();
        if (position <= lastitem) {
            int top = recyclerView.getChildAt(position - firstitem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 分享
     *
     * @param view
     */
    @Event(value = {R.id.share})
    private void shareClick(View view) {
        // Sharing does nothing until a successful load has set special.
        if (special == null)
            return;
        Content data = new Content();
        int contentId = special.getId();
        String title = special.getTitle();
        int contentType = special.getContentType();
        String shareUrl = special.getShareUrl();
        String imgUrl = special.getImgUrl();
        data.setId(contentId);
        data.setTitle(title);
        data.setShareUrl(shareUrl);
        data.setImgUrl(imgUrl);
        data.setContentType(contentType);
        OpenHandler.openShareDialog(SpecialActivity.this,data,0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    /**
     * The expand button shows the measured full line count or folds back to 3 lines, swapping its
     * icon to match; isOpen flips after each tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.special_intro_show_all:
                if (!isOpen) {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand_up);
                    special_intro.setMaxLines(desTotoalCount);
                } else {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand);
                    special_intro.setMaxLines(3);
                }
                isOpen = !isOpen;
                break;
        }
    }

    /**
     * Picks the scroll by where the target lies against the visible children. For example, with
     * rows 4 to 9 visible, target 6 gives movePosition 2, and scrolling by child 2's top brings
     * row 6 to the top. Target 2 lies above the visible rows and is smooth-scrolled to. Target 12
     * is scrolled toward, and the flags are set so the idle listener repeats the call.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The bounds check guards the child index, which must fall within the children
            // currently attached.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int distance = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, distance);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
