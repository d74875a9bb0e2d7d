package com.dalderio.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * View helpers shared by the screens: backgrounds, empty states, struck prices, scroll state and
 * view release.
 */
public final class ViewHelper {

  private ViewHelper() {
  }

  // ---- backgrounds

  @SuppressWarnings("deprecation")
  public static void setBackground(View view, Drawable drawable) {
    if (view == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(drawable);
    } else {
      view.setBackgroundDrawable(drawable);
    }
  }

  public static void setBackgroundCompat(View view, Drawable drawable) {
    setBackground(view, drawable);
  }

  /** The resource id a theme attribute points at, or 0. */
  public static int getAttrResourceId(Context context, int attr) {
    TypedValue value = new TypedValue();
    if (context.getTheme().resolveAttribute(attr, value, true)) {
      return value.resourceId;
    }
    TypedArray a = context.obtainStyledAttributes(new int[]{attr});
    int id = a.getResourceId(0, 0);
    a.recycle();
    return id;
  }

  public static int getAttrResource(Context context, int attr) {
    return getAttrResourceId(context, attr);
  }

  public static int getResourceId(Context context, int attr) {
    return getAttrResourceId(context, attr);
  }

  public static int resolveAttrResId(Context context, int attr) {
    return getAttrResourceId(context, attr);
  }

  public static int resolveResourceId(Context context, int attr) {
    return getAttrResourceId(context, attr);
  }

  /** The theme's selectable item background (ripple or state list). */
  public static int getSelectableBackground(Context context) {
    return getAttrResourceId(context, android.R.attr.selectableItemBackground);
  }

  public static int getSelectableIemBackgroundId(Context context) {
    return getSelectableBackground(context);
  }

  public static int getItemBackground(Context context) {
    return getSelectableBackground(context);
  }

  public static int getClickableBackground(Context context) {
    return getSelectableBackground(context);
  }

  public static int getBackgroundResource(Context context) {
    return getSelectableBackground(context);
  }

  // ---- empty states

