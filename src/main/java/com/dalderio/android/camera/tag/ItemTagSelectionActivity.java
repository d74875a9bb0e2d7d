/*
 * Lets the user attach a selection from one of three tabs to the images passed in, then either
 * opens the post screen or returns the selection to the caller. onCreate reads the image list and
 * an optional request code from the intent, and the finish methods use both later. Selections
 * arrive through the fragment callbacks. Picking an album opens a detail fragment above the pager,
 * which back presses first hide and then remove. A request code of -1 forwards to the post screen;
 * otherwise, a mall or item pick is returned as an OK result.
 */
package com.dalderio.android.camera.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.favors.FavAlbumDetailFragment;
import com.dalderio.android.favors.FavorsFragment;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.post.ItemShowPostActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.layout.SlidingTabLayout;

import java.util.ArrayList;

public class ItemTagSelectionActivity extends AbsSwipeBackActivity<ActivityPresenter>
    implements FavAlbumDetailFragment.OnModeActionCallback, FavorsFragment.OnModeActionCallback {

    /**
     * Created on the first non-empty album pick and afterwards only hidden or shown, never
     * recreated; null tells onBackPressed that no album detail was ever opened.
     */
    private FavAlbumDetailFragment albumFragment;
    /**
     * Forwarded unchanged to the post screen; stays null when the launching intent carried no
     * list, as with createIntent.
     */
    private ArrayList<ItemShowImage> itemShows;
    // -1 means no request code was passed: continue to the post screen instead of returning a result
    private int requestCode = -1;

    /**
     * Records the caller's simple class name as the analytics source before building a plain
     * intent with no extras.
     */
    public static Intent createIntent(@NonNull Context context) {
        Class clz = ItemTagSelectionActivity.class;
        DaldeRioAnalytics.sourceFor(clz, context.getClass().getSimpleName());
        return new Intent(context, clz);
    }

    public static Intent createIntentWithItemShows(@NonNull Context context, ArrayList<ItemShowImage> itemShows) {
        Class clz = ItemTagSelectionActivity.class;
        DaldeRioAnalytics.sourceFor(clz, context.getClass().getSimpleName());
        Intent intent = new Intent(context, clz);
        // The key must match the one loadItemShows reads back.
        intent.putParcelableArrayListExtra("extra.itemshow.array", itemShows);
        return intent;
    }

    @InjectView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @InjectView(R.id.vp_content)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_item_tag_selection;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run here so itemShows is set before any confirm or selection can reach the finish
        // methods.
        loadItemShows();
        initToolbar();

        String[] tabTitles = getResources().getStringArray(R.array.array_itemtag_tab_titles);
        // The string array length fixes the tab count, while the adapter maps positions 0 to 2 to
        // fragments.
        mViewPager.setAdapter(new ItemTagSelectionPagerAdapter(getSupportFragmentManager(), tabTitles));
        // With three tabs this keeps every page's fragment alive while switching tabs, so none is
        // torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                DaldeRioAnalytics.newAction("Select").put("tab_index", position).send();
            }
        });
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setSelectedIndicatorColors(0xFFFF3355);

        // Only a caller that put "request_code" changes the mode; for example, passing 5 makes the
        // finish methods set a result instead of starting the post screen.
        if (getIntent().hasExtra("request_code")) {
            requestCode = getIntent().getIntExtra("request_code", 0);
        }
    }

    private void loadItemShows() {
        itemShows = getIntent().getParcelableArrayListExtra("extra.itemshow.array");
    }

    private void initToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.title_itemtag_selection);
        builder.setBackNavEnabled(true);
        builder.setActionTitleRes(R.id.action_confirm, R.string.confirm);
        builder.setActionClickListener(R.id.action_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirmClicked(v);
                    }
                });
        builder.createIn((LinearLayout) findViewById(R.id.container));
    }

    private void onConfirmClicked(View event) {
        // Disabling the button stops a second tap from starting the post screen twice before
        // finish takes effect.
        event.setEnabled(false);
        finishWithoutTag();
    }

    @Override
    protected void onDestroy() {
        // Removes the analytics page listener before the base class tears the activity down.
        mViewPager.clearOnPageChangeListeners();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Three states: no album detail means a normal back, a visible detail is only hidden so
        // the tabs show again, and a hidden detail is removed before leaving the activity.
        if (albumFragment == null) {
            super.onBackPressed();
        } else if (albumFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(albumFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .remove(albumFragment)
                    .commit();
            super.onBackPressed();
        }

    }

    @Override
    public void onAlbumSelected(Album album) {
        if (album != null) {
            // Albums reporting zero or fewer items show a toast instead of opening an empty
            // detail.
            if (album.itemNum <= 0) {
                ToastUtils.showMessage(R.string.tips_empty_album);
            } else {
                if (albumFragment == null) {
                    albumFragment = FavAlbumDetailFragment.newInstance(1, album);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, albumFragment)
                            .setCustomAnimations(R.anim.slide_in_up, R.anim.abc_fade_out)
                            .commit();
                } else {
                    // Reuses the existing detail fragment for the new album, undoing the hide done
                    // by onBackPressed.
                    albumFragment.setAlbum(album);
                    getSupportFragmentManager().beginTransaction()
                            .show(albumFragment)
                            .commit();
                }
            }
        }
    }

    @Override
    public void onItemSelected(ItemWithStrMall mall) {
        if (mall != null) {
            // Hides the album detail before finishing with the picked mall.
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(albumFragment)
                    .commit();

            finishWithMall(mall);
        }
    }

    public void finishWithoutTag() {
        // With -1 the post screen opens with only the images; any other code finishes without this
        // method setting a result.
        switch (requestCode) {
            case -1:
                startActivity(ItemShowPostActivity.createIntentWithImages(ItemTagSelectionActivity.this, itemShows));
                break;
        }
        finish();
    }

    public void finishWithMall(ItemWithStrMall mall) {
        // With -1 the mall goes to the post screen; otherwise it is returned under
        // "extra.itemshow.with.mall", and a null mall still yields RESULT_OK with no extra.
        switch (requestCode) {
            case -1:
                startActivity(ItemShowPostActivity.createIntentWithMall(
                        this, itemShows, mall, false));
                break;
            default:
                Intent ret = new Intent();
                if (mall != null) {
                    ret.putExtra("extra.itemshow.with.mall", mall);
                }
                setResult(Activity.RESULT_OK, ret);
                break;
        }

        finish();
    }

    public void finishWithItem(Item item) {
        // Same pattern as finishWithMall, but the item is returned under the key
        // "extra.itemshow.mall".
        switch (requestCode) {
            case -1:
                startActivity(ItemShowPostActivity.createIntentWithItem(
                        this, itemShows, item, false));
                break;
            default:
                Intent ret = new Intent();
                if (item != null) {
                    ret.putExtra("extra.itemshow.mall", item);
                }
                setResult(Activity.RESULT_OK, ret);
                break;
        }

        finish();
    }

    /********************************* Pager Adapter **********************************/

    static class ItemTagSelectionPagerAdapter extends FragmentPagerAdapter {

        /**
         * Supplies both the tab labels and the page count; null gives an empty pager.
         */
        private final String[] tabTitles;

        public ItemTagSelectionPagerAdapter(FragmentManager fm, String[] tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment f = null;
            switch (position) {
                case 0:
                    f = ItemTagSelectionFragment.newRecentlyBoughtInstance();
                    break;
                case 1:
                    f = ItemTagSelectionFragment.newCartInstance();
                    break;
                case 2:
                    f = FavorsFragment.newInstance(1);
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty label when no titles were given, matching the zero count.
            return tabTitles == null ? "" : tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles == null ? 0 : tabTitles.length;
        }
    }
}
