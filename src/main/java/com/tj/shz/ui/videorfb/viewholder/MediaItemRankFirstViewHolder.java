/*
 * Fills a podium row with the first three entries of a rank list. Each entry shows a name, a heat
 * value and a round avatar, and has a click that opens that account's detail page. onBind shows
 * the first entry whenever the list is non-empty, and shows or hides the second and third slots
 * according to how many entries exist. Click handlers read the list again when tapped, so they
 * open whatever entry sits at that index at that moment.
 */
package com.tj.shz.ui.videorfb.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.video.viewholder.RecyclerItemBaseHolder;
import com.tj.shz.ui.videorfb.bean.SzhRankBean;
import com.tj.shz.utils.GlideUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 明珠号 排行榜 单个栏目
 */
public class MediaItemRankFirstViewHolder extends RecyclerItemBaseHolder {
    public static final String TAG = MediaItemRankFirstViewHolder.class.getSimpleName();

    private Context mContext;

    @ViewInject(R.id.ic_first_photo)
    private ImageView ic_first_photo;

    @ViewInject(R.id.tv_first_title)
    private TextView tv_first_title;
    @ViewInject(R.id.tv_first_num)
    private TextView tv_first_num;

    /**
     * Slot containers; onBind never hides the first one, while the other two switch between
     * VISIBLE and INVISIBLE.
     */
    @ViewInject(R.id.ll_first)
    private View ll_first;
    @ViewInject(R.id.ll_second)
    private View ll_second;
    @ViewInject(R.id.ll_third)
    private View ll_third;


    @ViewInject(R.id.ic_second_photo)
    private ImageView ic_second_photo;

    @ViewInject(R.id.tv_second_title)
    private TextView tv_second_title;
    @ViewInject(R.id.tv_second_num)
    private TextView tv_second_num;


    @ViewInject(R.id.ic_third_photo)
    private ImageView ic_third_photo;

    @ViewInject(R.id.tv_third_title)
    private TextView tv_third_title;
    @ViewInject(R.id.tv_third_num)
    private TextView tv_third_num;


    public MediaItemRankFirstViewHolder(View itemView, Context context) {
        super(itemView);
        mContext=context;
        // Views are injected once here, and onBind relies on every annotated field being filled.
        x.view().inject(this, itemView);
    }

    public void onBind(final SzhRankBean.DataBean.ListBean content, int position) {
        // Returns before any view is changed when the bean, or its list, is null or empty.
        if (content == null) {
            return;
        }
        if (content.getListBeans()==null||content.getListBeans().size()<=0){
            return;
        }
        //第一名
        tv_first_title.setText(""+content.getListBeans().get(0).getName());
        // The heat value is the raw getAllNum result with the 热度值 suffix appended; for example,
        // 1200 becomes 1200热度值.
        tv_first_num.setText(content.getListBeans().get(0).getAllNum() +"热度值");
        ll_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up at click time, and a null entry at that index opens
                // nothing.
                SzhRankBean.DataBean.ListBean f=content.getListBeans().get(0);
                if (f!=null){
                    OpenHandler.openMediaDetail(mContext, f.getId());
                }
            }
        });
        GlideUtils.loaderGlideCircleImageIC(mContext, content.getListBeans().get(0).getLconImagePath(),ic_first_photo);

            //三元素 都返回
            if (content.getListBeans().size()>=3) {
                ll_third.setVisibility(View.VISIBLE);
                ll_third.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SzhRankBean.DataBean.ListBean f=content.getListBeans().get(2);
                        if (f!=null){
                            OpenHandler.openMediaDetail(mContext, f.getId());
                        }
                    }
                });

                // The third slot is filled before the second here; the order has no effect, since
                // each step writes only its own slot's views.
                tv_third_title.setText(""+content.getListBeans().get(2).getName());
                tv_third_num.setText(content.getListBeans().get(2).getAllNum()+"热度值");
                GlideUtils.loaderGlideCircleImageIC(mContext, content.getListBeans().get(2).getLconImagePath(),ic_third_photo);

                ll_second.setVisibility(View.VISIBLE);
                tv_second_title.setText(""+content.getListBeans().get(1).getName());
                tv_second_num.setText(content.getListBeans().get(1).getAllNum()+"热度值");
                GlideUtils.loaderGlideCircleImageIC(mContext, content.getListBeans().get(1).getLconImagePath(),ic_second_photo);
                ll_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SzhRankBean.DataBean.ListBean f=content.getListBeans().get(1);
                        if (f!=null){
                            OpenHandler.openMediaDetail(mContext, f.getId());
                        }
                    }
                });
            }else{
                // INVISIBLE rather than GONE keeps the empty slot's space, so the other slots do
                // not shift.
                ll_third.setVisibility(View.INVISIBLE);
                // Example: a list of 2 shows the first and second slots and hides the third; a
                // list of 1 hides both the second and third.
                if (content.getListBeans().size()>=2){
                    ll_second.setVisibility(View.VISIBLE);
                    tv_second_title.setText(""+content.getListBeans().get(1).getName());
                    tv_second_num.setText(content.getListBeans().get(1).getAllNum()+"热度值");
                    GlideUtils.loaderGlideCircleImageIC(mContext, content.getListBeans().get(1).getLconImagePath(),ic_second_photo);
                    ll_second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SzhRankBean.DataBean.ListBean f=content.getListBeans().get(1);
                            if (f!=null){
                                OpenHandler.openMediaDetail(mContext, f.getId());
                            }
                        }
                    });
                }else{
                    ll_second.setVisibility(View.INVISIBLE);
                }
            }

    }
}
