/*
 * Runs a filter panel inside a given parent view: six station tabs, a grid of type labels that an
 * arrow can collapse, and a close button. Tapping a tab records its index, moves the underline to
 * that tab and reports the station with the current type through StationSelectCallBack. Tapping a
 * grid label toggles it as the chosen type and reports again. The selected station, the selected
 * type and whether the grid is expanded live in fields shared by all click listeners, so each
 * report carries the latest of both choices.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.adapter.ColorfulBarStationTypeListAdapter;
import com.tj.shz.ui.colorfulbar.vo.StationLabelVo;

import java.util.List;

public class ColorfulBarStationUtil {

    private LinearLayout ll_station;
    private LinearLayout ll_station1;
    private LinearLayout ll_station2;
    private LinearLayout ll_station3;
    private LinearLayout ll_station4;
    private LinearLayout ll_station5;
    private LinearLayout ll_station6;
    private View view_line1;
    private View view_line2;
    private View view_line3;
    private View view_line4;
    private View view_line5;
    private View view_line6;
    private GridView gv_list;
    private ImageView iv_down_up;
    private RelativeLayout rl_station_close;
    private ColorfulBarStationTypeListAdapter adapter;
    private Context context;
    private View parentView;
    private List<StationLabelVo> list;
    /**
     * Remembers whether the user has expanded the type grid, so tabs that show the grid restore it
     * in the state the arrow last left it.
     */
    private boolean isShowType = true;
    private StationSelectCallBack callBack;
    /**
     * Index of the tab whose underline is visible; updateStationView reads it to pick which of the
     * six lines to show.
     */
    private int stationPosition = 0;
    private int typePosition = 0;
    /**
     * The station value passed to the callback is "0" to "5", matching stationPosition; it stays
     * "" until a tab is tapped, so grid taps before that report an empty station.
     */
    private String station = "";
    /**
     * Holds the chosen label's name, or "" when no label is selected; it is kept when the station
     * changes, so a new tab is reported with the earlier type.
     */
    private String stationType = "";

    public ColorfulBarStationUtil(Context context, View view, List<StationLabelVo> list, StationSelectCallBack callBack) {
        this.context = context;
        this.parentView = view;
        this.callBack = callBack;
        this.list = list;
        initView();
    }

    /**
     * Called from the constructor, so parentView must already contain every id looked up here.
     */
    private void initView() {
        ll_station = (LinearLayout) parentView.findViewById(R.id.ll_station);
        ll_station1 = (LinearLayout) parentView.findViewById(R.id.ll_station1);
        view_line1 = parentView.findViewById(R.id.view_line1);
        ll_station2 = (LinearLayout) parentView.findViewById(R.id.ll_station2);
        view_line2 = parentView.findViewById(R.id.view_line2);
        ll_station3 = (LinearLayout) parentView.findViewById(R.id.ll_station3);
        view_line3 = parentView.findViewById(R.id.view_line3);
        ll_station4 = (LinearLayout) parentView.findViewById(R.id.ll_station4);
        view_line4 = parentView.findViewById(R.id.view_line4);
        ll_station5 = (LinearLayout) parentView.findViewById(R.id.ll_station5);
        view_line5 = parentView.findViewById(R.id.view_line5);
        ll_station6 = (LinearLayout) parentView.findViewById(R.id.ll_station6);
        view_line6 = parentView.findViewById(R.id.view_line6);
        iv_down_up = (ImageView) parentView.findViewById(R.id.iv_down_up);
        gv_list = (GridView) parentView.findViewById(R.id.gv_list);
        rl_station_close = (RelativeLayout) parentView.findViewById(R.id.rl_station_close);
        // The grid and its arrow get an adapter only when there are labels to show.
        if (list != null && list.size() > 0) {
            gv_list.setVisibility(View.VISIBLE);
            iv_down_up.setVisibility(View.VISIBLE);
            adapter = new ColorfulBarStationTypeListAdapter(context, list);
            gv_list.setAdapter(adapter);
        } else {
            gv_list.setVisibility(View.GONE);
            iv_down_up.setVisibility(View.GONE);
        }
        // isShowType starts true, so the arrow starts selected and the grid starts expanded.
        iv_down_up.setSelected(isShowType);
        gv_list.setVisibility(isShowType ? View.VISIBLE : View.GONE);

        iv_down_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each arrow tap flips the expanded flag and applies it to both the arrow state
                // and the grid.
                isShowType = !isShowType;
                iv_down_up.setSelected(isShowType);
                gv_list.setVisibility(isShowType ? View.VISIBLE : View.GONE);
            }
        });

        rl_station_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the panel; the chosen station and type are kept, so
                // showStationView brings it back as it was.
                parentView.setVisibility(View.GONE);
                if (callBack != null) {
                    callBack.stationViewClose();
                }
            }
        });

        // Consumes clicks so they do not fall through to views behind the panel
        ll_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ll_station1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_down_up.setVisibility(View.VISIBLE);
                gv_list.setVisibility(isShowType ? View.VISIBLE : View.GONE);
                stationPosition = 0;
                station = "0";
                updateStationView();
            }
        });

        ll_station2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second tab hides both the grid and the arrow, so no type can be picked for
                // station "1"; the other tabs bring them back as isShowType says.
                gv_list.setVisibility(View.GONE);
                iv_down_up.setVisibility(View.GONE);
                stationPosition = 1;
                station = "1";
                updateStationView();
            }
        });

        ll_station3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_down_up.setVisibility(View.VISIBLE);
                gv_list.setVisibility(isShowType ? View.VISIBLE : View.GONE);
                stationPosition = 2;
                station = "2";
                updateStationView();
            }
        });

        ll_station4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_down_up.setVisibility(View.VISIBLE);
                gv_list.setVisibility(isShowType ? View.VISIBLE : View.GONE);
                stationPosition = 3;
                station = "3";
                updateStationView();
            }
        });

        ll_station5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_down_up.setVisibility(View.VISIBLE);
                gv_list.setVisibility(isShowType ? View.VISIBLE : View.GONE);
                stationPosition = 4;
                station = "4";
                updateStationView();
            }
        });

        ll_station6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_down_up.setVisibility(View.VISIBLE);
                gv_list.setVisibility(isShowType ? View.VISIBLE : View.GONE);
                stationPosition = 5;
                station = "5";
                updateStationView();
            }
        });

        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the selected label clears the selection to -1 and the type to ""; any
                // other label becomes selected. For example, tapping label 2 twice first sends its
                // name, then sends "".
                if (adapter.getSelectPosition() == i) {
                    adapter.setSelectPosition(-1);
                    stationType = "";
                } else {
                    adapter.setSelectPosition(i);
                    stationType = list.get(i).getName();
                }
                if (callBack != null) {
                    callBack.selectType(station,stationType);
                }
            }
        });
    }

    /**
     * Exactly one underline is visible, the one matching stationPosition; every tab tap ends here,
     * so every station change reaches the callback.
     */
    private void updateStationView() {
        view_line1.setVisibility(stationPosition == 0 ? View.VISIBLE : View.GONE);
        view_line2.setVisibility(stationPosition == 1 ? View.VISIBLE : View.GONE);
        view_line3.setVisibility(stationPosition == 2 ? View.VISIBLE : View.GONE);
        view_line4.setVisibility(stationPosition == 3 ? View.VISIBLE : View.GONE);
        view_line5.setVisibility(stationPosition == 4 ? View.VISIBLE : View.GONE);
        view_line6.setVisibility(stationPosition == 5 ? View.VISIBLE : View.GONE);
        if(callBack != null)
            callBack.selectType(station,stationType);
    }

    /**
     * selectType receives the station string and the type name, either of which can be "";
     * stationViewClose fires after the panel has hidden itself.
     */
    public interface StationSelectCallBack {
        void selectType(String stationPosition, String type);
        void stationViewClose();
    }

    /**
     * Makes the panel visible again with its existing selections; no state is reset.
     */
    public void showStationView(){
        parentView.setVisibility(View.VISIBLE);
    }
}
