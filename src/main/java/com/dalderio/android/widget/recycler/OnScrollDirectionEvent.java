/*
 * Immutable event holding one direction: horizontal lists report LEFT/RIGHT, vertical ones
 * UP/DOWN.
 */
package com.dalderio.android.widget.recycler;

public class OnScrollDirectionEvent {

    public final Direction direction;

    public OnScrollDirectionEvent(Direction d) {
        direction = d;
    }

    public enum Direction {
        LEFT, UP, RIGHT, DOWN
    }
}
