package com.bignerdranch.android.recyclerviewchoicemode;

/**
 * Allows at most one selected position. Deselecting a position leaves the others unchanged.
 */
public class SingleSelector extends MultiSelector {
    @Override
    public void setSelected(int position, long id, boolean selected) {
        if (selected) {
            // Clear other selected items
            for (int selectedPosition : getSelectedPositions()) {
                if (selectedPosition != position) {
                    // The id is passed as 0 because MultiSelector ignores it.
                    super.setSelected(selectedPosition, 0, false);
                }
            }
        }

        super.setSelected(position, id, selected);
    }
}
