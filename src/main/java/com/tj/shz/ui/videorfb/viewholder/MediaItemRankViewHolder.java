/*
 * Binds one row of a rank list: name, heat value, round avatar, and a rank marker that is a medal
 * image for the top three and a plain number otherwise. The hot icon is grayed on every bind.
 */
package com.tj.shz.ui.videorfb.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.video.viewholder.RecyclerItemBaseHolder;
import com.tj.shz.ui.videorfb.bean.SzhRankBean;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 明珠号 排行榜 单个栏目
 *
 */
public class MediaItemRankViewHolder extends RecyclerItemBaseHolder {

    public static final String TAG = MediaItemRankViewHolder.class.getSimpleName();

    private Context mContext;

    @ViewInject(R.id.view_position)
    private View view_position;
    @ViewInject(R.id.tv_position)
    private TextView tv_position;

    @ViewInject(R.id.iv_image)
    private RatioImageView iv_image;

    @ViewInject(R.id.iv_hoticon)
    private ImageView iv_hoticon;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_num)
    private TextView tv_num;


    public MediaItemRankViewHolder(View itemView, Context context) {
        super(itemView);
        mContext=context;
        x.view().inject(this, itemView);

    }

    private View.OnClickListener onClickListenerDetail;
    private View.OnClickListener myOnItemClickDetailNews;


    public void setOnClickListenerDetail(View.OnClickListener onClickListenerDetail,
                                         View.OnClickListener
                                                        myOnItemClickDetailNews) {
        this.onClickListenerDetail = onClickListenerDetail;
        this.myOnItemClickDetailNews = myOnItemClickDetailNews;
    }


    public void onBind(SzhRankBean.DataBean.ListBean listBean, int position) {
        // A null bean returns before any view changes.
        if (listBean == null) {
            return;
        }
        tv_title.setText(""+listBean.getName());
        tv_num.setText(listBean.getAllNum()+"热度值");
        GlideUtils.loaderGlideCircleImageIC(mContext, listBean.getLconImagePath(),iv_image);
        // The rank comes from the bean's own no value, not from the position argument.
        int no=listBean.getNo();
        // 前三名
        if (no<4){
            view_position.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the number view's space while the medal is showing.
            tv_position.setVisibility(View.INVISIBLE);
            switch (no){
                case 1:
                    view_position.setBackgroundResource(R.drawable.common_list_icon_fist);
                    break;
                case 2:
                    view_position.setBackgroundResource(R.drawable.common_list_icon_second);
                    break;
                case 3:
                    view_position.setBackgroundResource(R.drawable.common_list_icon_third);
                    break;
                 default:
                     break;
            }
        }else{
            // Example: rank 7 removes the medal view from the layout and shows the text 7.
            view_position.setVisibility(View.GONE);
            tv_position.setVisibility(View.VISIBLE);
            tv_position.setText(no+"");
        }
        GrayUitls.setGray(iv_hoticon);
    }
}
