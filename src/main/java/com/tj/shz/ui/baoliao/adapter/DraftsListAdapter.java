/*
 * List adapter for the saved-drafts screen: each row shows the draft's message and time, its
 * images (one large image or a row of up to three thumbnails), a video marker and a delete
 * checkbox. Drafts are set through setSaveContentList, which must run before the first getView,
 * since it also creates viewList, the list of every row view inflated. setEdit builds the removal
 * list from the drafts already selected and shows all checkboxes, the checkbox listeners then keep
 * that list and each draft's selected flag in step, and removeSaveContentItem deletes the
 * collected drafts and refreshes. reset hides the checkboxes again, and the OnRemoveChangeListener
 * hears about every change to the selection or the list.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.SaveContentModle;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿页list适配器
 */
public class DraftsListAdapter extends BaseAdapter implements ImageLoaderInterface {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy, so removals here also change the list the caller
     * passed in.
     */
    private List<SaveContentModle> saveContentList = new ArrayList<SaveContentModle>();
    /**
     * Every row view ever inflated, in order; recycled views aren't added twice, so setEdit and
     * reset can reach each on-screen checkbox through it.
     */
    private ArrayList<View> viewList;

    //待删除的草稿
    private List<SaveContentModle> removeList;
    private OnRemoveChangeListener listener;

    public DraftsListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replacing the drafts also drops the remembered row views, so views inflated for the earlier
     * list are no longer toggled by setEdit or reset.
     */
    public void setSaveContentList(List<SaveContentModle> list) {
        viewList = new ArrayList<>();
        saveContentList = list;
    }

    public List<SaveContentModle> getSaveContentlist() {
        return saveContentList;
    }

    /**
     * 删除单个草稿
     */
    public void removeOne(SaveContentModle modle) {
        if (saveContentList != null) {
            saveContentList.remove(modle);
        }
    }

    public void clearData() {
        if (saveContentList != null)
            saveContentList.clear();
    }


    @Override
    public int getCount() {
        if (saveContentList == null) {
            return 0;
        }
        return saveContentList.size();
    }

