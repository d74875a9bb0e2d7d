/*
 * Binds the home fragment's views from a layout source: each required view is looked up by id and
 * cast into its field. The back arrow and floating button get debounced click listeners, another
 * view forwards clicks to onCameraClick, and the three radio buttons are collected into tabs.
 * reset clears every bound field, so the fragment holds no views after unbinding.
 */
package com.dalderio.android.itemshow;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemShowHomeFragment$$ViewInjector<T extends ItemShowHomeFragment> implements ButterKnife.Injector<T>
{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, final Object source)
    {
        // findRequiredView fails with an error naming the field when an id is absent, so a layout
        // missing any of these ids cannot be bound.
        final View view = finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field \'toolbar\'");
        final View view2 = finder.findRequiredView(source, R.id.back_nav, "field \'backNav\' and method \'onClick\'");
        target.backNav = finder.castView(view2, R.id.back_nav, "field \'backNav\'");
        view2.setOnClickListener(new ItemShowHomeFragment$$ViewInjector$1(this, target));
        final View view3 = finder.findRequiredView(source, R.id.tab_group, "field \'tabGroup\'");
        target.tabGroup = finder.castView(view3, R.id.tab_group, "field \'tabGroup\'");
        final View view4 = finder.findRequiredView(source, R.id.pager, "field \'viewPager\'");
        target.viewPager = finder.castView(view4, R.id.pager, "field \'viewPager\'");
        final View view5 = finder.findRequiredView(source, R.id.fab, "field \'fab\' and method \'onClick\'");
        target.fab = finder.castView(view5, R.id.fab, "field \'fab\'");
        view5.setOnClickListener(new ItemShowHomeFragment$$ViewInjector$2(this, target));
        ((View)finder.findRequiredView(source, R.id.view_item_show_home_fragment_4, "method \'toCamera\'")).setOnClickListener(new ItemShowHomeFragment$$ViewInjector$3(this, target));
        // Array order follows the ids, so tabs[0], tabs[1] and tabs[2] line up with pager pages 0,
        // 1 and 2, which the fragment's page and radio listeners rely on.
        target.tabs = ButterKnife.Finder.arrayOf(new RadioButton[] { (RadioButton)finder.findRequiredView(source, R.id.view_item_show_home_fragment, "field \'tabs\'"), (RadioButton)finder.findRequiredView(source, R.id.view_item_show_home_fragment_2, "field \'tabs\'"), (RadioButton)finder.findRequiredView(source, R.id.view_item_show_home_fragment_3, "field \'tabs\'") });
    }

    @Override
    public void reset(final T target)
    {
        target.toolbar = null;
        target.backNav = null;
        target.tabGroup = null;
        target.viewPager = null;
        target.fab = null;
        target.tabs = null;
    }
}
