package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served by a registry here): wheels of
 * year, month, day, hour, minute and second, kept inside the range dates.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels;
    private final Calendar start;
    private final Calendar end;
    private final int[] firstValues = new int[6];
    private Calendar shown;

    public TimePickerView(PickerOptions options) {
        super(options);
        wheels = initViews("year", "month", "day", "hour", "min", "second");
        start = options.startDate != null ? (Calendar) options.startDate.clone() : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : at(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            }
        }
        showDate(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        // The month and day wheels offer what the chosen year and month have within the range.
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(index -> showDate(selected()));
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(index -> showDate(selected()));
        }
    }

    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void showDate(Calendar date) {
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        shown = date;
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        boolean firstYear = year == start.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        boolean firstMonth = firstYear && month == start.get(Calendar.MONTH);
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH);
        fill(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);
        // Month wheel items are 1-12, Calendar months 0-11.
        fill(1, firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12, month + 1);
        fill(2, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        fill(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, date.get(Calendar.MINUTE));
        fill(5, 0, 59, date.get(Calendar.SECOND));
    }

    private void fill(int index, int first, int last, int value) {
        firstValues[index] = first;
        if (wheels[index] == null) {
            return;
        }
        String[] items = new String[last - first + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (first + i) + mPickerOptions.labels[index];
        }
        setItems(wheels[index], items, value - first);
    }

    /**
     * The date on the wheels; a field without a wheel keeps the date shown last.
     */
    private Calendar selected() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = wheels[i] != null ? firstValues[i] + wheels[i].getValue() : shown.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        Calendar date = at(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
        date.set(Calendar.DAY_OF_MONTH, Math.min(values[2], date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return date;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected().getTime(), clickView);
        }
    }
}
