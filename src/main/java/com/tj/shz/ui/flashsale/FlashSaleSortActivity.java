/*
 * Shows a two-pane category browser: the left list holds top-level groups and the right list holds
 * the children of the selected group. The intent supplies a store id and an optional category id
 * to preselect. loadData fetches the category tree once, picks the matching group with getSelect
 * and fills both panes. A left tap swaps the right pane to that group's children. A right tap
 * opens the result screen for that child, and the search label opens FlashSaleSearchActivity.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.FlashSortLeftAdapter;
import com.tj.shz.ui.flashsale.adapter.FlashSortRrightAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**分类页面
 */
@ContentView(R.layout.activity_flash_sale_sort)
public class FlashSaleSortActivity extends BaseActivity {

	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_flashsale_sort_search)
	private TextView tvSearch;

	@ViewInject(R.id.lv_left_flashsale)
	private ListView listViewLeft;

	@ViewInject(R.id.lv_right_flashsale)
	private ListView listViewRight;
	/**
	 * Set only in onSuccess; the left click handler indexes into it, which works because the left
	 * adapter is filled from the same list.
	 */
	private List<FlashSaleContent> groups;

	private int store_id = 0;
	/**
	 * 0 means no preselection, so the first group is shown.
	 */
	private int categoryId=0;
	private int positionSelect = 0;
	/**
	 * Index of the group whose children fill the right pane after loading; stays 0 unless
	 * categoryId matches a group.
	 */
	private int tEaraPosition = 0;

	private FlashSortLeftAdapter flashSortLeftAdapter;
	private FlashSortRrightAdapter flashSortRrightAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}

	private void init() {
		tvTitle.setText("分类");
		ivBack.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		store_id=intent.getIntExtra("store_id", 0);
		categoryId=intent.getIntExtra("id", 0);
		flashSortLeftAdapter = new FlashSortLeftAdapter(context);
		listViewLeft.setAdapter(flashSortLeftAdapter);
		flashSortRrightAdapter = new FlashSortRrightAdapter(context);
		listViewRight.setAdapter(flashSortRrightAdapter);
		// The left adapter uses its own listener type, the right one a plain AdapterView listener.
		flashSortLeftAdapter.setOnItemClickListener(new OnItemListenerLeftFlashSale());
		flashSortRrightAdapter.setOnSortItemClick(new OnItemListenerRightFlashSaleItem());
	}

	/**加载数据
	 */
	private void loadData() {
		try {
			// onCache returns false, so a cached copy is not taken as the result; the panes fill
			// only from onSuccess.
			FlashSaleApi.goods_category("1234567890", store_id, new Callback.CacheCallback<String>() {

				@Override
				public boolean onCache(String json) {
					return false;
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				// Failures are silent and leave both panes empty.
				@Override
				public void onError(Throwable eroor, boolean flag) {

				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String json) {
					groups = FlashSaleJsonParser.goods_category(json);
					if (!FlashSaleContent.isEmptyFlashSale(groups)) {
						flashSortLeftAdapter.setList(groups);
						// For example, categoryId 12 with group ids [5, 12, 9] gives position 1:
						// the second group is highlighted and its children fill the right pane.
						if (categoryId != 0) {
							tEaraPosition=getSelect(groups);
							flashSortLeftAdapter.setSelectedPos(tEaraPosition);
						}
						flashSortLeftAdapter.notifyDataSetChanged();

						// The right pane is left untouched when the chosen group has no children.
						if (!FlashSaleContent.isEmptyFlashSale(groups.get(tEaraPosition).getListItem())) {
							flashSortRrightAdapter.setList(groups.get(tEaraPosition).getListItem());
						}
					}
					
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Event(type=View.OnClickListener.class,value={R.id.base_iv_back,R.id.tv_flashsale_sort_search})
	private void onClick(View v){
		if (v==ivBack) {
			finish();
		}else if (v==tvSearch) {
			startActivity(new Intent(context,FlashSaleSearchActivity.class));
		}
	}
	private class OnItemListenerLeftFlashSale implements FlashSortLeftAdapter.OnItemClickListener {

		@Override
		public void onItemClick(View view, int position) {
			positionSelect = position;
			flashSortLeftAdapter.setIsFirstFlag(false);
			// position indexes straight into groups, because the left adapter holds that same
			// list.
			flashSortRrightAdapter.setList(groups.get(position).getListItem());
			flashSortRrightAdapter.notifyDataSetChanged();
		}
	}

	public class OnItemListenerRightFlashSaleItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
			// The row's item is a child FlashSaleContent; its title and id are sent as the name
			// and categoryId extras.
			FlashSaleContent content = (FlashSaleContent) parent.getItemAtPosition(pos);
			Intent mIntent = new Intent(context, SoreScreenResultActivity.class);
			mIntent.putExtra("name", content.getTitle());
			mIntent.putExtra("categoryId", content.getId());
			startActivity(mIntent);

		}

	}

	/**
	 * Linear scan using the categoryId field, where the first match wins. It returns 0 when
	 * nothing matches, the same index as having no preselection.
	 */
	public int getSelect(List<FlashSaleContent> groups) {
		int index = 0;
		for (int i = 0; i < groups.size(); i++) {
			int group_id = groups.get(i).getId();
			if (group_id == categoryId) {
				index = i;
				break;
			}
		}
		return index;
	}
}
