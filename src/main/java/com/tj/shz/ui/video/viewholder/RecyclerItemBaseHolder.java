/*
 * Base ViewHolder that keeps a reference to its adapter and gives subclasses an onBind hook taking
 * a Content item and its position; the base hook does nothing.
 */
package com.tj.shz.ui.video.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.bean.Content;

/**
 * 列表条目 ViewHolder 基类：记住所属的 Adapter，子类按条目内容和位置绑定
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    /**
     * Null until setRecyclerBaseAdapter is called.
     */
    private RecyclerView.Adapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public RecyclerView.Adapter getRecyclerBaseAdapter() {
        return recyclerBaseAdapter;
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }

    /**
     * 绑定一条内容，子类覆写
     */
    public void onBind(Content content, int position) {
    }
}
