/*
 * Lists the app themes with a check icon and a name per row. The selected state is read from each
 * bean's isThemeChecked, and a tap reports the row position to the OnItemClickListener set with
 * setOnItemClickListener. Changing the selection means updating the beans and rebinding the rows.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.user.bean.AppThemeSettingBean;

import java.util.List;

public class ThemeSettingsAdapter extends RecyclerView.Adapter<ThemeSettingsAdapter.ViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount calls size on it directly.
     */
    private List<AppThemeSettingBean.DataBean.AppThemeBean> mList;

    public ThemeSettingsAdapter(Context context, List<AppThemeSettingBean.DataBean.AppThemeBean> mList){
        this.context = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme_settings, parent, false);
        return new ViewHolder(view);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AppThemeSettingBean.DataBean.AppThemeBean mThemeBean = mList.get(position);
        // A new listener is attached on each bind and captures the position bound at that moment.
        // After inserts or removals, the affected rows must be rebound so that clicks report
        // current positions. Taps before a listener is set are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        // Both icons are set explicitly so that a recycled row never keeps the previous theme's
        // checked state.
        if (mThemeBean.isThemeChecked()) {
            holder.themeRbt.setImageResource(R.mipmap.icon_user_font_size_press);
        } else {
            holder.themeRbt.setImageResource(R.mipmap.icon_user_font_size_normal);
        }
        holder.tvThemeName.setText(mThemeBean.getName());
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView themeRbt;
        private TextView tvThemeName;

        public ViewHolder(View itemView) {
            super(itemView);
            themeRbt = (ImageView) itemView.findViewById(R.id.theme_rbt);
            tvThemeName = (TextView) itemView.findViewById(R.id.tv_theme_name);
        }
    }
}
