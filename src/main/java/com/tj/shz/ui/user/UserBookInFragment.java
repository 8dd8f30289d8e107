/*
 * Shows one month of a sign-in calendar as a seven-column grid and marks the days the user has
 * signed in. onCreate turns the page position into a Calendar, and onCreateView reads that month
 * and requests its records. The success callback builds the cells and hands them to the adapter.
 * The selected day lives in the static UserBookInActivity.day, which every page shares: taps here
 * write it, and setUserVisibleHint re-marks it when a page comes into view.
 */
package com.tj.shz.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserBookInData;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.user.adapter.UserCalenderAdapter;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.CalendarUtil;
import com.tj.shz.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description   签到 日历内容页
 */
@ContentView(R.layout.fragment_userbookin)
public class UserBookInFragment extends BaseFragment implements MyOnItemClickListener {

	/**
	 * Cells shown in the grid: leading blanks with a null signtime, then one cell per day whose
	 * signtime is the day number as text. Built by initCalendarData; it stays null until the first
	 * reply succeeds.
	 */
	private List<UserBookInData> bookInData;

	private Calendar mCalendar ;
	private Bundle bundle;
	private int mPageNumber;

	/**
	 * The device's current date, taken from the arguments with a one-based month; it decides which
	 * cell is flagged as today.
	 */
	private int sysCurDay;
	private int sysCurMonth;
	private int sysCurYear;