  /**
   * Fills an empty-state view: its first ImageView shows the icon, its first TextView the title and
   * its second TextView the message. A null message hides the second text.
   */
  public static void setupEmptyView(View emptyView, int iconRes, CharSequence title, CharSequence message) {
    if (emptyView == null) {
      return;
    }
    List<ImageView> images = new ArrayList<>();
    List<TextView> texts = new ArrayList<>();
    collect(emptyView, images, texts);
    if (!images.isEmpty() && iconRes != 0) {
      images.get(0).setImageResource(iconRes);
    }
    if (texts.size() > 0) {
      texts.get(0).setText(title);
      texts.get(0).setVisibility(title == null ? View.GONE : View.VISIBLE);
    }
    if (texts.size() > 1) {
      texts.get(1).setText(message);
      texts.get(1).setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
  }

  public static void bindEmptyView(View emptyView, int iconRes, CharSequence title, CharSequence message) {
    setupEmptyView(emptyView, iconRes, title, message);
  }

  private static void collect(View view, List<ImageView> images, List<TextView> texts) {
    if (view instanceof ImageView) {
      images.add((ImageView) view);
    } else if (view instanceof TextView) {
      texts.add((TextView) view);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), images, texts);
      }
    }
  }

  // ---- prices and text

  /** Shows the text struck through, as an original price beside a sale price. */
  public static void strikeThrough(TextView textView, CharSequence text) {
    textView.setText(text);
    textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  }

  public static void setOriginalPrice(TextView textView, CharSequence text) {
    strikeThrough(textView, text);
  }

  public static void drawDeleteLine(TextView textView, CharSequence text) {
    strikeThrough(textView, text);
  }

  /** Makes the links already set on the text clickable. */
  public static void setupLinks(TextView textView) {
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setLinksClickable(true);
  }

  /** Width of the widest row of the adapter, for sizing a popup list. */
  public static int measureContentWidth(Context context, ListAdapter adapter) {
    ViewGroup parent = new FrameLayout(context);
    View itemView = null;
    int itemType = 0;
    int maxWidth = 0;
    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    for (int i = 0; i < adapter.getCount(); i++) {
      int type = adapter.getItemViewType(i);
      if (type != itemType) {
        itemType = type;
        itemView = null;
      }
      itemView = adapter.getView(i, itemView, parent);
      itemView.measure(spec, spec);
      maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
    }
    return maxWidth;
  }

  // ---- keyboard and layout

  public static void hideSoftInput(Activity activity) {
    View focus = activity.getCurrentFocus();
    if (focus == null) {
      focus = activity.getWindow().getDecorView();
    }
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }

  @SuppressWarnings("deprecation")
  public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    } else {
      view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }
  }

  /** Lays a row out at full width, as the rows of a list would be. */
  public static void prepareView(Activity activity, View child) {
    ViewGroup.LayoutParams params = child.getLayoutParams();
    if (params == null) {
      params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    child.setLayoutParams(params);
  }

  /** Reads a field of the object by name, or null when it has none of that type. */
  public static <T> T getFieldValue(Object object, Class<T> type, String name) {
    if (object == null) {
      return null;
    }
    for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(object);
        return type.isInstance(value) ? type.cast(value) : null;
      } catch (NoSuchFieldException ignored) {
        // look in the superclass
      } catch (IllegalAccessException e) {
        return null;
      }
    }
    return null;
  }

  // ---- scroll state

  /** True when the list shows its first row at its top edge (or is empty). */
  public static boolean isScrolledToTop(RecyclerView recyclerView) {
    if (recyclerView == null) {
      return true;
    }
    if (recyclerView.getChildCount() == 0) {
      return true;
    }
    View first = recyclerView.getChildAt(0);
    int position = recyclerView.getChildAdapterPosition(first);
    return position == 0 && first.getTop() >= recyclerView.getPaddingTop();
  }

  public static boolean isAtTop(RecyclerView recyclerView) {
    return isScrolledToTop(recyclerView);
  }

  public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
    return isScrolledToTop(recyclerView);
  }

  public static boolean getTouchMode(RecyclerView recyclerView) {
    return isScrolledToTop(recyclerView);
  }

  /**
   * The last visible adapter position of the layout manager; with {@code completely} only a row
   * shown in full counts.
   */
  public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager, boolean completely) {
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
      return completely ? llm.findLastCompletelyVisibleItemPosition() : llm.findLastVisibleItemPosition();
    }
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
      int[] positions = completely ? sglm.findLastCompletelyVisibleItemPositions(null)
          : sglm.findLastVisibleItemPositions(null);
      int last = RecyclerView.NO_POSITION;
      for (int p : positions) {
        last = Math.max(last, p);
      }
      return last;
    }
    return RecyclerView.NO_POSITION;
  }

  public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager, boolean completely) {
    return findLastVisiblePosition(layoutManager, completely);
  }

  // ---- release

  /** Cancels the image load and drops the drawable, so the bitmap can be freed. */
  public static void recycle(ImageView imageView) {
    if (imageView == null) {
      return;
    }
    Picasso.with(imageView.getContext()).cancelRequest(imageView);
    imageView.setImageDrawable(null);
  }

  public static void recycleImageView(ImageView imageView) {
    recycle(imageView);
  }

  public static void releaseImage(ImageView imageView) {
    recycle(imageView);
  }

  /**
   * Walks the view tree: images are released, backgrounds' callbacks dropped, and adapter views
   * lose their listeners, so a destroyed screen keeps no bitmaps alive.
   */
  public static void release(View view) {
    if (view == null) {
      return;
    }
    if (view instanceof ImageView) {
      recycle((ImageView) view);
    }
    Drawable background = view.getBackground();
    if (background != null) {
      background.setCallback(null);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        release(group.getChildAt(i));
      }
      if (view instanceof AdapterView) {
        try {
          ((AdapterView<?>) view).setOnItemClickListener(null);
        } catch (RuntimeException ignored) {
          // some adapter views refuse item click listeners
        }
      }
    }
  }
}
