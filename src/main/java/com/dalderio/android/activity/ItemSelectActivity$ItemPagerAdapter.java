/*
 * Supplies the item select screen's pages: recently bought items, cart items and favourite items,
 * with a blank Fragment for any later position. The page count and titles come from the activity's
 * titles array, so that array must be loaded before the adapter is attached. The fragments map
 * tracks the fragment currently attached at each position.
 */
package com.dalderio.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalderio.android.fragment.itemshow.CartItemFragment;
import com.dalderio.android.fragment.itemshow.ItemListFragment;

class ItemSelectActivity$ItemPagerAdapter extends FragmentPagerAdapter {
    final ItemSelectActivity activity;
    /**
     * Filled in instantiateItem rather than getItem because the base class reuses fragments
     * already in the fragment manager without calling getItem again, so this map also catches
     * restored fragments.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public ItemSelectActivity$ItemPagerAdapter(ItemSelectActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int index) {
        Bundle args = new Bundle();
        Object fragment;
        switch(index) {
            case 0:
                args.putString("type", "recently_bought");
                fragment = ItemListFragment.newInstance(args);
                break;
            case 1:
                fragment = CartItemFragment.newInstance();
                break;
            case 2:
                args.putString("type", "fav");
                fragment = ItemListFragment.newInstance(args);
                break;
            default:
                fragment = new Fragment();
        }

        return (Fragment)fragment;
    }

    @Override
    public int getCount() {
        return this.activity.titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry limits the map to pages the pager currently holds.
        this.fragments.remove(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.activity.titles[position];
    }
}
