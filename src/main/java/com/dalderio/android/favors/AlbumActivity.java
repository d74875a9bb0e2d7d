/*
 * Shows the contents of one album passed in through the launching Intent. createIntent records an
 * analytics source and puts the Album in as a Parcelable extra. onCreate reads it back, and if the
 * extra is missing it shows a toast and finishes without building the toolbar or the detail
 * fragment. The share button is handled by the presenter, and selecting an item opens its detail
 * page.
 */
package com.dalderio.android.favors;

import com.dalderio.android.log.DaldeRioAnalytics$Element;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.data.ShareAPI;

@ILogElement
public class AlbumActivity extends AbsSwipeBackActivity implements FavAlbumDetailFragment.OnModeActionCallback {
    private Album album;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.title_text)
    TextView mTitleText;

    @Override
    protected AlbumPresenter createPresenter() {
        return new AlbumPresenter(this, MomosoApiService.createRepository(ShareAPI.class, getClass().getName()));
    }

    /**
     * The album must be non-null whenever sourceFor returns an element, because its id is read
     * there; the extra key must match the one read in onCreate.
     */
    public static Intent createIntent(@NonNull Context context, Album album) {
        DaldeRioAnalytics$Element element = DaldeRioAnalytics.sourceFor(AlbumActivity.class, context.getClass().getSimpleName());
        if (element != null) {
            element.put("album_id", album.id);
        }
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("extra.album", album);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_album;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same extra key written by createIntent.
        album =  getIntent().getParcelableExtra("extra.album");
        if (album == null) {
            ToastUtils.showShort(R.string.album_not_exists);
            // setupToolbar and setupFragment are skipped on this path, so the rest of the activity
            // must not assume the album is set.
            finish();
        } else {
            setupToolbar();
            setupFragment();
        }
    }


    private void setupToolbar() {
        // Removes the toolbar's default content insets so the custom layout can use its full
        // width.
        mToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home-as-up stays off because the layout's own nav_back button handles going back.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void setupFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FavAlbumDetailFragment.newInstance(0, album))
                .commit();
    }

    /**
     * This is an overload taking a String, and it writes to the layout's title TextView rather
     * than to the action bar title.
     */
    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    @OnClick(R.id.nav_back)
    public void onNavBack(View v) {
        onBackPressed();
    }


    /**
     * The cast relies on createPresenter returning an AlbumPresenter.
     */
    @OnClick(R.id.share)
    public void onShare(View v) {
        ((AlbumPresenter) presenter).shareAlbum(this, album.id);
    }

    @Override
    public void onItemSelected(ItemWithStrMall itemWithStrMall) {
        // A null selection is ignored; otherwise the item detail opens with the source "fav".
        if (itemWithStrMall != null) {
            ItemDetailActivity.startWithSource(this, itemWithStrMall.id, "fav", null);
        }
    }
}
