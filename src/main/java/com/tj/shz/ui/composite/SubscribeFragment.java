/*
 * Lets the user choose and order the subscribed columns. setColumns splits the full list into a
 * subscribed list, shown in a draggable grid, and an unsubscribed list, shown in a plain grid.
 * Both adapters hold those same two list objects, so taps and drags edit the fragment's lists
 * directly and notifyDataSetChanged shows the change. Tapping moves a column to the other list,
 * but at least one column must stay subscribed. Leaving through the back button or the back key
 * pops the fragment, shows the main bottom bar, renumbers the sort order, saves through ColumnDao
 * and passes the list to the finish listener.
 */
package com.tj.shz.ui.composite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.db.ColumnDao;
import com.tj.shz.ui.adapter.MyBaseAdapter;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.OnClickBackKeyListener;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.view.DragGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_subscribe)
public class SubscribeFragment extends BaseFragment implements OnClickBackKeyListener {

    /**
     * 最少订阅栏目数
     */
    public static final int minimum_sub_column_count = 1;

    @ViewInject(R.id.sub_grid)
    private DragGridView subGrid;

    @ViewInject(R.id.unsub_grid)
    private GridView unsubGrid;

    private List<Column> allColumns;
    /**
     * These lists are cleared and refilled, never replaced, so the references handed to the
     * adapters in onViewCreated stay valid.
     */
    private List<Column> subColumns = new ArrayList<>();
    private List<Column> unsubColumns = new ArrayList<>();

    private SubColumnAdapter subColumnAdapter;
    private UnSubColumnAdapter unsubColumnAdapter;
    private ColumnDao columnDao;

    /**
     * Called by savePreference after saving, with the renumbered list in which subscribed columns
     * come first.
     */
    public interface OnSubFinishListener {
        /**
         * 订阅栏目保存完毕
         *
         * @param list 栏目数据
         */
        void onSubFinish(List<Column> list);
    }

    private OnSubFinishListener onSubFinishListener;

    public void setOnSubFinishListener(OnSubFinishListener listener) {
        this.onSubFinishListener = listener;
    }

    /**
     * The list is split at once. A null or empty list leaves the current sub and unsub lists
     * untouched.
     */
    public void setColumns(List<Column> list) {
        this.allColumns = list;
        separateColumns();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // columnDao exists only from here on, so a save that runs before the view is created skips
        // the database write (see the null check in savePreference).
        columnDao = new ColumnDao();
        subColumnAdapter = new SubColumnAdapter(getContext());
        subColumnAdapter.setColumns(subColumns);
        subGrid.setAdapter(subColumnAdapter);
        // The adapter is also the drag listener, so hideView, swapView and removeView from the
        // grid change subColumns in place.
        subGrid.setOnDragItemListener(subColumnAdapter);
        subGrid.setOnItemClickListener(new OnSubItemClickListener());
        subColumnAdapter.notifyDataSetChanged();

        unsubColumnAdapter = new UnSubColumnAdapter(getContext());
        unsubColumnAdapter.setColumns(unsubColumns);
        unsubGrid.setAdapter(unsubColumnAdapter);
        unsubGrid.setOnItemClickListener(new OnUnsubItemClickListener());
        unsubColumnAdapter.notifyDataSetChanged();
    }

    /**
     * Null and empty are treated the same, so callers need no separate null check.
     */
    private boolean isEmptyList(List<Column> list) {
        if (list == null) {
            return true;
        }
        if (list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the order of allColumns. A column user-subscribed or default-subscribed goes to the
     * subscribed list, and the rest go to the unsubscribed list. Example: [A user, B default, C
     * neither] gives sub [A, B] and unsub [C].
     */
    private void separateColumns() {
        // Returns before the clear calls, so empty input keeps the previous split.
        if (isEmptyList(allColumns)) {
            return;
        }
        subColumns.clear();
        unsubColumns.clear();
        for (int i = 0; i < allColumns.size(); i++) {
            Column m = allColumns.get(i);
            if (m.isUserSubscribe()) {
                subColumns.add(m);
            } else {
                if (m.isDefaultSubscribe()) {
                    subColumns.add(m);
                } else {
                    unsubColumns.add(m);
                }
            }
        }
    }

    @Event(R.id.ibtn_back)
    private void onClickSubFinish(View view) {
        hideSubLayout();
    }

    /**
     * The fragment is popped first and saved afterwards, so the listener hears about the new list
     * after the screen has been dismissed.
     */
    private void hideSubLayout() {
        getFragmentManager().popBackStack();
        showMainBottomLayout();
        savePreference();
    }

    private void showMainBottomLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showBottomLayout();
        }
    }

    @Override
    public boolean onClickBackKey() {
        // Consumes the back key only while the fragment is attached. Otherwise it returns false so
        // another handler can take it.
        if (isAdded()) {
            hideSubLayout();
            return true;
        }
        return false;
    }

