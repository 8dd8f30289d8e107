/*
 * Shows one swipeable weather page per saved city code. The codes are kept as one comma-separated
 * string in SharedPreferences, and initCityName moves the launching cityCode to the front before
 * copying them into allCityNameList. A weather request is then sent for each code. Each parsed
 * reply is tagged with its code, appended to weatherList and passed to serializeWeatherList, and
 * addCityList then rebuilds every page in the ScrollLayout from the whole list. Each page is
 * inflated and injected into the activity's own view fields, so those fields always point at the
 * page built last.
 */
package com.tj.shz.ui.weather.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.tj.shz.R;
import com.tj.shz.api.WeatherApi;
import com.tj.shz.api.WeatherPaser;
import com.tj.shz.bean.Weather;
import com.tj.shz.bean.WeatherCity;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.Lunar;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.ScrollLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The static fields activity, cityCode and allCityNameList are set in init, so any other screen
 * reading them sees the instance created most recently.
 */
public class WeatherActivity extends BaseActivityByDust {
    /**
     * Compared in onActivityResult; a RESULT_OK reply carrying a "cityCode" extra reloads the code
     * list and fetches that city.
     */
    public static final int ADD_CITY_REQUEST_CODE = 0;
    /**
     * Name of the private SharedPreferences file that holds the city code string.
     */
    public static final String CITY_INFO          = "AM_city_info";
    /**
     * Preference key whose value stores each code followed by a comma, for example "A,B,";
     * initCityName keeps the launching city first.
     */
    public static final String ALL_CITY_NAME      = "all_city_id";
    /**
     * Assigned in init and handed out by getInstance.
     */
    private static      WeatherActivity activity;
    /**
     * Code from the launching intent; in onScrollToNext, only the page whose tagged code equals it
     * shows the location icon.
     */
    public static       String cityCode;
    /**
     * Rebuilt by initCityName and initCityName2; getCityWeatherInfo sends one request per entry.
     */
    public static List<String> allCityNameList;
    @ViewInject(R.id.firstscreen)
    private RelativeLayout      fistScreen;                //第一页
    /**
     * Pages are added in list order, so page index i shows weatherList.get(i); onScrollToNext
     * depends on that match.
     */
    private List<Weather>       weatherList;
    private LayoutInflater      inflater;
    @ViewInject(R.id.weather_title_city_name)
    public  TextView            cityName;                  //城市名
    @ViewInject(R.id.dwicon)
    public  ImageView           loction_icon;
    @ViewInject(R.id.weather_desc_icon)
    private ImageView           weatherIcon;               //当前天气的icon
    @ViewInject(R.id.temperature)
    private TextView            temperView;                //当前气温
    @ViewInject(R.id.weather_desc)
    private TextView            wdescView;                 //当前天气描述
    @ViewInject(R.id.weathee_week)
    private TextView            dayView;                   //日期
    @ViewInject(R.id.wind_text)
    private TextView            windView;                  //风向
    @ViewInject(R.id.sd_detail)
    private TextView            sdView;                    //湿度
    @ViewInject(R.id.airquality_text)
    private TextView            airQualityView;            //空气质量  
    @ViewInject(R.id.uv_desc)
    private TextView            uvView;                    //紫外线强度

