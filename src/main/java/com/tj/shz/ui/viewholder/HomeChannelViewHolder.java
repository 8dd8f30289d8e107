/*
 * Builds a fixed set of home-screen shortcut columns from string resources and shows them as pages
 * of an icon grid inside a ViewPager, with a dot indicator bound to the pager. setContext must run
 * first: it stores the Context, fills homeColumns and calls loadViews. loadViews inflates one grid
 * page per eight columns, gives each page its own RewardListAdapter and GridItemClickListener, and
 * sets MyViewPagerAdapter on the pager. The inner classes share homeColumns, context and
 * GRIDVIEW_COUNT with the outer holder, and each maps a page-local position to a list index as
 * position + page * 8. A tap passes the chosen Column to OpenHandler.openHomeColumn.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.CircleIndicator;
import com.tj.shz.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeChannelViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    /**
     * Null until setContext runs. loadViews, every page adapter's getView and the click listener
     * all read it, so none of them may run before setContext.
     */
    private Context context;
    private Resources res;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager; //频道页面
    @ViewInject(R.id.indicator)
    private CircleIndicator indicator; //页点指示器
    /**
     * Page size: each grid page holds at most this many columns. The same value drives the page
     * count in loadViews and the position-to-index offset in getCount, getItem, getItemId and
     * onItemClick.
     */
    private static final int GRIDVIEW_COUNT = 8; //每页gridview item数
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * One inflated page root per page, indexed by page number. MyViewPagerAdapter serves pages
     * straight from this list, so its size is the pager's page count.
     */
    private List<View> mAllViews = new ArrayList<View>();
    /**
     * Holds each page's grid adapter in page order. It is cleared and refilled together with
     * mAllViews, so both keep one entry per page.
     */
    private List<RewardListAdapter> mGridViewAdapters = new ArrayList<RewardListAdapter>();
    /**
     * Null until setContext builds it, and the page adapters check for null. The list's order, not
     * the column ids, decides which page and grid cell each column lands on.
     */
    private List<Column> homeColumns;

    public HomeChannelViewHolder(View target) {
        super(target);
        x.view().inject(this, target);
    }

    /**
     * Each call builds a new column list and rebuilds all pages, so calling it again replaces the
     * pages rather than adding to them. A null context fails at getResources.
     */
    public void setContext(Context context) {
        this.context = context;
        indicator.setContext(context);
        res = this.context.getResources();
        homeColumns = new ArrayList<>();
        // Each column gets a display name from a string resource and a numeric id. The id only
        // selects the icon in RewardListAdapter.getView, so a new column needs a matching case
        // there to show an icon.
        Column column_news = new Column();
        column_news.setName(res.getString(R.string.home_column_news));
        column_news.setId(1);
        Column column_tv = new Column();
        column_tv.setName(res.getString(R.string.home_column_tv));
        column_tv.setId(2);
        Column column_audio = new Column();
        column_audio.setName(res.getString(R.string.home_column_audio));
        column_audio.setId(3);
        Column column_live = new Column();
        column_live.setName(res.getString(R.string.home_column_live));
        column_live.setId(4);
        Column column_baoliao = new Column();
        column_baoliao.setName(res.getString(R.string.home_column_baoliao));
        column_baoliao.setId(5);
        Column column_huodong = new Column();
        column_huodong.setName(res.getString(R.string.home_column_huodong));
        column_huodong.setId(6);
        Column column_zhengqi = new Column();
        column_zhengqi.setName(res.getString(R.string.home_column_zhengqi));
        column_zhengqi.setId(7);
        Column column_yuedu = new Column();
        column_yuedu.setName(res.getString(R.string.home_column_yuedu));
        column_yuedu.setId(8);
        Column column_pay = new Column();
        column_pay.setName(res.getString(R.string.home_column_pay));
        column_pay.setId(9);
        Column column_weather = new Column();
        column_weather.setName(res.getString(R.string.home_column_waether));
        column_weather.setId(10);
        Column column_special = new Column();
        column_special.setName(res.getString(R.string.home_column_special));
        // Ids do not follow creation order: this column gets 22 while the next ones take 11 to 13.
        // The icon switch matches by id, not by position.
        column_special.setId(22);
        Column column_traffic = new Column();
        column_traffic.setName(res.getString(R.string.home_column_traffic));
        column_traffic.setId(11);
        Column column_bike = new Column();
        column_bike.setName(res.getString(R.string.home_column_bike));
        column_bike.setId(12);
        Column column_bus = new Column();
        column_bus.setName(res.getString(R.string.home_column_bus));
        column_bus.setId(13);
        Column column_weibo = new Column();
        column_weibo.setName(res.getString(R.string.home_column_weibo));
        column_weibo.setId(14);
        Column column_bianmin = new Column();
        column_bianmin.setName(res.getString(R.string.home_column_bianmin));
        column_bianmin.setId(15);
        Column column_shop = new Column();
        column_shop.setName(res.getString(R.string.home_column_shop));
        column_shop.setId(16);
        Column column_business = new Column();
        column_business.setName(res.getString(R.string.home_column_business));
        column_business.setId(17);
        Column column_luntan = new Column();
        column_luntan.setName(res.getString(R.string.home_column_luntan));
        column_luntan.setId(18);
        Column column_vod = new Column();
        column_vod.setName(res.getString(R.string.home_column_vod));
        column_vod.setId(19);
        Column column_taxi = new Column();
        column_taxi.setName(res.getString(R.string.home_column_taxi));
        column_taxi.setId(20);
        Column column_sao = new Column();
        column_sao.setName(res.getString(R.string.home_column_sao));
        column_sao.setId(21);
        Column column_guahao = new Column();
        column_guahao.setName(res.getString(R.string.home_column_guahao));
        column_guahao.setId(23);
        Column column_contservice = new Column();
        column_contservice.setName(res.getString(R.string.home_column_contsevice));
        column_contservice.setId(24);

        Column column_dropsolut= new Column();
        column_dropsolut.setName(res.getString(R.string.home_column_dropsofvo));
        column_dropsolut.setId(25);
        Column column_transport= new Column();
        column_transport.setName(res.getString(R.string.home_column_transport));
        column_transport.setId(26);
        
        // The add order sets the layout: with 21 columns and eight per page, the first eight added
        // fill page 0, the next eight page 1 and the last five page 2.
        homeColumns.add(column_news);
        homeColumns.add(column_tv);
        homeColumns.add(column_audio);
        homeColumns.add(column_live);
        homeColumns.add(column_vod);
        homeColumns.add(column_baoliao);
        homeColumns.add(column_huodong);
        homeColumns.add(column_zhengqi);

        homeColumns.add(column_contservice);
        homeColumns.add(column_guahao);
        homeColumns.add(column_traffic);
        homeColumns.add(column_pay);
        homeColumns.add(column_taxi);
        homeColumns.add(column_bike);
        homeColumns.add(column_bus);
        homeColumns.add(column_transport);

        homeColumns.add(column_special);
        homeColumns.add(column_yuedu);
        homeColumns.add(column_weibo);
        homeColumns.add(column_sao);
        homeColumns.add(column_shop);


        // loadViews runs last because it reads both homeColumns and context, which are set above.
        loadViews();
    }

    /**
     * Rebuilds the pager from homeColumns. It does nothing when the list is null or empty, leaving
     * any previous pages in place.
     */
    private void loadViews() {
        if (homeColumns != null && homeColumns.size() > 0) {
            // Dividing by a double rounds a partial last page up: 21 / 8.0 = 2.625 and ceil gives
            // 3 pages. Integer division would give 2 and drop the last five columns.
            int pageCount = (int) Math.ceil(homeColumns.size() / (double) GRIDVIEW_COUNT);
            // Clearing first keeps a repeated call from appending a second set of pages after the
            // old ones.
            mGridViewAdapters.clear();
            mAllViews.clear();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < pageCount; i++) {
                // The page is inflated without a parent, so its root gets LayoutParams only when
                // MyViewPagerAdapter adds it to the pager.
                View view = inflater.inflate(R.layout.langsi_popup_gridview,
                        null);
                // 实例化每页的GridView
                MyGridView gview = (MyGridView) view.findViewById(R.id.grid_price);
                // 实例化GridView的适配器
                RewardListAdapter gridViewAdapter = new RewardListAdapter(i);
                // 绑定适配器
                gview.setAdapter(gridViewAdapter);
                // 设置tag以用来区分是第几页
                gview.setTag(i);
                // 刷新适配器
                gridViewAdapter.notifyDataSetChanged();
                // 用列表来装调用完适配器刷新过的GridView以此来保持每一页的数据
                mGridViewAdapters.add(gridViewAdapter);
                // PageView的每一页的布局列表
                mAllViews.add(view);
                // The tag was set to i just above, so each listener gets its own page index and
                // maps taps on that page's cells back into homeColumns.
                gview.setOnItemClickListener(new GridItemClickListener((Integer) gview.getTag()));
            }
            // viewPager的适配器
            myViewPagerAdapter = new MyViewPagerAdapter();
            mViewPager.setAdapter(myViewPagerAdapter);
            // 页点指示器
            indicator.setViewPager(mViewPager);
            // 刷新viewpager适配器
            myViewPagerAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Adapter for one grid page. It holds the page index and exposes only that page's slice of
     * homeColumns: at most GRIDVIEW_COUNT entries, starting at index page * GRIDVIEW_COUNT.
     */
    class RewardListAdapter extends BaseAdapter {
        private int pagePosition;

        private RewardListAdapter(int pagePosition) {
            super();
            this.pagePosition = pagePosition;
        }

        /**
         * Counts the columns left from this page's start and clamps the result to
         * 0..GRIDVIEW_COUNT. With 21 columns, page 0 gives 21 → 8, page 1 gives 13 → 8, page 2
         * gives 5, and a page 3 would give -3 → 0.
         */
        @Override
        public int getCount() {
            int column_items;
            if (homeColumns == null) {
                column_items = 0;
            } else {
                column_items = homeColumns.size() - pagePosition * GRIDVIEW_COUNT;
            }
            if (column_items > GRIDVIEW_COUNT) {
                column_items = GRIDVIEW_COUNT;
            } else if (column_items <= 0) {
                column_items = 0;
            }
            return column_items;
        }

        @Override
        public Object getItem(int position) {
            if (homeColumns == null) {
                return null;
            }
            // The page-local position plus the page offset gives the list index; position 3 on
            // page 2 reads index 19. There is no bounds check here, so callers must stay below
            // getCount.
            return homeColumns.get(position + pagePosition * GRIDVIEW_COUNT);
        }

        @Override
        public long getItemId(int position) {
            // The id is the same global list index that getItem uses, so ids are unique across
            // pages.
            return position + pagePosition * GRIDVIEW_COUNT;
        }

        /**
         * Reuses convertView when the grid passes one, reading its cached child views from the
         * tag, and inflates a new item view only when it is null. It then sets the column name and
         * picks the icon by column id.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            View view = convertView;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.home_column_item, null);
                holder.columnName = (TextView) view
                        .findViewById(R.id.home_column_title);
                holder.columnImg = (ImageView) view
                        .findViewById(R.id.home_column_img);
                // The holder rides on the view's tag, so a recycled convertView skips the
                // findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Column listItem = (Column) getItem(position);
            // getItem returns null only when homeColumns is null; the view is then returned
            // without its text or icon being set.
            if (listItem != null) {
                holder.columnName.setText(listItem.getName());
                // The switch has no default. An id outside 1 to 26 leaves the image background as
                // it was, which on a reused convertView is the previous column's icon.
                switch (listItem.getId()) {
                    case 1:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_news_icon);
                        break;
                    case 2:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_tv_icon);
                        break;
                    case 3:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_audio_icon);
                        break;
                    case 4:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_live_icon);
                        break;
                    case 5:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_baoliao_icon);
                        break;
                    case 6:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_huodong_icon);
                        break;
                    case 7:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_zhengqi_icon);
                        break;
                    case 8:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_yuedu_icon);
                        break;
                    case 9:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_pay_icon);
                        break;
                    case 10:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_weather_icon);
                        break;
                    case 11:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_traffic_icon);
                        break;
                    case 12:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_bike_icon);
                        break;
                    case 13:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_bus_icon);
                        break;
                    case 14:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_weibo_icon);
                        break;
                    case 15:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_bianmin_icon);
                        break;
                    case 16:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_shop_icon);
                        break;
                    case 17:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_business_icon);
                        break;
                    case 18:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_luntan_icon);
                        break;
                    case 19:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_vod_icon);
                        break;
                    case 20:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_taxi_icon);
                        break;
                    case 21:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_sao_icon);
                        break;
                    case 22:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_special_icon);
                        break;
                    case 23:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_guahao_icon);
                        break;
                    case 24:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_convservice_icon);
                        break;
                    case 25:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_dropsvolu_icon);
                        break;
                    case 26:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_column_transport_icon);
                        break;
                }
            }
            return view;
        }


        /**
         * Caches one item view's title and icon children and is stored as that view's tag.
         */
        class ViewHolder {
            private TextView columnName;
            private ImageView columnImg;
        }

    }


    // viewPager适配器
    private class MyViewPagerAdapter extends PagerAdapter {
        /**
         * One page per entry in mAllViews, so the pager shows exactly the pages built by
         * loadViews.
         */
        @Override
        public int getCount() {
            return mAllViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page from the pager. The view stays in mAllViews and is added
            // again when the pager needs that page.
            mViewPager.removeView((View) object);
        }

        /**
         * Adds the already inflated page from mAllViews at full width and content height instead
         * of inflating a new one, and returns that same view as the page key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mAllViews.get(position), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return mAllViews.get(position);
        }
    }

    /**
     * Click listener for one grid page. It turns the tapped cell's page-local position into an
     * index into homeColumns.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        private int pagePosition;

        public GridItemClickListener(int pagePosition) {
            super();
            this.pagePosition = pagePosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With eight per page, a tap on cell 2 of page 1 becomes index 10, which is the
            // column_traffic entry in the order built by setContext.
            position = position + pagePosition * GRIDVIEW_COUNT;
            // Reads context and homeColumns from the outer holder at tap time, so setContext must
            // have run before any tap.
            OpenHandler.openHomeColumn(context, homeColumns.get(position));

        }
    }
}
