/*
 * Accumulates pairs of state descriptor and drawable in two parallel arrays, then replays them in
 * insertion order into a StateListDrawable. Entries are appended with addState and its pressed and
 * default shortcuts, or replaced wholesale by setStates and setDrawables. size counts the pairs in
 * use, and build copies only that many. StateListDrawable picks the first matching entry, so a
 * wildcard default should be added last.
 */
package android.support.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public class StateListDrawableBuilder {
    private static final int DEFAULT_CAPACITY = 2;
    public static final int[] STATE_PRESSED = new int[]{
            android.R.attr.state_pressed
    };
    /**
     * Set by addState to the position of the most recent wildcard entry; -1 until one is added.
     */
    private int defaultStateIndex = -1;
    private int[][] states;
    private Drawable[] drawables;
    private int size;
    public StateListDrawableBuilder() {
        // Both arrays start with two empty slots, so their lengths match.
        drawables = new Drawable[(states = new int[DEFAULT_CAPACITY][]).length];
    }

    public StateListDrawableBuilder setStates(int[][] states) {
        this.states = states;
        this.size = states.length;
        return this;
    }

    public StateListDrawableBuilder setDrawables(Drawable[] drawables) {
        this.drawables = drawables;
        this.size = states.length;
        return this;
    }

    public StateListDrawableBuilder addState(int[] stateDescriptor, Drawable drawable) {
        // Grows both arrays by two when at most one free slot remains, keeping their lengths equal. For
        // example, length 2 with size 1 grows to 4.
        if (size + 1 >= states.length) {
            int[][] newStates = new int[states.length + 2][];
            System.arraycopy(states, 0, newStates, 0, states.length);
            states = newStates;
            Drawable[] newDrawables =new Drawable[states.length];
            System.arraycopy(drawables, 0, newDrawables, 0, drawables.length);
            drawables = newDrawables;
        }
        states[size] = stateDescriptor;
        drawables[size] = drawable;
        if (StateSet.isWildCard(stateDescriptor)) {
            // Stores the slot just filled, which is the value of size before the increment.
            defaultStateIndex = ++size - 1;
        } else {
            ++size;
        }
        return this;
    }

    public StateListDrawableBuilder addPressedState(Drawable drawable) {
        return addState(STATE_PRESSED, drawable);
    }

    public StateListDrawableBuilder addDefaultState(Drawable drawable) {
        return addState(StateSet.WILD_CARD, drawable);
    }

    public StateListDrawable build() {
        // Only the array lengths are compared, so arrays of different lengths passed to setStates
        // and setDrawables make build throw.
        if (states.length != drawables.length) {
            throw new IllegalArgumentException("states' length must equals drawables' length");
        }
        StateListDrawable sd = new StateListDrawable();
        for (int i = 0; i < size; ++i) {
            sd.addState(states[i], drawables[i]);
        }
        return sd;
    }
}
