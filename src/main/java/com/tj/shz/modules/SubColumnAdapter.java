/*
 * Binds a list of Column entries to label rows showing each name, with the hot badge and delete
 * icon hidden. It acts as the drag listener for ItemTouchHelperCallback: each drag step swaps two
 * entries in the caller's list and reports the move. Clicks, long clicks and delete-icon taps pass
 * the holder's layout position to listeners registered before binding.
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

public class SubColumnAdapter extends RecyclerView.Adapter<SubColumnAdapter.MyViewHolder> implements ItemTouchHelperCallback.OnItemPositionChangeListener {
    private Context context;
    /**
     * Stored by reference, so the swaps in onItemMove reorder the caller's own list.
     */
    private List<Column> columns;

    private OnItemClickListener mListener;
    private OnDeleteIconClickListener mDeleteListener;

    public interface OnItemClickListener {
        void onItemClickListener(MyViewHolder holder, int position);

        void onItemLongClickListener(MyViewHolder holder, int position);
    }

    public interface OnDeleteIconClickListener {
        /**
         * Receives the row's layout position read at tap time.
         */
        void onDeleteIconClick(int i);
    }


    public SubColumnAdapter(Context context, List<Column> list) {
        this.columns = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnDeleteIconClickListener(OnDeleteIconClickListener listener) {
        this.mDeleteListener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_label_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Column column = columns.get(position);
        // Reset on every bind, so a recycled row never keeps a visible badge or delete icon.
        holder.tv_hot.setVisibility(View.INVISIBLE);
        holder.iv_del.setVisibility(View.INVISIBLE);
        column.getId();
        holder.textView.setText(column.getName());

        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    // Reading the layout position at click time, not the bound position, keeps the
                    // index right after drag moves.
                    mDeleteListener.onDeleteIconClick(holder.getLayoutPosition());
                }
            }
        });

        // Attached only if a listener was set before binding. They read the layout position at
        // click time, like the delete icon.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClickListener(holder, holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClickListener(holder, holder.getLayoutPosition());
                    // Returning false leaves the press unconsumed, so the view can still deliver a
                    // normal click when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Each drag step swaps two neighbours; on [A, B, C] moving from 1 to 2 gives [A, C, B].
        Collections.swap(columns, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Reporting true tells ItemTouchHelper the move was applied to the data.
        return true;
    }

    /**
     * Looks up its three views once when the holder is created, so binds only set their text and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView iv_del;
        private TextView tv_hot;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.label);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            tv_hot = (TextView)itemView.findViewById(R.id.tv_hot);
        }
    }
}
