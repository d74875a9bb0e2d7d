/*
 * A horizontally scrolling row of category buttons with its scroll bar hidden. Every constructor
 * runs init, which inflates the bar layout into this view, finds the container that holds the
 * buttons and reads the item padding. addItem appends one button for each SearchItem, clearItems
 * removes all of them, and isEmpty reports whether the container has any children.
 */
package com.dalderio.android.search.filter.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.search.data.SearchItem;

public class CategoryBar extends HorizontalScrollView {

    private LinearLayout itemContainer;
    private int itemPadding;

    public CategoryBar(Context context) {
        super(context);
        init(context, null);
    }

    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CategoryBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CategoryBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_category_bar, this, true);
        itemContainer = (LinearLayout) findViewById(R.id.items_container);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CategoryBar);
        // Read in pixels from the first attribute of the CategoryBar styleable, 0 when it is not
        // set; used as the left and right padding of each button.
        itemPadding = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
        setHorizontalScrollBarEnabled(false);
    }

    public void addItem(SearchItem item, View.OnClickListener clickListener) {
        // Each button wraps its text in width and fills the bar's height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        Button itemView = new Button(getContext());
        itemView.setBackgroundResource(R.drawable.category_bar_bg);
        itemView.setLayoutParams(lp);
        itemView.setPadding(itemPadding, 0, itemPadding, 0);
        itemView.setText(item.name);
        itemView.setTextSize(16);
        // The SearchItem is stored as the tag, so a shared click listener can recover the tapped
        // item through getTag.
        itemView.setTag(item);
        itemView.setTextColor(0xff4d4d4d);

        itemView.setOnClickListener(clickListener);

        itemContainer.addView(itemView);
    }

    public void clearItems() {
        itemContainer.removeAllViews();
    }

    public boolean isEmpty() {
        return itemContainer.getChildCount() <= 0;
    }

}
