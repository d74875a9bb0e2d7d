package com.bignerdranch.android.recyclerviewchoicemode;

/**
 * The two view states a selector pushes onto a bound row.
 */
public interface SelectableHolder {
    void setSelected(boolean isSelected);
    void setActivated(boolean isActivated);
    long getItemId();
    int getPosition();
}
