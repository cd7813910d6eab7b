package com.contrarywind.listener;

/**
 * Stand-in for the contrarywind WheelView's OnItemSelectedListener (not served by a registry
 * here): hears the index the wheel stops on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
