/*
 * Renders the steps of one transfer route, each step as an icon chosen by its type next to its
 * text. The owner supplies the steps through setLineDetailList. The adapter keeps that list by
 * reference, onBindViewHolder reads one entry per position, and clearList empties the same list in
 * place. After clearing, the caller must refresh the RecyclerView itself.
 */
package com.tj.shz.ui.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.bus.bean.ChangeLineDetail;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BusChangeLineDetailAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ChangeLineDetail> lineDetailList;

    public void setLineDetailList(List<ChangeLineDetail> lineDetailList) {
        this.lineDetailList = lineDetailList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bus_change_line_detail_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final ChangeLineDetail detail = lineDetailList.get(i);
        if(detail != null){
            // The type is compared against the five ChangeLineDetail constants in turn. A value
            // matching none of them sets no image, so the row keeps the icon from its previous
            // bind or the layout default.
            if(detail.getType() == ChangeLineDetail.TYPE_BUS_START){//开始
                holder.pic.setImageResource(R.mipmap.change_start);
            }else if(detail.getType() == ChangeLineDetail.TYPE_BUS_END){//结束
                holder.pic.setImageResource(R.mipmap.change_end);
            }else if(detail.getType() == ChangeLineDetail.TYPE_BUS){//公交
                holder.pic.setImageResource(R.mipmap.change_bus);
            }else if(detail.getType() == ChangeLineDetail.TYPE_PERSION){//步行
                holder.pic.setImageResource(R.mipmap.change_walk);
            }else if(detail.getType() == ChangeLineDetail.TYPE_DISTANCE){//转车标识
                holder.pic.setImageResource(R.mipmap.change_line_detail_mark);
            }
            // The text is set for every non-null step, whatever its type, so unknown types still
            // show their text.
            holder.content.setText(detail.getmText());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never attempted before setLineDetailList.
        if(lineDetailList!=null){
            return lineDetailList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.change_line_detail_tv)
        private TextView content;
        @ViewInject(R.id.change_line_detail_iv)
        private ImageView pic;

        public ViewHolder(View itemView){
            super(itemView);
            // Binds content and pic from the inflated bus_change_line_detail_item row by their
            // ids.
            x.view().inject(this,itemView);
        }
    }
    public void clearList(){
        if(lineDetailList !=null&& lineDetailList.size()>0){
            lineDetailList.clear();
        }
    }
}
