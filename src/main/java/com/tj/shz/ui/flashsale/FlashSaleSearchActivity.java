/*
 * Lets the user search by typing a keyword or tapping a saved one, opens the result screen with
 * it, and records it in a local history store. init wires the history list and the keyboard search
 * action. Both typed and tapped keywords go through handlerSearch. getHistoryList reloads the list
 * from the dao at start and on every resume, so keywords saved just before the result screen
 * opened are listed when the user comes back.
 */
package com.tj.shz.ui.flashsale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.db.SearchHistoryDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.SearchFlashHistoryListAdapter;
import com.tj.shz.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索页面
 */
@ContentView(R.layout.activity_flash_sale_search)
public class FlashSaleSearchActivity extends BaseActivity {

	@ViewInject(R.id.input_search)
	private EditText etSearch;
	@ViewInject(R.id.search_close)
	private TextView tvClose;

	@ViewInject(R.id.tv_histoy_search)
	private TextView tvHistory;
	@ViewInject(R.id.history_listview)
	private RecyclerView listView;

	private SearchFlashHistoryListAdapter listAdapter;

	private SearchHistoryDao historyDao;
	/**
	 * Last list read from the dao; replaced on each reload.
	 */
	private List<FlashSaleSearchKeyWord> his_keywords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init dereferences the injected views, so it runs only after super.onCreate.
		init();
	}

	private void init() {
		historyDao = new SearchHistoryDao();
		listView.setLayoutManager(new LinearLayoutManager(context));
		listAdapter = new SearchFlashHistoryListAdapter(this);
		listView.setAdapter(listAdapter);
		listAdapter.setOnClistener(new ListClickListener());
		getHistoryList();
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed; any other action returns false so
				// default handling still applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					handlerSearch(etSearch.getEditableText().toString());
					return true;
				}
				return false;
			}
		});
	}

	@Event(type = View.OnClickListener.class, value = { R.id.search_close })
	private void onClick(View v) {
		if (v == tvClose) {
			finish();
		}
	}

	/**
	 * Hides the keyboard before validating, so even an empty submit dismisses it. Empty or null
	 * input only shows a toast and saves nothing. Input of only spaces is not empty to TextUtils
	 * and is searched and saved as-is.
	 */
	private void handlerSearch(String key_word) {
		try {
			InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (TextUtils.isEmpty(key_word)) {
				showToast("输入关键词不能为空");
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, FlasgSaleSearchResultActivity.class);
			intent.putExtra("key_word", key_word);
			startActivity(intent);

			// The keyword is saved after the result screen is started; the list shows it once
			// onResume reloads.
			FlashSaleSearchKeyWord keyBean = new FlashSaleSearchKeyWord();
			keyBean.setWord(key_word);
			keyBean.setTime(System.currentTimeMillis());
			historyDao.addKeyWordFlashSale(keyBean);
			// Clears the box so the user sees an empty field on return.
			etSearch.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getHistoryList() {
		try {
			his_keywords = historyDao.getHistoriesFlashSale();
			// The adapter is cleared first so reloads replace rows rather than append to them.
			listAdapter.clearList();
			listAdapter.setKeyWordlist(his_keywords);
			listAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reacts only to taps on the row's title view, whose tag must hold its FlashSaleSearchKeyWord.
	 */
	public class ListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.title) {
				FlashSaleSearchKeyWord model = (FlashSaleSearchKeyWord) view.getTag();
				handlerSearch(model.getWord());
			}
		}

	}

	@Event({ R.id.tv_clear_record })
	private void onClearClick(View v) {
		// The toast shows before the delete runs, so it appears even if clearing fails.
		showToast("清除历史记录");
		try {
			historyDao.deteleAllFlashSale();
			listAdapter.clearList();
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the reload when init never got as far as creating the dao.
		if (historyDao != null) {
			getHistoryList();
		}
	}

}