	@ViewInject(R.id.work_list)
	private RecyclerView userBookinList;
	private UserCalenderAdapter calenderAdapter;
	private String date_today_chinese;
	private User user;
	private List<UserBookInData> bookInDataFromServer;
	/**
	 * Year and one-based month of this page, plus the selected day copied from the shared
	 * UserBookInActivity.day.
	 */
	private int year;
	private int month;
	private int day;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	// 标志位，标志已经初始化完成
	private boolean isPrepared = false;
	// 标志位，标志Fragment已经初始化完成并显示在界面上
	private boolean isVisible = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		sysCurDay = bundle.getInt("sysCurDay");
		sysCurMonth = bundle.getInt("sysCurMonth");
		sysCurYear = bundle.getInt("sysCurYear");
		mPageNumber = bundle.getInt("position");
		// The page position picks which month this page shows; year and month are read from it
		// later in onCreateView.
		mCalendar = CalendarUtil.getSelectCalendar(mPageNumber);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_userbookin, null);
		x.view().inject(this,view);
		isPrepared = true;
		year = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so January reads 0 and is stored as 1, matching
		// sysCurMonth and the request string.
		month = mCalendar.get(Calendar.MONTH)+1;
		day = UserBookInActivity.day;
		// The request is sent here, before onActivityCreated builds the adapter; initCalendarData uses
		// calenderAdapter, so it relies on the reply arriving after that.
		initData();
		return view;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (context !=null){
			calenderAdapter = new UserCalenderAdapter(context);
			calenderAdapter.setListener(this);
			userBookinList.setLayoutManager(new GridLayoutManager(context,7));
			userBookinList.setAdapter(calenderAdapter);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs only once the views and data exist. The selected day may have changed on another
		// page, so each day cell is checked again against the shared day.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			if(isPrepared && bookInData !=null){
				 if (bookInData !=null && bookInData.size() > 0) {
					for (int i = 0; i < bookInData.size(); i++) {
						if (bookInData.get(i).getSigntime() !=null) {
							// A match on the device's current year, month and day is flagged as
							// today; a match in any other month gets the selected-day flag
							// instead.
							if (UserBookInActivity.day == Integer.parseInt(bookInData.get(i).getSigntime())) {
								if (year == sysCurYear && month == sysCurMonth && UserBookInActivity.day == sysCurDay) {
									bookInData.get(i).setIsToday(true);
								} else {
									bookInData.get(i).setIsToday(false);
									bookInData.get(i).setIsTodayInOtherMonth(true);
								}
							} else {
								bookInData.get(i).setIsTodayInOtherMonth(false);
							}
						}
					}
					calenderAdapter.notifyDataSetChanged();
				}
			}
		} else {
			isVisible = false;
		}
	}


	private void initCalendarData() {
		String yearMonth = this.year+"-"+this.month;
		// week minus one blank cells go first, so a value of 3 puts day 1 in the third of the
		// seven columns.
		int week = Utils.getWeek(yearMonth+"-01");
		date_today_chinese = this.year + "年" + this.month + "月" + this.day + "日";
		bookInData = new ArrayList<>();
		for (int j = 0; j < week-1 ; j++){
			UserBookInData userBookInData1 = new UserBookInData();
			userBookInData1.setSigntime(null);
			userBookInData1.setIsToday(false);
			bookInData.add(userBookInData1);
		}

		int daysNum = Utils.getMonthDayNum(yearMonth);
		for (int i = 0; i < daysNum; i++) {
			String time = String.valueOf(i + 1);
			UserBookInData userBookInData = new UserBookInData();
			userBookInData.setSigntime(time);
			//判断是否有签到数据
			for (int j = 0; j < bookInDataFromServer.size(); j++) {
				String signTime = bookInDataFromServer.get(j).getSigntime();
				// Only the text after the last '-' is used as the day number, so a record ending
				// in "-07" marks day 7; the year and month in the record are not compared.
				String substring = signTime.substring(signTime.lastIndexOf("-") + 1);
				if ((i + 1) == Integer.parseInt(substring)) {
					userBookInData.setIsBookined(true);
				}
			}
			// The comparison string has no zero padding, which matches how yearMonth is built
			// above.
			if (i == sysCurDay - 1 && yearMonth.equals(sysCurYear+"-"+sysCurMonth)) {
				//设置今天的日期时间
				userBookInData.setIsToday(true);
			}
			else{
				// Otherwise the cell equal to the selected day gets the selected-day flag.
				if (i == day-1){
					userBookInData.setIsTodayInOtherMonth(true);
				}
			}
			bookInData.add(userBookInData);
		}
		calenderAdapter.setUserBookInDataList(bookInData);
		calenderAdapter.notifyDataSetChanged();
	}

	/**
	 * 重置界面初始化数据
	 */
	private void initData() {
		user = User.getInstance();
		p("..........year:"+year+".........month:"+month);
		// Builds a zero-padded month for the request: month 3 gives "-03", and month 11 gives
		// "-11".
		String monthOfYear = "";
		String monthS = String.valueOf(month);
		if (monthS.length() == 2){
			monthOfYear = this.year + "-" + this.month;
		}else{
			if (monthS.startsWith("0")){
				monthOfYear = this.year + "-" + this.month;
			}else{
				monthOfYear = this.year + "-0" + this.month;
			}
		}
		// The loading overlay stays up until a callback fires; onFinished hides it as well.
		loading_layout.setVisibility(View.VISIBLE);
		try {
			Api.getUserBookinData(user.getUserId(), monthOfYear, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					loading_layout.setVisibility(View.GONE);
					bookInDataFromServer = JsonParser.getUserBookInData(result);
					initCalendarData();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					loading_layout.setVisibility(View.GONE);
				}

				@Override
				public void onCancelled(CancelledException cex) {
					loading_layout.setVisibility(View.GONE);
				}

				@Override
				public void onFinished() {
					loading_layout.setVisibility(View.GONE);
				}
			});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}

	@Override public void onItemClick(View view, int position) {
		// Reads the day from the tapped cell and stores it in the shared static day, so other
		// pages pick it up when they become visible. It then puts the full date in the activity
		// title.
		day = Integer.parseInt(bookInData.get(position).getSigntime());
		UserBookInActivity.day = day;
		date_today_chinese = this.year + "年" + this.month + "月" + this.day + "日";
		((UserBookInActivity)getActivity()).changeTitle(date_today_chinese);
		// Only the tapped cell keeps the selected-day flag; every other cell is cleared.
		for (int i = 0; i < bookInData.size(); i++) {
			if (i == position) {
				bookInData.get(i).setIsTodayInOtherMonth(true);
			} else {
				bookInData.get(i).setIsTodayInOtherMonth(false);
			}
		}
		calenderAdapter.setUserBookInDataList(bookInData);
		calenderAdapter.notifyDataSetChanged();
	}


}
