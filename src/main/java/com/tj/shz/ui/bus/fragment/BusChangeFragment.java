/*
 * Lets the user pick a start and an end bus stop by fuzzy name search, swap them, start a transfer
 * search and see past searches. Each edit in either field is pushed into a PublishSubject pipeline
 * that waits for typing to pause, calls the station-name API and lists matches in a popup under
 * the field being edited. Picking a match fills that field and keeps its station id. The isSearch
 * and isEndSearch flags stop text set by code from starting a search. History is read from
 * BusChangeHistoryDao on each resume and written when the hosting activity's search button opens
 * BusChangeSearchActivity.
 */
package com.tj.shz.ui.bus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.R;
import com.tj.shz.api.BusApi;
import com.tj.shz.api.JsonParser;
import com.tj.shz.db.BusChangeHistoryDao;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.bus.BusChangeSearchActivity;
import com.tj.shz.ui.bus.BusMainActivity;
import com.tj.shz.ui.bus.adapter.BusChangeListAdapter;
import com.tj.shz.ui.bus.adapter.FuzzySearchAdapter;
import com.tj.shz.ui.bus.bean.BusChange;
import com.tj.shz.ui.bus.bean.FuzzyStations;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.view.CustomPopupWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**公交换乘Fragment
 */
@ContentView(R.layout.fragment_bus_change)
public class BusChangeFragment extends BaseFragment{

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private BusChangeListAdapter adapter;
    private TextView searchTextView;

    @ViewInject(R.id.start_edit)
    private EditText et_start;
    @ViewInject(R.id.end_edit)
    private EditText et_end;
    private String start;
    private String end;
    /**
     * A value of 0 means the field's text was typed rather than picked from the popup, because
     * each user edit resets the matching id to 0.
     */
    private int startStationId; // 起点站
    private int endStationId; // 终点站

    private BusChangeHistoryDao changeDao;
    private List<BusChange> busChangelist;
    /**
     * Scratch value used only to swap the two station ids.
     */
    private int temp;

    private CustomPopupWindow mPop;
    private ListView searchLv;
    private List<FuzzyStations> mSearchList = new ArrayList<>();
    private FuzzySearchAdapter mAdapter;
    /**
     * Set by whichever watcher last ran a search; it chooses where the popup anchors and which
     * field a popup click fills.
     */
    private EditText currenEditText;//当前正在输入的焦点EditText

    private PublishSubject<String> mPublishSubject;
    private CompositeDisposable mCompositeDisposable;
    
