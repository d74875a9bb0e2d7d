/*
 * Lets the user write a product review with a rating, an optional size, text, attached photos and
 * share toggles, and sends it through ItemCommentPresenter. launch passes the item, order and sku
 * ids as extras; onCreate reads them and asks the presenter for size tags when an item id is
 * present. updateSizeOptions fills the size row, loads the thumbnail and hooks up the photo
 * group's callbacks. Images sent through launchWithImages are merged in onNewIntent, which applies
 * each change to both the presenter's image list and the on-screen group so the two match. The
 * toolbar's submit action reads the form and hands it to the presenter.
 */
package com.dalderio.android.item;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.camera.PhotoEditShowActivity;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.ItemAPI;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.widget.ImagePostGroupView;
import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.widget.RatingView;
import com.dalderio.android.widget.sku.SkuAttrsLayout;
import com.dalderio.android.widget.sku.SkuLabel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for size selection on mSizeLayout; updateSizeOptions registers this activity as that
 * listener.
 */
public class ItemCommentActivity extends AbsSwipeBackActivity
    implements SkuAttrsLayout.OnSKUAttrSelectListener {

    private static final String NAME_IMG_URL = "img_url";
    @InjectView(R.id.rating_view)
    RatingView mRatingView;
    @InjectView(R.id.size_layout)
    SkuAttrsLayout mSizeLayout;
    @InjectView(R.id.et)
    EditText mItemDesc;
    @InjectView(R.id.hongbao)
    ImageView mHongbao;
    @InjectView(R.id.add_more_top_icon)
    ImageView mTriangle;
    @InjectView(R.id.add_pic)
    TextView mAddPic;
    @InjectView(R.id.add_pic_layout)
    RelativeLayout mAddPicLayout;
    @InjectView(R.id.iv_wechat)
    ImageView mWechatView;
    @InjectView(R.id.iv_weibo)
    ImageView mWeiboView;
    @InjectView(R.id.ll_share_layout)
    LinearLayout mShareLayout;
    @InjectView(R.id.itemshow_image_group)
    ImagePostGroupView mImageGroup;
    @InjectView(R.id.main_container)
    LinearLayout mMainContainer;
    @InjectView(R.id.img)
    ImageView mImage;

    private String imgUrl;
    private String itemId;
    private String orderId;
    private String sku;
    private Animation hongbaoAnimation;

    private ProgressDialog progressDialog;

    /**
     * Set by the photo group's image-click callback to the tapped position; it stays -1 until an
     * image is tapped.
     */
    int imageIndex = -1;

    private static final String NAME_ORDER_ID = "order_id";
    private static final String NAME_SKU_ID = "sku";
    private static final String NAME_ITEM_ID = "item_id";
    private static final String NAME_FROM_SOURCE = "source";
    /**
     * Read from the launch extras in onCreate and false when the extra is absent, as with
     * launchWithImages.
     */
    protected boolean fromSource = false;
    /**
     * Built on first use by showRedbagDialog and reused on every later call.
     */
    private AlertDialog redbagDialog;

    /**
     * Each argument is stored under its own extra key; onCreate reads them back with the same
     * keys.
     */
    public static void launch(Context context, String origImageUrl,
        String itemId, String orderId, String skuId, boolean fromSource) {
        Intent intent = new Intent(context, ItemCommentActivity.class);
        intent.putExtra(NAME_IMG_URL, origImageUrl);
        intent.putExtra(NAME_ORDER_ID, orderId);
        intent.putExtra(NAME_SKU_ID, skuId);
        intent.putExtra(NAME_ITEM_ID, itemId);
        intent.putExtra(NAME_FROM_SOURCE, fromSource);
        context.startActivity(intent);
    }

    /**
     * Carries only the image list, with no ids. FLAG_ACTIVITY_CLEAR_TOP clears activities stacked
     * above an existing instance of this screen, and onNewIntent handles the list when the intent
     * reaches a running instance.
     */
    public static void launchWithImages(Context context, ArrayList<ItemShowImage> itemShowImages) {
        Intent intent = new Intent(context, ItemCommentActivity.class);
        intent.putParcelableArrayListExtra("itemshow_img_array", itemShowImages);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_item_comment;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply another presenter. The repository is created with this
     * class's name as its second argument.
     */
    protected ItemCommentPresenter newPresenter() {
        return new ItemCommentPresenter(this, MomosoApiService
            .createRepository(ItemAPI.class, getClass().getName()));
    }

    /**
     * setupToolbar and startHongbaoAnimation use injected views, so they must come after
     * super.onCreate. When itemId is null or empty, no size tags are requested.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        startHongbaoAnimation();
        imgUrl = getIntent().getStringExtra(NAME_IMG_URL);
        itemId = getIntent().getStringExtra(NAME_ITEM_ID);
        orderId = getIntent().getStringExtra(NAME_ORDER_ID);
        sku = getIntent().getStringExtra(NAME_SKU_ID);
        fromSource = getIntent().getBooleanExtra(NAME_FROM_SOURCE, false);
        if (!TextUtils.isEmpty(itemId)) {
            ((ItemCommentPresenter) presenter).loadSizeTags(itemId);
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The first image to arrive swaps the add-picture layout for the image group.
        if (mImageGroup.getVisibility() != View.VISIBLE) {
            mImageGroup.setVisibility(View.VISIBLE);
            mAddPicLayout.setVisibility(View.GONE);
        }

        List<ItemShowImage> itemShowImages = intent.getParcelableArrayListExtra("itemshow_img_array");
        if (itemShowImages != null) {
            int imageViewCount = mImageGroup.getItemShowImageSize();
            // Merging happens only when the incoming list is at least as long as the group. For
            // example, with 2 images shown and 3 received, indices 0 and 1 are replaced and index
            // 2 is appended. With 2 shown and 1 received, nothing changes.
            if (imageViewCount <= itemShowImages.size()) {
                // Replace the images already shown, then append the new ones
                for (int index = 0; index < imageViewCount; ++index) {
                    ((ItemCommentPresenter) presenter).setImage(index, itemShowImages.get(index));
                    mImageGroup.replaceImage(index, itemShowImages.get(index));
                }

                for (int index = imageViewCount; index < itemShowImages.size(); ++index) {
                    ((ItemCommentPresenter) presenter).addImage(itemShowImages.get(index));
                    mImageGroup.addImage(itemShowImages.get(index));
                }
            }
        }
    }

    /**
     * Keeps the animation in a field so onDestroy can cancel it.
     */
    public void startHongbaoAnimation() {
        hongbaoAnimation = AnimationUtils.loadAnimation(this, R.anim.discount_panel_background);
        mHongbao.startAnimation(hongbaoAnimation);
    }

    /**
     * A null or empty list, or sizeAvailable false, hides the size row entirely. Otherwise each
     * non-empty tag becomes a choice with an empty description, so a list of only blank tags
     * leaves a titled row with no choices. The rest of the method runs in both cases.
     */
    public void updateSizeOptions(boolean sizeAvailable, List<String> sizes) {
        if (sizeAvailable && sizes != null && sizes.size() != 0) {
            mSizeLayout.getSkuAttrTitle().setText(R.string.choose_size);
            LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) mSizeLayout.getTitleLayout().getLayoutParams();
            lp.setMargins(0, 0, DeviceInfo.size8Dp, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            for (String tag : sizes) {
                if (!TextUtils.isEmpty(tag)) {
                    mSizeLayout.addAttr(tag, "");
                }
            }
            mSizeLayout.setOnSkuAttrSelectListener(this);
        } else {
            mSizeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            // The request is tagged with the class name so it can be paused or cancelled as a
            // group. A failed load shows default_picture.
            Picasso.with(this).load(UIUtils.formatImageUrlSmall(imgUrl))
                .tag(getClass().getName())
                .fit()
                .centerInside()
                .error(R.drawable.default_picture)
                .into(mImage);
        }
        mImageGroup.setCallback(new ImagePostGroupView.Callback() {
            @Override
            public void onImageClick(int index, List<ItemShowImage> itemShowImages) {
                // Records which image was tapped before opening the editor on the full list.
                imageIndex = index;
                startActivity(PhotoEditShowActivity.createIntent(ItemCommentActivity.this, itemShowImages, true));
            }

            @Override
            public void onAddMore(List<ItemShowImage> images) {
                // Passes the current images so the picker starts from them.
                startActivity(PickPhotoActivity.postItemShowIntentWithImages(ItemCommentActivity.this, images, true));
            }

            @Override
            public void onImageRemoved(ItemShowImage image) {
                ((ItemCommentPresenter) presenter).removeImage(image);
            }
        });
    }

    public void setupToolbar() {
        new iOSStyleToolbarInjector.Builder()
            .setTitleRes(R.string.product_comment_title)
            .setActionTitleRes(R.id.toolbar_submit_comment, R.string.submit_product_comment)
            .setActionTextColor(R.id.toolbar_submit_comment, ContextCompat
                .getColor(this, R.color.secondary_red))
            .setActionClickListener(R.id.toolbar_submit_comment, new View.OnClickListener() {
                // Passes the clicked toolbar view so submitComment can disable it.
                @Override public void onClick(View v) {
                    submitComment(v);
                }
            })
            .createIn(mMainContainer);
    }

    /**
     * The size is sent as an empty string unless the size row is visible and a value is selected.
     * The submit view is disabled right after the presenter call, so a second tap cannot resubmit.
     */
    private void submitComment(View v) {
        String size = "";
        if (mSizeLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mSizeLayout
            .getSelectedAttrValue())) {
            size = mSizeLayout.getSelectedAttrValue();
        }
        ((ItemCommentPresenter) presenter).submitComment(itemId, orderId, sku, mRatingView
            .getRating(), size, mItemDesc.getText().toString());
        v.setEnabled(false);
    }

    /**
     * Shows the selected or normal icon for the given state; the state itself lives outside this
     * method.
     */
    public void setWechatChecked(boolean checked) {
        mWechatView.setImageResource(
            checked ? R.drawable.ic_share_wechat_selected : R.drawable.ic_share_wechat_normal);
    }

    public void setWeiboChecked(boolean checked) {
        mWeiboView.setImageResource(
            checked ? R.drawable.ic_share_weibo_selected : R.drawable.ic_share_weibo_normal);
    }

    public void showShareLayout() {
        // The null check covers a call that arrives after reset has cleared the field.
        if (mShareLayout != null && mShareLayout.getVisibility() != View.VISIBLE) {
            mShareLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideShareLayout() {
        if (mShareLayout != null && mShareLayout.getVisibility() == View.VISIBLE){
            mShareLayout.setVisibility(View.GONE);
        }
    }

    public void showRedbagDialog(){
        // The rule text comes from GlobalControl and falls back to a string resource when empty.
        // Because the dialog is built once, later changes to the rule are not shown.
        if (redbagDialog == null) {
            String rule = GlobalControl.getRedbagRule();
            if (TextUtils.isEmpty(rule)) {
                rule = getString(R.string.red_bag_show_details_title);
            }
            redbagDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.red_bag_dialog_title)
                .setMessage(rule)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button only closes the dialog.
                        ItemCommentActivity.dismissDialog(dialog, which);
                    }
                })
                .setPositiveButton(R.string.red_bag_show_details_title,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onRedbagConfirmed(dialog, which);
                        }
                    })
                .create();
        }

        redbagDialog.show();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The confirm button asks the presenter to show the item rules; the dialog is not dismissed
     * here.
     */
    final void onRedbagConfirmed(DialogInterface dialog, int which) {
        ((ItemCommentPresenter) presenter).showItemRules();
    }

    /**
     * Created once and reused. It is not cancelable, so the back key cannot close it; only
     * hideProgress can.
     */
    public void showProgress(){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    public void hideProgress(){
        // Does nothing if showProgress was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_pic:
                // Opens the photo picker and hides mTriangle and mHongbao.
                startActivity(PickPhotoActivity.postItemShowIntent(this, true));
                mTriangle.setVisibility(View.GONE);
                mHongbao.setVisibility(View.GONE);
                break;
            case R.id.hongbao:
                MomosoAnalytics.newLog().setCategory("comment").setAction("click_redbag").send();
                showRedbagDialog();
                break;
            // The mWeiboView click toggles the presenter's anonymous state.
            case R.id.iv_weibo:
                ((ItemCommentPresenter) presenter).toggleAnonymous();
                break;
            // The mWechatView click toggles the presenter's share state.
            case R.id.iv_wechat:
                ((ItemCommentPresenter) presenter).toggleShare();
                break;
        }
    }

    @Override protected void onDestroy() {
        // hongbaoAnimation is assigned in onCreate, so it is set by the time the activity is
        // destroyed.
        hongbaoAnimation.cancel();
        super.onDestroy();
    }

    /**
     * Only logs the selection. The chosen value is read later in submitComment through
     * getSelectedAttrValue.
     */
    @Override public void onAttrSelected(String tag, String contentDescription,
        SkuAttrsLayout parent, SkuLabel child) {
        MomosoAnalytics.newLog().setCategory("comment").setAction("select_size").send();
    }
}
