/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): the date/time picker a
   TimePickerBuilder builds. show() puts up a title bar (cancel, confirm) over one WheelView per chosen field
   (year, month, day, hours, minutes, seconds), starting at the builder's date and limited to its range (the
   month and day wheels follow the chosen year and month). Confirm calls the OnTimeSelectListener with the
   picked date, cancel calls the cancel listener; both close the picker. It shows in a bottom dialog, or inside
   the decor view when one was given. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final TimePickerBuilder.Options mOptions;
    private final Context mContext;
    private final Calendar mStart;
    private final Calendar mEnd;
    /** Selected value of each field (month 1-12). */
    private final int[] mValues = new int[6];
    /** The values each shown wheel offers, index for index. */
    private final List<List<Integer>> mWheelValues = new ArrayList<>();
    private final WheelView[] mWheels = new WheelView[6];
    private final View mRoot;
    private Dialog mDialog;

    public TimePickerView(TimePickerBuilder.Options options) {
        mOptions = options;
        mContext = options.context;

        mStart = Calendar.getInstance();
        if (options.startDate != null) {
            mStart.setTimeInMillis(options.startDate.getTimeInMillis());
        } else {
            mStart.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        mEnd = Calendar.getInstance();
        if (options.endDate != null) {
            mEnd.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            mEnd.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        Calendar initial = Calendar.getInstance();
        if (options.date != null) {
            initial.setTimeInMillis(options.date.getTimeInMillis());
        }
        if (initial.before(mStart)) {
            initial.setTimeInMillis(mStart.getTimeInMillis());
        } else if (initial.after(mEnd)) {
            initial.setTimeInMillis(mEnd.getTimeInMillis());
        }
        mValues[YEAR] = initial.get(Calendar.YEAR);
        mValues[MONTH] = initial.get(Calendar.MONTH) + 1;
        mValues[DAY] = initial.get(Calendar.DAY_OF_MONTH);
        mValues[HOUR] = initial.get(Calendar.HOUR_OF_DAY);
        mValues[MINUTE] = initial.get(Calendar.MINUTE);
        mValues[SECOND] = initial.get(Calendar.SECOND);
        for (int i = 0; i < 6; i++) {
            mWheelValues.add(new ArrayList<Integer>());
        }
        mRoot = buildViews();
        for (int field = YEAR; field <= SECOND; field++) {
            fillWheel(field);
        }
    }

    public void show() {
        // This stub adds the picker straight into the given view, with no dimmed backdrop, and
        // outSideCancelable has no effect here. Android-PickerView instead wraps the picker in an
        // overlay that can dismiss it on an outside touch.
        if (mOptions.decorView != null) {
            if (mRoot.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                mOptions.decorView.addView(mRoot, params);
            }
            return;
        }
        // With no decor view this stub shows a Dialog. Android-PickerView instead attaches the
        // picker to the activity window's decor view unless it is set up as a dialog.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRoot);
            mDialog.setCanceledOnTouchOutside(mOptions.outSideCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    // ---- views ----

    private View buildViews() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(mOptions.titleBgColor);
        final TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setTextColor(mOptions.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        final TextView submit = new TextView(mContext);
        submit.setText("确定");
        submit.setTextColor(mOptions.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.cancelListener != null) {
                    mOptions.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.timeSelectListener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(mValues[YEAR], mValues[MONTH] - 1, mValues[DAY], mValues[HOUR], mValues[MINUTE], mValues[SECOND]);
                    mOptions.timeSelectListener.onTimeSelect(picked.getTime(), v);
                }
                dismiss();
            }
        });

        LinearLayout wheelsRow = new LinearLayout(mContext);
        wheelsRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelsRow.setPadding(0, pad, 0, pad);
        for (int field = YEAR; field <= SECOND; field++) {
            if (field >= mOptions.type.length || !mOptions.type[field]) {
                continue;
            }
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.setGravity(Gravity.CENTER_VERTICAL);
            WheelView wheel = new PickerWheel(mContext, mOptions.textColorCenter, mOptions.textColorOut, mOptions.dividerColor);
            wheel.setCyclic(false);
            wheel.setTextSize(mOptions.contentTextSize);
            wheel.setLineSpacingMultiplier(mOptions.lineSpacingMultiplier);
            if (field < mOptions.textXOffsets.length) {
                // Here the whole wheel view is moved sideways. Android-PickerView's text X offset
                // instead shifts only the text drawn inside the wheel.
                wheel.setTranslationX(mOptions.textXOffsets[field] * density);
            }
            final int wheelField = field;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelChanged(wheelField, index);
                }
            });
            mWheels[field] = wheel;
            cell.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            String label = label(field);
            if (mOptions.centerLabel && !label.isEmpty()) {
                TextView labelView = new TextView(mContext);
                labelView.setText(label);
                labelView.setTextColor(mOptions.textColorCenter);
                labelView.setTextSize(mOptions.contentTextSize);
                cell.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            wheelsRow.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private String label(int field) {
        String label = field < mOptions.labels.length ? mOptions.labels[field] : null;
        return label == null ? "" : label;
    }

    // ---- values ----

    private boolean atStart(int uptoField) {
        int[] start = {mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH) + 1, mStart.get(Calendar.DAY_OF_MONTH)};
        for (int f = YEAR; f <= uptoField; f++) {
            if (mValues[f] != start[f]) {
                return false;
            }
        }
        return true;
    }

    private boolean atEnd(int uptoField) {
        int[] end = {mEnd.get(Calendar.YEAR), mEnd.get(Calendar.MONTH) + 1, mEnd.get(Calendar.DAY_OF_MONTH)};
        for (int f = YEAR; f <= uptoField; f++) {
            if (mValues[f] != end[f]) {
                return false;
            }
        }
        return true;
    }

    /** The smallest and largest value a field may take, given the fields before it. */
    private int[] range(int field) {
        switch (field) {
            case YEAR:
                return new int[]{mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)};
            case MONTH:
                return new int[]{atStart(YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1, atEnd(YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12};
            case DAY:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(mValues[YEAR], mValues[MONTH] - 1, 1);
                int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                return new int[]{atStart(MONTH) ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                        Math.min(days, atEnd(MONTH) ? mEnd.get(Calendar.DAY_OF_MONTH) : days)};
            case HOUR:
                return new int[]{0, 23};
            default:
                return new int[]{0, 59};
        }
    }

    /** Clamps the field into its range and, when its wheel shows, refills the wheel. */
    private void fillWheel(int field) {
        int[] range = range(field);
        mValues[field] = Math.max(range[0], Math.min(range[1], mValues[field]));
        WheelView wheel = mWheels[field];
        if (wheel == null) {
            return;
        }
        List<Integer> values = mWheelValues.get(field);
        values.clear();
        List<String> items = new ArrayList<>();
        String suffix = mOptions.centerLabel ? "" : label(field);
        for (int v = range[0]; v <= range[1]; v++) {
            values.add(v);
            items.add(v + suffix);
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(values.indexOf(mValues[field]));
    }

    private void onWheelChanged(int field, int index) {
        List<Integer> values = mWheelValues.get(field);
        if (index < 0 || index >= values.size()) {
            return;
        }
        mValues[field] = values.get(index);
        for (int later = field + 1; later <= DAY; later++) {
            fillWheel(later);
        }
    }

    /** A wheel in the picker's colours. */
    private static class PickerWheel extends WheelView {
        PickerWheel(Context context, int centerColor, int outColor, int dividerColor) {
            super(context);
            this.textColorCenter = centerColor;
            this.textColorOut = outColor;
            this.dividerColor = dividerColor;
        }
    }
}
