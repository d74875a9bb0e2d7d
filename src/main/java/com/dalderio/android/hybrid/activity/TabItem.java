/*
 * Describes one tab section of a flat list: a title slot at startPosition, count item slots after
 * it, and one trailing more slot when showMore is true. For example, start 0 and count 3 put items
 * at 1 to 3, so getExclusiveEnd gives 3 and getInclusiveEnd gives 4.
 */
package com.dalderio.android.hybrid.activity;

public class TabItem {

    String label;
    private int startPosition;
    private int count = 0;
    private String title;
    boolean showMore = true;
    boolean visible = true;

    public TabItem(String title) {
        this.title = title;
    }

    public void setStartPosition(int pos) {
        this.startPosition = pos;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getExclusiveEnd() {
        return startPosition + count;
    }

    public int getInclusiveEnd() {
        return startPosition + count + (showMore ? 1 : 0);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Counts the non-item slots this tab adds (title when visible, more when showMore); the
     * adapter's getItemAt adds it to its offset.
     */
    public int getSlotCount() {
        return (visible ? 1 : 0) + (showMore ? 1 : 0);
    }

    @Override
    public String toString() {
        return "title : " + title + " start position " + startPosition + " count " + count;
    }
}
