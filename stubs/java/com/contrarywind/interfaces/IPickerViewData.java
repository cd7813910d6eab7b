package com.contrarywind.interfaces;

/**
 * Stand-in for the contrarywind WheelView's IPickerViewData (not served by a registry here): an
 * item that names the text a wheel shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
