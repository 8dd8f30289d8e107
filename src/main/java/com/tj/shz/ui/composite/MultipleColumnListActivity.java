/*
 * Shows one column, received as a serializable intent extra, as a screen with a header and a paged
 * news list. The header holds featured items and a grid of child columns. init wires the listeners
 * and adapters, builds the header view, and then starts two independent requests: the child
 * columns and the first news page. A shared Page cursor links the paths: refresh resets it and
 * reloads both, and load-more advances it and loads the next page. A first-page response rebuilds
 * the header, stores the share URL and clears the list, while every response appends its items.
 * getColumns and requestData dereference column, so the extra must be present.
 */
package com.tj.shz.ui.composite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.adapter.NewsListAdapter;
import com.tj.shz.ui.viewholder.TopViewHolder;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mul_more_column)
public class MultipleColumnListActivity extends BaseActivity implements ImageLoaderInterface {

    /**
     * The intent extra key. Its value must be a Serializable Column.
     */
    public static final String EXTRA_COTLUMN = "column";
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * isFirstPage on this cursor chooses between rebuilding the list and appending to it.
     */
    private Page page = new Page();

    private Column column;
    private MyGridView column_grid;

    /**
     * Replaced by each child-column response. ColumnAdapter and GridItemClickListener both read
     * positions from it.
     */
    private List<Column> columns = new ArrayList<>();
    private ColumnAdapter colAdapter;

    private LayoutInflater inflater;
    /**
     * Filled from the first-page response. It stays null for the share action until that response
     * arrives.
     */
    private String shareURL;
    private View headerView = null;
    private View topView;
    private TopViewHolder holder;

    List<Content> mContentList = new ArrayList<>();

    private NewsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        column = (Column) getIntent().getSerializableExtra(EXTRA_COTLUMN);
        if (column != null) {
            title.setText(column.getName());
        }
        // ColumnAdapter.getView inflates its cells with this inflater, so it must be set before
        // the grid draws.
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);

        //设置内容列表
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearlayoutManager);
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new NewsListAdapter(context, mContentList);
        adapter.setmOnItemClickListener(new NewsListAdapter.OnItemClickListener(){
            @Override
            public void onClick(View view, int position) {
                // The adapter's own click callback reads from mContentList by position, which is
                // the list handed to NewsListAdapter.
                Content content = mContentList.get(position);
                OpenHandler.openContent(view.getContext(), content);
            }
        });

        ToastUtils.showToast("需要修改适配器");;

        recyclerView.setAdapter(adapter);

        //设置头部标题
        topView = LayoutInflater.from(this).inflate(R.layout.include_mul_column_topview, null);
        headerView = topView.findViewById(R.id.top_img_view);
        holder = new TopViewHolder(headerView, context);

        column_grid = (MyGridView) topView.findViewById(R.id.column_grid);
        colAdapter = new ColumnAdapter();
        column_grid.setAdapter(colAdapter);
        column_grid.setOnItemClickListener(new GridItemClickListener());

        // The two requests are independent, and their responses may arrive in either order.
        getColumns();

        requestData();
    }

    @Event({R.id.back, R.id.share})
    private void onClickBack(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else {
            //分享逻辑
            if (column != null) {
                // A Content is built from the column's name, image and shareURL for the share
                // dialog. The URL is null until the first page has loaded.
                Content content = new Content();
                content.setTitle(column.getName());
                content.setImgUrl(column.getColumn_img());
                content.setShareUrl(shareURL);
                OpenHandler.openShareDialog(this, content, 0);
            }
        }
    }

    /**
     * 获取栏目列表
     */
    private void getColumns() {
        Api.listChannelByParentId(column.getId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The current list is cleared, then the field is replaced by the parsed list.
                    // The notify call at the end covers both the empty and the filled case.
                    colAdapter.clearList();
                    columns = JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
                    if (columns != null && columns.size() > 0) {
                        column_grid.setVisibility(View.VISIBLE);
                        // The grid width is capped at four cells. For example, 6 children give 4
                        // per row over two rows, while 3 children give 3 cells that fill the
                        // width.
                        if (columns.size() >= 4) {
                            column_grid.setNumColumns(4);
                        } else {
                            column_grid.setNumColumns(columns.size());
                        }
                    } else {
                        column_grid.setVisibility(View.GONE);
                    }
                    colAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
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
                if (swipeRefreshLayout == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The cursor is reset before either request, so the list response is treated as the
            // first page and replaces the items.
            page.setFirstPage();
            getColumns();
            requestData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The cursor advances first, so the response is appended and is not handled as a first
            // page.
            page.nextPage();
            requestData();
        }
    };

    /**
     * 请求数据
     */
    private void requestData() {
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                // The super call runs before any parsing. CallbackHandle was given the refresh
                // layout, the list and the cursor.
                super.onSuccess(result);
                try {
                    List<Content> contents;
                    if (page.isFirstPage()) {

                        // First page only: the featured items fill the header, which is hidden
                        // when there are none. The header is then re-attached and the list
                        // cleared, so this page replaces the old one.
                        List<Content> datas = JsonParser.getColumnHomePageDataForTop(result);
                        shareURL = JsonParser.filterData(result).getString("shareURL");

                        if (datas != null && datas.size() > 0) {
                            holder.setup(datas);
                            headerView.setVisibility(View.VISIBLE);
                        } else {
                            headerView.setVisibility(View.GONE);
                        }
                        recyclerView.setHeaderView(topView);
                        adapter.clear();
                    }

                    // Every page's items are appended. The same list is passed to notifyMoreFinish
                    // so that the load-more footer can finish.
                    contents = JsonParser.getColumnHomePageData(result);
                    adapter.addContents(contents);

                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(contents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The column id and the shared cursor select which page the server returns.
        Api.getColumnHomePageData(column.getId(), page, callbackHandle);
    }

    /**
     * 二级栏目 GridView
     */
    class ColumnAdapter extends BaseAdapter implements ImageLoaderInterface {

        @Override
        public int getCount() {
            // Counts straight from the activity's columns field, so the grid follows whichever
            // list was assigned last.
            return columns != null ? columns.size() : 0;
        }

        public void clearList() {
            if (columns != null) {
                columns.clear();
            }

        }

        @Override
        public Object getItem(int position) {
            return columns == null ? null : columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder hoder = null;
            // A cell is inflated only when none is recycled. Its holder travels in the view tag,
            // so reused cells skip the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_weibolist, null);
                hoder = new ViewHoder();
                hoder.column_img = (ImageView) convertView.findViewById(R.id.iv_compereitem_icon);
                hoder.column_name = (TextView) convertView.findViewById(R.id.tv_compereitem_name);
                convertView.setTag(hoder);

            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            Column column = columns.get(position);
            if (column != null) {
                hoder.column_name.setText(column.getName());
                imageLoader.displayImage(column.getColumn_img(), hoder.column_img, options);
            }
            return convertView;
        }

        class ViewHoder {
            private ImageView column_img;
            private TextView column_name;
        }
    }

    /**
     * Grid 点击事件
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the same columns list the adapter displays.
            Column column1 = columns.get(position);
            if (column1 != null) {
                OpenHandler.openMultipleContent(MultipleColumnListActivity.this, column1);
            }
        }

    }
}
