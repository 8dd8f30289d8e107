/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): called with the date
   picked in a TimePickerView when its confirm button is tapped (v: that button). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
