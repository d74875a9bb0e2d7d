/*
 * Builds a titled filter row whose options sit in a FlowLayout as fixed-size two-state cells: text
 * labels, images loaded by Picasso, or plain divider lines. The inflated layout supplies the title
 * and the flow container. Styled attributes fix the cell size, margins and the two text colours
 * once at construction, and every add call reuses them. A click toggles one cell and reports it to
 * a single OnSearchItemClickedListener. The select-all cell instead clears every cell after the
 * first child. The class is marked deprecated.
 */
package com.dalderio.android.search.filter.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.widget.twostaate.TwoStateImageView;
import com.dalderio.android.widget.twostaate.TwoStateTextView;
import com.squareup.picasso.Picasso;

import org.apmem.tools.layouts.FlowLayout;

@Deprecated
public class FilterRowView extends LinearLayout {

    /**
     * Text colours for a cell's off and on states, read from attributes 4 and 5 with hard-coded
     * opaque fallbacks.
     */
    int normalColor;
    int selectedColor;
    private TextView titleView;
    private FlowLayout flowLayout;

    /**
     * This field is public, so callers may assign it directly. Every click path checks it for
     * null, so a click before a listener is set only changes the cell's state.
     */
    public OnSearchItemClickedListener itemClickedListener;

    private float textSize; //dp

    /**
     * Cell size and per-side margin in pixels, computed once in initAttributes and shared by every
     * cell added later.
     */
    private int itemWidth;
    private int itemMargin;
    private int itemHeight;