    /**
     * One-shot flags: false means the next text change in that field comes from code and must not
     * search; each watcher sets its flag back to true after checking it.
     */
    private Boolean isSearch=true;
    private Boolean isEndSearch=true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BusChangeListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // initPop runs before search so mPop and mAdapter exist before any result reaches
        // showSearchResult; search creates mPublishSubject, which startSearch needs.
        initPop();
        setStartListener();
        setEndListener();
        search();
    }

    private void setStartListener() {
        et_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped once after a popup pick or a swap, so the id set there is not reset to 0
                // by its own setText.
                if (isSearch) {
                    currenEditText = et_start;
                    startStationId = 0;
                    startSearch(s.toString());
                }
                isSearch = true;
            }
        });
    }

    private void setEndListener() {
        et_end.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            	// Same one-shot check as the start field, applied to the end field.
            	if (isEndSearch) {
            		currenEditText = et_end;
            		endStationId = 0;
            		startSearch(s.toString());
				}
            	isEndSearch=true;
            }
        });
    }

    /**
     * Debounce passes only text still unchanged after 500 ms, so typing a, ab, abc quickly sends
     * just abc; switchMap drops an older query's result once a newer query arrives, and results
     * are handled on the main thread.
     */
    private void search() {
        mPublishSubject = PublishSubject.create();
        DisposableObserver<String> searchObserver = mPublishSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // Both branches pass the text on; an empty query gives an empty result,
                        // which closes the popup.
                        if (TextUtils.isEmpty(s)) {
                            return getSearchObservable("");
                        } else {
                            return getSearchObservable(s);

                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        showSearchResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Kept so onDestroy can dispose of the pipeline.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(searchObserver);
    }

    private void startSearch(String s) {
        mPublishSubject.onNext(s);
    }

    /**
     * Emits one string and completes: an empty string for an empty query with no network call,
     * otherwise the raw response once BusApi.getStationsByName reports success.
     */
    private Observable<String> getSearchObservable(final String query) {
        return Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> observableEmitter) throws Exception {
                        if (TextUtils.isEmpty(query)) {
                            observableEmitter.onNext("");
                            observableEmitter.onComplete();
                        } else {
                            BusApi.getStationsByName(query, new CallBack<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    super.onSuccess(data);
                                    observableEmitter.onNext(data);
                                    observableEmitter.onComplete();
                                }
                            });
                        }

                    }
                });
    }

    /**
     * 更新搜索列表
     */
    private void showSearchResult(String result) {
    	// An empty result hides the popup; otherwise the stations array of the response is parsed
    	// into FuzzyStations items.
    	if (TextUtils.isEmpty(result)) {
			mPop.dismiss();
		}else {
			mSearchList.clear();
			Log.e("TAG", result);
			try {
				JSONArray jArray= JsonParser.filterData(result).getJSONArray("stations");
				// Replaces the list object; this new list goes to the adapter below and is also
				// the list the popup click reads by position.
				mSearchList= new Gson().fromJson(jArray.toString(), new TypeToken<List<FuzzyStations>>(){}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing throws, the list stays cleared, so both no matches and bad data close the
			// popup instead of showing old rows.
			if (mSearchList!=null&&mSearchList.size()==0) {
				mPop.dismiss();
			}else {
				mAdapter.setFuzzySearchList(mSearchList);
	        	mAdapter.notifyDataSetChanged();
	        	// Anchors under the field that was last edited.
	        	mPop.showAsDropDown(currenEditText,0,0);
			}
		}
    }

    @Event({R.id.iv_change, R.id.history_clear})
    private void changeClick(View view) {
        // Flags are cleared first so the two setText calls below do not search, and the ids are
        // swapped with the text so each picked id stays with its name.
        if (view.getId() == R.id.iv_change) {
        	isSearch=false;
        	isEndSearch=false;
            start = et_start.getEditableText().toString();
            end = et_end.getEditableText().toString();
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                et_start.setText(end);
                et_end.setText(start);
                temp = startStationId;
                startStationId = endStationId;
                endStationId = temp;
            } else {
                showToast("站点不能为空");
            }

        } else if(view.getId()==R.id.history_clear){
            // Deletes all stored transfer history and empties the shown list; changeDao is the
            // instance created in onResume.
            changeDao.deteleAll();
            adapter.clearList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The search button lives in the hosting activity, so it is wired up only when that
        // activity is BusMainActivity.
        if (activity instanceof BusMainActivity) {
            searchTextView = (TextView) ((BusMainActivity) activity).findViewById(R.id.bus_search);
            searchTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start = et_start.getEditableText().toString();
                    end = et_end.getEditableText().toString();
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {

                        Intent intent = new Intent(context, BusChangeSearchActivity.class);
                        // Ids are sent as strings; 0 is sent for a stop whose name was typed and
                        // not picked.
                        intent.putExtra("startStationId", startStationId + "");
                        intent.putExtra("endStationId", endStationId + "");
                        intent.putExtra("startStation", et_start.getEditableText().toString());
                        intent.putExtra("endStation", et_end.getEditableText().toString());

                        context.startActivity(intent);

                        // Stores the search with the current time so it appears in the history
                        // list on the next onResume.
                        BusChange busChange = new BusChange();
                        busChange.setStartStationId(startStationId);
                        busChange.setEndStationId(endStationId);
                        busChange.setFirstStation(et_start.getEditableText().toString());
                        busChange.setLastStation(et_end.getEditableText().toString());
                        busChange.setTime(System.currentTimeMillis());
                        try {
                            changeDao.addBusChange(busChange, startStationId, endStationId);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                    } else {
                        showToast("站点不能为空");
                    }

                }
            });
        }
    }

    private void transferSearch() {
        BusApi.transferSearch(start, end, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                showToast(data);
            }
        });
    }

    @Override
    public void onResume() {
        // Reloading on each resume shows a search saved just before the result screen opened; the
        // adapter check skips the reload until the view has been set up.
        super.onResume();
        try {
            if (adapter != null) {
                // This also creates changeDao, which the history-clear click and the search button
                // use.
                changeDao = new BusChangeHistoryDao();
                busChangelist = changeDao.getBusChangeHistories();
                adapter.setBusChangelist(busChangelist);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of the search pipeline so a pending debounced query or API result no longer
        // reaches showSearchResult.
        mCompositeDisposable.clear();
        mPop.dismiss();
    }

    /**
     * 初始化弹出框
     */
    private void initPop() {
        //弹出框视图
        mPop = new CustomPopupWindow.Builder(getActivity())
                .setContentView(R.layout.pop_search)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundAlpha(1.0f)
                .build();
        //设置数据和列表
        searchLv=(ListView) mPop.getItemView(R.id.search_list_lv);
        // The adapter starts on the empty initial list; showSearchResult hands it each new list.
        mAdapter = new FuzzySearchAdapter(mSearchList,context);
		searchLv.setAdapter(mAdapter);
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The flag is cleared before setText so filling the field does not search again,
            	// and setSelection moves the cursor past the station name.
            	if (currenEditText==et_start) {
            		isSearch=false;
                	et_start.setText(mSearchList.get(position).getStationName());
                	startStationId=mSearchList.get(position).getStationId();
                	et_start.setSelection(mSearchList.get(position).getStationName().length());
				}else {
					isEndSearch=false;
					et_end.setText(mSearchList.get(position).getStationName());
					endStationId=mSearchList.get(position).getStationId();
					et_end.setSelection(mSearchList.get(position).getStationName().length());
				}
                mPop.dismiss();
            }
        });
    }

}
