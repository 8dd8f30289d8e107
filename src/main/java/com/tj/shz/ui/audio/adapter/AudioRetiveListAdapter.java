/*
 * Lists related audio items, each row showing title, duration and a cover image loaded with the
 * imageLoader and options the class reaches through ImageLoaderInterface. Each row's clickable
 * layout carries its Content as a tag and receives the listener given to setItemClickListener, so
 * one listener can tell which item was tapped.
 */
package com.tj.shz.ui.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.audio.fragment.AudioRelativeFragment;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class AudioRetiveListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private List<Content> audioList;
    private LayoutInflater inflater;
    private AudioRelativeFragment.ItemOnClickListener itemClickListener;

    public AudioRetiveListAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The first call keeps the passed list itself as the backing list; later calls append into it,
     * which also changes the list object first given. No notify is sent, so the caller must
     * refresh the adapter.
     */
    public void setAudioList(List<Content> audioList) {
        if (this.audioList == null) {
            this.audioList = new ArrayList<>();
            this.audioList = audioList;
        } else
            this.audioList.addAll(audioList);
    }


    class  ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private RatioImageView img;
        private TextView duration;
        private RelativeLayout rel;
        public ViewHolder(View view){
            super(view);
            title = (TextView) view.findViewById(R.id.title_one);
            img = (RatioImageView) view.findViewById(R.id.image_one);
            duration = (TextView) view.findViewById(R.id.duration_item_one);
            rel = (RelativeLayout)view.findViewById(R.id.layout_audio_one);
            // The listener is read when the holder is built, so setItemClickListener must be
            // called before rows are created; later changes do not reach existing rows.
            if (itemClickListener != null) {
                rel.setOnClickListener(itemClickListener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the item root's layout_ attributes are not applied
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.fragment_audiorel_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder newsListHolder = (ViewHolder) holder;
        Content audio = audioList.get(position);

        if (audio != null) {
            // The tag lets the shared click listener find the tapped item; a null entry leaves the
            // row's views as they were.
            newsListHolder.rel.setTag(audio);
            newsListHolder.title.setText(audio.getTitle());
            newsListHolder.duration.setText(audio.getDuration());
            imageLoader.displayImage(audio.getImgUrl(), newsListHolder.img, options);
        }
    }

    @Override
    public int getItemCount() {
        return audioList == null ? 0 : audioList.size();
    }

    public void setItemClickListener(AudioRelativeFragment.ItemOnClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
