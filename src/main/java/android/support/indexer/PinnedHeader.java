package android.support.indexer;

import android.view.View;

public interface PinnedHeader {
    /**
     * The only three values getPinnedHeaderState may return.
     */
    public static final int PINNED_HEADER_GONE = 0;
    
    public static final int PINNED_HEADER_VISIBLE = 1;
    
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    
    /**
     * Computes the desired state of the pinned header for the given position of
     * the first visible list item. Allowed return values are
     * {@link #PINNED_HEADER_GONE}, {@link #PINNED_HEADER_VISIBLE} or
     * {@link #PINNED_HEADER_PUSHED_UP}.
     *
     * @param position a int.
     * @return a int.
     */
    int getPinnedHeaderState(int position);
    
    /**
     * Configures the pinned header view to match the first visible list item.
     *
     * @param header a {@link android.view.View} object.
     * @param position a int.
     */
    void configurePinnedHeader(View header, int position);
    
}
