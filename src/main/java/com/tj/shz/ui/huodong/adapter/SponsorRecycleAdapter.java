/*
 * Turns each SponsorAll into one RecyclerView item, a whole sponsor section inflated as a list
 * when themeStyle is 1 and as a grid otherwise, and leaves the filling of that section to
 * SponsorViewHolder. The list and themeStyle are meant to be set before the first layout, since
 * the setters send no change notification.
 */
package com.tj.shz.ui.huodong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.huodong.bean.SponsorAll;
import com.tj.shz.ui.huodong.viewholder.SponsorViewHolder;

import java.util.List;

public class SponsorRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<SponsorAll> sponsorAlls;
    private int themeStyle;

    public void setSponsorAlls(List<SponsorAll> sponsorAlls) {
        this.sponsorAlls = sponsorAlls;
    }

    private Context mContext;

    public SponsorRecycleAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (themeStyle == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.huodong_sponsor_section_listview, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.huodong_sponsor_section_grid, null);
        }
        return new SponsorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder creates only SponsorViewHolder instances.
        final SponsorViewHolder sponsorViewHolder = (SponsorViewHolder) viewHolder;
        // The current themeStyle is passed on every bind, before setContent, so the holder
        // receives it even if it was created under an earlier value.
        sponsorViewHolder.setThemeStyle(themeStyle);
        sponsorViewHolder.setContent(mContext, sponsorAlls.get(i));
    }

    @Override
    public int getItemCount() {
        return sponsorAlls == null ? 0 : sponsorAlls.size();
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }
}
