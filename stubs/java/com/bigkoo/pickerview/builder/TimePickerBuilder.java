package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerBuilder (not served by a registry here): sets up a
 * picker of date and time wheels.
 */
public class TimePickerBuilder {

    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /**
     * Which wheels show: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /**
     * The date the wheels start on.
     */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /**
     * The first and last dates the wheels offer.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /**
     * The text put after each item of the year, month, day, hour, minute and second wheels.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours,
                                      String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * The picker shows layoutRes in place of its own layout; listener gets it to wire its buttons.
     * The layout's wheels are the WheelViews with the ids year, month, day, hour, min and second.
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    /**
     * The NumberPicker wheels draw their own divider, in the theme's colour.
     */
    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    /**
     * The NumberPicker wheels keep their own spacing.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    /**
     * The NumberPicker wheels keep their text centred.
     */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    /**
     * The NumberPicker wheels put the label after every item, as false asks; true (the label
     * only beside the middle item) is not to be had on them.
     */
    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    /**
     * The NumberPicker wheels always show three items.
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