    /**
     * 保存栏目配置
     */
    private void savePreference() {
        // Sort numbers start at 1 and run across both lists, subscribed first. Example: sub [A, B]
        // and unsub [C] give A=1, B=2, C=3, which is the order the drag grid left them in.
        List<Column> newList = new ArrayList<>();
        int sortNum = 0;
        if (!isEmptyList(subColumns)) {
            for (int i = 0; i < subColumns.size(); i++) {
                Column m = subColumns.get(i);
                m.setSort(++sortNum);
                newList.add(m);
            }
        }
        if (!isEmptyList(unsubColumns)) {
            for (int i = 0; i < unsubColumns.size(); i++) {
                Column m = unsubColumns.get(i);
                m.setSort(++sortNum);
                newList.add(m);
            }
        }

        // When both lists are empty, nothing is saved and the listener is not called.
        if (isEmptyList(newList)) {
            return;
        }

        if (columnDao != null) {
            columnDao.saveOrUpdate(newList);
        }

        if (onSubFinishListener != null) {
            onSubFinishListener.onSubFinish(newList);
        }
    }

    /**
     * Adapter for the subscribed grid and its drag callbacks. hidePosition is the one cell drawn
     * as GONE while an item is being dragged, and -1 means no cell is hidden.
     */
    class SubColumnAdapter extends MyBaseAdapter implements DragGridView.onDragItemListener {

        private List<Column> columns;
        private int hidePosition = -1;

        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        public SubColumnAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            if (columns != null) {
                return columns.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return columns.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh view is inflated on every call and convertView is ignored, so the
            // red-on-white styling never carries over to another item.
            view = inflater.inflate(R.layout.base_label_item, null);
            TextView label = view.findViewById(R.id.label);
            Column m = (Column) getItem(i);
            // Columns with a negative id or a default subscription are drawn red on white. Other
            // columns keep the layout's own colors.
            if (m.getId() < 0  //顶部栏目
                    || m.isDefaultSubscribe()) { //默认订阅的栏目
                label.setTextColor(SubscribeFragment.this.getResources().getColor(R.color.red));
                label.setBackgroundColor(SubscribeFragment.this.getResources().getColor(R.color.white));
            }

            label.setText(m.getName());

            if (i == hidePosition) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            return view;
        }

        @Override
        public void hideView(int pos) {
            hidePosition = pos;
            notifyDataSetChanged();
        }

        @Override
        public void showHideView() {
            hidePosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public void removeView(int pos) {
            // Removes from subColumns itself, since the adapter shares that list.
            columns.remove(pos);
            notifyDataSetChanged();
        }

        /**
         * Moves the dragged item to destPos by inserting a copy and then removing the original.
         * Forward: [A,B,C,D] with 0→2 adds A at 3, giving [A,B,C,A,D], then removes index 0,
         * giving [B,C,A,D]. Backward: 3→1 adds D at 1, giving [A,D,B,C,D], then removes index 4,
         * giving [A,D,B,C]. In both cases the hidden cell follows to destPos.
         */
        @Override
        public void swapView(int draggedPos, int destPos) {
            // 从前面往后面拖
            if (draggedPos < destPos) {
                columns.add(destPos + 1,
                        (Column) getItem(draggedPos));
                columns.remove(draggedPos);
            }
            // 从后面往前面拖
            else if (draggedPos > destPos) {
                columns.add(destPos,
                        (Column) getItem(draggedPos));
                columns.remove(draggedPos + 1);
            }
            hidePosition = destPos;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the unsubscribed grid: names only, no styling, and no drag support.
     */
    class UnSubColumnAdapter extends MyBaseAdapter {

        private List<Column> columns;

        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        public UnSubColumnAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            if (columns != null) {
                return columns.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return columns.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.base_label_item, null);
            TextView label = view.findViewById(R.id.label);
            Column m = (Column) getItem(i);
            label.setText(m.getName());
            return view;
        }
    }

    class OnUnsubItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Only columns with a positive id can be subscribed. Zero and negative ids are
            // ignored. The column is appended to the end of the subscribed list.
            Column m = (Column) adapterView.getItemAtPosition(i);
            if(m.getId() > 0) {
                m.setIsUserSubscribe(true);

                unsubColumns.remove(m);
                subColumns.add(m);

                subColumnAdapter.notifyDataSetChanged();
                unsubColumnAdapter.notifyDataSetChanged();
            }
        }
    }

    class OnSubItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The check runs before anything is removed. With the minimum of 1 and a single
            // subscribed column, a snackbar appears and both lists stay unchanged.
            if (subColumns.size() <= minimum_sub_column_count) {
                Snackbar.make(view, "至少订阅" + minimum_sub_column_count + "个栏目", Snackbar.LENGTH_SHORT).show();
                return;
            }

            Column m = (Column) adapterView.getItemAtPosition(i);
            // Both flags are cleared, so a later separateColumns puts this column in the
            // unsubscribed list.
            m.setIsUserSubscribe(false);
            m.setIsDefaultSubscribe(false);

            // remove(Object) removes the first element equal to m under Column's equals.
            subColumns.remove(m);
            unsubColumns.add(m);

            subColumnAdapter.notifyDataSetChanged();
            unsubColumnAdapter.notifyDataSetChanged();
        }
    }
}
