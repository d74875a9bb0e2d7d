package com.dalderio.android.search.filter.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs built from an xml title array with dividers between them; at most one tab is
 * selected at a time.
 */
public class DropDownTabBar extends FrameLayout {

    private LinearLayout tabContainer;
    private DropDownTabIndicator indicator;

    /**
     * -1 means no tab is selected; otherwise it is the index of the tab drawn with the up drawable
     * and the selected color.
     */
    private int selectedIndex = -1;
    /**
     * Default titles, kept so custom text set later can be told apart from them.
     */
    private List<String> titles;

    private int normalColor;
    private int selectedColor;

    private DropDownTabBar$OnDropDownTabCallback callback;

    public DropDownTabBar(Context context) {
        super(context);
        init(context, null);
    }

    public DropDownTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DropDownTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DropDownTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_drop_down_tab_bar, this, true);
        tabContainer = (LinearLayout) findViewById(R.id.titles_container);
        indicator = (DropDownTabIndicator) findViewById(R.id.tab_indicator);

        // A missing or empty title array makes setTitles throw, so the bar cannot be inflated
        // without one.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DropDownTabBar);

        // get titles text
        CharSequence[] tabTitles = ta.getTextArray(2);
        // Colors are read before the tabs are built, since createTabView applies normalColor.
        normalColor = ta.getColor(0, 0xff000000);
        selectedColor = ta.getColor(1, 0xff000000);
        ta.recycle();

        // then create tabs
        setTitles(tabTitles);

        // and indicator
        indicator.setEvenCount(tabTitles.length);
    }

    /**
     * Initialize tab bar tabs
     *
     * @param tabTitles - tab titles texts declared in xml.
     */
    private void setTitles(CharSequence[] tabTitles) {
        if (tabTitles == null || tabTitles.length == 0) {
            throw new IllegalArgumentException("Must declare title text array.");
        }

        // Position in this list equals the tab's tag, so titles.get(tag) is that tab's default
        // text.
        titles = new ArrayList<>(tabTitles.length);

        for (int index = 0; index < tabTitles.length; index++) {
            final String tabTitle = tabTitles[index].toString();

            titles.add(tabTitle);

            if (index != 0) {
                // every tab but the first gets a divider before it
                tabContainer.addView(createDivider());
            }

            // create TabView
            final View tab = createTabView(index, tabTitle);

            tabContainer.addView(tab);
        }
    }

    private View createTabView(int index, CharSequence text) {
        final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down_tab_bar_tv, tabContainer, false);
        tv.setTextColor(normalColor);
        tv.setText(text);
        // The tag is the boxed tab index; findViewWithTag matches it by equals, and dividers are
        // never tagged here, so lookups only hit tabs.
        tv.setTag(index);
        tv.setOnClickListener(tabClickListener);

        return tv;
    }

    private View createDivider() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down_tab_bar_2, tabContainer, false);
    }

    private View.OnClickListener tabClickListener = view -> {
        onTabClicked(view);
    };

    private void onTabClicked(View view) {
        // Unboxes the Integer tag set in createTabView.
        int tabIndex = (int) view.getTag();
        selectTab(tabIndex);
    }

    /**
     * -1 clears the selection, the selected index toggles it off, and any other index moves it.
     */
    private void selectTab(int tabIndex) {
        // check current status
        if (tabIndex == -1) {
            // Clearing with -1 fires no callback, and switching tabs fires only onTabSelected for
            // the new tab, never onTabUnselected for the old one.
            if (selectedIndex == -1) {
                // when select -1, if no tab selected, do nothing.
                return;
            } else {
                // if have selected tab, reset them to unselected state.
                // reset corresponding tab drawable
                setTabDrawable(selectedIndex, R.drawable.drop_down_tab_bar_set_tab_drawable);
                // and corresponding tab font color
                setTabTextColor(selectedIndex, normalColor);
                // dismiss selected tab
                selectedIndex = -1;
            }
        } else {
            if (selectedIndex == -1) {
                // if no previous selected index
                // switch index to current index
                selectedIndex = tabIndex;
                // then turn up the drawable for current
                setTabDrawable(tabIndex, R.drawable.drop_down_tab_bar_set_tab_drawable_2);
                // then switch font color
                setTabTextColor(tabIndex, selectedColor);

                if (callback != null) {
                    callback.onTabSelected(tabIndex);
                }
            } else if (selectedIndex == tabIndex) {
                // if selected index reselected
                // reset index value
                selectedIndex = -1;
                // then reset current drawable
                setTabDrawable(tabIndex, R.drawable.drop_down_tab_bar_set_tab_drawable);
                // then reset font color
                setTabTextColor(tabIndex, normalColor);

                if (callback != null) {
                    callback.onTabUnselected(tabIndex);
                }
            } else {
                // if previous selected index diff to current
                // reset previous indicator
                // set previous member drawable down
                setTabDrawable(selectedIndex, R.drawable.drop_down_tab_bar_set_tab_drawable);
                // then reset previous tab font color
                setTabTextColor(selectedIndex, normalColor);
                // and switch index to current
                selectedIndex = tabIndex;
                // then set drawable as up
                setTabDrawable(tabIndex, R.drawable.drop_down_tab_bar_set_tab_drawable_2);
                // then switch to selected color
                setTabTextColor(tabIndex, selectedColor);

                if (callback != null) {
                    callback.onTabSelected(tabIndex);
                }
            }
        }
        // The indicator always follows selectedIndex; -1 makes it draw across the full width.
        indicator.setCurrentIndex(selectedIndex);
    }

    private void setTabTextColor(int tabIndex, int color) {
        TextView tv = (TextView) tabContainer.findViewWithTag(tabIndex);

        // For example, after setTabText puts a filter value on tab 1, deselecting it keeps the
        // highlight color set there.
        if (color != normalColor || titles.get(tabIndex).equals(tv.getText().toString())) {
            // a tab showing custom text keeps its own color when reset to normal
            tv.setTextColor(color);
        }
    }

    private void setTabDrawable(int tabIndex, int resId) {
        TextView tv = (TextView) tabContainer.findViewWithTag(tabIndex);

        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * Resets the selected tab's drawable and color without notifying the callback.
     */
    public void clearSelection() {
        selectTab(-1);
    }

    /**
     * Restores the default title and the fixed gray; selection and drawable are left as they are.
     */
    public void resetTab(int tabIndex) {
        // Valid indexes are 0 to titles.size() - 1.
        if (tabIndex < 0 || tabIndex >= titles.size()) {
            throw new IllegalArgumentException("Invalid tab index. the tab size is:" + titles.size());
        }

        TextView tabView = (TextView) tabContainer.findViewWithTag(tabIndex);
        tabView.setText(titles.get(tabIndex));
        tabView.setTextColor(0xff4d4d4d);
    }

    public void setTabText(int tabIndex, String tabTitle) {
        if (tabIndex < 0 || tabIndex >= titles.size()) {
            throw new IllegalArgumentException("Invalid tab index. the tab size is:" + titles.size());
        }

        TextView tabView = (TextView) tabContainer.findViewWithTag(tabIndex);
        tabView.setText(tabTitle);
        // Text equal to any default title, not only this tab's, gets gray; anything else is
        // highlighted. With titles {A, B}, setting tab 0 to B stays gray.
        tabView.setTextColor(titles.contains(tabTitle) ?
                0xff4d4d4d :
                0xffff3355);
    }

    /**
     * Only redraws the indicator; selectedIndex and tab drawables stay, so the next tap still
     * works from the old selection.
     */
    public void resetIndicator() {
        indicator.setCurrentIndex(-1);
    }

    public void setTabCallback(DropDownTabBar$OnDropDownTabCallback callback) {
        this.callback = callback;
    }

}
