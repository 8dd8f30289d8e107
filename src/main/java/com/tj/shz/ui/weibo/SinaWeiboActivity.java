/*
 * Shows a grid of items fetched with CisApi.get_weibo_list and opens the tapped item's URL in
 * WebActivity. The int extra "type" picks the mode. With 3 it sets the title to 微博, requests list
 * 0 and parses the reply as JjweiboBean; with 4 it sets 交通, requests list 1 and parses
 * JjtrafficBean. onCreate runs initView before initData, so the adapter already exists when the
 * callback fills it. The field jjweiboList and the adapter end up holding the same list object, so
 * grid positions and click positions refer to the same items.
 */
package com.tj.shz.ui.weibo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.cisapi.CisApi;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.web.WebActivity;
import com.tj.shz.ui.weibo.bean.JjtrafficBean;
import com.tj.shz.ui.weibo.bean.JjweiboBean;
import com.tj.shz.ui.weibo.bean.WeiboListItem;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.CircleImageView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jjweibo_list)
public class SinaWeiboActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    @ViewInject(R.id.gridView)
    private GridView gridView;

    /**
     * Holds no list until a reply with a non-empty list arrives, so the grid starts with zero
     * cells.
     */
    private WeibolistAdapter adapter;
    private JjweiboBean jjweiboBean;
    private JjtrafficBean jitrafficBean;
    private List<WeiboListItem> jjweiboList;
    /**
     * Screen mode read from the intent; only 3 and 4 are handled, and any other value leaves the
     * title unset and the reply unparsed.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Event(value = R.id.btn_back)
    private void backClick(View view) {
        finish();
    }

    private void initView() {
        // A missing extra gives 0, which matches neither branch below.
        type = getIntent().getIntExtra("type", 0);
        if (3 == type) {
            titleView.setText("微博");
        } else if (4 == type) {
            titleView.setText("交通");
        }
        adapter = new WeibolistAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MyOnItemClickListener());
    }

    private void initData() {
        // Type 3 requests list 0 and every other type requests list 1, e.g. type 4 gives
        // get_weibo_list(1, ...), and so does the default 0.
        CisApi.get_weibo_list(type == 3 ? 0 : 1, new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty reply leaves the grid untouched; a non-empty reply whose list is
                // missing or empty still calls notifyDataSetChanged but keeps the old contents.
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    if (3 == type) {
                        jjweiboBean = gson
                                .fromJson(result, JjweiboBean.class);
                        jjweiboList = jjweiboBean.getWeibo_lists();
                    } else if (4 == type) {
                        jitrafficBean = gson.fromJson(result, JjtrafficBean.class);
                        jjweiboList = jitrafficBean.getContent_lists();
                    }
                    if (jjweiboList != null && jjweiboList.size() > 0) {
                        // Empties the list the adapter held before, then points the adapter at the
                        // new one; from here on the adapter and the click listener read the same
                        // object.
                        adapter.clear();
                        adapter.setWeibo_lists(jjweiboList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The loading overlay is hidden here rather than in onSuccess, so it goes away
                // whatever onSuccess did with the reply.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    class ViewHolder {
        ImageView iv_weiboitem_icon;
        TextView tv_weiboitem_name;
    }

    class WeibolistAdapter extends BaseAdapter {
        private List<WeiboListItem> weibo_lists;

        public void setWeibo_lists(List<WeiboListItem> weibo_lists) {
            this.weibo_lists = weibo_lists;
        }

        public void clear() {
            if (weibo_lists != null) {
                weibo_lists.clear();
            }
        }

        @Override
        public int getCount() {
            // With no list set the grid has zero cells, so getView and getItem are never asked for
            // a position.
            return weibo_lists == null ? 0 : weibo_lists.size();
        }

        @Override
        public Object getItem(int position) {
            return weibo_lists == null ? null : weibo_lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflates only when no recycled view is offered; on reuse, the holder cached in
                // the tag saves the two findViewById lookups.
                convertView = View.inflate(SinaWeiboActivity.this, R.layout.item_weibolist, null);
                holder = new ViewHolder();
                // The icon view in item_weibolist is cast to CircleImageView and stored as a plain
                // ImageView for the image loader.
                holder.iv_weiboitem_icon = (CircleImageView) convertView.findViewById(R.id.iv_compereitem_icon);
                holder.tv_weiboitem_name = (TextView) convertView.findViewById(R.id.tv_compereitem_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WeiboListItem weiboListItem = weibo_lists.get(position);

            ImageLoaderInterface.imageLoader.displayImage(weiboListItem.getImg_url(), holder.iv_weiboitem_icon, ImageLoaderInterface.options);
            holder.tv_weiboitem_name.setText(weiboListItem.getTitle());
            return convertView;
        }

    }

    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads from jjweiboList, the same list object the adapter shows, so the position maps
            // to the tapped cell.
            WeiboListItem weiboListItem = jjweiboList.get(position);
            String url = weiboListItem.getUrl();

            Intent intent = new Intent(SinaWeiboActivity.this, WebActivity.class);
            intent.putExtra("title", weiboListItem.getTitle());
            // The item URL travels as the intent data, and its title travels as the "title" extra.
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }
}
