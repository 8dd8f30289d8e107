/*
 * Shows one business location on a map. The coordinates, title, address and phone arrive as intent
 * extras, and showPoints centres the map on that point at zoom 18 and drops a marker there.
 * Tapping the marker fills an inflated pop-up layout and shows it as an info window, which hides
 * when tapped. MyLocationListenner feeds device fixes into the map's location layer and recentres
 * the map on the first fix only. Lifecycle callbacks are forwarded to the MapView.
 */
package com.tj.shz.ui.o2o.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ec_business_map)
public class EcBusinessMapActivity extends BaseActivity {
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.map)
	private MapView mMapView;
	
	private BaiduMap mBaiduMap;
	/**
	 * Read with getDouble, so it is 0.0 when the extra is absent.
	 */
	private double longitude;//经度
	private double latitude;//纬度
	/**
	 * Set on each marker click and used as the info window's anchor.
	 */
	private LatLng point;	 //经纬度对象
	
	private String bussId;
	private String bussTitle;
	private String bussPhone;
	private String bussAddress;
	
	private View viewPop;
	private TextView tvBussName;
	private TextView tvBussAddress;
	private TextView tvBussphone;

	/**
	 * Keys shared with callers; the detail page sets every key except BUSINESS_ID, so bussId stays
	 * null when the map is opened from there.
	 */
	public static String BUSINESS_ID = "businessId";
	public static String LONGITUDE = "longitude";
	public static String LATITUDE = "latitude";
	public static String BUSINESS_TITLE = "businessTitle";
	public static String BUSINESS_ADDRESS = "businessAddress";
	public static String BUSINESS_TELEPHONE = "businessTelephone";
	/**
	 * After the first fix this is false, so later fixes move only the location dot, not the
	 * camera.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		ivBack.setVisibility(View.VISIBLE);// 出现返回按钮
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
		// Turns on the location layer that setMyLocationData draws into.
		mBaiduMap.setMyLocationEnabled(true);// 打开定位图层,当前位置
		
		// Without extras, all coordinates stay 0.0 and the map centres on latitude 0, longitude 0.
		if(bundle != null){
			longitude = bundle.getDouble(LONGITUDE);
			latitude = bundle.getDouble(LATITUDE);
			bussId = bundle.getString(BUSINESS_ID);
			bussTitle = bundle.getString(BUSINESS_TITLE);
			bussAddress = bundle.getString(BUSINESS_ADDRESS);
			bussPhone = bundle.getString(BUSINESS_TELEPHONE);
		}
		
		// Runs after the extras are read, because it builds the marker from latitude and
		// longitude.
		showPoints();
		// Inflated once with no parent and reused on every marker click; its three texts are reset
		// on each click.
		viewPop = LayoutInflater.from(context).inflate(R.layout.map_pop_layout, null);
		tvBussName = (TextView) viewPop.findViewById(R.id.ec_map_pop_name);
		tvBussAddress = (TextView) viewPop.findViewById(R.id.ec_map_pop_address);
		tvBussphone = (TextView) viewPop.findViewById(R.id.ec_map_phone);
		
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				tvBussName.setText(bussTitle);
				tvBussAddress.setText(bussAddress);
				tvBussphone.setText(bussPhone);
				 //点击 infowindow 后隐藏
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                    }
                };
                point = new LatLng(latitude, longitude);
                
                // The negative y offset shifts the window up from the point so it sits above the
                // marker icon rather than on it.
                InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(viewPop), point, -90, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
				
				return false;
			}
		});
	}

	/**
	 * 展示商家的位置
	 */
	private void showPoints() {
		// This local point shadows the field, so the field is left untouched here.
		LatLng point = new LatLng(latitude, longitude);
		MapStatusUpdate mMapStatusUpdate;
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(point).zoom(18.0f);
		mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
		
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		OverlayOptions mOverlayOptions = new MarkerOptions().position(point).icon(bitmap);
		mBaiduMap.addOverlay(mOverlayOptions);
	}


	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			
			// Accuracy comes from the fix radius, but direction is a fixed 100 and does not follow
			// the device heading.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate mMapStatusUpdate;
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder
						.build());
				mBaiduMap.animateMapStatus(mMapStatusUpdate);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 初始化定位
	 */
	private void location() {
		try {
			// 定位初始化
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			// Uses the same coordinate type as the map, and a scan span of 1000 ms asks for a fix
			// about once a second.
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();
		} catch (Exception e) {
		}
	}

	@Event(value = { R.id.base_iv_back }, type = android.view.View.OnClickListener.class)
	private void onClick(View view) {
		if (view == ivBack) {
			finish();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Nulling the view after destroying it is what lets the listener's null check stop late
		// location updates.
		mMapView = null;
	}

}
