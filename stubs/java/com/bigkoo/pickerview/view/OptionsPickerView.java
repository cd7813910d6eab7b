package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by a registry here): up to
 * three linked wheels, the second listing the items under the first's choice and the third those
 * under the second's.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels = initViews("options1", "options2", "options3");
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(index -> {
                fill(1, index, 0);
                fill(2, index, 0);
            });
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(index -> fill(2, current(0), index));
        }
    }

    /**
     * The items of the wheels; options2Items and options3Items may be null for fewer wheels.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(0, 0, 0);
        fill(1, 0, 0);
        fill(2, 0, 0);
    }

    /**
     * Fills wheel level with the items under option1 (and option2), the first one selected.
     */
    private void fill(int level, int option1, int option2) {
        WheelView wheel = wheels[level];
        if (wheel == null) {
            return;
        }
        List<?> items;
        if (level == 0) {
            items = options1Items;
        } else if (level == 1) {
            items = options2Items != null ? at(options2Items, option1) : null;
        } else {
            List<List<T>> under1 = options3Items != null ? at(options3Items, option1) : null;
            items = under1 != null ? at(under1, option2) : null;
        }
        boolean levelUsed = level == 0 || (level == 1 ? options2Items != null : options3Items != null);
        wheel.setVisibility(levelUsed ? View.VISIBLE : View.GONE);
        int count = items != null ? items.size() : 0;
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        setItems(wheel, texts, 0);
    }

    private static <E> E at(List<E> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private int current(int level) {
        return wheels[level] != null ? wheels[level].getValue() : 0;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), clickView);
        }
    }
}
