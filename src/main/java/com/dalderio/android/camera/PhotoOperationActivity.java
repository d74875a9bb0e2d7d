/*
 * Screen for editing one photo in a single mode (filter, sticker or crop), chosen by the operation
 * name in its launch Intent. createIntent stores the image and the mode name, and onCreate
 * resolves the mode, builds the toolbar and adds the matching fragment. Each fragment receives the
 * intent's image through its arguments. The toolbar's confirm action takes the edited image from
 * that fragment and returns it to the caller under the same keys.
 */
package com.dalderio.android.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.camera.crop.CropFragment;
import com.dalderio.android.camera.fragment.FilterFragment;
import com.dalderio.android.camera.fragment.StickerFragment;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.log.DaldeRioAnalytics;

public class PhotoOperationActivity extends AbsSwipeBackActivity {
    @InjectView(R.id.layout)
    LinearLayout mViewLayout;

    /**
     * Begun in onCreate and committed by addFragment; replaceFragment begins a fresh one because a
     * committed transaction cannot be committed again.
     */
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    /**
     * Set by getFragment to the last fragment it handed to a transaction.
     */
    Fragment currentFragment;
    /**
     * Created lazily by getFragment and then reused, so a later replace shows the same instance
     * with refreshed arguments.
     */
    FilterFragment filterFragment;
    StickerFragment stickerFragment;
    CropFragment cropFragment;

    PhotoOperationActivity.OperationType operationType;

    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * createPresenter delegates here, so the activity gets a null presenter unless this is
     * overridden.
     */
    protected PhotoOperationPresenter newPresenter() {
        return null;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Constant names double as the string stored under "photo.edit.title", and getOperationType
     * matches them case-sensitively.
     */
    public enum OperationType {
        filter, sticker, crop;
    }

    /**
     * Records the caller's simple class name for analytics. For sticker, the extra holds
     * "sticker".
     */
    public static Intent createIntent(Context context, ItemShowImage image, OperationType operation) {
        DaldeRioAnalytics.sourceFor(PhotoOperationActivity.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, PhotoOperationActivity.class);
        intent.putExtra("photo.edit.data", image);
        intent.putExtra("photo.edit.title", operation.name());
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.presenter_photo_pickup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // If the type is null, the method finishes before initToolbar and addFragment, which both
        // switch on operationType, and the transaction begun above is never committed.
        operationType = getOperationType();
        if (null == operationType) {
            ToastUtils.showShortCentered(R.string.url_invalid_data);
            finish();
            return;
        }
        // Runs only after operationType is known because getTitleText switches on it.
        initToolbar();
        addFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so createFragmentArguments reads its image. operationType is kept
        // from onCreate and not resolved again.
        setIntent(intent);
        replaceFragment();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early before initToolbar ran.
        if (null != toolbarInjector) toolbarInjector.unbind();
        super.onDestroy();
    }

    /**
     * Commits the transaction begun in onCreate, so it is meant to be called once; later swaps go
     * through replaceFragment.
     */
    public void addFragment() {
        fragmentTransaction.add(R.id.container, getFragment(operationType));
        fragmentTransaction.commit();
    }


    public void replaceFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, getFragment(operationType));
        fragmentTransaction.commit();
    }

    /**
     * Requires a non-null type, since the switch has no default and the argument update
     * dereferences the fragment. A reused fragment already has arguments, so the current image is
     * merged into that Bundle in place and overwrites the previous "photo.edit.data".
     */
    private Fragment getFragment(OperationType type) {
        Fragment fragment = null;
        switch (type) {
            case filter:
                if (null == filterFragment) filterFragment = new FilterFragment();
                fragment = filterFragment;
                break;
            case sticker:
                if (null == stickerFragment) stickerFragment = new StickerFragment();
                fragment = stickerFragment;
                break;
            case crop:
                if (null == cropFragment) cropFragment = new CropFragment();
                fragment = cropFragment;
        }
        if (null != fragment.getArguments()) {
            fragment.getArguments().putAll(createFragmentArguments());
        } else {
            fragment.setArguments(createFragmentArguments());
        }
        currentFragment = fragment;
        return fragment;
    }


    /**
     * The confirm action is registered under R.id.action_customer_service with a confirm icon and
     * routed to onConfirm. The toolbar is inflated into mViewLayout, and its injector is kept for
     * unbinding in onDestroy.
     */
    private void initToolbar() {
        final String titlestr = getTitleText();
        iOSStyleToolbarInjector.Builder builder= new iOSStyleToolbarInjector.Builder();
        builder.setTitleColorRes(R.color.white);
        builder.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.text_16));
        builder.setTitle(titlestr);
        builder.setBackgroundRes(R.color.primary);
        builder.setActionImage(R.id.action_customer_service,R.drawable.ic_action_confirm);
        builder.setBackNavIconRes(R.drawable.action_back);
        builder.setActionClickListener(R.id.action_customer_service,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        onConfirm(v);
            }
        });
        toolbarInjector = builder.createIn(mViewLayout);
    }

    /**
     * Disables the button first so repeated taps cannot return twice. The crop mode only calls
     * requestCrop and returns nothing here, while the other modes finish at once with the
     * fragment's image.
     */
    private void onConfirm(View v) {
        v.setEnabled(false);
        if (OperationType.crop == operationType) {
            cropFragment.requestCrop();
        } else {
            returnResult(getEditedImage());
        }
    }

    /**
     * Uses the same keys as createIntent, so the caller reads the result the way it wrote the
     * request, including the mode name.
     */
    protected void returnResult(ItemShowImage image) {
        Intent data = new Intent();
        data.putExtra("photo.edit.data", image);
        data.putExtra("photo.edit.title", operationType.name());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The matching fragment field is non-null here because getFragment created it for the same
     * operationType.
     */
    protected ItemShowImage getEditedImage() {
        ItemShowImage image = null;
        switch (operationType) {
            case filter:
                image = filterFragment.getImage();
                break;
            case sticker:
                image = stickerFragment.getImageWithStickers();
                break;
            case crop:
                image = cropFragment.getImage();
                break;
        }
        return image;
    }

    protected String getTitleText() {
        String tt = "";
        switch (operationType) {
            case filter:
                tt = getString(R.string.title_white_balance);
                break;
            case sticker:
                tt = getString(R.string.text_add_sticker);
                break;
            case crop:
                tt = getString(R.string.text_crop);
                break;
        }
        return tt;
    }

    /**
     * An empty name only shows a warning toast. Any name that matches no constant exactly, such as
     * "Crop" or null, yields null, which onCreate rejects.
     */
    protected PhotoOperationActivity.OperationType getOperationType() {
        String name = getIntent().getStringExtra("photo.edit.title");
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("you need input photo operation action!");
        }
        return OperationType.filter.name().equals(name)
                ? OperationType.filter
                : OperationType.sticker.name().equals(name)
                ? OperationType.sticker
                : OperationType.crop.name().equals(name)
                ? OperationType.crop
                : null;
    }

    /**
     * Builds a new Bundle on each call holding the intent's image. It holds null if the extra is
     * missing.
     */
    private Bundle createFragmentArguments() {
        Bundle args = new Bundle();
        ItemShowImage image = getIntent().getParcelableExtra("photo.edit.data");
        args.putParcelable("photo.edit.data", image);
        return args;
    }
}