    //第一页天气
    @ViewInject(R.id.week1)
    private TextView     tv1;
    /**
     * tv1 through tv42 form six groups of seven, one group per day: week label, date, icon, high,
     * low, wind, and a bar whose height comes from the temperature span.
     */
    @ViewInject(R.id.data1)
    private TextView     tv2;
    @ViewInject(R.id.weaImg1)
    private ImageView    tv3;
    @ViewInject(R.id.maxTemp1)
    private TextView     tv4;
    @ViewInject(R.id.minTemp1)
    private TextView     tv5;
    @ViewInject(R.id.wind1)
    private TextView     tv6;
    @ViewInject(R.id.pro1)
    private TextView     tv7;
    @ViewInject(R.id.week2)
    private TextView     tv8;
    @ViewInject(R.id.data2)
    private TextView     tv9;
    @ViewInject(R.id.weaImg2)
    private ImageView    tv10;
    @ViewInject(R.id.maxTemp2)
    private TextView     tv11;
    @ViewInject(R.id.minTemp2)
    private TextView     tv12;
    @ViewInject(R.id.wind2)
    private TextView     tv13;
    @ViewInject(R.id.pro2)
    private TextView     tv14;
    @ViewInject(R.id.week3)
    private TextView     tv15;
    @ViewInject(R.id.data3)
    private TextView     tv16;
    @ViewInject(R.id.weaImg3)
    private ImageView    tv17;
    @ViewInject(R.id.maxTemp3)
    private TextView     tv18;
    @ViewInject(R.id.minTemp3)
    private TextView     tv19;
    @ViewInject(R.id.wind3)
    private TextView     tv20;
    @ViewInject(R.id.pro3)
    private TextView     tv21;
    @ViewInject(R.id.week4)
    private TextView     tv22;
    @ViewInject(R.id.data4)
    private TextView     tv23;
    @ViewInject(R.id.weaImg4)
    private ImageView    tv24;
    @ViewInject(R.id.maxTemp4)
    private TextView     tv25;
    @ViewInject(R.id.minTemp4)
    private TextView     tv26;
    @ViewInject(R.id.wind4)
    private TextView     tv27;
    @ViewInject(R.id.pro4)
    private TextView     tv28;
    @ViewInject(R.id.week5)
    private TextView     tv29;
    @ViewInject(R.id.data5)
    private TextView     tv30;
    @ViewInject(R.id.weaImg5)
    private ImageView    tv31;
    @ViewInject(R.id.maxTemp5)
    private TextView     tv32;
    @ViewInject(R.id.minTemp5)
    private TextView     tv33;
    @ViewInject(R.id.wind5)
    private TextView     tv34;
    @ViewInject(R.id.pro5)
    private TextView     tv35;
    @ViewInject(R.id.week6)
    private TextView     tv36;
    @ViewInject(R.id.data6)
    private TextView     tv37;
    @ViewInject(R.id.weaImg6)
    private ImageView    tv38;
    @ViewInject(R.id.maxTemp6)
    private TextView     tv39;
    @ViewInject(R.id.minTemp6)
    private TextView     tv40;
    @ViewInject(R.id.wind6)
    private TextView     tv41;
    @ViewInject(R.id.pro6)
    private TextView     tv42;
    /**
     * Bottom padding raises each day's bar by that day's low minus the lowest of all twelve
     * temperatures.
     */
    @ViewInject(R.id.progressbarLayout1)
    private LinearLayout pro1Layout;
    @ViewInject(R.id.progressbarLayout2)
    private LinearLayout pro2Layout;
    @ViewInject(R.id.progressbarLayout3)
    private LinearLayout pro3Layout;
    @ViewInject(R.id.progressbarLayout4)
    private LinearLayout pro4Layout;
    @ViewInject(R.id.progressbarLayout5)
    private LinearLayout pro5Layout;
    @ViewInject(R.id.progressbarLayout6)
    private LinearLayout pro6Layout;
    @ViewInject(R.id.cyzsDesc)
    private TextView     cyzs;
    @ViewInject(R.id.cyzsAdvice)
    private TextView     cyzsAdvice;
    @ViewInject(R.id.sportDesc)
    private TextView     sport;
    @ViewInject(R.id.sportAdvice)
    private TextView     sportAdvice;
    @ViewInject(R.id.gmDesc)
    private TextView     gm;
    @ViewInject(R.id.gmAdvice)
    private TextView     gmAdvice;
    @ViewInject(R.id.travelDesc)
    private TextView     travel;
    @ViewInject(R.id.travelAdvice)
    private TextView     travelAdvice;
    @ViewInject(R.id.xcDesc)
    private TextView     carwashing;
    @ViewInject(R.id.xcAdvice)
    private TextView     carwashingAdvice;
    @ViewInject(R.id.nldetail)
    private TextView     nlData;
    @ViewInject(R.id.weather_city_group)
    public  ScrollLayout cityViewGroup;  //各城市天气页的容器
    private Dialog       dialog;

    //城市信息    
    private SharedPreferences        shared;
    /**
     * Every write to ALL_CITY_NAME goes through this editor with commit, so the value is stored
     * before the next getString.
     */
    private SharedPreferences.Editor editor;

    //序列化weatherList
    private File   cacheDir;
    /**
     * Path string, assigned only in deserializeWeatherList, that serializeWeatherList opens for
     * writing.
     */
    private String cacheFile;
    //六天的最高气温和最低气温
    private int[] temperatures = new int[12];
    /**
     * Holds 0 until the runnable posted in init calls viewInited, so any page built before that
     * uses 0.
     */
    private int statusBarHeight;//状态栏高度
    /**
     * City code that addCityList jumps to; while it is empty, the first page is shown.
     */
    private String newCode = "";

