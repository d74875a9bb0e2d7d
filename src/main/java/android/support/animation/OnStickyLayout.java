package android.support.animation;

/**
 * Receives a sticky layout's current offset and padding values.
 */
public interface OnStickyLayout {
    public void onStickyLayout(int stateOffset, int statePadding);
}
