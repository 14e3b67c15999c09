// Stand-in for Android-PickerView 4.1.x (not served): one or two linked option wheels; returnData()
// hands the chosen positions to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(NumberPicker.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, options2Items == null || newVal >= options2Items.size() ? null : options2Items.get(newVal), 0);
            }
        });
    }

    private static <E> void fill(NumberPicker wheel, List<E> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setEnabled(false);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setEnabled(true);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fill(wheel1, options1Items, mPickerOptions.option1);
        wheel2.setVisibility(options2Items == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        fill(wheel2, options2Items == null || wheel1.getValue() >= options2Items.size() ? null : options2Items.get(wheel1.getValue()), 0);
    }

    public void setSelectOptions(int option1) {
        fill(wheel1, options1Items, option1);
        fill(wheel2, options2Items == null || wheel1.getValue() >= options2Items.size() ? null : options2Items.get(wheel1.getValue()), 0);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int option2 = options2Items == null ? 0 : wheel2.getValue();
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, 0, null);
        }
    }
}
