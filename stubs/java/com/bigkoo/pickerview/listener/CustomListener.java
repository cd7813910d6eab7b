package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener (not served by a registry here): gets the
 * picker's own layout once it is inflated, to wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
