/*
 * Bottom dialog with three NumberPickers for province, city and district, all drawn from the
 * static AREAS table. Picking a province rebuilds the city list and, through showCities, the
 * district list, each reset to its first entry. Picking a city rebuilds only the districts. The OK
 * button maps the three picker values back to names and passes them to the listener.
 */
package com.tj.shz.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.tj.shz.R;
import com.tj.shz.ui.user.listeners.OnAreaPickedListener;

/**
 * 省 / 市 / 区三级地区选择框（底部弹出）。换省时市、区回到第一项，换市时区回到第一项；
 * 点“确定”把三个名称交给 OnAreaPickedListener 后关闭。
 */
public class UserAddressPickerDialog extends Dialog {

    /** 地区表：每个省为 {省名, {市名, 区...}, {市名, 区...}, ...} */
    private static final String[][][] AREAS = {
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"}},
            {{"上海市"}, {"上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {{"天津市"}, {"天津市", "和平区", "河西区", "南开区", "滨海新区"}},
            {{"河北省"}, {"石家庄市", "长安区", "桥西区", "新华区", "裕华区"},
                    {"唐山市", "路南区", "路北区", "丰南区"},
                    {"保定市", "竞秀区", "莲池区", "满城区"}},
            {{"江苏省"}, {"南京市", "玄武区", "秦淮区", "鼓楼区", "江宁区"},
                    {"苏州市", "姑苏区", "吴中区", "相城区"},
                    {"无锡市", "梁溪区", "锡山区", "滨湖区"}},
            {{"浙江省"}, {"杭州市", "上城区", "拱墅区", "西湖区", "滨江区"},
                    {"宁波市", "海曙区", "江北区", "鄞州区"}},
            {{"广东省"}, {"广州市", "越秀区", "海珠区", "天河区", "白云区"},
                    {"深圳市", "罗湖区", "福田区", "南山区", "宝安区"}},
            {{"四川省"}, {"成都市", "锦江区", "青羊区", "金牛区", "武侯区"},
                    {"绵阳市", "涪城区", "游仙区", "安州区"}},
    };

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;

    public UserAddressPickerDialog(Context context, final OnAreaPickedListener listener) {
        super(context, R.style.MyDialogStyleBottom);
        // Must run before setContentView, because Android accepts window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_user_address_picker, null);
        setContentView(view);
        provincePicker = (NumberPicker) view.findViewById(R.id.picker_province);
        cityPicker = (NumberPicker) view.findViewById(R.id.picker_city);
        countyPicker = (NumberPicker) view.findViewById(R.id.picker_county);

        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            // AREAS[i][0] is the one-element name row of province i.
            provinces[i] = AREAS[i][0][0];
        }
        setValues(provincePicker, provinces);
        // Fills the city and district pickers for the first province, so all three pickers start
        // consistent.
        showCities(0);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCounties(provincePicker.getValue(), newVal);
            }
        });

        view.findViewById(R.id.address_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.address_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker values are 0-based while city rows start at index 1, hence the +1.
                // Example: province 3 (河北省) with city value 1 gives AREAS[3][2], the 唐山市 row, and
                // district value 2 gives that row's element 3, 丰南区.
                String[] city = AREAS[provincePicker.getValue()][cityPicker.getValue() + 1];
                // A null listener still lets OK close the dialog.
                if (listener != null) {
                    listener.getPickedArea(AREAS[provincePicker.getValue()][0][0], city[0], city[countyPicker.getValue() + 1]);
                }
                dismiss();
            }
        });
    }

    private void showCities(int province) {
        String[][] area = AREAS[province];
        // One slot fewer than the province entry, since entry 0 is the province name.
        String[] cities = new String[area.length - 1];
        for (int i = 1; i < area.length; i++) {
            cities[i - 1] = area[i][0];
        }
        setValues(cityPicker, cities);
        showCounties(province, 0);
    }

    private void showCounties(int province, int city) {
        // The same +1 offset applies here: city value c reads row c+1, and districts start at that
        // row's index 1.
        String[] row = AREAS[province][city + 1];
        String[] counties = new String[row.length - 1];
        System.arraycopy(row, 1, counties, 0, counties.length);
        setValues(countyPicker, counties);
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // 先清掉旧的显示值再改范围，否则新范围比旧数组长时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Every province needs at least one city and every city at least one district, or the
        // maximum would become -1.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Selecting 0 after each refill is what resets the lower pickers when an upper one
        // changes.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
