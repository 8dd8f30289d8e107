/*
 * Feeds a RecyclerView from a shared list of Content items, choosing a layout and view holder for
 * each row from the item's type and its style theme, and binding the row by dispatching on the
 * holder's class. getItemViewType returns the row's own index, or -11 for the subscription row.
 * onCreateViewHolder reads that index back to inspect the item, so each position normally gets its
 * own view type. Listeners and flags set through the setters are read later: some when a holder is
 * created, the rest when a row is bound. The class also tells a divider decoration where to draw
 * lines and with what margins.
 */
package com.tj.shz.ui.news.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.modules.view_hodler.BaoLiaoViewHolder;
import com.tj.shz.modules.view_hodler.SpecialColumnViewHolder;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.tj.shz.ui.gallery.viewholder.GalleryThreeImageTopTitleHolder;
import com.tj.shz.ui.gallery.viewholder.GalleryThreeImageViewHolder;
import com.tj.shz.ui.huodong.viewholder.HuoDongSimpleViewHolder;
import com.tj.shz.ui.huodong.viewholder.HuoDongViewHolder;
import com.tj.shz.ui.huodong.viewholder.HuoDongWithCardViewHolder;
import com.tj.shz.ui.huodong.viewholder.MyViewBigTopSimpleViewHolder;
import com.tj.shz.ui.huodong.viewholder.MyViewHolderMinimal;
import com.tj.shz.ui.huodong.viewholder.MyViewHolderNorm;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.news.viewholder.ADBannerBigViewHolder;
import com.tj.shz.ui.news.viewholder.ADViewHolder;
import com.tj.shz.ui.news.viewholder.ADViewHolder1;
import com.tj.shz.ui.news.viewholder.ADViewHolder182;
import com.tj.shz.ui.news.viewholder.NewsViewHolderIamgeAtRight;
import com.tj.shz.ui.special.SpecialImageViewHolder2;
import com.tj.shz.ui.video.viewholder.ComVideoPlayViewHolder;
import com.tj.shz.ui.video.viewholder.ComVideoViewHolder;
import com.tj.shz.ui.video.viewholder.VideoPlayerShortViewHolder;
import com.tj.shz.ui.video.viewholder.VideoPlayerViewHolder;
import com.tj.shz.ui.video.viewholder.VideoViewHolder;
import com.tj.shz.ui.videorfb.ShortVideoFragment;
import com.tj.shz.ui.videorfb.adapter.MediaMySubItemAdapter;
import com.tj.shz.ui.videorfb.viewholder.HomeSelfMediaViewHolder;
import com.tj.shz.ui.viewholder.AtlasHxViewHolder;
import com.tj.shz.ui.viewholder.GalleryViewHolder;
import com.tj.shz.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.tj.shz.ui.viewholder.ImagesViewHolder;
import com.tj.shz.ui.viewholder.LiveViewListHolder;
import com.tj.shz.ui.viewholder.NewsViewHolder;
import com.tj.shz.ui.viewholder.NewsViewInfoAudioVideoTempleHolder;
import com.tj.shz.ui.viewholder.NewsViewTempleHolder;
import com.tj.shz.ui.viewholder.SpecialVideoViewHolder;
import com.tj.shz.ui.viewholder.SzAudioViewHolder;
import com.tj.shz.ui.viewholder.SzLiveViewHolder;
import com.tj.shz.ui.viewholder.SzNewsNormalViewHolder;
import com.tj.shz.ui.viewholder.SzNewsViewHolder;
import com.tj.shz.ui.viewholder.SzSpecialViewHolder;
import com.tj.shz.ui.viewholder.VoteListItemViewHolder;
import com.tj.shz.ui.vote.viewholder.VoteListItemViewHolderShowTime;
import com.tj.shz.utils.BizUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.FlexibleDividerDecoration;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter that also serves as the paint, visibility and margin provider for a flexible horizontal
 * divider decoration, so divider decisions can look at neighbouring Content items.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    public static final String TAG = NewsListAdapter.class.getSimpleName();
    /**
     * Holds the subscription-row holder most recently bound in onBindViewHolder; it stays null
     * until such a row has been bound.
     */
    private HomeSelfMediaViewHolder homeSelfMediaViewHolder; //关注holder
    
    /**
     * Returns the last bound subscription holder, or null if no subscription row has been bound
     * yet.
     */
    public HomeSelfMediaViewHolder getHomeSelfMediaViewHolder() {
        return homeSelfMediaViewHolder;
    }
    
    /**
     * Handed to the subscription holder on each bind, so a change reaches the screen only when
     * that row is bound again.
     */
    private MediaMySubItemAdapter.OnItemClickListener onMySubmediaItemClick;//关注事件
    private ShortVideoFragment.VideoListClickListener onClistener;//最小的视频接口

    public void setOnClistener(ShortVideoFragment.VideoListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    /**
     * Takes effect for the subscription row the next time it is bound, not for a row already on
     * screen.
     */
    public void setOnMySubmediaItemClick(MediaMySubItemAdapter.OnItemClickListener onMySubmediaItemClick) {
        this.onMySubmediaItemClick = onMySubmediaItemClick;
    }

    private Context context;
    /**
     * Kept by reference, so changes made through addContents or clear also change the caller's
     * list. Positions, view types and getItem all index into it.
     */
    private List<Content> contents;
    private OnItemClickListener mOnItemClickListener;
    private final LayoutInflater inflater;
    /**
     * When true, every VIDEO item uses the plain image-text holder, and the flag is also passed to
     * SzNewsViewHolder.setContent on each bind.
     */
    private boolean isSZNewsFlag = false;

    /**
     * Passed to ComVideoPlayViewHolder only when that holder is constructed.
     */
    private boolean isSpecialFlag = false;

    /**
     * Keeps the list by reference and creates one LayoutInflater from the given context for all
     * rows; isSZNewsFlag stays false.
     */
    public NewsListAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same as the two-argument constructor, but also sets the flag that routes VIDEO items to the
     * image-text holder.
     */
    public NewsListAdapter(Context context, List<Content> contents, boolean isSzNewsFlag) {
        this.context = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
        this.isSZNewsFlag = isSzNewsFlag;
    }

    /**
     * Affects only ComVideoPlayViewHolder instances created after the call, because the flag is
     * read in onCreateViewHolder.
     */
    public void setSpecialFlag(boolean isSpecialFlag) {
        this.isSpecialFlag = isSpecialFlag;
    }

    /**
     * Creates the list if it is null, then appends items, skipping a null argument, and returns
     * the new size. For example, 3 existing plus 2 added returns 5. It does not notify the
     * RecyclerView, so the caller must do that.
     */
    @Deprecated
    public int addContents(List<Content> items) {

        if (contents == null) {
            contents = new ArrayList<Content>();
        }
        if (items != null)
            contents.addAll(items);
        return contents.size();
    }

    /**
     * Returning null leaves the choice of paint to the divider decoration.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

    /**
     * Both side margins are 8dp, converted to pixels for the current context.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    /**
     * Passed to the subscription holder's setup on its next bind.
     */
    public void setOnClickListenerSub(View.OnClickListener onClickListenerSub) {
        this.onClickListenerSub = onClickListenerSub;
    }

    private View.OnClickListener onClickListenerSub;

    /**
     * Empties the shared list in place without notifying the RecyclerView.
     */
    @Deprecated
    public void clear() {
        if (contents != null)
            contents.clear();
    }

    /**
     * Hides the divider after the last row and between two rows when the lower one is a composite
     * video or when neither row's theme has a line. It reads the first item, so the list must not
     * be empty.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // When the first item carries a top view, divider positions run one ahead of list indices,
        // so every position from 1 on is shifted back by one.
        int positionTemp = position;
        Content dataContent = contents.get(0);
        if (dataContent.isHasTopView() && position >= 1) {
            positionTemp = positionTemp - 1;
        }
        // For example, with 5 items and a top view, position 5 becomes 4, which is at or past
        // index 4, so the divider is hidden. This also keeps the following positionTemp + 1 lookup
        // inside the list.
        if (positionTemp >= getItemCount() - 1) {
            return true;
        }
        Content content = getItem(positionTemp);
        Content currentContent = getItem(positionTemp + 1);
        if (content != null && currentContent != null) {
            int typeTheme = StyleType.typeTheme(content.getSingleStyle());
            int nextTypeTheme = StyleType.typeTheme(currentContent.getSingleStyle());
            // A divider is never drawn directly above a composite video row.
            if (StyleType.flagCompositeVideo(nextTypeTheme)) {
                return true;
            }
            // A line is kept when at least one of the two neighbouring themes has one.
            if (!StyleType.flagCompositeHasLine(typeTheme) && !StyleType.flagCompositeHasLine(nextTypeTheme))
                return true;
        }
        return false;
    }

    /**
     * The view type is the position itself, so onCreateViewHolder can look the item up again. The
     * fixed value -11 marks the subscription row and cannot clash with an index, because indices
     * are never negative.
     */
    @Override
    public int getItemViewType(int position) {
        Content content = contents.get(position);
        return (content.isSubShowView() ? -11 : position);
    }

    /**
     * Builds the holder for a given view type. -11 always gets the subscription layout. Any other
     * value is used as an index into contents to choose a layout from the item's type and style
     * theme.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (-11 == (viewType)) {
            View itemView = inflater.inflate(R.layout.media_szh_mysub_include_list, parent, false);
            return new HomeSelfMediaViewHolder(context, itemView);
        } else {
            // This works only because getItemViewType returned the position, so the item must
            // still be at that index when the holder is created.
            Content content = contents.get(viewType);
            int itemType = content.getType().value();
            int contentType = content.getContentType();
            int specialType = content.getSpecialType();
            Content.Type type;
            type = Content.Type.valueOf(itemType);
            // A special item with specialType 2 is laid out as a column rather than as an ordinary
            // special.
            if (contentType == Content.Type.SPECIAL.value() && specialType == 2) {
                type = Content.Type.SPECIAL_COLUMN;
            }
            // The theme number picks among layouts within one content type. Themes not tested in a
            // case fall through to that case's default layout.
            int typeTheme = StyleType.typeTheme(content.getSingleStyle());
            View itemView;
            switch (type) {
                case NEWS:
                    // NEWS rows use the top-title layout for theme 153. Every other theme uses the
                    // image-text holder, which also receives the theme.
                    if (typeTheme == 153) {
                        itemView = inflater.inflate(R.layout.list_item_new_toptitle, parent, false);
                        return new MyViewBigTopSimpleViewHolder(itemView);
                    } else {
                        itemView = inflater.inflate(R.layout.common_image_text_item, parent, false);
                        return new SzNewsViewHolder(itemView, typeTheme);
                    }
                case EXPLICIKLINK:
                    itemView = inflater.inflate(R.layout.common_image_text_item, parent, false);
                    return new SzNewsViewHolder(itemView);
                case GALLERY:
                    if (typeTheme == 161) {
                        itemView = inflater.inflate(R.layout.list_item_new_toptitle, parent, false);
                        return new MyViewBigTopSimpleViewHolder(itemView);
                    }
                    if (typeTheme == 163) {
                        itemView = inflater.inflate(R.layout.base_gallery_list_item_big_left_toptitle, parent, false);
                        return new GalleryThreeImageTopTitleHolder(itemView);
                    } else {
                        itemView = inflater.inflate(R.layout.common_atlas_hx_item, parent, false);
                        return new AtlasHxViewHolder(itemView);
                    }
                case VIDEO: //视频
                    // The flag set through the constructor takes priority over any video theme.
                    if (isSZNewsFlag) {
                        itemView = inflater.inflate(R.layout.common_image_text_item, parent, false);
                        return new SzNewsViewHolder(itemView);
                    }
                    // Theme 190 gets the short-video player. Other video themes get the big
                    // player.
                    if (typeTheme == 190) {
                        View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_smallvideo_sz_item, parent, false);
                        return new VideoPlayerShortViewHolder(videoView, context);
                    } else {
                        itemView = inflater.inflate(R.layout.common_bigvideo_sz_item, parent, false);
                        // The video click listener and special flag are captured here, so
                        // setVideoOnClistener and setSpecialFlag must be called before these rows
                        // are created.
                        return new ComVideoPlayViewHolder(itemView, context,videoOnClistener,isSpecialFlag);
                    }
                case AD:
                    // Themes 180 and 181 reuse the image-text and atlas holders. 182 builds the
                    // banner holder with true, and any other AD theme builds it with false.
                    if (typeTheme == 180)
                        return new SzNewsViewHolder(inflater.inflate(R.layout.common_image_text_item, parent, false));
                    else if (typeTheme == 181)
                        return new AtlasHxViewHolder(inflater.inflate(R.layout.common_atlas_hx_item, parent, false));
                    else if (typeTheme == 182)
                        return new ADBannerBigViewHolder(inflater.inflate(R.layout.ad_banner_big_layout, parent, false), true, context);
                    return new ADBannerBigViewHolder(inflater.inflate(R.layout.ad_banner_big_layout, parent, false), false, context);
                case LIVEROOM: //直播
                    if (typeTheme == 141) {
                        return new SzNewsNormalViewHolder(inflater.inflate(R.layout.common_image_text_item, parent, false));
                    }
                    itemView = inflater.inflate(R.layout.szcommon_live_item, parent, false);
                    return new SzLiveViewHolder(itemView);
                case ACTIVITY://活动
                    if (typeTheme == 110) {
                        return new HuoDongSimpleViewHolder(inflater.inflate(R.layout.common_active_item_bigsq, parent, false));
                    } else if (typeTheme == 111) {
                        return new SzNewsNormalViewHolder(inflater.inflate(R.layout.common_image_text_item, parent, false));
                    }
                    itemView = inflater.inflate(R.layout.common_active_item, parent, false);
                    return new HuoDongWithCardViewHolder(itemView);
                case VOTE: //投票
                    if (typeTheme == 130) {
                        return new MyViewBigTopSimpleViewHolder(inflater.inflate(R.layout.list_item_new_toptitle, parent, false));
                    } else
                        return new SzNewsNormalViewHolder(inflater.inflate(R.layout.common_image_text_item, parent, false));
                case SPECIAL:

                    // SPECIAL rows use the normal image-text holder only for theme 170, and the
                    // special-section layout otherwise.
                    if (typeTheme == 170) {
                        return new SzNewsNormalViewHolder(inflater.inflate(R.layout.common_image_text_item, parent, false));
                    } else {
                        itemView = inflater.inflate(R.layout.szcommon_special_item, parent, false);
                        return new SzSpecialViewHolder(itemView);
                    }
                case AUDIO: //音频
                    // Audio theme 1111 uses the special-video holder. All other audio themes use
                    // the audio/video info holder.
                    if (typeTheme == 1111) {
                        itemView = inflater.inflate(R.layout.recycler_item_special_video, parent, false);
                        return new SpecialVideoViewHolder(itemView);
                    }
                    itemView = inflater.inflate(R.layout.base_item_video_audio_right_dz, parent, false);
                    return new NewsViewInfoAudioVideoTempleHolder(itemView);
                case SPECIAL_COLUMN: // 专栏

                    itemView = inflater.inflate(R.layout.common_special_coum_item, parent, false);
                    return new SpecialImageViewHolder2(itemView);
                case BAO_LIAO: // 曝料
                    itemView = inflater.inflate(R.layout.common_disclose_item, parent, false);
                    return new BaoLiaoViewHolder(itemView);
                // Any type not matched above, including unknown ones, falls back to the image-text
                // holder.
                default:
                    itemView = inflater.inflate(R.layout.common_image_text_item, parent, false);
                    return new SzNewsViewHolder(itemView);

            }

        }
    }

    /**
     * Binds a row in two parts. First it sets a click handler that records the read state, then it
     * passes the item to the holder through the branch that matches the holder's class.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Content content = getItem(position);
//        adapter中holder的回收复用就是我们ListView里面说的convertView
//        这种写法在每次回收时，	导致图片重载，照成图片闪烁的现象
        if (holder != null)
            holder.setIsRecyclable(false);  // 防闪变
        final Content tempContent = contents.get(position);
        // The id is turned into a string because it is the key in the read cache.
        final String id = "" + tempContent.getId();
        if (holder != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores today's date, in yyyy-MM-dd format, against the item id, then saves
                    // the cache right away.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    String time = formatter.format(date);
                    BizUtils.getReadCacheHashList().putInformation(id, time);
                    BizUtils.getReadCacheHashList().save(context);
                    // Rebinds an image-text row after the cache has been updated, so the row
                    // reflects the new read state.
                    if (holder instanceof SzNewsViewHolder) {
                        SzNewsViewHolder szNewsViewHolder = (SzNewsViewHolder) holder;
                        szNewsViewHolder.setContent(tempContent, context, isSZNewsFlag);
                    }
                    // The position is the one captured at bind time. This stays correct only
                    // because rows are not recycled and get rebound when the list changes.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(holder.itemView, position);
                    }
                }
            });
        }
        // Runs before the main chain, so an ImagesViewHolder also reaches the ImagesViewHolder
        // branch below.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).setData(content, context);
        } else if (holder instanceof ImagesViewHolder) {
            ((ImagesViewHolder) holder).setData(content, context);
        }

        // Only the first matching branch runs. If one holder class extends another, the branch
        // listed earlier wins, so new branches need to be placed with that in mind.
        if (holder instanceof SzNewsViewHolder) {
            SzNewsViewHolder szNewsViewHolder = (SzNewsViewHolder) holder;
            szNewsViewHolder.setContent(content, context, isSZNewsFlag);
        } else if (holder instanceof NewsViewTempleHolder) {   //普通视频新闻
            NewsViewTempleHolder singleImageNewsViewHolder = (NewsViewTempleHolder) holder;
            singleImageNewsViewHolder.setContext(context);
            singleImageNewsViewHolder.setData(content);
        } else if (holder instanceof ImagesViewHolder) { // 图集类型
            ImagesViewHolder viewHolder = (ImagesViewHolder) holder;
            viewHolder.setData(content, context);
        } else if (holder instanceof NewsViewHolderIamgeAtRight) {
            NewsViewHolderIamgeAtRight viewHolder = (NewsViewHolderIamgeAtRight) holder;
            viewHolder.setData(context, content);
        } else if (holder instanceof GalleryThreeImageViewHolder) {
            GalleryThreeImageViewHolder viewHolder = (GalleryThreeImageViewHolder) holder;
            viewHolder.setContent(content, context);
        } else if (holder instanceof GalleryViewHolder) {
            GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
            viewHolder.setContent(content, context);
        } else if (holder instanceof AtlasHxViewHolder) {
            AtlasHxViewHolder viewHolder = (AtlasHxViewHolder) holder;
            viewHolder.setData(content, context);
        } else if (holder instanceof GalleryThreeImageTopTitleHolder) {
            GalleryThreeImageTopTitleHolder viewHolder = (GalleryThreeImageTopTitleHolder) holder;
            viewHolder.setContent(content, context);
        } else if (holder instanceof VideoViewHolder) { // 视频
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            viewHolder.setContent(content, context);
        } else if (holder instanceof ComVideoViewHolder) { // 视频
            ComVideoViewHolder viewHolder = (ComVideoViewHolder) holder;
            viewHolder.setData(content, context);
        }else if (holder instanceof ComVideoPlayViewHolder) { // 视频
            ComVideoPlayViewHolder viewHolder = (ComVideoPlayViewHolder) holder;
            // Gives the player holder a reference to this adapter before binding it with its
            // position.
            viewHolder.setRecyclerBaseAdapter(this);
            viewHolder.onBind(content,position);

        } else if (holder instanceof VideoPlayerShortViewHolder) { // 视频
            VideoPlayerShortViewHolder viewHolder = (VideoPlayerShortViewHolder) holder;
            viewHolder.onBind(content);

        } else if (holder instanceof SpecialVideoViewHolder) { // 视频
            SpecialVideoViewHolder viewHolder = (SpecialVideoViewHolder) holder;
            viewHolder.setData(content,context);

        } else if (holder instanceof VideoPlayerViewHolder) { // 视频
            VideoPlayerViewHolder viewHolder = (VideoPlayerViewHolder) holder;
            viewHolder.onBind(content,position);
        } else if (holder instanceof SpecialImageViewHolder2) {//单张专栏
            // Special holders are bound only after setTemplateStyle has been called. Until then
            // templateStyle is null and these rows keep their unbound layout.
            if (templateStyle != null) {
                SpecialImageViewHolder2 specialViewHolder = (SpecialImageViewHolder2) holder;
                specialViewHolder.setData(content, templateStyle.getSpecial(), context);
            }
        } else if (holder instanceof SzSpecialViewHolder) {
            if (templateStyle != null) {
                SzSpecialViewHolder szSpecialViewHolder = (SzSpecialViewHolder) holder;
                szSpecialViewHolder.setData(content, templateStyle.getSpecial(), context);
            }
        } else if (holder instanceof VoteListItemViewHolderShowTime) {
            VoteListItemViewHolderShowTime viewHolder = (VoteListItemViewHolderShowTime) holder;
            viewHolder.setContent(content, context);
        } else if (holder instanceof VoteListItemViewHolder) {
            VoteListItemViewHolder viewHolder = (VoteListItemViewHolder) holder;
            viewHolder.setContent(context, content);
        } else if (holder instanceof SzNewsNormalViewHolder) {
            SzNewsNormalViewHolder szNewsViewHolder = (SzNewsNormalViewHolder) holder;
            szNewsViewHolder.setContent(content, context);
        } else if (holder instanceof LiveViewListHolder) {
            LiveViewListHolder viewHolder = (LiveViewListHolder) holder;
            viewHolder.setData(content, context, false);
        } else if (holder instanceof HomeLiveWidescreenViewListHolder) {
            HomeLiveWidescreenViewListHolder viewHolder = (HomeLiveWidescreenViewListHolder) holder;
            viewHolder.setData(context, content);

        } else if (holder instanceof SzLiveViewHolder) {
            SzLiveViewHolder szLiveViewHolder = (SzLiveViewHolder) holder;
            szLiveViewHolder.setData(context, content);
        } else if (holder instanceof BaoLiaoViewHolder) {
            BaoLiaoViewHolder baoLiaoViewHolder = (BaoLiaoViewHolder) holder;
            baoLiaoViewHolder.setContent(content, context);
        } else if (holder instanceof ADViewHolder) {
            ADViewHolder adViewHolder = (ADViewHolder) holder;
            adViewHolder.setData(content, context);
        } else if (holder instanceof ADViewHolder1) {
            ADViewHolder1 adViewHolder = (ADViewHolder1) holder;
            adViewHolder.setData(content, context);
        } else if (holder instanceof ADViewHolder182) {
            ADViewHolder182 adViewHolder = (ADViewHolder182) holder;
            adViewHolder.setData(content, context);
        } else if (holder instanceof ADBannerBigViewHolder) {
            ADBannerBigViewHolder adViewHolder = (ADBannerBigViewHolder) holder;
            adViewHolder.setData(content);
        } else if (holder instanceof SpecialColumnViewHolder) {
            SpecialColumnViewHolder specialColumnViewHolder = (SpecialColumnViewHolder) holder;
            specialColumnViewHolder.setContent(content, context);
        } else if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder huoDongViewHolder = (HuoDongViewHolder) holder;
            huoDongViewHolder.setData(content);
        } else if (holder instanceof HuoDongWithCardViewHolder) {
            HuoDongWithCardViewHolder viewHolder = (HuoDongWithCardViewHolder) holder;

            viewHolder.setData(context, content);
        } else if (holder instanceof MyViewHolderNorm) {
            MyViewHolderNorm baoLiaoViewHolder = (MyViewHolderNorm) holder;
            baoLiaoViewHolder.setContent(content, context);
        } else if (holder instanceof MyViewHolderMinimal) {
            MyViewHolderMinimal baoLiaoViewHolder = (MyViewHolderMinimal) holder;
            baoLiaoViewHolder.setContent(content, context);
        } else if (holder instanceof HuoDongSimpleViewHolder) {
            HuoDongSimpleViewHolder huoDongViewHolder = (HuoDongSimpleViewHolder) holder;
            huoDongViewHolder.setData(content, context);
        } else if (holder instanceof AudioViewHolderSimpleLeft) {
            AudioViewHolderSimpleLeft viewHolder = (AudioViewHolderSimpleLeft) holder;

            viewHolder.setData(context, content);
        } else if (holder instanceof SzAudioViewHolder) {
            SzAudioViewHolder szAudioViewHolder = (SzAudioViewHolder) holder;
            szAudioViewHolder.setContent(content, context);
        } else if (holder instanceof NewsViewInfoAudioVideoTempleHolder) {
            NewsViewInfoAudioVideoTempleHolder szAudioViewHolder = (NewsViewInfoAudioVideoTempleHolder) holder;
            szAudioViewHolder.setData(content, context);

        } else if (holder instanceof HomeSelfMediaViewHolder) {
            // Keeps this holder for getHomeSelfMediaViewHolder, then passes it the item click
            // listener, the self-media list and both click listeners.
            homeSelfMediaViewHolder = (HomeSelfMediaViewHolder) holder;
            homeSelfMediaViewHolder.setOnMySubmediaItemClick(onMySubmediaItemClick);
            homeSelfMediaViewHolder.setup(content.getMselfMediaList(), clickListenerMoreSub, onClickListenerSub);

        } else if (holder instanceof MyViewBigTopSimpleViewHolder) {
            MyViewBigTopSimpleViewHolder MyViewBigTopSimpleViewHolder = (MyViewBigTopSimpleViewHolder) holder;
            MyViewBigTopSimpleViewHolder.setData(content, context);
        }
    }

    /**
     * Returns null only when the list itself is null. An out-of-range position throws from the
     * list.
     */
    public Content getItem(int position) {
        if (contents != null)
            return contents.get(position);
        return null;
    }

    /**
     * Returns 0 when no list is held, otherwise the list size.
     */
    @Override
    public int getItemCount() {
        if (contents != null)
            return contents.size();
        else
            return 0;
    }

    /**
     * Replaces null with an empty ColumnTemplateStyleData, so the special branches in
     * onBindViewHolder always bind after any call. It then redraws every row.
     */
    public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
        this.templateStyle = templateStyle;
        if (templateStyle == null) {
            this.templateStyle = new ColumnTemplateStyleData();
        }
        notifyDataSetChanged();
    }

    /**
     * Null until setTemplateStyle is first called, which is what the null checks in
     * onBindViewHolder guard against.
     */
    private ColumnTemplateStyleData templateStyle;

    /**
     * Receives the clicked row's view and its index in contents, after the read cache has been
     * saved.
     */
    public interface OnItemClickListener {
        void onClick(View view, int index);
    }

    /**
     * Read when a row is clicked, so it applies to rows already on screen.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private void setVideoStatus() {
    }

    /**
     * Captured by ComVideoPlayViewHolder when it is created.
     */
    private NewsListFragment.VideoListClickListener videoOnClistener;
    public void setVideoOnClistener(NewsListFragment.VideoListClickListener videoOnClistener) {
        this.videoOnClistener = videoOnClistener;
    }

    /**
     * Passed to the subscription holder's setup as its "more" listener on each bind.
     */
    private View.OnClickListener clickListenerMoreSub;//更多关注点击事假
    public void setClickListenerMoreSub(View.OnClickListener clickListenerMoreSub) {
        this.clickListenerMoreSub = clickListenerMoreSub;
    }

}
