/*
 * Hosts FavorsFragment in mode 0 inside the content_root container and opens AlbumActivity for the
 * album the user chooses. start records the calling context's simple class name as the source with
 * the analytics helper before launching this screen.
 */
package com.dalderio.android.favors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

@ILogElement
public class FavorsActivity extends AbsSwipeBackActivity<ActivityPresenter>
        implements FavorsFragment.OnModeActionCallback {

    public static void start(@NonNull Context context) {
        DaldeRioAnalytics.sourceFor(FavorsActivity.class, context.getClass().getSimpleName());
        context.startActivity(new Intent(context, FavorsActivity.class));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_favors;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // The activity runs without a presenter. All loading is done by the hosted fragment.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces whatever is in the container with a new mode-0 FavorsFragment on each onCreate.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_root, FavorsFragment.newInstance(0))
                .commit();
    }

    @Override
    public void onAlbumSelected(Album album) {
        // Called by the fragment when an album is tapped. It opens that album's detail screen.
        startActivity(AlbumActivity.createIntent(this, album));
    }
}
