/*
 * Lists the user's saved reservations from ReservationDao in a divided RecyclerView and lets the
 * header switch the adapter between normal and edit mode. In edit mode the adapter reports delete
 * taps back through onItemClick. Each delete cancels the alarm broadcast tied to that reservation,
 * removes the database row, and reloads the whole list into the adapter. The activity holds
 * appointList and hands that same list to the adapter, so the adapter's positions always index
 * into it.
 */
package com.tj.shz.ui.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.bean.Reservation;
import com.tj.shz.db.ReservationDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.user.adapter.UserAppointAdapter;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @title: 我的预约界面
 */
@ContentView(R.layout.activity_appoint)
public class UserAppointActivity extends BaseActivity implements MyOnItemClickListener {
	@ViewInject(R.id.user_appointlist)
	private RecyclerView recyclerView;
	private UserAppointAdapter adapter;
	private List<Reservation> appointList;
	private ReservationDao reservationDao;
	private AlarmManager am;
	@ViewInject(R.id.usercompletemodify)
	private TextView usercompletemodify;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	private void init(){
		userHeaderText.setText("我的预约");
		userAddressAdd.setText("编辑");
		userAddressAdd.setTextSize(18);
		usercompletemodify.setText("完成");
		// Kept as a field so onItemClick can cancel alarms without looking the service up again.
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		reservationDao = new ReservationDao();
		try {
			// If DbException is thrown, appointList stays null and that null is what the adapter
			// receives below.
			appointList = reservationDao.getReservations();
		} catch (DbException e) {
			e.printStackTrace();
		}
		adapter = new UserAppointAdapter(this);
		adapter.setUserAppointList(appointList);
		adapter.setMyListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
		recyclerView.setAdapter(adapter);
	}
	@Event(R.id.userHeaderBackIcon)
	private void onBackClick(View v){
		finish();
	}
	@Event({R.id.userAddressAdd,R.id.usercompletemodify})
	private void onEditClick(View v){
		// The two header labels swap visibility, so only one of "编辑" and "完成" is shown at a time;
		// notifyDataSetChanged redraws every row in the new mode.
		if(v.getId()==R.id.userAddressAdd){
			usercompletemodify.setVisibility(View.VISIBLE);
			userAddressAdd.setVisibility(View.GONE);
			adapter.setIsEditable(true);
			adapter.notifyDataSetChanged();
		}else{
			usercompletemodify.setVisibility(View.GONE);
			userAddressAdd.setVisibility(View.VISIBLE);
			adapter.setIsEditable(false);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected boolean getScreenCapture() {
		return true;
	}
	/**
	 * 预约列表子组件条目 删除按钮点击响应事件
	 */
	@Override
	public void onItemClick(View view, int position) {
		if (view.getId() == R.id.deleteicon_userappoint) {
			try {
				// The position comes from the adapter, which was given this same list, so it
				// points at the tapped reservation.
				Reservation res = appointList.get(position);
				Intent intent = new Intent("com.tj.shz.action.RESERVATION");
				intent.putExtra("reservation", res);
				// AlarmManager.cancel matches PendingIntents by action and request code (extras
				// are ignored), so rebuilding one with the reservation id as request code targets
				// that reservation's alarm.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this,res.getId(), intent,PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pendingIntent);
				reservationDao.deteleReservation(res.getId()); // 数据库中删除此条通知
				// Reloading from the database rather than removing the item locally keeps the list
				// in step with what is stored.
				appointList = reservationDao.getReservations(); // 重新从数据库中获取通知
				adapter.setUserAppointList(appointList);
				adapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
}
