package com.raldador.youzi.bean;

/**
 * Posted on the RxBus after an attempt to add a game shortcut to the home screen.
 */
public class ShortcutAddInfo {

    private boolean addSuccess;

    public ShortcutAddInfo() {
    }

    public boolean isAddSuccess() {
        return addSuccess;
    }

    public void setAddSuccess(boolean addSuccess) {
        this.addSuccess = addSuccess;
    }
}
