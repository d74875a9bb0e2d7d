/*
 * Collects shape settings in mutable fields through chainable setters, each returning the same
 * builder, and turns them into a new GradientDrawable on every build() call. The short-named
 * methods only forward to the set* methods, so the behaviour lives in those. Uniform and
 * per-corner radii share state: whichever of setCornerRadius or setCornerRadii ran last decides,
 * because build() uses the radii array whenever it is non-null.
 */
package com.dalderio.android.helper.drawable;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Fluent builder for a rectangle GradientDrawable: fill colour, corner radii, stroke and size.
 * Per-corner radii go clockwise from top-left: (topLeft, topRight, bottomRight, bottomLeft).
 */
public class DrawableBuilder {
    /**
     * Transparent unless set, so a drawable built with only a stroke has an empty interior.
     */
    private int color = Color.TRANSPARENT;
    private float radius;
    private float[] radii;
    private int strokeWidth;
    private int strokeColor;
    private float dashWidth;
    private float dashGap;
    /**
     * -1 means no intrinsic size; build() calls setSize only for 0 or more.
     */
    private int size = -1;

    public DrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        return setColor(color);
    }

    public DrawableBuilder fillColor(int color) {
        return setColor(color);
    }

    public DrawableBuilder color(int color) {
        return setColor(color);
    }

    public DrawableBuilder setCornerRadius(float radius) {
        this.radius = radius;
        // Clears the per-corner array so build() falls back to this single radius; without it an
        // earlier setCornerRadii would keep winning.
        this.radii = null;
        return this;
    }

    public DrawableBuilder cornerRadius(float radius) {
        return setCornerRadius(radius);
    }

    public DrawableBuilder radius(float radius) {
        return setCornerRadius(radius);
    }

    public DrawableBuilder setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // GradientDrawable wants eight values, an x and a y radius per corner, so each corner gets
        // the same value twice and stays circular. radius is left as it is, but build() ignores it
        // while radii is set.
        this.radii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft};
        return this;
    }

    public DrawableBuilder cornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public DrawableBuilder radii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public DrawableBuilder corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public DrawableBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public DrawableBuilder strokeWidth(int strokeWidth) {
        return setStrokeWidth(strokeWidth);
    }

    public DrawableBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public DrawableBuilder strokeColor(int strokeColor) {
        return setStrokeColor(strokeColor);
    }

    /**
     * Leaves dashWidth and dashGap unchanged, so after an earlier setDashedStroke with a positive
     * gap the stroke still comes out dashed.
     */
    public DrawableBuilder setStroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        return this;
    }

    public DrawableBuilder stroke(int width, int color) {
        return setStroke(width, color);
    }

    /** A dashed stroke: dashes of dashWidth with dashGap between them. */
    public DrawableBuilder setDashedStroke(int width, int color, float dashWidth, float dashGap) {
        this.strokeWidth = width;
        this.strokeColor = color;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        return this;
    }

    /** A square intrinsic size, in pixels. */
    public DrawableBuilder size(int size) {
        this.size = size;
        return this;
    }

    public Drawable build() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        if (radii != null) {
            gd.setCornerRadii(radii);
        } else {
            gd.setCornerRadius(radius);
        }
        // A width of 0 or less adds no stroke, whatever colour or dashes were set. Only a positive
        // gap picks the dashed form: dashWidth 4 with gap 0 draws a solid line.
        if (strokeWidth > 0) {
            if (dashGap > 0) {
                gd.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            } else {
                gd.setStroke(strokeWidth, strokeColor);
            }
        }
        if (size >= 0) {
            gd.setSize(size, size);
        }
        return gd;
    }
}
