/*
 * Supplies a fixed list of ten rows, one for each content kind (image-text, topic, atlas, audio,
 * live, video, disclosure, video list, activity). getItemViewType picks a type code from the row
 * position alone, onCreateViewHolder inflates the layout for that code and wraps it in a matching
 * holder class, and onBindViewHolder tells rows apart by that holder class. Each holder only wraps
 * its view, and binding fills in no data, so the rows show their layouts as inflated.
 */
package com.tj.shz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;

public class ShowUIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes are the values returned by getItemViewType and matched in onCreateViewHolder, so
     * the two methods must keep using the same numbers.
     */
    private int IMAGE_TEXT = 0;
    private int SPECIAL = 1;
    private int ATLAS = 2;
    private int AUDIO = 3;
    private int LIVE = 4;
    private int VIDEO = 5;
    private int DISCLOSE = 6;
    private int VIDEO_LIST = 7;
    private int ACTIVE = 8;

    private Context context;

    public ShowUIAdapter(Context context) {
        this.context = context;
    }


    /**
     * RecyclerView calls this with a code taken from getItemViewType, so each code needs a branch
     * here that inflates its layout without attaching it to the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == IMAGE_TEXT) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_image_text_item, parent, false);
            return new ImageTextViewHolder(view);
        } else if (viewType == SPECIAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_special_item, parent, false);
            return new SpecialViewHolder(view);
        } else if (viewType == ATLAS) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_atlas_hx_item, parent, false);
            return new AtlasViewHolder(view);
        } else if (viewType == AUDIO) {
            View view = LayoutInflater.from(context).inflate(R.layout.szcommon_audio_item, parent, false);
            return new AudioViewHolder(view);
        } else if (viewType == LIVE) {
            View view = LayoutInflater.from(context).inflate(R.layout.szcommon_live_item, parent, false);
            return new LiveViewHolder(view);
        } else if (viewType == VIDEO) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_bigvideo_sz_item, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == DISCLOSE) {
            // DISCLOSE reuses the image-text layout but gets its own holder class, which lets
            // onBindViewHolder tell the two kinds apart with instanceof.
            View view = LayoutInflater.from(context).inflate(R.layout.common_image_text_item, parent, false);
            return new DiscloseViewHolder(view);
        } else if (viewType == VIDEO_LIST) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_video_list_item, parent, false);
            return new VideoListViewHolder(view);
        } else if (viewType == ACTIVE) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_active_item, parent, false);
            return new ActiveViewHolder(view);
        }else{

            return null;
        }


    }

    /**
     * Dispatches on the holder's runtime class rather than on the position, because each holder
     * class stands for exactly one view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ImageTextViewHolder){


        }else if (holder instanceof SpecialViewHolder) {



        } else if (holder instanceof AtlasViewHolder) {


        } else if (holder instanceof AudioViewHolder) {


        } else if (holder instanceof LiveViewHolder) {


        } else if (holder instanceof VideoViewHolder) {


        } else if (holder instanceof DiscloseViewHolder) {


        } else if (holder instanceof VideoListViewHolder) {


        } else if (holder instanceof ActiveViewHolder) {


        }


    }

    /**
     * Positions 0 to 7 map one-to-one onto codes 0 to 7, and every later position falls to ACTIVE;
     * with ten items, positions 8 and 9 are both ACTIVE rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {

            return IMAGE_TEXT;

        } else if (position == 1) {

            return SPECIAL;

        } else if (position == 2) {

            return ATLAS;

        } else if (position == 3) {

            return AUDIO;

        } else if (position == 4) {

            return LIVE;

        } else if (position == 5) {

            return VIDEO;

        } else if (position == 6) {

            return DISCLOSE;

        } else if (position == 7) {

            return VIDEO_LIST;

        } else {

            return ACTIVE;

        }
    }

    @Override
    public int getItemCount() {
        // A fixed count, since the list's content comes from position rules and not from a data
        // set.
        return 10;
    }

    //图文
    public class ImageTextViewHolder extends RecyclerView.ViewHolder {

        public ImageTextViewHolder(View view) {
            super(view);
        }

    }

    //专题
    public class SpecialViewHolder extends RecyclerView.ViewHolder {

        public SpecialViewHolder(View view) {
            super(view);
        }

    }

    //图集
    public class AtlasViewHolder extends RecyclerView.ViewHolder {

        public AtlasViewHolder(View view) {
            super(view);
        }

    }

    //音频
    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public AudioViewHolder(View view) {
            super(view);
        }

    }

    //直播
    public class LiveViewHolder extends RecyclerView.ViewHolder {

        public LiveViewHolder(View view) {
            super(view);
        }

    }

    //视频
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoViewHolder(View view) {
            super(view);
        }

    }

    //爆料
    public class DiscloseViewHolder extends RecyclerView.ViewHolder {

        public DiscloseViewHolder(View view) {
            super(view);
        }

    }

    //视频列表
    public class VideoListViewHolder extends RecyclerView.ViewHolder {

        public VideoListViewHolder(View view) {
            super(view);
        }

    }

    //活动
    public class ActiveViewHolder extends RecyclerView.ViewHolder {

        public ActiveViewHolder(View view) {
            super(view);
        }

    }


}
