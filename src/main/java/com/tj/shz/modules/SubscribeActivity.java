/*
 * Lets the user manage which columns appear for the current node code and user location.
 * Subscribed columns sit in a draggable grid and unsubscribed ones in a tappable grid.
 * initEventAndData loads every column from ColumnDao, formatColumns splits them by subscription
 * status, and initView wires each grid to one of the two lists. Moving a Column between the lists
 * and notifying both adapters updates the screen. Every exit path (back key, back view, tapping a
 * subscribed column outside edit mode) calls savePreference, which rewrites the stored columns and
 * returns the subscribed ones with RESULT_OK. Status 1 and 2 count as subscribed, 1 cannot be
 * cancelled, and cancelled columns get 3.
 */
package com.tj.shz.modules;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.ColumnDao;
import com.tj.shz.ui.adapter.MyBaseAdapter;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.composite.SubscribeFragment;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SubscribeActivity extends BaseActivityByDust{

	private static final String TAG = SubscribeActivity.class.getSimpleName();

    /**
     * Key of the result extra: the subscribed columns read back from storage after saving, as an
     * ArrayList.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    /**
     * Key of the extra that is added only when a subscribed column is tapped outside edit mode; it
     * holds that Column.
     */
    public static final String CURRENT_COLUMN = "intent.extra.current_column";

    /**
     * Key of the incoming string extra naming the user location; a missing or empty value falls
     * back to ColumnDao.USER_HOME in initEventAndData.
     */
    public static String USERLOCTION = "userlocation";

    private String userloaction = "";
    /**最小订阅栏目总数*/
    public final static int minimum_sub_column_count = 1;

    @ViewInject(R.id.tv_edit_finish)
    private TextView editFinish;

    @ViewInject(R.id.tv_tips)
    private TextView tipsTV;

    @ViewInject(R.id.sub_grid)
    private RecyclerView subGrid;

    @ViewInject(R.id.unsub_grid)
    private MyGridView unsubGrid;

	ColumnDao columnDao = new ColumnDao();

    /**
     * True while the subscribed grid is in edit mode; subColumnAdapter is told through setEdit,
     * and taps on subscribed items are ignored in this mode.
     */
    private boolean isEdit = false;

    /**
     * subColumns and unsubColumns back the two grids; columns are moved between them in place, and
     * savePreference stores them in this order, subscribed first.
     */
    private List<Column> subColumns = new ArrayList<Column>();

    private List<Column> unsubColumns = new ArrayList<Column>();

    /**
     * Holds every column loaded for the node code and location; only formatColumns reads it.
     */
    private List<Column> allColumns = new ArrayList<Column>();

    private ComposSubColumnAdapter subColumnAdapter;

    private UnSubColumnAdapter unsubColumnAdapter;

    private ItemTouchHelper mItemTouchHelper1;

    private SubscribeFragment.OnSubFinishListener onSubFinishListener;

    public void setOnSubFinishListener(
            SubscribeFragment.OnSubFinishListener onSubFinishListener) {
        this.onSubFinishListener = onSubFinishListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_subscribe;
    }

    /**
     * Back view: saves, returns the subscribed columns with RESULT_OK and closes, the same path as
     * the back key.
     */
    @Event(R.id.tv_back)
    private void onClickFinish(View view){
        List<Column> savePreference = savePreference();
        Intent intent = getIntent();
        intent.putExtra(EXTRA_RESULT, (Serializable) savePreference);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Event(R.id.tv_edit_finish)
    private void onClickeditFinish(View view){

        // Entering edit mode refreshes the grid and also saves the current lists through
        // finishEditFunction; leaving edit mode only refreshes the grid through editFunction.
        isEdit = !isEdit;
        subColumnAdapter.setEdit(isEdit);
        if (isEdit) {
            editFinish.setText("完成");
            tipsTV.setText("长按拖动排序");
            finishEditFunction();
        } else {
            editFinish.setText("编辑");
            tipsTV.setText("点击进入栏目");
            editFunction();
        }
    }

    private void editFunction() {
        subColumnAdapter.notifyDataSetChanged();
    }

    private void finishEditFunction() {
        subColumnAdapter.notifyDataSetChanged();
        savePreference();
    }


    @Override
    protected void initEventAndData() {
        userloaction = getIntent().getStringExtra(USERLOCTION);
        if (TextUtils.isEmpty(userloaction)) {
            userloaction = ColumnDao.USER_HOME;
        }
        String nodecode = ConfigKeep.getNodeCode();
        // Loaded before formatColumns and initView, because both work on the lists built from this
        // data.
        List<Column> queryAllColumns = columnDao.homeQueryAllByNodeCode(nodecode,userloaction);
		this.allColumns.addAll(queryAllColumns);

        formatColumns();
        initView();
    }


    private void initView() {
        // 已订阅
        subGrid.setLayoutManager(new GridLayoutManager(this,4));
        subColumnAdapter = new ComposSubColumnAdapter(this,subColumns,isEdit);
        subGrid.setAdapter(subColumnAdapter);

        //设置可拖拽移动
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(subColumnAdapter);
        // ItemTouchHelperCallback wraps subColumnAdapter, and attaching the helper to subGrid
        // enables the drag reordering that the tips text describes.
        mItemTouchHelper1 = new ItemTouchHelper(callback);
        mItemTouchHelper1.attachToRecyclerView(subGrid);


        // Delete icon clicks go to cancleSubscribe, which enforces the minimum count and the
        // status-1 lock.
        subColumnAdapter.setOnDeleteIconClickListener(new ComposSubColumnAdapter.OnDeleteIconClickListener() {
            @Override
            public void onDeleteIconClick(int position) {
                cancleSubscribe(position);
            }
        });
        subColumnAdapter.setOnItemClickListener(new ComposSubColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(ComposSubColumnAdapter.MyViewHolder holder, int position) {
                // Outside edit mode a tap saves, returns both the subscribed list and the tapped
                // Column, and closes; in edit mode taps do nothing.
                if(!isEdit) {
                    Column column = subColumns.get(position);
                    List<Column> savePreference = savePreference();
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_RESULT, (Serializable) savePreference);
                    intent.putExtra(CURRENT_COLUMN, column);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongClickListener(ComposSubColumnAdapter.MyViewHolder holder, int position) {
                // A long press outside edit mode switches into edit mode like the edit button, but
                // without saving; both grids are refreshed.
                if(!isEdit) {
                    isEdit = true;
                    editFinish.setText("完成");
                    tipsTV.setText("长按拖动排序");
                    //设置可拖拽移动
                    subColumnAdapter.setEdit(true);
                    subColumnAdapter.notifyDataSetChanged();
                    unsubColumnAdapter.notifyDataSetChanged();
                }
            }
        });
        subColumnAdapter.setItemMoveListener(new ComposSubColumnAdapter.OnItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
            }
        });



        //未订阅列表
        unsubColumnAdapter = new UnSubColumnAdapter(this);
        unsubColumnAdapter.setColumns(unsubColumns);
        unsubGrid.setAdapter(unsubColumnAdapter);
        unsubGrid.setOnItemClickListener(new OnUnsubItemClickListener());
        unsubColumnAdapter.notifyDataSetChanged();
    }

    /**
     * Treats null and empty lists alike.
     */
    private boolean isEmptyList(List<Column> columns) {
        if (columns == null) {
            return true;
        }else if (columns.isEmpty()) {
            return true;
        }
        return false;
    }

    class OnUnsubItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // getItemAtPosition goes through UnSubColumnAdapter.getItem, so this is the same
            // object held in unsubColumns and remove(column) finds it.
            Column column = (Column) parent.getItemAtPosition(position);
            // Status 2 marks a user-added column. It counts as subscribed in formatColumns and
            // getAlreadySubColumns and, unlike 1, can later be cancelled; it is appended to the
            // end of the subscribed grid.
            column.setSubscribed(2);
            unsubColumns.remove(column);
            subColumns.add(column);
            subColumnAdapter.notifyDataSetChanged();
            unsubColumnAdapter.notifyDataSetChanged();
        }


    }

    private void formatColumns() {
        // When nothing was loaded, both lists are left as they are (empty on the first call) and
        // the grids show nothing.
        if (isEmptyList(this.allColumns)) {
            return;
        }

        this.subColumns.clear();
        this.unsubColumns.clear();

        for (int i = 0; i < this.allColumns.size(); i++) {
            Column column = this.allColumns.get(i);
            int subscribed = column.getSubscribed();
            // Example: statuses [1, 3, 2] put the first and third columns into subColumns in load
            // order and the second into unsubColumns; any status other than 1 or 2 counts as
            // unsubscribed.
            if (subscribed == 1
                    || subscribed == 2) {
                this.subColumns.add(column);
            } else {
                this.unsubColumns.add(column);
            }
        }

        for (int i = 0, j = 0; i < this.subColumns.size(); i++, j++) {
            Integer subscribed = this.allColumns.get(i).getSubscribed();
            if (this.allColumns.get(j).getSubscribed()
                    .intValue() != 1
                    && subscribed.intValue() == 1) {
                Collections.swap(this.subColumns, i, j);
            }
        }

    }

    private void cancleSubscribe(int position) {
        // Refused when size <= 1, so at least one subscribed column always remains. For example,
        // with 2 columns a cancel is allowed and leaves 1, after which every further cancel shows
        // the snackbar.
        if (subColumns.size() <= minimum_sub_column_count) {
            Snackbar.make(tipsTV, "至少订阅1个栏目", Snackbar.LENGTH_SHORT).show();
            return;
        }
        Column column = subColumns.get(position);
        Integer subscribed = column.getSubscribed();
        // Status 1 columns are locked subscriptions: they stay in place and only a toast is shown.
        if (subscribed.intValue() == 1) {
            ToastUtils.showToast("不可取消");
		} else {
			// Status 3 marks a user-cancelled column; it is appended to the end of the
			// unsubscribed grid.
			column.setSubscribed(3);
			subColumns.remove(column);
            unsubColumns.add(column);
            subColumnAdapter.notifyDataSetChanged();
            unsubColumnAdapter.notifyDataSetChanged();
		}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, with the same save-and-return path as the back view; other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<Column> savePreference = savePreference();
            Intent intent = getIntent();
            intent.putExtra(EXTRA_RESULT, (Serializable) savePreference);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void finish() {
        super.finish();
        // Uses the slide-up-out animation for this activity leaving; 0 means no enter animation
        // for the screen shown next.
        overridePendingTransition(0, R.anim.base_slide_up_out);
    }

    private List<Column> savePreference() {
        String nodecode = ConfigKeep.getNodeCode();
        // Deletes every stored column for this node code and location first, so the stored rows
        // become exactly the subscribed list followed by the unsubscribed list.
        columnDao.deleteByNodeCode(nodecode, userloaction);

        List<Column> columns = new ArrayList<Column>();
        columns.addAll(subColumns);
        columns.addAll(unsubColumns);

        columnDao.saveAll(columns);

        // The result is read back from storage rather than taken from subColumns, then filtered to
        // status 1 or 2.
        return getAlreadySubColumns(columnDao.homeQueryAllByNodeCode(nodecode,userloaction));
    }

    private List<Column> getAlreadySubColumns(List<Column> queryAll) {
        // Always returns a new ArrayList, even for null or empty input, so the callers' cast to
        // Serializable holds.
        if (isEmptyList(queryAll)) {
            return new ArrayList<Column>();
        }

        List<Column> cs = new ArrayList<Column>();
        for (int i = 0; i < queryAll.size(); i++) {
            Column column = queryAll.get(i);
            Integer subscribed = column.getSubscribed();
            if (subscribed.intValue() == 1
                    || subscribed.intValue() == 2) {
                cs.add(column);
            }
        }
        return cs;
    }

    /**
     * Callback that receives a list of subscribed columns.
     */
    public interface OnSubFinishListener {
        void onSubFinish(List<Column> subColumns);
    }

    /**
     * Backs the unsubscribed grid with the list reference given to setColumns, so the activity's
     * moves show after notifyDataSetChanged.
     */
    class UnSubColumnAdapter extends MyBaseAdapter{

        public UnSubColumnAdapter(Context context) {
            super(context);
        }

        private List<Column> columns;
        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }
        @Override
        public int getCount() {
            // Reports zero items until setColumns has supplied a list.
            return columns != null ? columns.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            convertView = inflater.inflate(R.layout.base_label_item, null);
            TextView title = (TextView) convertView
                    .findViewById(R.id.label);
            TextView hot = (TextView) convertView.findViewById(R.id.tv_hot);
            Column column = (Column) getItem(position);
            column.getTag();
            // Each unsubscribed label shows the column name prefixed with "+", hinting that a tap
            // adds it.
            title.setText("+" + column.getName());
            return convertView;
        }

    }
}
