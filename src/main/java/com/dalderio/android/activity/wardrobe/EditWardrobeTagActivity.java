/*
 * Lets the user tag an image passed in the "parcelable" extra, then hands the tagged image on.
 * Free-text tags come back from TagSelectActivity under request 4096 and item tags from
 * ItemSelectActivity under 4097. Both kinds are added to wardrobeView, and an item pick also fills
 * the item image section and selectedItem. Listeners on wardrobeView and itemImageSection are set
 * in onResume and cleared in onPause, so callbacks arrive only while the screen is resumed. The
 * submit menu item sends the result according to mode.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.InstagramPostActivity;
import com.dalderio.android.activity.ItemSelectActivity;
import com.dalderio.android.activity.MomosoActivity;
import com.dalderio.android.activity.TagSelectActivity;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.bean.wardrobe.ImageSize;
import com.dalderio.android.bean.wardrobe.Tag;
import com.dalderio.android.widget.ImageSectionView;
import com.dalderio.android.widget.ImageSectionView;
import com.dalderio.android.widget.wardrobe.DraggableTagTextView;
import com.dalderio.android.widget.wardrobe.SelectedItemParcel;
import com.dalderio.android.widget.wardrobe.WardrobeShowView;

/**
 * 给图片打标签
 */
public class EditWardrobeTagActivity extends MomosoActivity implements
        ImageSectionView.Action,
        WardrobeShowView.OnWardrobeImageClickedListener,
        WardrobeShowView.OnWardrobeTagChangedListener {

    WardrobeShowView wardrobeView;
    View tagContainer;
    ImageSectionView itemImageSection;
    Toolbar toolbar;

    /**
     * Assigned only in onCreateOptionsMenu. submitSelection acts only for 12288 or 12289, so it
     * relies on the menu having been created first.
     */
    private int mode;
    /**
     * The launch intent is kept so mode 12289 can return a copy of it that carries its original
     * extras.
     */
    private Intent sourceIntent;
    private SelectedItemParcel selectedItem;
    private Bundle savedItemExtras;
    /**
     * Holds the last item tag added by applyItemResult; onImageRemoved deletes it from
     * wardrobeView.
     */
    private Tag pendingTag;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Intent intent = getIntent();
        // Without an image there is nothing to tag, so the activity finishes before any view is
        // inflated or bound.
        if (intent == null || intent.getParcelableExtra("parcelable") == null) {
            finish();
            return;
        }
        this.sourceIntent = intent;
        setContentView(R.layout.activity_edit_wardrobe_tags);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Image image = intent.getParcelableExtra("parcelable");
        wardrobeView.setIsEditing(true);
        wardrobeView.setup(image);

        // A preselected item restores its picture in the item section; an empty itemUrl leaves the
        // section unselected.
        if (sourceIntent.hasExtra("selected_item")) {
            selectedItem = sourceIntent.getParcelableExtra("selected_item");
            if (selectedItem != null && !TextUtils.isEmpty(selectedItem.itemUrl)) {
                itemImageSection.setSelect(Uri.parse(selectedItem.itemUrl));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the extra is absent, the default 12288 picks the post title and 12289 picks the
        // send title; any other value leaves the title empty.
        mode = getIntent().getIntExtra("mode", 12288);

        String title = "";
        switch (mode) {
            case 12288:
                title = getString(R.string.title_instagrampost_activity);
                break;
            case 12289:
                title = getString(R.string.action_send);
        }
        MenuItem item = menu.add(Menu.NONE, R.id.action_submit, Menu.NONE, title);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                submitSelection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        itemImageSection.setAction(this);
        // The overlay stays visible only while no tag is placed; for example, when the screen
        // resumes with one tag, the overlay is hidden.
        if (wardrobeView.getTags() == null || wardrobeView.getTags().isEmpty()) {
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.GONE);
        }
        wardrobeView.setOnWardrobeImageClickedListener(this);
        wardrobeView.setOnWardrobeTagChangedListener(this);
    }

    /**
     * The first touch on the overlay hides it and replays the same event on wardrobeView, so the
     * tap still reaches the image. Returning false leaves the event unconsumed by the listener.
     */
    boolean onContainerTouch(View v, MotionEvent event) {
        tagContainer.setVisibility(View.GONE);
        wardrobeView.dispatchTouchEvent(event);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        itemImageSection.setAction(null);
        wardrobeView.setOnWardrobeImageClickedListener(null);
        wardrobeView.setOnWardrobeTagChangedListener(null);
    }

    void submitSelection() {
        Image wardrobeImage = wardrobeView.getImageData();
        if (wardrobeImage == null) {
            Toast.makeText(this, R.string.image_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Mode 12288 starts the post screen itself and finishes. Mode 12289 returns the tagged
        // image and item to the caller inside a copy of the launch intent. Any other mode does
        // nothing.
        if (mode == 12288) {
            Intent intent = new Intent(this, InstagramPostActivity.class);
            intent.putExtra("image", wardrobeImage);
            intent.putExtra("selected_item", selectedItem);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else if (mode == 12289) {
            // Copying the source intent keeps every extra the caller sent, with image and
            // selected_item overwritten.
            Intent intent = new Intent(sourceIntent);
            intent.putExtra("image", wardrobeImage);
            intent.putExtra("selected_item", selectedItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4096:
                applyTagResult(resultCode, data);
                break;
            case 4097:
                applyItemResult(resultCode, data);
                break;
        }
    }

    private void applyTagResult(int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                // Only a non-empty tag_text becomes a tag. Type 0 marks it apart from the type 1
                // item tags that onTagChanged checks for.
                if (data != null) {
                    String text = data.getStringExtra("tag_text");
                    if (!TextUtils.isEmpty(text)) {
                        Tag tag = new Tag();
                        tag.setText(text);
                        tag.setType(0);
                        wardrobeView.addTag(tag);
                    }
                }
                break;
        }
    }

    private void applyItemResult(int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    // The bundle is reused across picks and is cleared first, so keys from an
                    // earlier pick don't survive.
                    if (savedItemExtras == null) {
                        savedItemExtras = new Bundle();
                    } else {
                        savedItemExtras.clear();
                    }

                    String imagePath = data.getStringExtra("image");
                    String title = data.getStringExtra("title");
                    // A missing id extra gives 0. The 0 is still stored, but the check below keeps
                    // the tag without an item id.
                    int itemId = data.getIntExtra("id", 0);
                    savedItemExtras.putInt("id", itemId);
                    savedItemExtras.putString("primary_image", imagePath);
                    savedItemExtras.putString("title", data.getStringExtra("title"));
                    if (!TextUtils.isEmpty(imagePath)) {
                        itemImageSection.setSelect(Uri.parse(imagePath));
                    }

                    Tag tag = new Tag();
                    tag.setText(title);
                    tag.setType(1);
                    if (itemId > 0) {
                        tag.setItemId(String.valueOf(itemId));
                    }
                    pendingTag = tag;
                    wardrobeView.addTag(tag);
                    tagContainer.setVisibility(View.GONE);

                    // Fields are overwritten even on an existing parcel. The width and height
                    // extras go into position and count, then into the tag's item size; for
                    // example, 640 and 480 give an ImageSize of 640 by 480.
                    if (selectedItem == null) {
                        selectedItem = new SelectedItemParcel();
                    }
                    selectedItem.itemId = String.valueOf(itemId);
                    selectedItem.itemTitle = data.getStringExtra("title");
                    selectedItem.itemUrl = imagePath;
                    selectedItem.position = data.getIntExtra("image_width", 0);
                    selectedItem.count = data.getIntExtra("image_height", 0);
                    ImageSize itemSize = new ImageSize();
                    itemSize.width = selectedItem.position;
                    itemSize.height = selectedItem.count;
                    tag.setItem_size(itemSize);
                }
                break;
        }
    }

    @Override
    public void onImageRemoved(ImageSectionView view, Uri anchor) {
        // Removing the item picture drops its tag, if one was added, and clears the selected item,
        // so submit sends a null selected_item.
        if (pendingTag != null) {
            wardrobeView.deleteTag(pendingTag);
        }
        selectedItem = null;
    }

    @Override
    public void onPickRequested(ImageSectionView view) {
        startActivityForResult(new Intent(this, ItemSelectActivity.class), 4097);
    }

    @Override
    public void onImageClick(WardrobeShowView view, boolean isEmpty, String url, Image image) {
        // Only a click that reports isEmpty opens the tag picker, and its result returns under
        // 4096 to applyTagResult.
        if (isEmpty) {
            Intent intent = new Intent(this, TagSelectActivity.class);
            startActivityForResult(intent, 4096);
        }
    }

    @Override
    public void onTagChanged(WardrobeShowView view, DraggableTagTextView textView) {
        if (textView == null || textView.getTagData() == null) {
            return;
        }
        Tag data = textView.getTagData();
        // A change to an item tag (type 1) clears the picked item picture; type 0 tags leave the
        // picture alone.
        if (data.getType() == 1 && itemImageSection != null) {
            itemImageSection.clearSelect();
        }
    }
}
