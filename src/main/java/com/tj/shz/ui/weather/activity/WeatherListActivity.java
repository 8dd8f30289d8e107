/*
 * Shows the weather entries passed in through the intent as a list, where the user can jump to a
 * city, turn delete mode on and off, remove cities or go to city selection. The activity builds
 * the adapter, gives it its item and delete listeners, and hands it the same list object it edits
 * later. Row clicks read the row index from the view tag and act on the WeatherActivity instance
 * fetched in init. Deleting a city also rewrites the comma-terminated code string stored under
 * "all_city_id" in SharedPreferences.
 */
package com.tj.shz.ui.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.bean.Weather;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.weather.adapter.WeatherListAdapter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//城市管理界面
@ContentView(R.layout.activity_city_list)
public class WeatherListActivity extends BaseActivity {

	@ViewInject(R.id.city_listview)
	private RecyclerView cityListView;
	private WeatherListAdapter adapter;
	/**
	 * The same list instance is given to the adapter, so removing an element here also removes
	 * that row once the adapter is notified.
	 */
	private List<Weather> weatherList;

	// 记录添加过的城市
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	// 是否开启编辑
	private boolean isEditable = false;
	/**
	 * Fetched once in init and may be null, so both listeners check it before using it.
	 */
	private WeatherActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 功能描述：初始化数据
	 */
	private void init() {
		shared = context.getSharedPreferences("AM_city_info",
				Context.MODE_PRIVATE);
		editor = shared.edit();
		// If the extra is missing, the adapter shows zero rows because getItemCount treats a null
		// list as empty.
		weatherList = (List<Weather>) getIntent().getSerializableExtra("weatherList");
		cityListView.setLayoutManager(new LinearLayoutManager(context));
		cityListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());

		adapter = new WeatherListAdapter(this);
		adapter.setDeleteListener(new DeleteClickListener());
		adapter.setItemListener(new ItemOnClickListener());


		cityListView.setAdapter(adapter);

		adapter.setCityList(weatherList);
		adapter.notifyDataSetChanged();

		activity = WeatherActivity.getInstance();

	}

	@Event(R.id.btn_back)
	private void backClick(View view) {
		this.finish();
	}

	@Event(R.id.city_add)
	private void cityAddClick(View view) {
		Intent i = new Intent(this, SelectedCityActivity.class);
		i.putExtra("type", 1);
		this.startActivity(i);
		// Finishing here takes this screen off the back stack, so returning from city selection
		// does not come back to a stale list.
		finish();
	}

	//进入编辑状态
	@Event(R.id.city_delate)
	private void cityDelateClick(View view) {
		// The adapter flag and this flag are flipped together, then every row is rebound so the
		// delete buttons show or hide.
		if (!isEditable) {
			adapter.setIsEditable(true);
			adapter.notifyDataSetChanged();
			isEditable = true;
		} else if (isEditable) {
			adapter.setIsEditable(false);
			adapter.notifyDataSetChanged();
			isEditable = false;
		}
	}

	// 监听列表项的点击事件
	public class ItemOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			// The tag holds the adapter position set during binding, so it matches the index used
			// by the cityViewGroup.
			int i = (Integer) view.getTag();
			if (isEditable) {
			} else {
				if (activity != null) {
					activity.cityViewGroup.snapToScreen(i);
					finish();
				}
			}
		}
	}

	// 监听删除按钮的点击事件
	public class DeleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			int i = (Integer) view.getTag(); // 要删除的项
			// j stays -1 when no entry matches the default city code, and then every row can be
			// deleted; if several match, the loop keeps the last one.
			int j = -1;
			for (int x = 0; x < weatherList.size(); x++) {
				if (weatherList.get(x).getwCity().getCityCode()
						.equals(WeatherActivity.cityCode)) {
					j = x; // 默认城市所在的位置
				}
			}
			if (i != j) { // 要删除的项不是默认城市
				Weather weather = weatherList.get(i);
				weatherList.remove(i);

				if (activity != null) {
					activity.addCityList(weatherList);
				}

				String ids = shared.getString("all_city_id", "");
				String cityCode = weather.getwCity().getCityCode();
				if (ids.contains(cityCode)) {
					// Example: with ids "101,102,103," deleting code 102 leaves "101,103,".
					ids = ids.replace(cityCode + ",", "");
				}
				editor.putString("all_city_id", ids);
				editor.commit();
				// Rebinding after the removal moves each later row's tag down by one, so later
				// clicks still point at the right element.
				adapter.notifyDataSetChanged();
			} else {
				showToast("不能删除默认城市！");
			}
		}
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

}
