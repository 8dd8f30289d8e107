/*
 * Shows a grid of shop categories inside a RecyclerView row. setProduct takes the product's
 * category list, wraps it in a new BaseAdapter for the MyGridView and attaches a click listener.
 * The adapter caps how many cells appear and loads each category's icon as a circle through
 * GlideUtils. A tap looks up the category at that position and opens the search result screen for
 * that category's id, with an empty keyword.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.MyGridView;
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopMainClassViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    /**
     * Together with GRIDVIEW_COUNT, this sets how many categories the grid shows; getCount holds
     * the mapping.
     */
    private static final int GRIDVIEW_COUNT_MIN = 5;
    private static final int GRIDVIEW_COUNT = 10;

    @ViewInject(R.id.grid_class)
    private MyGridView mGridView;

    private RewardListAdapter adapter;
    private Context context;

    public ShopMainClassViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setProduct(Context context, Product product) {
        this.context = context;
        if(product != null){
            List<Category> listCategory = product.getListCategory();
            // A null list leaves the previous adapter in place. An empty list gets a new adapter
            // that shows no cells.
            if(listCategory != null){
                adapter = new RewardListAdapter();
                adapter.setListCategory(listCategory);
                mGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mGridView.setOnItemClickListener(new GridItemClickListener());
            }

        }
    }
    class RewardListAdapter extends BaseAdapter {

        private List<Category> listCategory;

        public void setListCategory(List<Category> listCategory) {
            this.listCategory = listCategory;
        }

        @Override
        public int getCount() {
            if(listCategory == null || listCategory.size() <= 0){
                return 0;
            }
            // Lists of 1 to 5 entries show every entry, 6 to 10 are cut to 5, and more than 10 are
            // cut to 10. For example, 8 categories show 5 cells and 12 show 10.
            int size =  listCategory.size();
            if(size > GRIDVIEW_COUNT){
                size = GRIDVIEW_COUNT;
            }else if (size > GRIDVIEW_COUNT_MIN){
                size = GRIDVIEW_COUNT_MIN;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return listCategory == null ? null : listCategory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item root's own layout size attributes are
                // not applied, and the grid supplies its defaults.
                convertView = LayoutInflater.from(context).inflate(R.layout.shopping_clunm_image_item, null);
                viewHolder.columnName = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.hotTAG = (ImageView) convertView.findViewById(R.id.hot_tag);
                viewHolder.columnImg = (RatioImageView) convertView.findViewById(R.id.iv_photo);
                // The holder is kept as the view's tag so that recycled cells skip the
                // findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Category category = (Category) getItem(position);
            // A null entry in the list leaves the recycled cell showing its previous category.
            if (category != null) {
                viewHolder.columnName.setText(category.getName());
                if (category.isHotFlag()) {
                    viewHolder.hotTAG.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.hotTAG.setVisibility(View.GONE);
                }
                GlideUtils.loaderCircleCropImage(context, category.getPicUrl(), viewHolder.columnImg);
            }
            return convertView;
        }

        class ViewHolder {

            private TextView columnName;

            private ImageView hotTAG;

            private RatioImageView columnImg;
        }
    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the adapter from the latest setProduct call, which is the one the grid is
            // showing.
            if (adapter != null) {
                Category category = (Category) adapter.getItem(position);
                if (category != null) {
                    OpenHandler.openShopSearchResultActivity(context,"",category.getId());
                }
            }
        }
    }
}