    public FilterRowView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FilterRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FilterRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Each constructor calls this. It inflates the row layout into this view before looking up the
     * title and flow children, then reads the styled attributes by index. Recycling the TypedArray
     * at the end returns it to the system pool, so no attribute can be read after that.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.static_scroll_filter_item, this, true);
        titleView = (TextView) findViewById(R.id.title);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        setWillNotDraw(true);
        // indices into R.styleable.FilterRowView
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterRowView);
        // The defaults are 3 columns and a text size of 8. The margin is half of what dpToPx
        // returns for the text size, so a result of 16 px gives 8 px per side. The column width
        // comes from the column count, that count plus one, and the text size.
        int columnCount = a.getInt(1, 3);
        textSize = a.getFloat(2, 8f);
        itemMargin = UIUtils.dpToPx(context, textSize) / 2;
        itemWidth = UIUtils.getColumnWidth(context, columnCount, columnCount + 1, textSize);
        // Defaults to three times DeviceInfo.size16Dp.
        itemHeight = a.getDimensionPixelSize(3, DeviceInfo.size16Dp * 3);
        normalColor = a.getColor(4, 0xff4d4d4d);
        selectedColor = a.getColor(5, 0xffff3355);
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItemClickedListener(@NonNull OnSearchItemClickedListener listener) {
        itemClickedListener = listener;
    }

    /**
     * The "select_all" tag lets setSelectAllActivated find this cell, and the colour set here
     * matches its starting state. deactivateOtherItems treats child 0 as this cell, so it belongs
     * before any other item.
     */
    public void addSelectAllItem(@StringRes int textId, boolean activate) {
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        TwoStateTextView textView = new TwoStateTextView(getContext());
        textView.setNormalBackgroundDrawable(getResources().getDrawable(R.drawable.filter_normal_bg));
        textView.setSelectedBackgroundDrawable(getResources().getDrawable(R.drawable.filter_pressed_bg));
        textView.setTag("select_all");
        textView.setText(textId);
        textView.setTextColor(activate ? selectedColor : normalColor);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this::onTextItemClicked);
        textView.setStateActivated(activate);
        flowLayout.addView(textView, layoutParams);
    }

    /**
     * Only the select-all cell uses this handler. After toggling and recolouring it, the handler
     * resets every other cell whether select-all turned on or off. It then reports the new state
     * through onSelectAllClicked.
     */
    private void onTextItemClicked(View v) {
        if (!ViewDuplicatedClickHelper.isDuplicatedClick(v)) {
            ((TwoStateTextView)v).toggleState();
            boolean activate = ((TwoStateTextView)v).isStateActivated();
            ((TwoStateTextView)v).setTextColor(activate ? selectedColor : normalColor);
            deactivateOtherItems();
            if (itemClickedListener != null) {
                itemClickedListener.onSelectAllClicked(activate);
            }
        }
    }

    /**
     * Skips child 0 and turns off every later two-state cell, giving text cells the normal colour
     * back. Dividers match neither type and are left alone.
     */
    private void deactivateOtherItems() {
        int count = flowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = flowLayout.getChildAt(i);
            if (i > 0) {
                if (v instanceof TwoStateImageView) {
                    ((TwoStateImageView) v).setStateActivated(false);
                } else if (v instanceof TwoStateTextView) {
                    ((TwoStateTextView) v).setStateActivated(false);
                    ((TwoStateTextView) v).setTextColor(normalColor);
                }
            }
        }
    }

    /**
     * Finds the select-all cell by tag and sets its state and colour without firing the listener.
     * The lookup result is used directly, so addSelectAllItem has to run first.
     */
    public void setSelectAllActivated(boolean activated) {
        TwoStateTextView selectAllView = (TwoStateTextView) flowLayout.findViewWithTag("select_all");
        selectAllView.setStateActivated(activated);
        selectAllView.setTextColor(activated ? selectedColor : normalColor);
    }

    /**
     * The cell is tagged with its SearchItem so the shared click listener can report it. The
     * Picasso request is tagged with the host context's simple class name, so that screen's image
     * loads can be paused or cancelled together.
     */
    public void addImageItem(@NonNull SearchItem item, boolean activated) {
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        TwoStateImageView imageView = new TwoStateImageView(getContext());
        imageView.setNormalBackgroundDrawable(getResources().getDrawable(R.drawable.filter_normal_bg));
        imageView.setSelectedBackgroundDrawable(getResources().getDrawable(R.drawable.filter_pressed_bg));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setTag(item);
        imageView.setOnClickListener(imageClickListener);
        imageView.setStateActivated(activated);
        flowLayout.addView(imageView, layoutParams);
        Picasso.with(getContext())
            .load(UIUtils.formatImageUrl(item.imageUrl, null))
            .tag(getContext().getClass().getSimpleName())
            .fit()
            .centerInside()
            .into(imageView);
    }

    /**
     * Shows item.name centred and is tagged with the item for textClickListener.
     */
    public void addTextItem(@NonNull SearchItem item, boolean activated) {
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        TwoStateTextView textView = new TwoStateTextView(getContext());
        textView.setNormalBackgroundDrawable(getResources().getDrawable(R.drawable.filter_normal_bg));
        textView.setSelectedBackgroundDrawable(getResources().getDrawable(R.drawable.filter_pressed_bg));
        textView.setText(item.name);
        textView.setGravity(Gravity.CENTER);
        textView.setTag(item);
        textView.setOnClickListener(textClickListener);
        textView.setStateActivated(activated);
        flowLayout.addView(textView, layoutParams);
    }

    /**
     * Adds a full-width line one DeviceInfo.size1Dp tall. It has no click listener, and
     * deactivateOtherItems passes over it.
     */
    public void addDivider() {
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.size1Dp);
        View view = new View(getContext());
        view.setBackgroundColor(0xffe8e8e8);
        flowLayout.addView(view, layoutParams);
    }

    /**
     * Taps child 0 through its own listener and duplicate-click check; an empty row does nothing.
     */
    public void clickFirstItem() {
        View firstItem = flowLayout.getChildAt(0);
        if (firstItem != null) {
            firstItem.performClick();
        }
    }

    public boolean isRowShown() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Toggles an image cell and reports its SearchItem and new state. Other cells are left
     * untouched, so several items can be active at once.
     */
    private OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ViewDuplicatedClickHelper.isDuplicatedClick(v)) {
                SearchItem item = (SearchItem) v.getTag();
                ((TwoStateImageView)v).toggleState();
                if (itemClickedListener != null) {
                    itemClickedListener.onItemClicked(item, ((TwoStateImageView)v).isStateActivated());
                }
            }
        }
    };

    /**
     * Same as imageClickListener, but it also recolours the text to match the new state.
     */
    private OnClickListener textClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ViewDuplicatedClickHelper.isDuplicatedClick(v)) {
                SearchItem item = (SearchItem) v.getTag();
                ((TwoStateTextView)v).toggleState();
                boolean activated = ((TwoStateTextView)v).isStateActivated();
                ((TwoStateTextView)v).setTextColor(activated ? selectedColor : normalColor);
                if (itemClickedListener != null) {
                    itemClickedListener.onItemClicked(item, activated);
                }
            }
        }
    };

    public interface OnSearchItemClickedListener {
        void onItemClicked(@NonNull SearchItem item, boolean activated);
        void onSelectAllClicked(boolean activated);
    }
}
