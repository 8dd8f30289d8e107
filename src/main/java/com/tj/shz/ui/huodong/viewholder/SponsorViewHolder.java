/*
 * Shows one section of an activity's backing parties, such as hosts, sponsors or organizers, under
 * a heading. setContent chooses the source list by a keyword in the section name, maps each entry
 * to a SponsorAll holding name, link and thumbnail, and hands the result to a new
 * SponsorItemAdapter. The layout carries either a grid or a list; the grid path pads the entries
 * to an even count. setThemeStyle stores a value that setContent copies into each new adapter, so
 * it must be called before setContent to take effect.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.SponsorUrlListItem;
import com.tj.shz.ui.huodong.adapter.SponsorItemAdapter;
import com.tj.shz.ui.huodong.bean.BackerItem;
import com.tj.shz.ui.huodong.bean.Organizers;
import com.tj.shz.ui.huodong.bean.SponsorAll;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SponsorViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.section_name)
    private TextView section_name;
    @ViewInject(R.id.section_grid)
    public GridView section_grid;
    @ViewInject(R.id.section_list)
    public ListView section_list;

    /**
     * Starts at 0 and is only read when setContent builds an adapter.
     */
    private int themeStyle;

    public SponsorViewHolder(View view) {
        super(view);
        x.view().inject(this,view);
    }

    /*
    设置数据
     */
    public void setContent(Context context, SponsorAll content){
        if (content==null){
            return;
        }
        section_name.setText(content.getName());
        // A fresh list and adapter are made on every bind, so nothing carries over from the
        // previous section shown in this row.
        List<SponsorAll> sponsorAllList=new ArrayList<>();
        final SponsorItemAdapter sponsorItemAdapter =new SponsorItemAdapter(context);
        sponsorItemAdapter.setThemeStyle(themeStyle);
        // The first keyword found wins: "主办" reads the sponsor URL items, "赞助" the backers, "承办"
        // the organizers. A name matching none yields an empty list, and a null name throws.
        if (content.getName().contains("主办")){
            sponsorAllList.clear();
            for (SponsorUrlListItem item:content.getSponsorUrlListItems()){
                SponsorAll sponsorAll=new SponsorAll();
                sponsorAll.setInner_name(item.getSponsor());
                sponsorAll.setInner_URL(item.getLinkAddress());
                sponsorAll.setInner_Thumbnail(item.getSponsorThumbnail());
                sponsorAllList.add(sponsorAll);
            }
        }else if (content.getName().contains("赞助")){
            sponsorAllList.clear();
            for (BackerItem item:content.getBackerItemList()){
                SponsorAll sponsorAll=new SponsorAll();
                sponsorAll.setInner_name(item.getBackerName());
                sponsorAll.setInner_URL(item.getBackerURL());
                sponsorAll.setInner_Thumbnail(item.getBackerThumbnail());
                sponsorAllList.add(sponsorAll);
            }
        }else if (content.getName().contains("承办")){
             sponsorAllList.clear();
             for (Organizers item:content.getOrganizersList()){
                 SponsorAll sponsorAll=new SponsorAll();
                 sponsorAll.setInner_name(item.getOrganizerName());
                 sponsorAll.setInner_URL(item.getOrganizerURL());
                 sponsorAll.setInner_Thumbnail(item.getOrganizerThumbnail());
                 sponsorAllList.add(sponsorAll);
             }
         }
        if(section_grid!=null){
            section_grid.setAdapter(sponsorItemAdapter);
            if(sponsorAllList.size()>0){
                // An odd count gets 2 - a blank entries; for example 3 entries give a = 1, one
                // blank is added and the grid holds 4.
                int a=sponsorAllList.size() % 2;
                if (a!=0){
                    for (int i = 0; i <2-a ; i++) {
                        sponsorAllList.add(new SponsorAll());
                    }
                }
            }
        }else if(section_list!=null){
            // The list path receives entries without padding.
            section_list.setAdapter(sponsorItemAdapter);
        }
        // The entries are given to the adapter after it is attached, and notifyDataSetChanged
        // makes the attached view redraw with them.
        sponsorItemAdapter.setSponsorAllList(sponsorAllList);
        sponsorItemAdapter.notifyDataSetChanged();
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }
}
