package com.dalderio.android.itemshow;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

/**
 * Binds the fragment's view fields and click listeners from the inflated layout. reset nulls the
 * fields so the fragment stops referring to a destroyed view hierarchy.
 */
public class ItemShowHomeFragment$$ViewInjector<T extends ItemShowHomeFragment> implements ButterKnife.Injector<T>
{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, final Object source)
    {
        final View view = (View)finder.findRequiredView(source, 2131689641, "field \'toolbar\'");
        target.toolbar = (Toolbar)finder.castView(view, 2131689641, "field \'toolbar\'");
        final View view2 = (View)finder.findRequiredView(source, 2131689714, "field \'backNav\' and method \'onClick\'");
        target.backNav = (ImageView)finder.castView(view2, 2131689714, "field \'backNav\'");
        // backNav and fab both get listeners that call onBackNavClick; the camera view's listener
        // calls onCameraClick.
        view2.setOnClickListener(new ItemShowHomeFragment$$ViewInjector$1(this, target));
        final View view3 = (View)finder.findRequiredView(source, 2131690244, "field \'tabGroup\'");
        target.tabGroup = (RadioGroup)finder.castView(view3, 2131690244, "field \'tabGroup\'");
        final View view4 = (View)finder.findRequiredView(source, 2131689637, "field \'viewPager\'");
        target.viewPager = (ViewPager)finder.castView(view4, 2131689637, "field \'viewPager\'");
        final View view5 = (View)finder.findRequiredView(source, 2131690053, "field \'fab\' and method \'onClick\'");
        target.fab = (ImageView)finder.castView(view5, 2131690053, "field \'fab\'");
        view5.setOnClickListener(new ItemShowHomeFragment$$ViewInjector$2(this, target));
        ((View)finder.findRequiredView(source, 2131690281, "method \'toCamera\'")).setOnClickListener(new ItemShowHomeFragment$$ViewInjector$3(this, target));
        // Array order sets the tab index: the first button is page 0. It must match the adapter's
        // getItem positions.
        target.tabs = ButterKnife.Finder.arrayOf(new RadioButton[] { (RadioButton)finder.findRequiredView(source, 2131690278, "field \'tabs\'"), (RadioButton)finder.findRequiredView(source, 2131690279, "field \'tabs\'"), (RadioButton)finder.findRequiredView(source, 2131690280, "field \'tabs\'") });
    }

    @Override
    public void reset(final T target)
    {
        target.toolbar = null;
        target.backNav = null;
        target.tabGroup = null;
        target.viewPager = null;
        target.fab = null;
        // A null tabs array is what onPageSelected checks before touching tabs.
        target.tabs = null;
    }
}
