/*
 * Produces a fixed five rows of the adapter_user_theme layout with nothing bound into them, so
 * every row shows only what the layout itself defines.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;

import org.xutils.view.annotation.ViewInject;

public class UserThemeAdapter extends RecyclerView.Adapter<UserThemeAdapter.ViewHolder> {
    private Context mContext;

    public UserThemeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_user_theme, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is constant and independent of any data, so changing the number of rows means
        // changing this value.
        return 5;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_theme)
        TextView tv_theme;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
