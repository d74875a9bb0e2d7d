/*
 * Shows a photo in a plain ImageView and lets the user tag it, then returns the edited image to
 * the caller. Item tags come from the item selection screen and text tags from the text input
 * screen; both results arrive in onActivityResult and go to the presenter. The presenter calls
 * back into addTag, removeTag, setItemImage and clearItemImage. The checkmark in the toolbar ends
 * the screen with the photo title, the edited image and a flag telling whether any tag was added
 * or removed. editImage is assigned in onCreate before the tag layout is set up with it.
 */
package com.dalderio.android.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.camera.tag.ItemTagSelectionActivity;
import com.dalderio.android.camera.widget.DraggableTagView;
import com.dalderio.android.camera.widget.EditableTagLayout;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.tag.TagInputActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Tags a photo on devices without OpenGL (pref_debug/no_opengl): the photo is shown in a plain
 * ImageView, so there are no filters. It takes and returns the same extras as PhotoProcessActivity.
 */
public class NoOpenGLPhotoProcessActivity extends BaseActivity<NoOpenGLPhotoProcessPresenter> {

    /**
     * Request codes that onActivityResult uses to tell the item picker's result from the text
     * input's result.
     */
    private static final int REQ_ADD_ITEM = 0x00;
    private static final int REQ_ADD_INPUT_TAG = 0x01;

    ImageView mImageView;
    EditableTagLayout mTagLayout;
    private ImageView mSelectedImageView;
    private View mAddItemButton;
    private iOSStyleToolbarInjector toolbarInjector;

    private ItemShowImage editImage;
    private String photoTitle;
    /**
     * Set by addTag and removeTag and never cleared; it is returned under
     * "extra.photo.title.edit".
     */
    private boolean tagEdited;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_no_opengl_photo_process;
    }

    @Override
    protected NoOpenGLPhotoProcessPresenter createPresenter() {
        return new NoOpenGLPhotoProcessPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = (ImageView) findViewById(R.id.item_image_view);
        mTagLayout = (EditableTagLayout) findViewById(R.id.item_tag_layout);
        mSelectedImageView = (ImageView) findViewById(R.id.item_selected_photo);
        mAddItemButton = findViewById(R.id.item_add_item);
        // The picked item comes back through onActivityResult with REQ_ADD_ITEM.
        mAddItemButton.setOnClickListener(v -> startActivityForResult(ItemTagSelectionActivity.createIntent(this), REQ_ADD_ITEM));
        findViewById(R.id.item_remove_item).setOnClickListener(v -> presenter.clearTags());
        // Tapping the wardrobe image opens the text input; the typed text comes back with
        // REQ_ADD_INPUT_TAG.
        mTagLayout.setOnWardrobeImageClickedListener((layout, image) ->
                startActivityForResult(TagInputActivity.createIntent(this), REQ_ADD_INPUT_TAG));

        photoTitle = getIntent().getStringExtra("extra.photo.title");
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitle(photoTitle)
                .setActionImage(R.id.item_edit_tab, R.drawable.ic_actionbar_checkmark)
                .setActionClickListener(R.id.item_edit_tab, v -> finishWithResult())
                .createIn((LinearLayout) findViewById(R.id.item_container));

        Intent intent = getIntent();
        // The "action.edit" intent carries an existing image under "extra.image". Any other intent
        // carries a camera image under "extra.camera_edit", or only a file path.
        if ("action.edit".equals(intent.getAction())) {
            // A local photo is shown at once, a remote one is downloaded first.
            editImage = intent.getParcelableExtra("extra.image");
            if (editImage.hasPath()) {
                mImageView.setImageURI(Uri.fromFile(new File(editImage.getPath())));
            } else {
                presenter.downloadImage(editImage);
            }
            List<String> itemIds = editImage.getItemIds();
            // Only the first item id gets its details loaded, however many the image holds.
            if (!itemIds.isEmpty()) presenter.loadItemDetail(itemIds.get(0));
        } else {
            editImage = intent.getParcelableExtra("extra.camera_edit");
            // With no image object in the intent, the presenter builds one from the photo path, so
            // this branch always has a local file to show.
            if (editImage == null) editImage = presenter.buildImage(intent.getStringExtra("extra.photo_path"));
            mImageView.setImageURI(Uri.fromFile(new File(editImage.getPath())));
        }
        // This runs after either branch has assigned editImage, so the layout always gets a
        // non-null image, or fails here.
        mTagLayout.setup(editImage);
    }

    @Override
    protected void onDestroy() {
        // The injector may be null if onCreate stopped before creating it.
        if (toolbarInjector != null) toolbarInjector.unbind();
        super.onDestroy();
    }

    void addTag(@NonNull ItemShowTag tag) {
        mTagLayout.addTag(tag);
        tagEdited = true;
    }

    /**
     * Removes the item tag whose item id is given.
     */
    void removeTag(String itemId) {
        // Every tag view whose item id matches is removed, not only the first one.
        // TextUtils.equals also matches two null ids.
        List<DraggableTagView> tagViews = mTagLayout.getTagsView();
        if (tagViews != null) {
            for (DraggableTagView tagView : tagViews) {
                if (TextUtils.equals(itemId, tagView.getTagData().itemId)) mTagLayout.removeTag(tagView);
            }
        }
        // The flag is set even when no tag view matched.
        tagEdited = true;
    }

    /**
     * Swaps the add-item button for the chosen item's picture; clearItemImage undoes the swap.
     */
    void setItemImage(String imageUrl) {
        mSelectedImageView.setVisibility(View.VISIBLE);
        mAddItemButton.setVisibility(View.GONE);
        Picasso.with(this).load(imageUrl).fit().centerCrop().into(mSelectedImageView);
    }

    void clearItemImage() {
        mSelectedImageView.setVisibility(View.GONE);
        mAddItemButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode == RESULT_CANCELED || data == null) return;
        if (requestCode == REQ_ADD_INPUT_TAG) {
            presenter.addTextTag(data.getStringExtra("extra.input_tag"));
        } else if (requestCode == REQ_ADD_ITEM) {
            // The plain item extra is checked first. When neither extra is present, nothing is
            // added.
            if (data.hasExtra("extra.itemshow.mall")) {
                presenter.addItemTag((Item) data.getParcelableExtra("extra.itemshow.mall"));
            } else if (data.hasExtra("extra.itemshow.with.mall")) {
                presenter.addStrMallItemTag((ItemWithStrMall) data.getParcelableExtra("extra.itemshow.with.mall"));
            }
        }
    }

    /**
     * The caller reads the title, the possibly changed image and the edited flag from the result.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("extra.photo.title", photoTitle);
        data.putExtra("extra.photo.edit.data", editImage);
        data.putExtra("extra.photo.title.edit", tagEdited);
        setResult(RESULT_OK, data);
        finish();
    }
}
