/*
 * Binds up to three Content items to one row: a pair of small image-and-title cells and one large
 * cell, each opening its own item through OpenHandler when tapped. xUtils injects the views in the
 * constructor from the @ViewInject ids, so the fields are null until inject runs. setData decides
 * visibility cell by cell. If both small items are null, the pair container is hidden. If only one
 * is null, just that cell becomes INVISIBLE. A null big item hides the big layout with GONE.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ThreeItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface{
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.icon)
    private TextView icon;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.big_layout)
    private ViewGroup big_layout;

    @ViewInject(R.id.double_item_layout)
    private ViewGroup double_item_layout;

    @ViewInject(R.id.image1)
    private ImageView image1;
    @ViewInject(R.id.title1)
    private TextView title1;
    @ViewInject(R.id.image2)
    private ImageView image2;
    @ViewInject(R.id.title2)
    private TextView title2;
    @ViewInject(R.id.layout1)
    private ViewGroup layout1;
    @ViewInject(R.id.layout2)
    private ViewGroup layout2;





    public ThreeItemViewHolder(View itemView) {
        super(itemView);
        // Must run before setData; it fills every @ViewInject field from itemView.
        x.view().inject(this,itemView);
    }

    /**
     * Any of the three items may be null. Example: content1 set and content2 null gives a visible
     * pair container with cell 1 filled and cell 2 invisible but still taking its space, so cell 1
     * stays in place.
     */
    public void setData(final Content content1, final Content content2, final Content contentBig, Context context){


        //双图文
        if(content1==null&&content2==null){
            // When both small items are null the pair container is hidden; the other branch shows
            // it again, so a recycled holder that hid it displays a later bind's items.
            double_item_layout.setVisibility(View.GONE);
        }else{
            double_item_layout.setVisibility(View.VISIBLE);
            if(content1!=null){
                layout1.setVisibility(View.VISIBLE);

                title1.setText(content1.getTitle());
                GlideUtils.loaderImage(context,content1.getImgUrl(), image1);
                // Each bind sets a new listener that replaces the old one. It captures the final
                // content1, so a tap opens the item from the latest bind.
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(),content1);
                    }
                });
            }else{
                // INVISIBLE rather than GONE keeps the empty cell's space within the pair.
                layout1.setVisibility(View.INVISIBLE);
            }
            if(content2!=null){
                layout2.setVisibility(View.VISIBLE);
                title2.setText(content2.getTitle());
                // Same binding as cell 1; the listener captures content2 from this bind.
                GlideUtils.loaderImage(context,content2.getImgUrl(), image2);

                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenHandler.openContent(v.getContext(),content2);
                    }
                });
            }else{
                layout2.setVisibility(View.INVISIBLE);
            }
        }

        //大图文
        if(contentBig!=null){
            big_layout.setVisibility(View.VISIBLE);
            // The icon view is handed to the big item, which configures the label itself.
            contentBig.setIconType(icon);
            title.setText(contentBig.getTitle());
            GlideUtils.loaderImage(context,contentBig.getImgUrl(),image);
            big_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(v.getContext(),contentBig);
                }
            });

        }else{
            // GONE removes the big cell's space. Its previous click listener stays attached, but a
            // hidden view receives no taps.
            big_layout.setVisibility(View.GONE);
        }
    }
}
