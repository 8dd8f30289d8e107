/*
 * Renders directory rows from a list shared with its caller. Each row shows the entry's first
 * picture if it has any, its title, and a "[number]name" page header. The header appears only on
 * the first row of each run of entries with the same page number. Rows reuse their views through a
 * holder stored in the view tag.
 */
package com.tj.shz.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.pager.bean.PagerPointVo;
import com.tj.shz.utils.GlideUtils;

import java.util.List;

/**
 * 报纸目录的ListViewAdapter
 */
public class PagerDirectoryListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<PagerPointVo> dataList;

    public PagerDirectoryListAdapter(Context context, List<PagerPointVo> data) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.dataList = data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DirectoryViewHolder viewHolder;
        // A new row is inflated and its child views are cached in the holder; a recycled row
        // reuses the holder from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_pager_directory_layout, null);
            viewHolder =new DirectoryViewHolder();
            viewHolder.ivImg = view.findViewById(R.id.iv_image);
            viewHolder.tvTitle = view.findViewById(R.id.tv_title);
            viewHolder.tvPagerNum = view.findViewById(R.id.tv_pager_num);
            view.setTag(viewHolder);
        }else {
            viewHolder = (DirectoryViewHolder) view.getTag();
        }
        if (dataList.get(i).getPics() != null && dataList.get(i).getPics().size() > 0) {
            viewHolder.ivImg.setVisibility(View.VISIBLE);
            String thumb = dataList.get(i).getPics().get(0).getPicPath();// 取第一个缩略图
            // Backslash separators become forward slashes before loading, e.g. img\p1.jpg becomes
            // img/p1.jpg.
            if (thumb.contains("\\")) {
                thumb = thumb.replace("\\", "/");
            }
            GlideUtils.loaderImage(this.mContext, thumb, viewHolder.ivImg);
        }else {
            viewHolder.ivImg.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(dataList.get(i).getTitle());
        if (i > 0) {
            // Headers group rows by page: page numbers 1,1,2 show a header on rows 0 and 2 only.
            // Both branches set visibility because a recycled row keeps the previous row's state.
            // Page numbers must be non-null for equals.
            if (dataList.get(i).getPagerNum().equals(dataList.get(i-1).getPagerNum())) {
                viewHolder.tvPagerNum.setVisibility(View.GONE);
            }else {
                viewHolder.tvPagerNum.setVisibility(View.VISIBLE);
                viewHolder.tvPagerNum.setText("["+ dataList.get(i).getPagerNum() + "]" +  dataList.get(i).getPagerName());
            }
        }else {
            viewHolder.tvPagerNum.setVisibility(View.VISIBLE);
            viewHolder.tvPagerNum.setText("["+ dataList.get(i).getPagerNum() + "]" +  dataList.get(i).getPagerName());
        }
        return view;
    }

    private class DirectoryViewHolder{
        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvPagerNum;
    }
}