    @Override
    public Object getItem(int position) {
        if (saveContentList == null) {
            return null;
        }
        return saveContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // Reads the list directly, so this needs a non-null list; getCount returns 0 for a null
        // list, so getView isn't called in that case.
        SaveContentModle modle = saveContentList.get(position);
        //当view为空时加载item并将ViewHolder作为tag保存在view里
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.baoliao_drafts_item, null);
            holder.title = (TextView) view.findViewById(R.id.drafts_item_title);
            holder.creatTime = (TextView) view.findViewById(R.id.drafts_item_time);
            holder.imageView = (ImageView) view.findViewById(R.id.drafts_item_left_img);
            holder.imageView1 = (ImageView) view.findViewById(R.id.drafts_item_left_img1);
            holder.imageView2 = (ImageView) view.findViewById(R.id.drafts_item_left_img2);
            holder.imageView3 = (ImageView) view.findViewById(R.id.drafts_item_left_img3);
            holder.videoicon = (ImageView) view.findViewById(R.id.drafts_item_videoIcon);
            holder.cbChoose = (CheckBox) view.findViewById(R.id.drafts_item_delete_cb);
            holder.draftsItemImgLayout = (LinearLayout) view.findViewById(R.id.drafts_item_leftimg_layout);
            viewList.add(view);
            view.setTag(holder);
        } else {
            //若converView不为空，从tag取出ViewHolder
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (modle.hasImg()) {
            if (modle.hasImgList()) {
                holder.imageView.setVisibility(View.GONE);
                holder.draftsItemImgLayout.setVisibility(View.VISIBLE);
                setImage(modle, holder);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.draftsItemImgLayout.setVisibility(View.GONE);
                String imgurl = "file://" + modle.getImgUrl();
                imageLoader.displayImage(imgurl, holder.imageView, options);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.draftsItemImgLayout.setVisibility(View.GONE);
        }
        // For a video draft the thumbnail row is laid out again when there is an image list, so a
        // draft with both video and images still shows its thumbnails.
        if (modle.hasVideo()) {
            holder.videoicon.setVisibility(View.VISIBLE);
            if (!modle.hasImg()) {
                holder.imageView.setVisibility(View.GONE);
            }
            if (modle.hasImgList()) {
                holder.imageView.setVisibility(View.GONE);
                holder.draftsItemImgLayout.setVisibility(View.VISIBLE);
                setImage(modle, holder);
            }
        } else {
            holder.videoicon.setVisibility(View.GONE);
        }
        holder.title.setText(modle.getMessage());
        holder.creatTime.setText(modle.getTime());
        // The new listener is set before setChecked, so a recycled checkbox can't change the draft
        // it showed earlier; setChecked then calls this listener, which returns at once because
        // the flag already matches.
        holder.cbChoose.setOnCheckedChangeListener(new OnSelected(modle));
        holder.cbChoose.setChecked(modle.isSelected());
        return view;
    }

    /**
     * Slots without an image are INVISIBLE rather than GONE, so one or two thumbnails keep the
     * three-slot spacing; e.g. two URLs fill slots 1 and 2 and leave slot 3 blank.
     */
    private void setImage(SaveContentModle modle, ViewHolder holder) {
        int count = modle.getImgUrlList().size();
        holder.imageView1.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.imageView2.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
        holder.imageView3.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < modle.getImgUrlList().size(); i++) {
            String imgurl = "file://" + modle.getImgUrlList().get(i);
            if (i == 0) {
                imageLoader.displayImage(imgurl, holder.imageView1, options);
            }
            if (i == 1) {
                imageLoader.displayImage(imgurl, holder.imageView2, options);
            }
            if (i == 2) {
                imageLoader.displayImage(imgurl, holder.imageView3, options);
            }
        }
    }


    /**
     * 编辑状态
     */
    public void setEdit() {
        if (viewList == null) {
            return;
        }
        // A fresh removeList is created each time editing starts, holding the drafts still checked.
        // The checkbox listener needs it, so checking a box before setEdit() would fail.
        removeList = new ArrayList<>();
        if (saveContentList != null) {
            for (SaveContentModle item : saveContentList) {
                if (item.isSelected()) {
                    removeList.add(item);
                }
            }
        }
        for (int i = 0; i < viewList.size(); i++) {
            ViewHolder holder = (ViewHolder) viewList.get(i).getTag();
            holder.cbChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 恢复状态
     */
    public void reset() {
        // Only hides the checkboxes; removeList and each draft's selected flag are kept as they
        // are.
        if (viewList == null) {
            return;
        }
        for (int i = 0; i < viewList.size(); i++) {
            ViewHolder holder = (ViewHolder) viewList.get(i).getTag();
            holder.cbChoose.setVisibility(View.GONE);
        }
    }

    public List<SaveContentModle> getRemoveList() {
        return removeList;
    }

    /**
     * 移除保存的item草稿
     */
    public void removeSaveContentItem() {
        // Nothing happens unless setEdit has built a removal list since the last deletion.
        if (removeList == null) {
            return;
        }
        for (int i = 0; i < removeList.size(); i++) {
            saveContentList.remove(removeList.get(i));
        }
        // The list is cleared after use, so setEdit has to build a new one before any further
        // deletion.
        removeList = null;
        if (listener != null) {
            listener.onChange();
        }
        // The change listener runs before the view refresh, so it sees the drafts already removed.
        notifyDataSetChanged();
    }

    public void setOnRemoveChangeListener(OnRemoveChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRemoveChangeListener {
        void onChange();
    }


    /**
     * One listener per bound row, tied to that row's draft, that keeps removeList and the draft's
     * selected flag the same.
     */
    class OnSelected implements CompoundButton.OnCheckedChangeListener {

        private final SaveContentModle content;

        public OnSelected(SaveContentModle content) {
            this.content = content;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean checked) {
            // Skips when the flag already matches, which covers the setChecked call made while
            // binding a row, so only a real user change touches removeList.
            if (content.isSelected() == checked) {
                return;
            }
            int index = removeList.indexOf(content);
            if (checked) {
                // The index checks keep each draft in removeList at most once and avoid removing
                // one that is absent.
                if (index < 0) {
                    removeList.add(content);
                }
            } else {
                if (index > -1) {
                    removeList.remove(content);
                }
            }
            if (listener != null) {
                listener.onChange();
            }
            // The flag is updated last, after the change listener has run, so the listener sees
            // the updated removeList.
            content.setSelected(checked);
        }
    }

    /**
     * Row views looked up once per inflated row and stored as its tag; setEdit and reset read the
     * checkbox back from that tag.
     */
    public static class ViewHolder {
        TextView title;
        TextView creatTime;
        ImageView imageView;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView videoicon;
        CheckBox cbChoose;
        LinearLayout draftsItemImgLayout;
    }
}
