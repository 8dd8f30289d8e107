/*
 * Shows a list of Content items in the audio/video row layout; tapping a row opens its item
 * through OpenHandler.
 */
package com.tj.shz.ui.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.viewholder.NewsViewInfoAudioVideoTempleHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class AudioRelGridviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<Content> data = new ArrayList<>();
    private Context context;

    public AudioRelGridviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_item_video_audio_right_dz, parent, false);
        return new NewsViewInfoAudioVideoTempleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is captured at bind time, so a tap opens the Content this row showed.
        final Content content = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openContent(context, content);
            }
        });
        if (holder instanceof NewsViewInfoAudioVideoTempleHolder) {
            ((NewsViewInfoAudioVideoTempleHolder) holder).setData(content, context);
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Replaces the list reference without notifying, so the caller must notify the adapter
     * afterwards; data must not be null, since getItemCount calls size on it.
     */
    public void setData(List<Content> data) {
        this.data = data;
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
