/*
 * Shows one special topic: it reads a topic id from the launching intent, requests that topic's
 * content, and builds a header (top image, summary, column tags) and a list adapter from the
 * reply. Pull-to-refresh repeats the same request and rebuilds everything. Tapping tag index i in
 * either the flex row or the grid scrolls the list to position i + 1. The scroll listener and
 * smoothMoveToPosition share mShouldScroll and mToPosition to finish a scroll whose target lies
 * past the visible rows. The expand and collapse bars change how many grid rows the tag adapter
 * reports.
 */
package com.tj.shz.ui.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tj.shz.view.MyGridView;
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Package com.tj.shz.ui.special
 * 描述：专题(详情)
 */
public class SpecialClassClumActivity extends BaseActivityByDust implements View.OnClickListener {

    /**
     * Intent extra key for the topic id; if the extra is absent, init falls back to 0.
     */
    public static final String EXTRA_SPECIALID = "specialId";
    @ViewInject(R.id.back)
    ImageView back;                                               // 返回键
    @ViewInject(R.id.title)
    TextView title;                                               //标题名称
    /**
     * Passed as the page size on every request; nothing here changes it.
     */
    int pageSize = 5;
    /**
     * Shared with the request callback; onError calls rollBackPage on it after a failed load.
     */
    private Page page = new Page();
    @ViewInject(R.id.loadmore_recycler_view)
    LoadMoreRecyclerView recyclerView;
    private int specialId;
    private TextView special_intro;
    private LinearLayout lin_intro;
    private FlexboxLayout special_label;
    private MyGridView special_label_grid;
    private RelativeLayout rel_down, rel_up;
    private ImageView special_intro_show_all;
    private Special special;
    private int theme_style;//0 没有标签无分组;1 有标签分组
    private ColumnTemplateStyleData columnTemplateStyleData;
    /**
     * Raw text of the last successful reply, read in onFinished for the points toast; after a
     * failed request it still holds the previous reply.
     */
    private String json;
    /**
     * Only selects the arrow icon for the summary toggle; nothing here changes the summary text
     * itself.
     */
    private boolean isOpen;


    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private View headerView;
    /**
     * With numColumns at 4, a collapsed grid shows at most 3 * 4 = 12 tags.
     */
    private int maxLineSet = 3;
    private int numColumns = 4;
    private TagGridViewItemAdapter tagGridViewItemAdapter;
    private RatioImageView imageView;
    private int desTotoalCount = 100;
    private View divider_line;
    /**
     * Set when a target row lies below the last visible row; the scroll listener clears it and
     * makes a second, aligning scroll once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    @ViewInject(R.id.loading_layout)
    private LinearLayout progressBarMiddle;

    @Override
    protected void initEventAndData() {
        init();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special_classclm_detail;
    }

    private void init() {
        title.setText("专题");
        back.setOnClickListener(this);

        specialId = getIntent().getIntExtra(EXTRA_SPECIALID, 0);

        // Inflated once and reused on every refresh; bindData decides whether it is attached to
        // the list.
        headerView = getLayoutInflater().inflate(R.layout.base_topic_top_classclum, null, false);
        imageView = (RatioImageView) headerView.findViewById(R.id.top_image);//顶部图
        special_intro = (TextView) headerView.findViewById(R.id.tv_topic_introduce);//简介
        lin_intro = (LinearLayout) headerView.findViewById(R.id.lin_intro);//简介区域
        special_label = (FlexboxLayout) headerView.findViewById(R.id.special_label);//分组标签
        special_label_grid = (MyGridView) headerView.findViewById(R.id.special_label_grid);//网格标签
        rel_down = (RelativeLayout) headerView.findViewById(R.id.rel_down);//标签展开
        rel_up = (RelativeLayout) headerView.findViewById(R.id.rel_up);//标签折叠
        special_intro_show_all = (ImageView) headerView.findViewById(R.id.special_intro_show_all);//简介展示全文
        divider_line = headerView.findViewById(R.id.divider_line);//分隔线
        special_intro_show_all.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Load-more is turned off, so the list is only reloaded as a whole through requestData.
        recyclerView.setLoadMoreEnable(false);//设置是否可以加载更多
        recyclerView.setAutoLoadMore(false);//设置是否自动加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //这样的话，RecyclerView在静止的时候， 才去移动
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });

        // The grid's column count must equal numColumns, because TagGridViewItemAdapter.getCount
        // and the expand check in bindData both compute the row limit from it.
        special_label_grid.setNumColumns(numColumns);
        tagGridViewItemAdapter = new TagGridViewItemAdapter(context);
        special_label_grid.setAdapter(tagGridViewItemAdapter);

        requestData();

        rel_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagGridViewItemAdapter != null) {
                    // A line value of 0 removes the limit, so getCount returns every column.
                    tagGridViewItemAdapter.setLine(0);
                }
                rel_down.setVisibility(View.GONE);
                rel_up.setVisibility(View.VISIBLE);
            }
        });
        rel_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagGridViewItemAdapter != null) {
                    // Restores the collapsed limit of maxLineSet rows, for example 12 tags.
                    tagGridViewItemAdapter.setLine(maxLineSet);
                }
                rel_up.setVisibility(View.GONE);
                rel_down.setVisibility(View.VISIBLE);
            }
        });
    }


    //SwipeRefreshLayout刷新监听
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A refresh repeats the full request; bindData then builds a new adapter rather than
            // updating the old one.
            requestData();
        }
    };

    /**
     * Builds one tag for the flex row. The view's tag holds the column's index, which the click
     * handler turns into a list position.
     */
    private View crateLable(Column column, int position) {

        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(column.getName());
        textView.setTextSize(14);
        textView.setTag(position);
        textView.setTextColor(getResources().getColor(R.color.text_80));
        textView.setBackgroundResource(R.drawable.special_label_selector);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                //判断要跳转的位置是否可见，两个方法结合
                smoothMoveToPosition(recyclerView, position + 1);
            }
        });
        int paddingTopBottom = Utils.dip2px(this, 4);
        int paddingLeftRight = Utils.dip2px(this, 8);
        ViewCompat.setPaddingRelative(textView, paddingLeftRight, paddingTopBottom,
                paddingLeftRight, paddingTopBottom);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // The 6dp side margins and 10dp top margin keep wrapped rows of tags apart.
        int m = Utils.dip2px(this, 6);
        layoutParams.setMargins(m, Utils.dip2px(this, 10), m, 0);
        textView.setLayoutParams(layoutParams);
        return textView;

    }


    /**
     * 请求数据
     * 请求到数据后，在回调中进行处理
     */
    private void requestData() {

        // The loading view is hidden again in onFinished, which runs after either success or
        // error.
        progressBarMiddle.setVisibility(View.VISIBLE);
        try {

            Api.getSpecialContentById(specialId, pageSize, new CallbackHandle(swipeRefreshLayout, recyclerView, page) {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        // Stored before parsing, so onFinished can read it even if parsing below
                        // throws.
                        json = result;
                        JSONObject resultJsonObject = JsonParser.filterData(result);
                        resultJsonObject.getString("message");
                        // The style object is turned back into text so that gson can deserialize
                        // it into ColumnTemplateStyleData below.
                        String specialContentStyle = resultJsonObject.getJSONObject("specialContentStyle").toString();
                        special = JsonParser.getSpecialContentById(result);
                        TemplateStyle templateStyle = JsonParser.getTemplateTheme(result);
                        // theme_style must be set before bindData, which uses it to pick the
                        // header layout and passes it to the adapter.
                        theme_style = StyleType.typeTheme(templateStyle.getStyle());
                        columnTemplateStyleData = JsonParser.gson.fromJson(specialContentStyle, ColumnTemplateStyleData.class);
                        bindData(special);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    if (SpecialClassClumActivity.this.page != null) {
                        // Undoes the page advance for the failed request, and the list is told
                        // that loading failed.
                        SpecialClassClumActivity.this.page.rollBackPage();
                    }
                    if (SpecialClassClumActivity.this.recyclerView != null) {
                        SpecialClassClumActivity.this.recyclerView.notifyLoadFaild();
                    }
                    ToastUtils.showToast("加载失败！");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (progressBarMiddle != null) {
                        progressBarMiddle.setVisibility(View.GONE);
                    }
                    // Runs after both success and failure, so the points toast appears for every
                    // request.
                    ToastUtils.showToastCustom(SpecialClassClumActivity.this.context.getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }


    /**
     * 专题页信息
     */
    private void bindData(Special specialBean) {
        // A null topic leaves the current header and adapter in place.
        if (specialBean == null) {
            return;
        }

        // The header is removed only when the image URL, the column list and the summary are all
        // empty; any one of them keeps it.
        if (TextUtils.isEmpty(specialBean.getImgUrl())
                && (specialBean.getColumns() == null || specialBean.getColumns().size() <= 0)
                && TextUtils.isEmpty(specialBean.getSummary())) {
            recyclerView.setHeaderView(null);
        } else {
            recyclerView.setHeaderView(headerView);
            Glide.with(context).load(specialBean.getImgUrl()).into(imageView);
            // Style 0 shows no group tags and no expand icon, only the summary area when a summary
            // exists.
            if (theme_style == 0) {
                special_label.setVisibility(View.GONE);
                special_intro_show_all.setVisibility(View.GONE);//展开全文图标
                if (!TextUtils.isEmpty(specialBean.getSummary())) {
                    lin_intro.setVisibility(View.VISIBLE);
                    special_intro.setText(specialBean.getSummary());
                } else {
                    lin_intro.setVisibility(View.GONE);
                }

            } else if (theme_style == 1) {
                // Old tag views are removed first so that a refresh does not add a second set
                // beside the first.
                if (specialBean.getColumns() != null) {
                    special_label.removeAllViews();
                    for (int i = 0; i < specialBean.getColumns().size(); i++) {
                        View view = crateLable(specialBean.getColumns().get(i), i);
                        special_label.addView(view);
                    }
                    // setList also resets the grid to the collapsed limit of maxLineSet rows.
                    tagGridViewItemAdapter.setList(specialBean.getColumns(), maxLineSet);
                    tagGridViewItemAdapter.notifyDataSetChanged();
                    // The expand bar appears only when tags would be cut off. For example, 13
                    // columns exceed 3 * 4 = 12 and show it, while exactly 12 columns hide it.
                    if (specialBean.getColumns().size() > maxLineSet * numColumns) {
                        rel_down.setVisibility(View.VISIBLE);
                    } else {
                        rel_down.setVisibility(View.GONE);
                    }
                }


                if (!TextUtils.isEmpty(specialBean.getSummary())) {
                    lin_intro.setVisibility(View.VISIBLE);
                    special_intro.setText(specialBean.getSummary());
                } else {
                    lin_intro.setVisibility(View.GONE);
                    special_intro_show_all.setVisibility(View.GONE);//展开全文图标
                }
            }
        }

        recyclerView.setLoadMoreEnable(false);
        // Each bind creates a new adapter holding the topic id, theme style, template style and
        // columns, so old list state is dropped.
        SpecialAdapter contentAdapter = new SpecialAdapter(this);
        contentAdapter.setCountId(specialId);
        contentAdapter.setTemplateStyle(theme_style);
        contentAdapter.setColumnTemplateStyleData(columnTemplateStyleData);
        contentAdapter.setColumns(specialBean.getColumns());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(contentAdapter);
    }

    /**
     * For a target at or before the last visible row, this scrolls by the target child's top edge,
     * taking n - firstItem as its child index. Targets further down jump straight there with
     * scrollToPosition.
     */
    private void moveToPosition(int n) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);

        }
    }


    @Event(R.id.iv_share)
    private void shareClick(View v) {
        // Sharing is ignored until a reply has been parsed into special.
        if (special == null) return;
        Content content = new Content();
        int id = special.getId();//专题Id
        String title = special.getTitle();//标题
        int contentType = special.getContentType();//资讯类型
        String shareUrl = special.getShareUrl();//分享链接
        String imgUrl = special.getImgUrl();//顶部列表图片

        content.setId(id);
        content.setTitle(title);
        content.setShareUrl(shareUrl);
        content.setImgUrl(imgUrl);
        content.setContentType(contentType);
        // The topic's id, title, type, share link and image are copied into a Content object, so
        // the share dialog gets the same fields it gets for an article.
        OpenHandler.openShareDialog(this, content, 0);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.special_intro_show_all:
                // The icon shows an up arrow when opening and the plain arrow when closing; isOpen
                // is flipped afterwards to record the new state.
                if (!isOpen) {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand_up);
                } else {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand);
                }
                isOpen = !isOpen;
                break;
        }
    }

    /**
     * 适用于任意位置的，目标项目已经初始化显示出来
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
        // 第一个可见位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // Positions come from the first and last attached children. A target above them is reached
        // with one smooth scroll, which does not align it to the top.
        if (position < firstItem) {
            //第一种可能:跳转位置在第一个可见位置之前
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //第二种可能:跳转的位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The bounds check protects getChildAt from an index outside the attached children.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                // Scrolling by the child's top brings the target row to the top edge of the list.
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            //第三种情况:跳转位置在最后可见项之后
            recyclerView.smoothScrollToPosition(position);
            // 记录目标项位置
            mToPosition = position;
            // Example: rows 2 to 5 are visible and the target is 8. The smooth scroll brings row 8
            // into view near the bottom. When scrolling stops, the listener calls this method
            // again. Row 8 is now within the visible range, so the middle branch scrolls it to the
            // top.
            mShouldScroll = true;
        }
    }


    /**
     * Feeds the tag grid. It can cap the visible count at line * numColumns and highlights the
     * most recently tapped tag.
     */
    public class TagGridViewItemAdapter extends BaseAdapter {

        private List<Column> list;
        private Context context;
        /**
         * Starts at 0, so the first tag is highlighted before any tap.
         */
        private int selectedPositon = 0;
        private int line = 0;//展开行数

        public TagGridViewItemAdapter(Context c) {
            this.context = c;
        }

        public void setLine(int line) {
            this.line = line;
            notifyDataSetChanged();
        }

        /**
         * Unlike setLine, this does not notify observers; bindData calls notifyDataSetChanged
         * right after it.
         */
        public void setList(List<Column> list, int line) {
            this.list = list;
            this.line = line;
        }


        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            }
            int listSize = list.size();
            if (line == 0) {
                return listSize;
            }
            int newLineSize = line * numColumns;
            if (listSize > newLineSize) {
                return newLineSize;
            } else {
                return listSize;
            }
        }

        @Override
        public Object getItem(int position) {
            if (list != null) {
                return list.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolderGridView holder;
            Column column = list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.special_detail_top_tag_item, null);
                holder = new ViewHolderGridView();
                holder.nameTag = (TextView) convertView.findViewById(R.id.tv_tag_sale);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGridView) convertView.getTag();
            }
            String name = list.get(position).getName();
            // The position is stored on the reused text view because recycled views are rebound to
            // different rows.
            holder.nameTag.setTag(position);
            holder.nameTag.setText(name);

            holder.nameTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // The new selection is recorded and the grid redrawn first, so the highlight
                    // moves before the list scrolls.
                    selectedPositon = position;
                    notifyDataSetChanged();
                    smoothMoveToPosition(recyclerView, position + 1);
                }
            });


            // Every bind sets the color in both branches, so a recycled view never keeps a
            // highlight from another row.
            if (selectedPositon == position) {
                holder.nameTag.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.nameTag.setTextColor(context.getResources().getColor(R.color.tag_normal_text));
            }

            return convertView;
        }

        public class ViewHolderGridView {
            public TextView nameTag;
        }


        /**
         * The adapter holds the same list object that bindData passed to the topic's
         * SpecialAdapter, so clearing it empties that shared column list as well.
         */
        public void clearlist() {
            if (!list.isEmpty()) {
                list.clear();
            }
        }
    }

}
