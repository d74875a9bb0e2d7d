/*
 * A full-screen image viewer started through one of the createIntent overloads. These put the URL
 * list and the item width and height into extras. onCreate reads them back and either shows one
 * image directly in imageView or hides it and lists all URLs in recyclerView through
 * GalleryActivity$ImageGalleryAdapter. Clicking an image finishes the screen with a fade, and
 * onDestroy cancels the adapter's tagged Picasso loads.
 */
package com.dalderio.android.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.data.PrimaryImageSize;
import com.dalderio.android.log.ILogElement;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@ILogElement
public class GalleryActivity extends BaseActivity<ActivityPresenter> {
    static String TAG = GalleryActivity.class.getName();

    /**
     * The extra keys must match those read in onCreate.
     */
    public static Intent createIntent(Context context, ArrayList<String> images, int width, int height) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        return intent;
    }

    /**
     * The width is always DeviceInfo.shortSide. The height keeps the given size's height/width
     * ratio, or equals shortSide when size is null or either dimension is zero. Example: for
     * 400x300 and shortSide 1080, the ratio is 0.75, giving a height of 810.
     */
    public static Intent createIntent(Context context, ArrayList<String> images, PrimaryImageSize size) {
        int width = DeviceInfo.shortSide;
        int height = DeviceInfo.shortSide;
        if (size != null) {
            if (size.width == 0 || size.height == 0) {
                height = DeviceInfo.shortSide;
            } else {
                double widthRatio = (double)size.height / (double)size.width;
                height = (int) (widthRatio * width);
            }
        }
        return createIntent(context, images, width, height);
    }

    public static Intent createIntent(Context context, ArrayList<String> images) {
        // Uses the same values that onCreate falls back to when the width and height extras are
        // missing.
        return createIntent(context, images, DeviceInfo.shortSide, DeviceInfo.longSide);
    }

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.image_view)
    ImageView imageView;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content is checked, so full-screen applies even when the activity
        // finishes at once.
        setFullScreen();
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // Without an image list there is nothing to show; returning here keeps the later steps
        // from running on null.
        if (images == null) {
            finish();
            return;
        }
        int width = getIntent().getIntExtra("width", DeviceInfo.shortSide);
        int height = getIntent().getIntExtra("height", DeviceInfo.longSide);

        // Exactly one URL uses the plain imageView. Zero or several use the list, so an empty list
        // gives an empty scroll view rather than finishing.
        if (images.size() == 1) {
            recyclerView.setVisibility(View.GONE);
            String imageUrl = images.get(0);
            // This single load is not tagged, so onDestroy's cancelTag does not cover it; an empty
            // URL shows the bg_party drawable instead.
            if (!TextUtils.isEmpty(imageUrl)) Picasso.with(this)
                    .load(imageUrl)
                    .into(imageView);
            else imageView.setImageResource(R.drawable.bg_party);
        } else {
            imageView.setVisibility(View.GONE);
            showImages(images, width, height);
        }
    }

    public void showImages(ArrayList<String> mImages, int width, int height) {
        GalleryActivity$ImageGalleryAdapter adapter = new GalleryActivity$ImageGalleryAdapter(mImages, width, height);
        // A vertical LinearLayoutManager is used, so the images stack in one scrolling column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Closes the screen with the same fade transition as the holder's closeOnClick.
     */
    @OnClick public void onClick(View view) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
        activity.overridePendingTransition(R.anim.beauty_alpha_in, R.anim.beauty_alpha_out);
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged by the view holders before the activity is torn down, so
        // their callbacks do not run against dead views.
        Picasso.with(this).cancelTag((Object) TAG);
        super.onDestroy();
    }

    private void setFullScreen() {
        // Above KITKAT the status bar and navigation bar are hidden in immersive mode, with the
        // layout extending under both.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                         | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                         | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                         | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          int visibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
          getWindow().getDecorView().setSystemUiVisibility(visibility);
        } else {
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
