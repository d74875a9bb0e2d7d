/*
 * Static helpers that turn strings from JSON page descriptions into Android values and objects:
 * sizes with units, gravity and text-style flags, colors and drawables, and interpolators. They
 * also search JSON view trees, read visible positions from RecyclerView layout managers and cache
 * child views. parseDimension is the shared size parser; createGradientDrawable uses it for corner
 * radii, and resolveDrawable calls createGradientDrawable for its "&" form. The methods keep no
 * state of their own: findCachedView stores its cache in the root view's tag, and
 * attachScaledHotspot keeps its geometry and last touch point inside the listeners it installs on
 * the view.
 */
package com.dalderio.android.hybrid;

import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dalderio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class LightningHelper {

    /**
     * Applies a size such as "14.5sp" to the view. The leading run of digits, with a dot allowed
     * only right after a digit, becomes the number and the rest becomes the unit, so "14.5sp"
     * gives matchTo 4, size 14.5 and unit "sp". A null view, or a string that is empty or has no
     * leading digit, changes nothing.
     */
    public static void setTextSizeFromString(String textSize, TextView view) {
        if (TextUtils.isEmpty(textSize) || view == null) {
            return;
        }
        char[] chars = textSize.toCharArray();
        int matchTo = 0;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isDigit(chars[i]) || (i > 0 && chars[i] == '.' && Character.isDigit(chars[i - 1]))) {
                matchTo = i + 1;
            } else {
                break;
            }
        }

        if (matchTo > 0) {
            float size = Float.parseFloat(textSize.substring(0, matchTo));
            String unit = textSize.substring(matchTo, chars.length);
            switch (unit.toLowerCase()) {
                case "dp":
                case "dip":
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                    Timber.d("set text size dp %f %s", size, unit);
                    break;
                case "px":
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    break;
                case "sp":
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    break;
                // An empty or unrecognized unit lands here, so "12" and "12pt" are both applied as
                // raw pixels.
                default:
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    break;
            }
        }
    }

    /**
     * Returns a pixel size, or the MATCH_PARENT or WRAP_CONTENT constant, for strings such as
     * "16dp", "8" or "match_parent". Only plain digits are read, so a sign or a fraction is not
     * part of the number. Null or empty input, and text that is neither a number nor one of the
     * two keywords, yields 0.
     */
    public static int parseDimension(Resources resources, String dimension) {
        int result = 0;
        if (!TextUtils.isEmpty(dimension)) {
            char[] chars = dimension.toCharArray();
            int matchTo = 0;
            for (int i = 0; i < chars.length; i++) {
                if (Character.isDigit(chars[i])) {
                    matchTo = i + 1;
                } else {
                    break;
                }
            }

            if (matchTo > 0) {
                result = Integer.parseInt(dimension.substring(0, matchTo));

                // A bare number such as "8" skips unit handling and is returned as pixels.
                if (matchTo != dimension.length()) {
                    int type = TypedValue.COMPLEX_UNIT_PX;
                    String unit = dimension.substring(matchTo, chars.length);
                    switch (unit.toLowerCase()) {
                        case "dp":
                            type = TypedValue.COMPLEX_UNIT_DIP;
                            break;
                        case "dip":
                            type = TypedValue.COMPLEX_UNIT_DIP;
                            break;
                        case "px":
                            type = TypedValue.COMPLEX_UNIT_PX;
                            break;
                        case "sp":
                            type = TypedValue.COMPLEX_UNIT_SP;
                            break;
                        case "matrix":
                            type = TypedValue.COMPLEX_UNIT_MM;
                            break;
                    }
                    // Only dp and sp are scaled by the display metrics, and the cast truncates. So
                    // "16dp" on a density of 2.0 gives 32 and "10dp" at 1.5 gives 15, while px,
                    // the type chosen for "matrix" and any unrecognized unit return the raw
                    // number.
                    switch (type) {
                        case TypedValue.COMPLEX_UNIT_DIP:
                            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, result, resources.getDisplayMetrics());
                            break;
                        case TypedValue.COMPLEX_UNIT_SP:
                            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, result, resources.getDisplayMetrics());
                            break;
                    }
                }

            } else {
                // Without leading digits, only the two layout keywords are recognized, compared
                // case-insensitively.
                switch (dimension.toLowerCase()) {
                    case "match_parent":
                        result = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                    case "wrap_content":
                        result = ViewGroup.LayoutParams.WRAP_CONTENT;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Combines "|"-separated names into Gravity flags, so "top|center_horizontal" gives TOP |
     * CENTER_HORIZONTAL. Matching is case-sensitive, and the input must not be null because it is
     * split directly.
     */
    public static int parseGravity(String gravity) {
        int result = 0;
        String[] pieces = gravity.split("\\|");
        for (String p : pieces) {
            switch (p) {
                case "center":
                    result |= Gravity.CENTER;
                    break;
                case "center_horizontal":
                    result |= Gravity.CENTER_HORIZONTAL;
                    break;
                case "center_vertical":
                    result |= Gravity.CENTER_VERTICAL;
                    break;
                case "top":
                    result |= Gravity.TOP;
                    break;
                case "bottom":
                    result |= Gravity.BOTTOM;
                    break;
                case "left":
                    result |= Gravity.LEFT;
                    break;
                case "right":
                    result |= Gravity.RIGHT;
                    break;
                default:
                    // An unrecognized piece resets the result to NO_GRAVITY (0) and drops the
                    // flags of earlier pieces. Later pieces still add theirs, so "left|foo|top"
                    // gives only TOP.
                    result = Gravity.NO_GRAVITY;
                    break;
            }
        }
        return result;
    }

    /**
     * Combines "|"-separated style names into Typeface flags; "bold|italic" gives BOLD | ITALIC,
     * which equals BOLD_ITALIC. NORMAL is 0, so "normal" and any unknown name add nothing, and the
     * input must not be null.
     */
    public static int parseTextStyle(String styles) {
        int result = 0;
        String[] pieces = styles.split("\\|");
        for (String s : pieces) {
            switch (s) {
                case "bold":
                    result |= Typeface.BOLD;
                    break;
                case "italic":
                    result |= Typeface.ITALIC;
                    break;
                case "normal":
                default:
                    result |= Typeface.NORMAL;
                    break;
            }
        }
        return result;
    }
    
    /**
     * Returns one entry per array element, with null where an element is not a JSON object; a null
     * array gives an empty list rather than null.
     */
    public static List<JSONObject> toJsonObjectList(JSONArray array) {
        List<JSONObject> wrappers;
        if (array == null) {
            wrappers = new ArrayList<>();
        } else {
            wrappers = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                wrappers.add(array.optJSONObject(i));
            }
        }
        return wrappers;
    }

    /**
     * Returns -1 for null or empty input, and otherwise the absolute value of the string's hash
     * code.
     */
    public static int positiveHash(String x) {
        return TextUtils.isEmpty(x) ? -1 : Math.abs(x.hashCode());
    }

    /**
     * Copies each top-level key with its value rendered by optString, so nested objects and arrays
     * become their JSON text. It returns null, not an empty map, when the source is null or has no
     * keys, because names() is null for an empty object.
     */
    public static Map<String, String> jsonToMap(JSONObject source) {
        Map<String, String> result = null;
        if (source != null) {
            JSONArray names = source.names();
            if (names != null) {
                result = new HashMap<>();
                for (int i = 0; i < names.length(); i++) {
                    String k = names.optString(i);
                    String v = source.optString(k);
                    result.put(k, v);
                }
            }
        }
        return result;
    }

    /**
     * Builds a shape whose corner radius is parseDimension's reading of cornerRadius, which is 0
     * when empty or unreadable. Its fill comes from a color string such as "#ff3355".
     */
    public static Drawable createGradientDrawable(Resources resources, String color, String cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(parseDimension(resources, cornerRadius));
        drawable.mutate();
        try {
            drawable.setColor(Color.parseColor(color));
        } catch (Exception e) {
            // an unparsable color leaves the drawable without a fill color
        }
        return drawable;
    }

    /**
     * Depth-first search of a JSON view tree for the first node whose "view" field equals
     * viewName, ignoring case. A node that does not match is searched through its "child" object,
     * then each entry of "children", then each entry of "items", in that order. The first match
     * wins, and null means no node matched.
     */
    @Nullable
    public static JSONObject findJsonView(@Nullable JSONObject json, @NonNull String viewName) {
        if (json == null) {
            return null;
        }
        if (!viewName.equalsIgnoreCase(json.optString("view"))) {
            JSONObject found = findJsonView(json.optJSONObject("child"), viewName);
            if (found != null) {
                json = found;
            } else {

                JSONArray children = json.optJSONArray("children");
                if (children != null && children.length() > 0) {
                    int length = children.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject child = children.optJSONObject(i);
                        found = findJsonView(child, viewName);
                        if (found != null) {
                            json = found;
                            return json;
                        }
                    }
                }

                children = json.optJSONArray("items");
                if (children != null && children.length() > 0) {
                    int length = children.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = children.optJSONObject(i);
                        found = findJsonView(item, viewName);
                        if (found != null) {
                            return found;
                        }
                    }
                }

                // None of the three branches held a match, so this subtree reports no result.
                json = null;
            }
        }
        return json;
    }

    /**
     * Returns the first or last visible adapter position. It returns -1 when there is no manager,
     * when the manager has no laid-out children, or when its type is none of the three handled.
     * GridLayoutManager is a LinearLayoutManager, so the first two branches call the same methods.
     */
    public static int findVisiblePosition(RecyclerView.LayoutManager manager, boolean first) {
        int position = -1;
        if (manager != null && manager.getChildCount() != 0) {
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) manager;
                position = first ? glm.findFirstVisibleItemPosition() : glm.findLastVisibleItemPosition();
            } else if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) manager;
                position = first ? llm.findFirstVisibleItemPosition() : llm.findLastVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager stg = (StaggeredGridLayoutManager) manager;
                // A staggered grid reports one position per span, and passing null lets the
                // manager allocate the array. The smallest value is taken for first and the
                // largest for last, so spans at 5 and 3 give 3 as first.
                int[] positions = first ? stg.findFirstVisibleItemPositions(null) : stg.findLastVisibleItemPositions(null);
                if (positions != null) {
                    position = positions[0];
                    for (int i = 1; i < positions.length; i++) {
                        position = first ? Math.min(position, positions[i]) : Math.max(position, positions[i]);
                    }
                }
            }
        }
        return position;
    }

    /**
     * Scales the view to the screen width and dismisses the dialog when the
     * "bound" rectangle (in the original width/height space) is tapped.
     */
    public static void attachScaledHotspot(final JSONObject json, final View view, final Dialog target) {
        // width and height define the coordinate space that bound is expressed in and set the
        // aspect ratio; optInt makes both 0 when absent.
        final int width = json.optInt("width");
        final int height = json.optInt("height");
        final JSONArray bound = json.optJSONArray("bound");
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int requestedWidth = view.getMeasuredWidth();
                final int requestedHeight = view.getMeasuredHeight();
                // Layout may fire before the view is measured, so the work waits for a pass with a
                // non-zero size. The listener is removed only after that pass, so the scaling runs
                // once.
                if (requestedWidth != 0 && requestedHeight != 0) {
                    float ratio = height * 1f / width;
                    WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int maxWidth = size.x;
                    // The view becomes as wide as the screen less 32dp and keeps the JSON aspect
                    // ratio. With width 600, height 800, a 1080px screen and density 3, finalWidth
                    // is 1080 - 96 = 984 and finalHeight is 1312.
                    int finalWidth = (int) (maxWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, view.getResources().getDisplayMetrics()));
                    int finalHeight = (int) (ratio * finalWidth);
                    view.getLayoutParams().width = finalWidth;
                    view.getLayoutParams().height = finalHeight;

                    // These factors map bound coordinates into the new size. In the example both
                    // are about 1.64, so a bound of [100, 200, 300, 400] maps to roughly [164,
                    // 328, 492, 656] after truncation to int.
                    final double ratioX = finalWidth * 1f/ width;
                    final double ratioY = finalHeight * 1f / height;
                    Timber.d("w %d h %d ration %f %f", finalWidth, finalHeight, ratioX, ratioY);
                    // The new size is laid out, and the view takes the touch, so that the listener sees the UP
                    // after its DOWN.
                    view.requestLayout();
                    view.setClickable(true);
                    view.setOnTouchListener(new View.OnTouchListener() {

                        // bound holds left, top, right and bottom in source coordinates, and the
                        // scaling happens once, when this listener is created.
                        final int left = (int) (ratioX * bound.optInt(0));
                        final int top = (int) (ratioY * bound.optInt(1));
                        final int right = (int) (ratioX * bound.optInt(2));
                        final int bottom = (int) (ratioY * bound.optInt(3));

                        // Last touch point seen on DOWN or MOVE, compared with the scaled
                        // rectangle when the finger lifts.
                        float x;
                        float y;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_CANCEL:
                                    x = y = 0;
                                    break;
                                case MotionEvent.ACTION_DOWN:
                                case MotionEvent.ACTION_MOVE:
                                    x = event.getX();
                                    y = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // The UP event's own coordinates are not read; the last DOWN
                                    // or MOVE point decides. The dialog is dismissed only when
                                    // that point lies inside the rectangle, edges included.
                                    if (x >= left && x <= right && y >= top && y <= bottom) {
                                        Timber.d("hit hotspot!");
                                        target.dismiss();
                                        return true;
                                    } else {
                                        return false;
                                    }
                                default:
                                    return false;
                            }
                            // DOWN, MOVE and CANCEL return false so the view's own touch handling
                            // still runs.
                            return false;
                        }

                    });

                    // The removal method was renamed in Jelly Bean, so the older name is used
                    // below that level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 解析 interpolator
     *
     * @param compat  @android:/<com.cd.ef>
     */
    public static TimeInterpolator parseInterpolator(Context context, String compat) {
        // An empty reference gives the default accelerate-decelerate curve. Otherwise the text
        // after the first "/" is the resource name. It is looked up among interpolators in the
        // framework package when the string starts with "@android", and in the app's package
        // otherwise, as with "@android:interpolator/linear".
        if (TextUtils.isEmpty(compat)) {
            return new AccelerateDecelerateInterpolator();
        } else {
            boolean isAndroid = compat.startsWith("@android");
            String[] pieces = compat.split("/");
            // The string must contain a "/"; otherwise reading pieces[1] throws before the try
            // block below is reached.
            String name = pieces[1];
            int resId = context.getResources().getIdentifier(name, "interpolator",
                    isAndroid ? "android" : context.getPackageName());
            // An unknown name gives id 0, which cannot be loaded; that failure, like any other
            // here, falls back to the default curve.
            try {
                return AnimationUtils.loadInterpolator(context, resId);
            } catch (Exception e) {
                return new AccelerateDecelerateInterpolator();
            }
        }
    }

    /**
     * Finds a child by id and memoizes it in a SparseArray kept as the root's tag, so repeated
     * lookups skip findViewById. The root's tag is taken over, and any tag that is not a
     * SparseArray is replaced. A lookup that finds nothing stores null, which reads as a miss, so
     * that id is searched again next time. The cast to T is unchecked, so a wrong type fails at
     * the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View root, int id) {
        SparseArray<View> views = null;
        if (root.getTag() instanceof SparseArray) {
            views = (SparseArray<View>) root.getTag();
        }
        if (views == null) {
            views = new SparseArray<>();
            root.setTag(views);
        }
        View result = views.get(id);
        if (result == null) {
            result = root.findViewById(id);
            views.put(id, result);
        }
        return (T) result;
    }

    /**
     * Accepts "?..." (theme attribute), "#color", "@drawable/name" or "@android:drawable/name",
     * and "&color_radius" for a rounded color drawable.
     */
    public static Drawable resolveDrawable(Context context, String input) {
        Drawable result = null;
        if (!TextUtils.isEmpty(input)) {
            // The attribute name after "?" is looked up in the app's package and resolved against
            // the current theme, following references. The resulting resource id is then loaded as
            // a drawable.
            if (input.startsWith("?")) {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                int resID;
                theme.resolveAttribute(context.getResources().getIdentifier(input.substring(1), "attr",
                        context.getPackageName()), typedValue, true);
                resID = typedValue.resourceId;
                result = context.getResources().getDrawable(resID);
            } else if (input.startsWith("#")) {
                result = new ColorDrawable(Color.parseColor(input));
            } else if (input.startsWith("@")) {
                // Any "@" form other than "@drawable/..." is looked up in the framework package;
                // the name is the text after the first "/".
                boolean isDrawable = input.startsWith("@drawable");
                String[] pieces = input.split("/");
                String name = pieces[1];
                int resId = context.getResources().getIdentifier(name, "drawable",
                        isDrawable ? context.getPackageName() : "android");
                result = context.getResources().getDrawable(resId);
            } else if (input.startsWith("&")) {
                // The rest is split at "_" into color and radius, so "&#ff3355_4dp" gives a
                // "#ff3355" fill with 4dp corners.
                input = input.substring(1);
                String[] pieces = input.split("_");
                result = createGradientDrawable(context.getResources(), pieces[0], pieces[1]);
            }
        }
        // Empty input, or input with none of the four prefixes, returns null.
        return result;
    }
}
