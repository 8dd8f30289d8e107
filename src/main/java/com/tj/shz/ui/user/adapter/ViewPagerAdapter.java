/*
 * Builds one ImageView page for each image URL in list, loads the image with Glide and stretches
 * it to fill the page. Each page is made clickable according to the ArrJsonBean at the same index
 * in contents. A tap opens in-app content through OpenHandler.openContent when the bean carries
 * result content, and otherwise opens its link URL through OpenHandler.openWeb. Pages are added to
 * and removed from the container directly, and each page's view also serves as its key object.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.LookCoverBean;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.LookCoverActivity;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Sets the page count; contents must hold at least as many entries, since each page reads
     * contents at its own index.
     */
    private ArrayList<String> list;
    private ArrayList<LookCoverBean.DataBean.ArrJsonBean> contents;
    /**
     * Set to true on a content tap; on a link tap isIntoWeb takes openWeb's return value.
     */
    private boolean isIntoWeb = false;
    private boolean isIntoInner = false;

    public ViewPagerAdapter(Context context, ArrayList<String> list, ArrayList<LookCoverBean.DataBean.ArrJsonBean> contents) {
        this.context = context;
        this.list = list;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is created for each page instantiation; none are reused after destroyItem.
        ImageView view = new ImageView(context);
        Glide.with(context).load(list.get(position)).into(view);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(view);
        final LookCoverBean.DataBean.ArrJsonBean arrJsonBean = contents.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (arrJsonBean==null){
                    return;
                }
                if (arrJsonBean.getResultContent()!=null){
                    isIntoWeb = true;
                    isIntoInner = true;
                    LookCoverBean.DataBean.ArrJsonBean.ResultContentBean resultContent = arrJsonBean.getResultContent();
                    if (resultContent != null) {
                        // Both the id and contentId fields get the same contentId, and both type
                        // and contentType get the same contentType.
                        Content content = new Content();
                        int contentId = resultContent.getContentId();
                        content.setId(contentId);
                        content.setContentId(contentId);
                        int contentType = resultContent.getContentType();
                        content.setContentType(contentType);
                        content.setType(contentType);
                        OpenHandler.openContent(context,content);
                    }
                } else {
                    // A null or empty link makes the tap do nothing.
                    if (!TextUtils.isEmpty(arrJsonBean.getLinkUrl())) {
                        // The context is cast to LookCoverActivity here, so link taps only work
                        // when the pager is hosted by that activity.
                        isIntoWeb = OpenHandler.openWeb((LookCoverActivity) context, arrJsonBean.getLinkUrl(),1);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem; object is the ImageView returned there.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's view is its own key, so a plain identity check matches it.
        return view == object;
    }
}
