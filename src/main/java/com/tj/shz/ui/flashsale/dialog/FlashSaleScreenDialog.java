/*
 * Full-screen filter dialog that loads the goods styles for one category and lets the user pick at
 * most one tag per group. Picks are held in listAddSelect, with their group ids in
 * listSelectgroupId, and both are pushed to the list adapter after every change. The result
 * reaches the caller through getScreenData. Reset reports an emptied list. Ensure reports the list
 * with true. Leaving by back icon or back key before any ensure reports an emptied list with
 * false.
 */
package com.tj.shz.ui.flashsale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tj.shz.R;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.flashsale.adapter.FlashSaleScreenListViewAdapter;
import com.tj.shz.ui.flashsale.adapter.ScreenGridViewTagItemAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleScreenDialog extends Dialog {


    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_flashsale_srceen_reset)
    private TextView tvSrceenReset;
    @ViewInject(R.id.lv_flashsale_screen)
    private ListView listView;
    private FlashSaleScreenListViewAdapter adapter;
    private int categoryId;
    private Context context;
    private List<FlashSaleContent> contentList;
    /**
     * When the caller passes a list, this field points at that same list, so the clears and adds
     * below change the caller's list in place.
     */
    private List<FlashSaleContent> listAddSelect = new ArrayList<>();
    private List<Integer> listSelectgroupId = new ArrayList<>();
    /**
     * Only the ensure button sets this to true; after that, back no longer discards the selection.
     */
    private boolean selectEnsureFlag = false;
    private getSaleScreenDataClickListener getSaleScreenDatalistener;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.activity_flash_sale_screen, null);
        setContentView(view);
        x.view().inject(this, view);
        init();
        loadData();
    }

    private void init() {
        tvTitle.setText("筛选");
        ivBack.setVisibility(View.VISIBLE);
        tvSrceenReset.setVisibility(View.VISIBLE);
        adapter = new FlashSaleScreenListViewAdapter(context);
        adapter.setOnItemListener(new OnItemClickGridViewListener());
        listView.setAdapter(adapter);
        // Passing the preselected groups and tags lets the adapter mark earlier picks once its
        // data arrives.
        if (listAddSelect != null) {
            adapter.setMlistSelectgroupId(listSelectgroupId);
            adapter.setTagsSale(listAddSelect);
        }

    }

    @Event(value = {R.id.iv_ensure, R.id.base_iv_back, R.id.tv_flashsale_srceen_reset})
    private void onClicked(View view) {
        // Reset empties both lists and reports the empty selection, but keeps the dialog open.
        if (view.getId() == R.id.tv_flashsale_srceen_reset) {
            ToastUtils.showToast("重置");
            if (listAddSelect != null) {
                listAddSelect.clear();
            }
            if (listSelectgroupId != null) {
                listSelectgroupId.clear();
            }
            adapter.setTagsSale(listAddSelect);
            getSaleScreenDatalistener.getScreenData(listAddSelect, selectEnsureFlag);
        } else if (view.getId() == R.id.iv_ensure) {
            // Ensure is the only path that reports true, so the caller can tell a confirmed filter
            // from a discarded one.
            dismiss();
            selectEnsureFlag = true;
            getSaleScreenDatalistener.getScreenData(listAddSelect, true);
        } else {
            // Before any ensure, the back icon discards picks and reports the empty list; after an
            // ensure it just closes and leaves the selection intact.
            if (!selectEnsureFlag) {
                if (listAddSelect != null) {
                    listAddSelect.clear();
                }
                getSaleScreenDatalistener.getScreenData(listAddSelect, selectEnsureFlag);
            }
            dismiss();
        }

    }

    /**
     * Preselected contents rebuild the group id list in order; for example, picks in groups 3 and
     * 5 give [3, 5].
     */
    public FlashSaleScreenDialog(Context context, int categoryId, @Nullable List<FlashSaleContent> listAddSelect,getSaleScreenDataClickListener listener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.categoryId = categoryId;
        this.getSaleScreenDatalistener = listener;
        if (listAddSelect != null) {
            this.listAddSelect = listAddSelect;
            for (int i = 0; i < this.listAddSelect.size(); i++) {
                listSelectgroupId.add(this.listAddSelect.get(i).getGroupId());
            }
        }

    }

    private void loadData() {
        ConfigKeep.getNodeCode();
        try {
            // The request is keyed by categoryId; its JSON result is parsed into FlashSaleContent
            // rows for the adapter.
            FlashSaleApi.getGoodsStyle("1234567890", categoryId, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    contentList = FlashSaleJsonParser.getGoodsStyle(result);
                    // An empty parse result leaves whatever the adapter already shows.
                    if (!FlashSaleContent.isEmptyFlashSale(contentList)) {
                        adapter.setList(contentList);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same discard rule as the back icon, then defers to the
        // dialog's default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !selectEnsureFlag) {
            if (listAddSelect != null) {
                listAddSelect.clear();
            }
            getSaleScreenDatalistener.getScreenData(listAddSelect, selectEnsureFlag);
        }
        return super.onKeyDown(keyCode, event);
    }

    public class OnItemClickGridViewListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid adapter stores a holder in each cell's tag, carrying that cell's group id
            // and content.
            ScreenGridViewTagItemAdapter.ViewHolderGridView holder = (ScreenGridViewTagItemAdapter.ViewHolderGridView) view.getTag();
            Integer groupId = holder.groupId;
            FlashSaleContent content = holder.saleContent;
            if (listAddSelect != null && listAddSelect.size() > 0) {
                // When the group already has a pick, any entry of that group with a different id
                // is removed and the tapped content appended. For example, [A(g1,id1), B(g2,id4)]
                // plus a tap on C(g1,id2) gives [B, C]. Tapping the tag already picked changes
                // nothing.
                if (listSelectgroupId.contains(groupId)) {
                    for (int i = 0; i < listAddSelect.size(); i++) {
                        if (listAddSelect.get(i).getGroupId() == content.getGroupId()
                                && listAddSelect.get(i).getId() != content.getId()) {
                            listAddSelect.remove(i);
                            listAddSelect.add(content);
                        }
                    }
                } else {
                    // A group not yet picked adds both the content and its group id, keeping the
                    // two lists in step.
                    listAddSelect.add(content);
                    listSelectgroupId.add(groupId);
                }
            } else {
                listAddSelect.add(content);
                listSelectgroupId.add(groupId);
            }
            adapter.setMlistSelectgroupId(listSelectgroupId);
            adapter.setTagsSale(listAddSelect);
        }
    }

    /**
     * The listener receives this dialog's own selection list, not a copy, together with whether it
     * was confirmed.
     */
    public interface getSaleScreenDataClickListener{
        void getScreenData(List<FlashSaleContent> contents, boolean ensureFlag);
    }


}