    @Override protected boolean hasStatusBar() {
        return true;
    }

    @Override protected int getLayout() {
        return R.layout.activity_weather;
    }

    /**
     * Uses light status-bar text and pads the view_top title bar below the status bar.
     */
    @Override protected void initStatusBar() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .titleBar(this.findViewById(R.id.view_top))
                .init();
    }

    /**
     * init must run first, because it creates the lists and the preferences that initCityName and
     * the requests use.
     */
    @Override protected void initEventAndData() {
        init();

        initCityName();
        getCityWeatherInfo();
    }

    @Override protected boolean getScreenCapture() {
        return true;
    }

    /**
     * Returns the instance stored by the latest init, or null if none has run.
     */
    public static WeatherActivity getInstance() {
        if (activity != null) {
            return activity;
        }

        return null;

    }

    /**
     * Run through post so the window frame is measured after layout; frame.top is the status bar
     * height in pixels.
     */
    private void viewInited() {
        Rect frame = new Rect();
        cityName.getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
    }

    private void init() {
        activity = this;
        allCityNameList = new ArrayList<>();
        weatherList = new ArrayList<>();

        inflater = getLayoutInflater();
        // Overwrites the static value each time the activity starts.
        cityCode = getIntent().getStringExtra("cityCode");
        // A non-empty launch code becomes the page to jump to once its weather arrives.
        if (!TextUtils.isEmpty(cityCode)) {
            newCode = cityCode;
        }

        cityName.post(new Runnable() {
            @Override public void run() {
                viewInited();
            }
        });

        shared = getSharedPreferences(CITY_INFO, Context.MODE_PRIVATE);
        editor = shared.edit();
        loction_icon.setVisibility(View.VISIBLE);
        // Runs when the user settles on page current: it shows that city's name and shows the
        // location icon only if the page's code equals cityCode.
        cityViewGroup.setOnScrollToNextListener(new ScrollLayout.OnScrollToNextListener() {
            @Override public void onScrollToNext(View view, int current) {
                // Skips indexes past the end of the list, such as a page with no matching Weather.
                if ((weatherList.size() - 1 >= current)) {
                    Weather weather = weatherList.get(current);
                    cityName.setText(weather.getCity());
                    if (weather.getwCity().getCityCode().equals(cityCode)) {
                        loction_icon.setVisibility(View.VISIBLE);
                    } else {
                        loction_icon.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 初始化城市信息
     */
    private void initCityName() {
        // Example: stored "A,B,C," with cityCode "B" removes "B," to give "A,C,", then swaps in
        // "B" for "A" to give "B,C,"; with cityCode "D" the stored "A,B,C," becomes "D,B,C,".
        String cityAllNameStr = shared.getString(ALL_CITY_NAME, "");
        // With no stored list, the launch code becomes the only entry; if that code is also empty,
        // nothing is written.
        if (TextUtils.isEmpty(cityAllNameStr)) {// 为空一开始就加在第一位置
            if (!TextUtils.isEmpty(cityCode)) {
                editor.putString(ALL_CITY_NAME, cityCode + "" + ",");
                editor.commit();
            }
        } else {
            String[] arr = cityAllNameStr.split(",");
            // Nothing changes when the launch code is empty or is already first.
            if (!TextUtils.isEmpty(cityCode) && arr != null && arr.length > 0 && !arr[0].equals(cityCode)) {
                //每次都移除掉，加上来的一个，然后用来定位
                if (cityAllNameStr.contains(cityCode)) {//如果有就去掉再在第一位加上
                    cityAllNameStr = cityAllNameStr.replace(cityCode + ",", "");
                }

                editor.putString(ALL_CITY_NAME, cityAllNameStr);
                editor.commit();

                // Reads back the value just committed, with cityCode removed.
                String cityAllNameStr2 = shared.getString(ALL_CITY_NAME, "");

                // String.replace swaps every occurrence of the first code's text, not only the
                // first entry.
                cityAllNameStr2 = cityAllNameStr2.replace(cityAllNameStr2.split(",")[0], cityCode);
                editor.putString(ALL_CITY_NAME, cityAllNameStr2);
                editor.commit();

            }
        }

        // split drops the trailing empty piece, so "B,C," gives [B, C]; an empty stored string
        // gives a list holding one empty code.
        cityAllNameStr = shared.getString(ALL_CITY_NAME, "");
        String[] arr = cityAllNameStr.split(",");
        if (arr != null && arr.length > 0) {
            allCityNameList.clear();
            for (int i = 0; i < arr.length; i++) {
                allCityNameList.add(arr[i]);
            }
        }
    }

    /**
     * Uses AM/weather on external storage when it is mounted, otherwise the app cache, and creates
     * an empty file if none exists. Reading an empty file throws, the exception is printed, and
     * null is returned. On success the read list replaces weatherList and the pages are rebuilt.
     */
    private List<Weather> deserializeWeatherList() {

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), "AM" + File.separator + "weather");
            } else {
                cacheDir = getCacheDir();
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            cacheFile = cacheDir + File.separator + "weatherList.db";
            File cacheF = new File(cacheFile);
            if (!cacheF.exists()) {
                cacheF.createNewFile();
            }

            FileInputStream inputS = new FileInputStream(cacheF);
            ObjectInputStream objIn = new ObjectInputStream(inputS);//反序列化
            weatherList = (List<Weather>) objIn.readObject();
            objIn.close();
            inputS.close();
            addCityList(weatherList);

            return weatherList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 查询该用户的各个城市的天气数据
     */
    private void getCityWeatherInfo() {
        // Requests run asynchronously, so replies can come back in any order and weatherList
        // follows the order of arrival, not the stored order.
        for (final String city_code : allCityNameList) {
            loadWeatherTaskByCode(city_code);
        }
    }

    /**
     * 显示进度框
     */
    private void showProgress() {
        // Shows a cancellable loading dialog and keeps it in dialog so hideProgress can dismiss
        // it.
        dialog = ProgressDialog.show(this, "", "加载天气...");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 取消进度框
     */
    private void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so calling this twice, or before
        // showProgress, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 通过城市代码获取当前的天气
     *
     * @param city_code
     */
    private void loadWeatherTaskByCode(final String city_code) {
        try {

            // Request failures reach onError or onCancelled, which only show a toast, so that city
            // gets no page.
            WeatherApi.getCurrentWeatherByCityCode(city_code, new Callback.CommonCallback<String>() {
                @Override public void onSuccess(String result) {
                    // A null parse result is ignored, and no page or cache write happens for it.
                    Weather weather = WeatherPaser.parseWeatherData(result);
                    if (weather != null) {
                        // The reply is tagged with the code that was requested, because pages and
                        // the location icon are matched by this code.
                        WeatherCity weaCity = new WeatherCity();
                        weaCity.setCityCode(city_code);
                        weather.setwCity(weaCity);
                        // Appends without checking for duplicates, so fetching a code again adds a
                        // second page for it.
                        weatherList.add(weather);
                        if (weatherList.size() > 0) {
                            serializeWeatherList(weatherList);//序列化列表
                        }

                        // Rebuilds every page from the full list on each reply.
                        addCityList(weatherList);
                    }
                }

                @Override public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("获取天气失败");
                }

                @Override public void onCancelled(CancelledException cex) {
                    showToast("获取天气失败");
                }

                @Override public void onFinished() {

                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 序列化列表
     */
    private void serializeWeatherList(List<Weather> weatherList) {
        try {
            FileOutputStream outputS = new FileOutputStream(cacheFile);
            ObjectOutputStream objOut = new ObjectOutputStream(outputS);//序列化
            objOut.writeObject(weatherList);
            objOut.flush();
            objOut.close();
            outputS.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将所有城市的天气信息添加到当前页面集合里
     */
    public void addCityList(List<Weather> weatherList) {
        this.weatherList = weatherList;
        if (weatherList != null && weatherList.size() > 0) {

            cityViewGroup.removeAllViews();
            cityViewGroup.postInvalidate();
            if (!TextUtils.isEmpty(newCode)) {
                int index = 0;
                // index keeps the last position whose code equals newCode, and stays 0 if none
                // matches; with codes [A, B, C] and newCode B, the view jumps to page 1.
                for (int i = 0; i < weatherList.size(); i++) {
                    cityViewGroup.addView(addCity(weatherList.get(i)));
                    if (weatherList.get(i).getwCity().getCityCode().equals(newCode)) {
                        index = i;
                    }
                }

                cityName.setText(weatherList.get(index).getCity());
                cityViewGroup.snapToScreen(index);//跳到当前位置
            } else {
                for (int i = 0; i < weatherList.size(); i++) {
                    cityViewGroup.addView(addCity(weatherList.get(i)));
                }
                cityViewGroup.snapToScreen(0);
                cityName.setText(weatherList.get(0).getCity());
            }
        }
    }

    /**
     * 往pager里面加子布局
     *
     * @param weatherInfo
     * @return
     */
    private View addCity(Weather weatherInfo) {
        // Injection points the activity's view fields into this new page, so the three set calls
        // below fill this page; they must run after inject and before the next addCity.
        View view = inflater.inflate(R.layout.weather_city_group, null);
        x.view().inject(this, view);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;   // 屏幕高度（像素）
        // The first screen's height is the screen height minus twice the status bar height after
        // Utils.dip2px converts it.
        int doubleStatusBarHeight = Utils.dip2px(this, statusBarHeight * 2);
        fistScreen.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height - doubleStatusBarHeight));

        setTodayDetail(weatherInfo);
        setWeatherTemper(weatherInfo);
        setBottomDetail(weatherInfo);
        return view;
    }


    /**
     * 首页顶部信息
     */
    private void setTodayDetail(Weather weatherInfo) {
        // The current condition icon uses the "shinyv" resource set.
        setWeatherIcon(weatherIcon, weatherInfo.getCode1());
        temperView.setText(weatherInfo.getNow_temp() + "°");
        wdescView.setText(weatherInfo.getNow_text());
        dayView.setText(weatherInfo.getDate0() + " " + weatherInfo.getWeek1());
        windView.setText(weatherInfo.getNow_wind_direction() + "风" + weatherInfo.getNow_wind_scale() + "级");
        sdView.setText(weatherInfo.getHumidity());
        airQualityView.setText(weatherInfo.getAir_quality());
        uvView.setText("紫外线强度: " + weatherInfo.getUv_brief());
    }


    /**
     * 首页中部 6天  折线的数据以及自定义折线图的赋值
     *
     * @param weatherInfo
     */
    private void setWeatherTemper(Weather weatherInfo) {

        //最高气温和最低气温的数据，并换算出百分比
        temperatures[0] = Integer.parseInt(weatherInfo.getTemp1());
        // Slots 0 to 5 hold the six highs and slots 6 to 11 the six lows; parseInt throws on
        // non-numeric text, and nothing here catches it.
        temperatures[1] = Integer.parseInt(weatherInfo.getTemp2());
        temperatures[2] = Integer.parseInt(weatherInfo.getTemp3());
        temperatures[3] = Integer.parseInt(weatherInfo.getTemp4());
        temperatures[4] = Integer.parseInt(weatherInfo.getTemp5());
        temperatures[5] = Integer.parseInt(weatherInfo.getTemp6());
        temperatures[6] = Integer.parseInt(weatherInfo.getMintemp1());
        temperatures[7] = Integer.parseInt(weatherInfo.getMintemp2());
        temperatures[8] = Integer.parseInt(weatherInfo.getMintemp3());
        temperatures[9] = Integer.parseInt(weatherInfo.getMintemp4());
        temperatures[10] = Integer.parseInt(weatherInfo.getMintemp5());
        temperatures[11] = Integer.parseInt(weatherInfo.getMintemp6());

        // 求最大值和最小值   
        int max = temperatures[0];
        int min = temperatures[0];
        // Finds the range across all highs and lows together, so every bar shares one scale.
        for (int i = 1; i < temperatures.length; i++) {
            if (max < temperatures[i]) {
                max = temperatures[i];
            }
            if (min > temperatures[i]) {
                min = temperatures[i];
            }
        }

        //根据 最高气温和最低气温的数据换算出百分比   
        int maxTem1to1 = (temperatures[0] - temperatures[6]) * 100 / (max - min);
        // Bar height is that day's spread as a share of the full range, in pixels, using integer
        // division: high 30, low 20, max 32, min 18 gives 10 * 100 / 14 = 71.
        int maxTem2to2 = (temperatures[1] - temperatures[7]) * 100 / (max - min);
        int maxTem3to3 = (temperatures[2] - temperatures[8]) * 100 / (max - min);
        int maxTem4to4 = (temperatures[3] - temperatures[9]) * 100 / (max - min);
        int maxTem5to5 = (temperatures[4] - temperatures[10]) * 100 / (max - min);
        int maxTem6to6 = (temperatures[5] - temperatures[11]) * 100 / (max - min);

        //根据 最低气温和最小值 确定折线图的上下位置
        pro1Layout.setPadding(0, 0, 0, (temperatures[6] - min) * 5);
        // Five pixels per degree: a low of 20 with min 18 gives 10 pixels of bottom padding.
        pro2Layout.setPadding(0, 0, 0, (temperatures[7] - min) * 5);
        pro3Layout.setPadding(0, 0, 0, (temperatures[8] - min) * 5);
        pro4Layout.setPadding(0, 0, 0, (temperatures[9] - min) * 5);
        pro5Layout.setPadding(0, 0, 0, (temperatures[10] - min) * 5);
        pro6Layout.setPadding(0, 0, 0, (temperatures[11] - min) * 5);

        //6天的折线图
        tv1.setText("今天");
        // Only the first day uses the fixed label and the "ye" icon set; the other five days use
        // their week text and "shinyv" icons.
        tv2.setText(WeatherActivity.dataChange(weatherInfo.getDate1()));
        setTodayWeatherIcon(tv3, weatherInfo.getCode1());
        tv4.setText(weatherInfo.getTemp1() + "°");
        tv5.setText(weatherInfo.getMintemp1() + "°");
        tv6.setText(weatherInfo.getWind1());
        // Changes the existing layout params and then sets them again so the new height is laid
        // out.
        ViewGroup.LayoutParams params = tv7.getLayoutParams();
        params.height = maxTem1to1;
        tv7.setLayoutParams(params);

        tv8.setText(weatherInfo.getWeek2());
        tv9.setText(WeatherActivity.dataChange(weatherInfo.getDate2()));
        setWeatherIcon(tv10, weatherInfo.getCode2());
        tv11.setText(weatherInfo.getTemp2() + "°");
        tv12.setText(weatherInfo.getMintemp2() + "°");
        tv13.setText(weatherInfo.getWind2());
        ViewGroup.LayoutParams params2 = tv14.getLayoutParams();
        params2.height = maxTem2to2;
        tv14.setLayoutParams(params2);

        tv15.setText(weatherInfo.getWeek3());
        tv16.setText(WeatherActivity.dataChange(weatherInfo.getDate3()));
        setWeatherIcon(tv17, weatherInfo.getCode3());
        tv18.setText(weatherInfo.getTemp3() + "°");
        tv19.setText(weatherInfo.getMintemp3() + "°");
        tv20.setText(weatherInfo.getWind3());
        ViewGroup.LayoutParams params3 = tv21.getLayoutParams();
        params3.height = maxTem3to3;
        tv21.setLayoutParams(params3);

        tv22.setText(weatherInfo.getWeek4());
        tv23.setText(WeatherActivity.dataChange(weatherInfo.getDate4()));
        setWeatherIcon(tv24, weatherInfo.getCode4());
        tv25.setText(weatherInfo.getTemp4() + "°");
        tv26.setText(weatherInfo.getMintemp4() + "°");
        tv27.setText(weatherInfo.getWind4());
        ViewGroup.LayoutParams params4 = tv28.getLayoutParams();
        params4.height = maxTem4to4;
        tv28.setLayoutParams(params4);

        tv29.setText(weatherInfo.getWeek5());
        tv30.setText(WeatherActivity.dataChange(weatherInfo.getDate5()));
        setWeatherIcon(tv31, weatherInfo.getCode5());
        tv32.setText(weatherInfo.getTemp5() + "°");
        tv33.setText(weatherInfo.getMintemp5() + "°");
        tv34.setText(weatherInfo.getWind5());
        ViewGroup.LayoutParams params5 = tv35.getLayoutParams();
        params5.height = maxTem5to5;
        tv35.setLayoutParams(params5);

        tv36.setText(weatherInfo.getWeek6());
        tv37.setText(WeatherActivity.dataChange(weatherInfo.getDate6()));
        setWeatherIcon(tv38, weatherInfo.getCode6());
        tv39.setText(weatherInfo.getTemp6() + "°");
        tv40.setText(weatherInfo.getMintemp6() + "°");
        tv41.setText(weatherInfo.getWind6());
        ViewGroup.LayoutParams params6 = tv42.getLayoutParams();
        params6.height = maxTem6to6;
        tv42.setLayoutParams(params6);
    }

    /**
     * Drops the last character and turns 年 and 月 into slashes, so "Y年M月D日" becomes "Y/M/D". An
     * empty string throws StringIndexOutOfBoundsException.
     */
    public static String dataChange(String date) {
        date = date.substring(0, date.length() - 1);
        date = date.replace("年", "/");
        date = date.replace("月", "/");
        return date;
    }

    /**
     * 首页底部信息
     */
    private void setBottomDetail(Weather weatherInfo) {
        // Today's date is formatted as yyyy年MM月dd日 for Lunar.exchangeNl, and the text after the
        // first five characters of its toString is shown.
        java.util.Date today = new Date();//系统当前时间
        SimpleDateFormat formatnongli = new SimpleDateFormat("yyyy年MM月dd日");
        String strnongli = formatnongli.format(today);
        Lunar lun = Lunar.exchangeNl(strnongli);
        String nodetail = lun.toString();
        String lunarText = nodetail.substring(5, nodetail.length());
        nlData.setText(lunarText);

        // The five advice rows each show a brief label plus details from the parsed reply.
        cyzs.setText(weatherInfo.getDressing_brief());
        cyzsAdvice.setText(weatherInfo.getDressing_details());
        sport.setText(weatherInfo.getSport_brief());
        sportAdvice.setText(weatherInfo.getSport_details());
        gm.setText(weatherInfo.getFlu_brief());
        gmAdvice.setText(weatherInfo.getFlu_details());
        travel.setText(weatherInfo.getTravel_brief());
        travelAdvice.setText(weatherInfo.getTravel_detail());
        carwashing.setText(weatherInfo.getCar_washing_brief());
        carwashingAdvice.setText(weatherInfo.getCar_washing_details());
    }

    /**
     * 根据code设置icon的显示
     *
     * @param iv
     * @param code0
     */
    private void setWeatherIcon(ImageView iv, String code0) {
        // getIdentifier returns 0 when no mipmap has the name, and a background resource of 0
        // clears the background.
        iv.setBackgroundResource(getResources().getIdentifier("shinyv" + code0, "mipmap", "com.tj.shz"));
    }

    /**
     * 根据code设置icon的显示
     *
     * @param iv
     * @param code0
     */
    private void setTodayWeatherIcon(ImageView iv, String code0) {
        // Same lookup as setWeatherIcon, but with the "ye" name prefix; it is used only for the
        // first day in the six-day row.
        iv.setBackgroundResource(getResources().getIdentifier("ye" + code0, "mipmap", "com.tj.shz"));
    }

    /**
     * 返回按钮响应事件
     *
     * @param v
     */
    @Event(R.id.backup)
    private void backClick(View v) {
        // Closes this screen and returns to the previous one.
        finish();
    }

    /**
     * 返回城市列表页
     *
     * @param v
     */
    @Event(R.id.weather_city_list_btn)
    private void cityListClick(View v) {
        // Sends the current list as a Serializable extra; the cast requires the list to be
        // serializable, which holds for the ArrayList created in init.
        Intent intent = new Intent(this, WeatherListActivity.class);
        Bundle b1 = new Bundle();
        b1.putSerializable("weatherList", (Serializable) weatherList);
        intent.putExtras(b1);
        startActivity(intent);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to ADD_CITY_REQUEST_CODE are handled; other results are ignored.
        if (requestCode == ADD_CITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String code = data.getStringExtra("cityCode");
                handlerBackRefresh(code);
            }
        }
    }

    /**
     * 从页面返回跳回
     */
    public void handlerBackRefresh(String newCode) {
        // Reloads the stored codes without reordering them, makes a non-empty code the page to
        // jump to, and then fetches it. The reply is appended to weatherList.
        initCityName2();
        if (!TextUtils.isEmpty(newCode)) {
            this.newCode = newCode;
        }

        loadWeatherTaskByCode(newCode);
    }

    /**
     * 初始化城市
     */
    private void initCityName2() {
        // Same parsing as the end of initCityName, without moving the launch code to the front.
        String cityAllNameStr = shared.getString(ALL_CITY_NAME, "");

        String[] arr = cityAllNameStr.split(",");
        if (arr != null && arr.length > 0) {
            allCityNameList.clear();
            for (int i = 0; i < arr.length; i++) {
                allCityNameList.add(arr[i]);
            }
        }
    }


    /**
     * 添加城市
     *
     * @param v
     */
    @Event(R.id.weather_add_city_btn)
    private void cityAddClick(View v) {
    }
}
