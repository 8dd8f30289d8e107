/*
 * Shows live-room Comment items in a RecyclerView in one of four row styles chosen by styleType,
 * and hands each row the click callbacks from one of two setOnClickListener overloads. Styles 1, 2
 * and 3 use LiveRoomViewGuestTemplateListHolder with per-color layouts and also receive the style
 * number at bind; any other value uses LiveRoomViewGuestListHolder. The overload taking a
 * CommentListener fills the big-image callback used by template rows, and the three-argument
 * overload fills the one used by default rows.
 */
package com.tj.shz.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Comment;
import com.tj.shz.ui.liveroom.LiveRoomTabTemplateFragment;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;
import com.tj.shz.ui.viewholder.LiveRoomViewGuestListHolder;
import com.tj.shz.ui.viewholder.LiveRoomViewGuestTemplateListHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = LiveRoomListAdapter.class.getSimpleName();
    private List<Comment> mList;
    private Context mContext;
    /**
     * Read when holders are created and passed again at bind; holders that already exist keep the
     * layout chosen when they were created.
     */
    private int styleType = 0;
    private View.OnClickListener onClickListener;
    private View.OnClickListener onClickVoid;
    private LiveRoomTemplateActivity.OnClickImage onClickBigImage;
    private LiveRoomTemplateActivity.OnClickImage onClickBigImage_default;

    private LiveRoomTabTemplateFragment.CommentListener commentListener;


    /**
     * Returns the live list, which is null if none was given to the constructor and addContents
     * was never called.
     */
    public List<Comment> getmList() {
        return mList;
    }

    public LiveRoomListAdapter(Context context, List<Comment> list) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener, View.OnClickListener onClickVoid, LiveRoomTemplateActivity.OnClickImage onClickBigImage, LiveRoomTabTemplateFragment.CommentListener commentListener) {
        this.onClickListener = onClickListener;
        this.onClickVoid = onClickVoid;
        this.onClickBigImage = onClickBigImage;
        // onClickBigImage_default is left as it was, so default-style rows keep whatever the other
        // overload last set.
        this.commentListener = commentListener;

    }

    public void setOnClickListener(View.OnClickListener onClickListener, View.OnClickListener onClickVoid, LiveRoomTemplateActivity.OnClickImage onClickBigImage_default) {
        this.onClickListener = onClickListener;
        this.onClickVoid = onClickVoid;
        this.onClickBigImage_default = onClickBigImage_default;

    }


    public void addContents(List<Comment> data) {
        if (mList == null) {
            // Created lazily so items can be appended even when the constructor received null; the
            // RecyclerView is not notified here.
            mList = new ArrayList<Comment>();
        }
        if (data != null) {
            mList.addAll(data);
        }
    }


    public List<Comment> getContentList() {
        // A null list yields a fresh empty list that is not stored, so items added to it do not
        // reach the adapter.
        return mList == null ? new ArrayList<Comment>() : mList;
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The parent's context replaces the constructor's, and template rows receive it at bind.
        mContext = parent.getContext();
        if (styleType == 2) {//black
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout_style_black, parent, false);
            viewHolder = new LiveRoomViewGuestTemplateListHolder(view);
        } else if (styleType == 1) {//white
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout_style_white, parent, false);
            viewHolder = new LiveRoomViewGuestTemplateListHolder(view);
        } else if (styleType == 3) {//blue
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout_style_blue, parent, false);
            viewHolder = new LiveRoomViewGuestTemplateListHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout, parent, false);
            viewHolder = new LiveRoomViewGuestListHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder class receives the callbacks of its own overload: template rows get
        // onClickBigImage and commentListener, default rows get onClickBigImage_default.
        if (holder instanceof LiveRoomViewGuestTemplateListHolder) {
            ((LiveRoomViewGuestTemplateListHolder) holder).setData(getItem(position), styleType, mContext, onClickListener, onClickVoid, onClickBigImage, commentListener);
        } else if (holder instanceof LiveRoomViewGuestListHolder) {
            ((LiveRoomViewGuestListHolder) holder).setData(getItem(position), onClickListener, onClickVoid, onClickBigImage_default);
        }
    }

    public Comment getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
