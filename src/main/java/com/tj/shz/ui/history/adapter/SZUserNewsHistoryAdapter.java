/*
 * Binds a list of UserHistory entries to RecyclerView rows and shows a delete icon only while the
 * adapter is editable. getItemViewType returns the position, so onCreateViewHolder gets the
 * position as its view type and picks the layout from that row's contenttype. Gallery rows get
 * AtlasViewHolder, and every other type gets the shared audio/video holder. onBindViewHolder fills
 * the chosen holder and shows or hides the delete icon from isEditable. Clicks go to the
 * MyOnItemClickListener set by the caller, which receives the clicked view and its adapter
 * position.
 */
package com.tj.shz.ui.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.ui.viewholder.NewsViewInfoAudioVideoTempleHolder;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

/**
 * 历史/收藏-适配器
 */
public class SZUserNewsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    private Context context;
    /**
     * Held by reference; setUserHistoryNewsList only swaps it, so the caller must notify the
     * adapter before the rows change.
     */
    private List<UserHistory> userHistoryNewsList;
    private MyOnItemClickListener listener;
    /**
     * Read only during binding, so after flipping it the caller needs a notify before rows show or
     * hide the delete icon.
     */
    private boolean isEditable = false;

    public SZUserNewsHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setUserHistoryNewsList(List<UserHistory> userHistoryNewsList) {
        this.userHistoryNewsList = userHistoryNewsList;
    }

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is the item position, see getItemViewType
        UserHistory his = userHistoryNewsList.get(viewType);
        // Only GALLERY gets a different holder; VIDEO, AUDIO and any other value all inflate
        // base_item_video_audio_right_dz with the shared holder, which also receives the listener.
        int contenttype = his.getContenttype();
        if (Column.Type.VIDEO.ordinal() == contenttype) {
            holder = new NewsViewInfoAudioVideoTempleHolder(LayoutInflater.from(context).inflate(R.layout.base_item_video_audio_right_dz, parent, false), listener);
        } else if (Column.Type.GALLERY.ordinal() == contenttype) {
            holder = new AtlasViewHolder(LayoutInflater.from(context).inflate(R.layout.item_usergallery_his, parent, false));
            // The thumbnail is sized to a 16:9 ratio once, when the holder is created, not on each
            // bind.
            ViewUtils.setViewRate(((AtlasViewHolder) holder).item_newshistory_pic, 16, 9);
        } else if (Column.Type.AUDIO.ordinal() == contenttype) {
            holder = new NewsViewInfoAudioVideoTempleHolder(LayoutInflater.from(context).inflate(R.layout.base_item_video_audio_right_dz, parent, false), listener);
        } else {
            holder = new NewsViewInfoAudioVideoTempleHolder(LayoutInflater.from(context).inflate(R.layout.base_item_video_audio_right_dz, parent, false), listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a null list; getItemCount then reports 0, so binding does not normally
        // get here.
        if (userHistoryNewsList != null) {
            UserHistory his = userHistoryNewsList.get(position);
            if (holder instanceof AtlasViewHolder) {
                AtlasViewHolder vh = (AtlasViewHolder) holder;
                if (isEditable) {
                    vh.delete_ornot_history.setVisibility(View.VISIBLE);
                } else {
                    vh.delete_ornot_history.setVisibility(View.GONE);
                }
                // imageLoader and options come from the implemented ImageLoaderInterface.
                imageLoader.displayImage(his.getImgurl(), vh.item_newshistory_pic, options);
                // The picture-count badge appears only for a non-empty imgcount string; otherwise
                // its container is hidden.
                if (!TextUtils.isEmpty(his.getImgcount())) {
                    vh.item_usergallery_pic_count.setText(his.getImgcount());
                    vh.item_usergallery_history_pic.setVisibility(View.VISIBLE);
                } else {
                    vh.item_usergallery_history_pic.setVisibility(View.GONE);
                }
                vh.item_newshistory_title.setText(his.getContentname());
            } else if (holder instanceof NewsViewInfoAudioVideoTempleHolder) {
                NewsViewInfoAudioVideoTempleHolder vh = (NewsViewInfoAudioVideoTempleHolder) holder;
                if (isEditable) {
                    vh.delete_ornot_history.setVisibility(View.VISIBLE);
                } else {
                    vh.delete_ornot_history.setVisibility(View.GONE);
                }
                // Non-gallery rows hand title, image and other fields to the holder's
                // setDataHistory.
                vh.setDataHistory(his, context);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (userHistoryNewsList != null) {
            return userHistoryNewsList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, and a 30-row list can create 30 holders; this is what lets onCreateViewHolder
        // treat viewType as a list index.
        return position;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_newshistory_pic;
        private TextView item_newshistory_title;
        private TextView item_newshistory_desc;
        private RelativeLayout item_history_rl;

        public NewsViewHolder(View v) {
            super(v);
            item_newshistory_pic = (ImageView) v.findViewById(R.id.item_newshistory_pic);
            item_newshistory_title = (TextView) v.findViewById(R.id.item_newshistory_title);
            item_newshistory_desc = (TextView) v.findViewById(R.id.item_newshistory_desc);
            item_history_rl = (RelativeLayout) v.findViewById(R.id.item_history_rl);
        }
    }

    /**
     * Same fields as NewsViewHolder, but the image, title and description come from the
     * item_uservideo_history ids.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_newshistory_pic;
        private TextView item_newshistory_title;
        private TextView item_newshistory_desc;
        private RelativeLayout item_history_rl;

        public VideoViewHolder(View v) {
            super(v);
            item_newshistory_pic = (ImageView) v.findViewById(R.id.item_uservideo_history_thumb);
            item_newshistory_title = (TextView) v.findViewById(R.id.item_uservideo_history_title);
            item_newshistory_desc = (TextView) v.findViewById(R.id.item_uservideo_history_desc);
            item_history_rl = (RelativeLayout) v.findViewById(R.id.item_history_rl);
        }
    }

    /**
     * Looks up the same view ids as NewsViewHolder.
     */
    public class AudeoViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_newshistory_pic;
        private TextView item_newshistory_title;
        private TextView item_newshistory_desc;
        private RelativeLayout item_history_rl;

        public AudeoViewHolder(View v) {
            super(v);
            item_newshistory_pic = (ImageView) v.findViewById(R.id.item_newshistory_pic);
            item_newshistory_title = (TextView) v.findViewById(R.id.item_newshistory_title);
            item_newshistory_desc = (TextView) v.findViewById(R.id.item_newshistory_desc);
            item_history_rl = (RelativeLayout) v.findViewById(R.id.item_history_rl);
        }
    }


    /**
     * Holder for gallery rows; the row and the delete icon both report clicks through onClick.
     */
    public class AtlasViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout item_usergallery_history_pic;
        private ImageView item_newshistory_pic;
        private TextView item_newshistory_title;
        private TextView item_usergallery_pic_count;
        private TextView item_newshistory_desc;
        private RelativeLayout item_history_rl;
        private ImageView delete_ornot_history;

        public AtlasViewHolder(View v) {
            super(v);
            item_usergallery_history_pic = (LinearLayout) v.findViewById(R.id.item_usergallery_history_pic);
            // The field named item_newshistory_pic holds item_usergallery_history_thumb, the view
            // that is sized 16:9 and loaded during binding.
            item_newshistory_pic = (ImageView) v.findViewById(R.id.item_usergallery_history_thumb);
            item_newshistory_title = (TextView) v.findViewById(R.id.item_usergallery_history_title);
            item_usergallery_pic_count = (TextView) v.findViewById(R.id.item_usergallery_history_pic_count);
            item_history_rl = (RelativeLayout) v.findViewById(R.id.item_history_rl);
            delete_ornot_history = (ImageView) v.findViewById(R.id.delete_ornot_history);
            delete_ornot_history.setOnClickListener(this);
            item_history_rl.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view so the listener can tell the delete icon from the row by id;
            // getAdapterPosition gives the position after data changes and is
            // RecyclerView.NO_POSITION (-1) while an update is pending.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
