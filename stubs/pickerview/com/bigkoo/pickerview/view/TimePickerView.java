// Stand-in for Android-PickerView 4.1.x (not served): a date/time picker with one wheel per field
// that setType() turns on; returnData() hands the chosen date, kept within the range, to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = pickerOptions.startDate != null ? pickerOptions.startDate : yearStart(1900);
        end = pickerOptions.endDate != null ? pickerOptions.endDate : yearStart(2100);
        if (pickerOptions.date != null) {
            selected.setTimeInMillis(pickerOptions.date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickerOptions.type != null && i < pickerOptions.type.length && pickerOptions.type[i]) {
                final int index = i;
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheel(index);
                        clamp();
                        updateWheels();
                    }
                });
            }
        }
        updateWheels();
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private void clamp() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void readWheel(int index) {
        int value = wheels[index].getValue();
        if (FIELDS[index] == Calendar.MONTH) {
            value -= 1;
        }
        if (FIELDS[index] == Calendar.YEAR || FIELDS[index] == Calendar.MONTH) {
            // keep the day inside the new month
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[index], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[index], value);
        }
    }

    private void updateWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else if (field == Calendar.MONTH) {
                min = 1;
                max = 12;
            } else {
                min = selected.getActualMinimum(field);
                max = selected.getActualMaximum(field);
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(field == Calendar.MONTH ? selected.get(field) + 1 : selected.get(field));
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar result = (Calendar) selected.clone();
            for (int i = 0; i < FIELDS.length; i++) {
                boolean shown = mPickerOptions.type != null && i < mPickerOptions.type.length && mPickerOptions.type[i];
                if (!shown && i >= 3) {
                    result.set(FIELDS[i], 0);
                }
            }
            result.set(Calendar.MILLISECOND, 0);
            mPickerOptions.timeSelectListener.onTimeSelect(result.getTime(), null);
        }
    }
}
