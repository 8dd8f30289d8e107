/*
 * Shows subscribed columns as a grid of labels and reports user actions through three optional
 * listeners. onBindViewHolder shows or hides the delete icon from the isEdit flag and wires clicks
 * and long clicks, which read the holder's current position at click time. Drag sorting arrives
 * through onItemMove, which refuses outside edit mode and otherwise swaps entries in the caller's
 * own list, notifies the RecyclerView and then forwards the move. Changing edit mode with setEdit
 * alone does not redraw rows; icons follow the flag only when rows are bound again.
 */
package com.tj.shz.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;

import java.util.Collections;
import java.util.List;

/**
 * 已订阅栏目的网格（栏目管理页）。编辑状态下每个栏目显示删除图标，可拖动排序（ItemTouchHelperCallback
 * 调用 onItemMove，直接调整调用方的列表）；非编辑状态下点击栏目回调 OnItemClickListener。
 */
public class ComposSubColumnAdapter extends RecyclerView.Adapter<ComposSubColumnAdapter.MyViewHolder> implements ItemTouchHelperCallback.OnItemPositionChangeListener {
    private Context context;
    /**
     * The list passed to the constructor is kept as the same object, so swaps made here are seen
     * by the caller.
     */
    private List<Column> columns;
    private boolean isEdit;

    private OnItemClickListener mListener;
    private OnDeleteIconClickListener mDeleteListener;
    private OnItemMoveListener mMoveListener;

    public interface OnItemClickListener {
        void onItemClickListener(MyViewHolder holder, int position);

        void onItemLongClickListener(MyViewHolder holder, int position);
    }

    public interface OnDeleteIconClickListener {
        void onDeleteIconClick(int position);
    }

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    public ComposSubColumnAdapter(Context context, List<Column> list, boolean isEdit) {
        this.context = context;
        this.columns = list;
        this.isEdit = isEdit;
    }

    /**
     * Only stores the flag; the caller must refresh the adapter for existing rows to show or hide
     * the delete icon.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnDeleteIconClickListener(OnDeleteIconClickListener listener) {
        this.mDeleteListener = listener;
    }

    public void setItemMoveListener(OnItemMoveListener listener) {
        this.mMoveListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_label_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Column column = columns.get(position);
        holder.tv_hot.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the icon's space, so labels keep the same size in both
        // modes.
        holder.iv_del.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        holder.textView.setText(column.getName());

        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    // getLayoutPosition is read at click time because drags move items without
                    // rebinding them, so a position captured at bind time could be stale.
                    mDeleteListener.onDeleteIconClick(holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickListener(holder, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClickListener(holder, holder.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed, so other handlers of it still
                // run.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    /** 只有编辑状态下可以拖动排序 */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (!isEdit) {
            return false;
        }
        // Swaps the two entries; for example, moving 0 to 1 in [A, B, C] gives [B, A, C].
        Collections.swap(columns, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (mMoveListener != null) {
            mMoveListener.onItemMove(fromPosition, toPosition);
        }
        return true;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView iv_del;
        private TextView tv_hot;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.label);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
        }
    }
}
