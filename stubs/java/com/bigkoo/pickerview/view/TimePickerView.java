// Stand-in for Android-PickerView's TimePickerView: year-to-second wheels in a dialog, calling back with the chosen Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    /** Calendar months count from 0, the month wheel from 1. */
    private static final int[] OFFSET = {0, 1, 0, 0, 0, 0};
    private static final int DAY = 2;
    private static final int HOUR = 3;

    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                // A hidden clock field reads 0; a hidden date field keeps today's value.
                if (i >= HOUR) {
                    calendar.set(FIELDS[i], 0);
                }
                continue;
            }
            NumberPicker picker = addWheel(LABELS[i]);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setValue(calendar.get(FIELDS[i]) + OFFSET[i]);
            final int index = i;
            picker.setOnValueChangedListener((p, oldValue, newValue) -> onWheelChanged(index, newValue));
            pickers[i] = picker;
        }
        updateDayWheel();
    }

    private void onWheelChanged(int index, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 exists in every month, so changing year or month cannot roll into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(FIELDS[index], value - OFFSET[index]);
        if (index != DAY) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        updateDayWheel();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
        }
    }

    private void updateDayWheel() {
        NumberPicker dayWheel = pickers[DAY];
        if (dayWheel != null) {
            dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayWheel.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(calendar.getTime(), v);
        }
    }
}
