package com.bignerdranch.android.recyclerviewchoicemode;

import android.support.v7.view.ActionMode;

/**
 * Declares no methods, so concrete subclasses must implement every ActionMode.Callback method.
 */
public abstract class ModalMultiSelectorCallback implements ActionMode.Callback {
}
