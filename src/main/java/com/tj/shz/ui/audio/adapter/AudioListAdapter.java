/*
 * Binds a list of Content items to RecyclerView rows. A row gets the SpecialVideoViewHolder layout
 * when StyleType.typeTheme maps its singleStyle to 1111, and the audio/video layout otherwise.
 * Because getItemViewType returns the position itself, onCreateViewHolder can look up the item for
 * the row. It also answers divider queries: an 8dp inset on each side, with the divider hidden
 * before a composite-audio item and at the last row. Row clicks go to the listener set through
 * setmOnItemClickListener together with the bound position.
 */
package com.tj.shz.ui.audio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.viewholder.NewsViewInfoAudioVideoTempleHolder;
import com.tj.shz.ui.viewholder.SpecialVideoViewHolder;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.FlexibleDividerDecoration;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页音频栏目列表
 */

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {

    public static final String TAG = AudioListAdapter.class.getSimpleName();
    private Context context;
    private final LayoutInflater inflater;
    private List<Content> contents;
    private OnItemClickListener mOnItemClickListener;
    private ColumnTemplateStyleData templateStyle;
    /**
     * Opens whichever Content was stored as the clicked view's tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Content content = (Content) view.getTag();
            OpenHandler.openContent(view.getContext(), content);
        }
    };

    public AudioListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public AudioListAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Creates the list on first use and ignores a null argument; it does not notify, so the caller
     * must call a notify method afterwards.
     */
    public void addContents(List<Content> list) {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        if (list != null) {
            contents.addAll(list);
        }
    }

    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the row position (see getItemViewType), so the item for this row is read
        // directly; contents must be non-null here.
        if (StyleType.typeTheme(contents.get(viewType).getSingleStyle()) == 1111) {// 专题
            View view = inflater.inflate(R.layout.recycler_item_special_video, parent, false);
            return new SpecialVideoViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.base_item_video_audio_right_dz, parent, false);
            return new NewsViewInfoAudioVideoTempleHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Marking the holder non-recyclable keeps it from being reused for another row.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            // The listener captures the position this row was bound at and reports it with the row
            // view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(holder.itemView,position);
                    }
                }
            });
        }
        Content content = getItem(position);
        if (holder instanceof NewsViewInfoAudioVideoTempleHolder) {
            ((NewsViewInfoAudioVideoTempleHolder) holder).setData(content, context);
        } else if (holder instanceof SpecialVideoViewHolder) {
            ((SpecialVideoViewHolder) holder).setData(content, context);
        }
    }

    public Content getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, which lets onCreateViewHolder find the item that
        // picks the layout; a list of n items therefore uses n view types.
        return position;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
        // A null argument is replaced by a default instance, so the field is non-null after any
        // call, and every row is rebound.
        this.templateStyle = templateStyle == null ? new ColumnTemplateStyleData() : templateStyle;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // When the first item has a top view, positions after 0 are shifted back by one to map
        // into contents; for example, position 3 then compares items 2 and 3.
        int i = 0;
        if (getItem(0).isHasTopView() && position >= 1) {
            i = 1;
        }
        // The last mapped item never gets a divider: with five items and no top view, position 4
        // fails 4 < 4 and returns true.
        if ((position - i) < getItemCount() - 1) {
            Content content = getItem(position - i);
            Content nextContent = getItem(position - i + 1);
            if (content != null && nextContent != null) {
                StyleType.typeTheme(content.getSingleStyle());
                int nextSingleStyle = StyleType.typeTheme(nextContent.getSingleStyle());
                // The divider is hidden above a next item whose mapped style counts as composite
                // audio.
                if (StyleType.flagCompositeAudio(nextSingleStyle)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
