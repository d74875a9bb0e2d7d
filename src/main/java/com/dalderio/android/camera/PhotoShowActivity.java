/*
 * A photo editing screen that holds a list of item-show images, shows one at a time in a
 * GPU-filtered view and lets the user move between them with a thumbnail strip along the top. The
 * intent extras fill the shared state: the image list, the index of the shown image and the image
 * count. Every view update and every presenter call then reads the list through that index. The
 * bottom tabs (filter, sticker, tag, edit) ask the presenter to start an action. Results come back
 * through onActivityResult and are copied into the current image. Picking, downloading, tag input
 * and finishing are delegated to the presenter, which reads the results back through the public
 * getters.
 */
package com.dalderio.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.camera.data.PhotoSticker;
import com.dalderio.android.camera.event.LoadImageEvent;
import com.dalderio.android.camera.filter.ImageFilterProvider;
import com.dalderio.android.camera.utils.DownloadImageTask;
import com.dalderio.android.camera.utils.StickerUtils;
import com.dalderio.android.camera.widget.CameraTopViewLayout;
import com.dalderio.android.camera.widget.EditableTagLayout;
import com.dalderio.android.camera.widget.StickerEditView;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.OpenGLUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.post.ItemShowPostActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Element;
import com.dalderio.android.widget.MomosoProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import timber.log.Timber;

/**
 * Swipe-back activity whose shared state is itemShowImages plus currentIndex and imageCount; every
 * per-image operation reads itemShowImages.get(currentIndex), so currentIndex must stay below the
 * list size.
 */
public class PhotoShowActivity extends AbsSwipeBackActivity {

    /**
     * The lowercase constant names matter: applyEditResult compares name() against the title
     * string returned by the edit screens.
     */
    enum EditTitle {
        filter, sticker, tag, edit
    }

    @InjectView(R.id.photoshow_back) ImageView mBackView;
    @InjectView(R.id.top_camera_layout) CameraTopViewLayout mTopLayout;
    @InjectView(R.id.photoshow_sticker_view) StickerEditView mStickerEditView;
    @InjectView(R.id.photoshow_tag_container) LinearLayout mTagContainer;
    @InjectView(R.id.photoshow_add_tag_btn) TextView mAddTagBtn;
    @InjectView(R.id.photoshow_item_show_tag_layout) EditableTagLayout mTagLayout;
    @InjectView(R.id.top_finish_button) Button mFinishBtn;
    @InjectView(R.id.photoshow_gpuimage_view) GPUImageView mGPUImageView;
    @InjectView(R.id.photoshow_tab_text_filter) TextView mFilterTabTextView;
    @InjectView(R.id.photoshow_tab_text_sticker) TextView mStickerTabTextView;
    @InjectView(R.id.photoshow_tab_text_tag) TextView mTagTabTextView;
    @InjectView(R.id.photoshow_tab_text_edit) TextView mEditTabTextView;
    /**
     * The one list that the presenter also reaches through getItemShowImages and getItemShow;
     * edits change its elements in place rather than replacing them.
     */
    ArrayList<ItemShowImage> itemShowImages;
    private MomosoProgressDialog progressDialog;
    private ItemShow itemShow;
    private Item mallItem;
    /**
     * Index of the image on screen; in edit mode its starting value comes from the
     * "extra.current_edit_tab" extra.
     */
    private int currentIndex = 0;
    /**
     * Cached list size; the loops in updateStickerSizes, findFirstLocalImage, findNextLocalImage
     * and onLoadImageEvent are bounded by it rather than by the list, so updateImages must keep it
     * in step.
     */
    private int imageCount = 0;
    /**
     * Selected bottom tab: 0 filter, 1 sticker, 2 tag, 3 edit, the same numbering clickBottomView
     * and updateTabStyle use.
     */
    private int currentTab = 0;
    private boolean fromItemComment = false;
    /**
     * Set in onCreate from the intent action; it decides whether tags come from the image itself
     * or from a fresh image built by the presenter.
     */
    private boolean editMode = false;
    /**
     * Attached only while the tag layout is visible (see setTagLayoutVisible); it forwards to
     * onTagImageClicked, which opens tag input.
     */
    private EditableTagLayout.OnWardrobeImageClickedListener wardrobeImageListener = new EditableTagLayout.OnWardrobeImageClickedListener() {
        @Override public void onWardrobeImageClicked(EditableTagLayout tagLayout, ItemShowImage itemShowImage) {
            onTagImageClicked(tagLayout, itemShowImage);
        }
    };
    /**
     * Hides the tag container on any touch and returns false, so the touch is not consumed and
     * other handlers still receive it.
     */
    private View.OnTouchListener tagContainerTouchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
            mTagContainer.setVisibility(View.GONE);
            return false;
        }
    };

    /**
     * Strip callbacks: a position change switches the shown image, and the add button asks the
     * presenter to pick more photos, whose result arrives in onActivityResult.
     */
    private CameraTopViewLayout.CameraTopViewClickListener topViewClickListener
        = new CameraTopViewLayout.CameraTopViewClickListener() {
        @Override public void onPositionChanged(int oldPosition, int newPosition) {
            setCurrentImage(oldPosition, newPosition);
        }

        @Override public void onAddClicked() {
            ((PhotoShowPresenter)presenter).pickPhotos(itemShowImages);
        }
    };

    public PhotoShowActivity() {
        System.out.println(ClassPreverifyPreventor.class);
    }

    /**
     * Goes through newPresenter so that a subclass can supply its own presenter.
     */
    @Override protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override protected int getLayoutId(final Bundle savedInstanceState) {
        return R.layout.activity_photo_show;
    }

    protected PhotoShowPresenter newPresenter() {
        return new PhotoShowPresenter(this);
    }

    /**
     * Records the analytics source and packs the image list; the cast needs the caller to pass an
     * ArrayList at run time. No action is set, so onCreate takes the initFromIntent path.
     */
    public static Intent newIntent(Context context,
                                   List<ItemShowImage> itemShowImages, boolean fromItemComment) {
        DaldeRioAnalytics.sourceFor(ItemShowPostActivity.class, context.getClass().getSimpleName());

        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putParcelableArrayListExtra("extra.itemshow_image_array", (ArrayList<? extends Parcelable>) itemShowImages);
        intent.putExtra("extra.from_item_comment", fromItemComment);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Same as newIntent, plus a mall item under "extra.itemshow.mall", which only initFromIntent
     * reads.
     */
    public static Intent newIntentWithMall(Context context,
                                           List<ItemShowImage> itemShowImages, Item mallItem, boolean fromItemComment) {
        DaldeRioAnalytics.sourceFor(ItemShowPostActivity.class, context.getClass().getSimpleName());

        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putParcelableArrayListExtra("extra.itemshow_image_array", (ArrayList<? extends Parcelable>) itemShowImages);
        intent.putExtra("extra.from_item_comment", fromItemComment);
        intent.putExtra("extra.itemshow.mall", mallItem);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Sets the "action.edit" action that turns on editMode; the currentTab argument is read back
     * by initFromEditIntent as the starting image index. The edit fields are added to the
     * analytics entry only when itemShow is non-null.
     */
    public static Intent newEditIntent(Context context, ItemShow itemShow, int currentTab, boolean fromItemComment) {
        DaldeRioAnalytics$Element log = DaldeRioAnalytics.sourceFor(ItemShowPostActivity.class, context.getClass().getSimpleName());
        if(itemShow != null){
            log.put("action", "edit").put("item_show_id", itemShow.id);
        }

        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra("extra.itemshow", itemShow);
        intent.putExtra("extra.current_edit_tab", currentTab);
        intent.putExtra("extra.from_item_comment", fromItemComment);
        intent.setAction("action.edit");
        return intent;
    }

    /**
     * Edit-mode intent for a bare image list; with no "extra.itemshow" extra, initFromEditIntent
     * falls back to this list.
     */
    public static Intent newEditIntentForImages(Context context, List<ItemShowImage> images,
                                                int currentTab, boolean fromItemComment) {
        DaldeRioAnalytics.sourceFor(PhotoProcessActivity.class, context.getClass().getSimpleName());

        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putParcelableArrayListExtra("extra.itemshow_image_array", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("extra.current_edit_tab", currentTab);
        intent.putExtra("extra.from_item_comment", fromItemComment);
        intent.setAction("action.edit");
        return intent;
    }

    /**
     * The intent must be read before setupTopLayout and initImageView, because both use
     * itemShowImages, imageCount and currentIndex.
     */
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The GPU image view needs OpenGL support, so the screen shows a message and finishes when
        // it is unavailable.
        if(!OpenGLUtils.isGLSupported(this)){
            ToastUtils.showMessage(getResources().getString(R.string.unsupport_glsl));
            finish();
        }

        // Only the exact action string "action.edit" selects edit mode; an intent with no action
        // gives false.
        editMode = "action.edit".equals(getIntent().getAction());
        if(editMode){
            initFromEditIntent();
        }else{
            initFromIntent();
        }

        setupTopLayout();
        initImageView();
        setTabTags();
    }

    /**
     * Starts at the first image. With a null or empty list, currentIndex and imageCount stay 0, so
     * loadCurrentImage loads nothing.
     */
    public void initFromIntent() {
        Intent intent = getIntent();
        fromItemComment = intent.getBooleanExtra("extra.from_item_comment", false);
        mallItem = intent.getParcelableExtra("extra.itemshow.mall");
        itemShowImages = intent.getParcelableArrayListExtra("extra.itemshow_image_array");
        if(!CollectionUtils.isNullOrEmpty(itemShowImages)){
            currentIndex = 0;
            imageCount = itemShowImages.size();
        }
    }

    /**
     * Prefers the images of the passed ItemShow, copied into a new list, and otherwise uses the
     * list extra or an empty list, so in edit mode itemShowImages is non-null. The starting index
     * is taken from the extra only when the list is non-empty.
     */
    public void initFromEditIntent() {
        Intent intent = getIntent();
        fromItemComment = intent.getBooleanExtra("extra.from_item_comment", false);
        itemShow = intent.getParcelableExtra("extra.itemshow");
        if(itemShow != null){
            itemShowImages = new ArrayList<>();
            for(ItemShowImage image : itemShow.tagImages){
                itemShowImages.add(image);
            }
        }else{
            itemShowImages = intent.getParcelableArrayListExtra("extra.itemshow_image_array");
            if(itemShowImages == null){
                itemShowImages = new ArrayList<>();
            }
        }
        if(!CollectionUtils.isNullOrEmpty(itemShowImages)){
            currentIndex = intent.getIntExtra("extra.current_edit_tab", 0);
            imageCount = itemShowImages.size();
        }
    }

    /**
     * Runs when the GPU view reports the image ready; it closes the dialog opened by
     * loadImageSource.
     */
    private void onImagePrepared(Bitmap bitmap) {
        hideProgressDialog();
    }

    /**
     * The listener is registered before loadCurrentImage so that the dialog shown for the first
     * load gets dismissed.
     */
    private void initImageView() {
        mGPUImageView.setImagePreparedListener(new GPUImage.ImagePreparedListener() {
            @Override public void a(Bitmap bitmap) {
                PhotoShowActivity.this.onImagePrepared(bitmap);
            }
        });
        mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        loadCurrentImage();
    }

    /**
     * Returns true only for a non-null list whose size differs from the current one; a list of the
     * same size is ignored even if its contents differ. The contents are replaced in place, so
     * every holder of the list sees the new images.
     */
    public boolean updateImages(ArrayList<ItemShowImage> imageList) {
        boolean update = false;
        if(imageList != null && itemShowImages.size() != imageList.size()){
            itemShowImages.clear();
            itemShowImages.addAll(imageList);
            // If the current index is still inside the old list, it moves to the first slot after
            // the old images, or to the last slot when the new list is not longer. For example,
            // with 3 old images at index 1 and a new list of 5, the index becomes 3. The count is
            // updated only after this check, so the comparison uses the old count.
            if(currentIndex <= imageCount - 1){
                currentIndex = Math.max(0, Math.min(imageCount, imageList.size() - 1));
            }
            imageCount = imageList.size();
            update = true;
        }
        return update;
    }

    /**
     * Cancelled results are ignored; any other result is read from data without a null check.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_CANCELED)
            return;

        switch(requestCode){
            // The picked image list is handed to the presenter, which decides how to merge it.
            case 768:
                ArrayList<ItemShowImage> imageList = data.getParcelableArrayListExtra("extra.itemshow_image_array");
                ((PhotoShowPresenter)presenter).onImagesSelected(imageList);
                break;
            case 784:
                // Edit screens mark their answer with this flag; the returned title chooses which
                // field applyEditResult copies.
                if(data.getBooleanExtra("extra.photo.title.edit", false)){
                    String title = data.getStringExtra("extra.photo.title");
                    ItemShowImage itemShowImage = data.getParcelableExtra("extra.photo.edit.data");
                    applyEditResult(title, itemShowImage);
                } else if(data.hasExtra("photo.edit.data")){
                    // The crop screen (PhotoOperationActivity) answers under its own keys.
                    applyEditResult(EditTitle.edit.name(), (ItemShowImage) data.getParcelableExtra("photo.edit.data"));
                }

                break;
            case 802:
                // Reads the text put under this key by returnTagAndFinish and lets the presenter
                // turn it into a tag.
                String input = data.getStringExtra("extra.input_tag");
                ((PhotoShowPresenter)presenter).addTextTag(input);
                break;
        }
    }

    /**
     * Needs a non-null image, path and title, and copies only the field named by the title into
     * the current image. For example, title "filter" with orientation 2 stores 2 on the image and
     * rebuilds the filter from ImageFilterProvider.createFilter(2); the orientation value serves
     * as the filter type.
     */
    private void applyEditResult(String title, ItemShowImage itemShowImage) {
        if(itemShowImage == null || itemShowImage.getPath() == null || title == null)
            return;

        ItemShowImage image = itemShowImages.get(currentIndex);
        if(title.equals(EditTitle.filter.name())){
            image.setOrientation(itemShowImage.getOrientation());
            applyFilter(itemShowImage.getOrientation());
        }else if(title.equals(EditTitle.sticker.name())){
            image.setStickers(itemShowImage.getStickers());
            showStickers(itemShowImage.getStickers());
        }else if(title.equals(EditTitle.tag.name())){
            // nothing to apply for tags
        }else if(title.equals(EditTitle.edit.name())){
            // Stores the edited remote path, then loads with onlyEdit true so that only the edited
            // image is shown; the guard above ensures getPath is non-null.
            image.setRemotePath(itemShowImage.getRemotePath());
            loadImage(itemShowImage.getPath(), itemShowImage.getRemotePath(), true, false);
        }
    }

    /**
     * Builds one strip link per image in list order, preferring the local path over the URL, so a
     * strip position equals a list index.
     */
    private void setupTopLayout() {
        ArrayList<String> imageLinks = new ArrayList<>(imageCount);
        for(ItemShowImage image : itemShowImages){
            if(image.hasPath()){
                imageLinks.add(image.getPath());
            }else{
                imageLinks.add(image.getUrl());
            }
        }
        mTopLayout.setTopViews(imageLinks, topViewClickListener);

        //make top layout visible and set select index to currentIndex
        mTopLayout.setCurrentPosition(currentIndex);
        mTopLayout.setVisibility(View.VISIBLE);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                onBackClick(v);
            }
        });

        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                onFinishClick(v);
            }
        });
    }

    /**
     * Back navigation is left to the presenter.
     */
    private void onBackClick(final View v) {
        ((PhotoShowPresenter)presenter).finishActivity();
    }

    /**
     * The sticker view's size is written into every image before applySticker, so the presenter
     * sees the size the stickers were placed in.
     */
    private void onFinishClick(final View v) {
        updateStickerSizes();
        ((PhotoShowPresenter)presenter).applySticker();
    }

    /**
     * Rebuilds the strip after the list has changed, then reloads the current image with
     * useOriginal true, which ignores any edited remote path, and redraws its tags, stickers and
     * filter.
     */
    public void refreshViews() {
        ArrayList<String> imageLinks = new ArrayList<>(imageCount);
        for(ItemShowImage image : itemShowImages){
            if(image.hasPath()){
                imageLinks.add(image.getPath());
            }else{
                imageLinks.add(image.getUrl());
            }
        }
        mTopLayout.setTopViews(imageLinks, topViewClickListener);
        mTopLayout.setCurrentPosition(currentIndex);

        final ItemShowImage tagImage = itemShowImages.get(currentIndex);
        loadImage(tagImage.hasPath() ? tagImage.getPath() : tagImage.getUrl(), tagImage.getRemotePath(), false, true);

        displayTags(tagImage.getTagList());
        showStickers(tagImage.getStickers());
        applyFilter(tagImage.getOrientation());
    }

    /**
     * Skips loading when the list is null or the index is out of range. In edit mode it shows the
     * image's own tags; otherwise loadTags asks the presenter for a fresh image built from the
     * path.
     */
    private void loadCurrentImage() {
        if(itemShowImages != null && currentIndex < imageCount){
            String furl;
            if(itemShowImages.get(currentIndex).hasPath()){
                furl = itemShowImages.get(currentIndex).getPath();
            }else{
                furl = itemShowImages.get(currentIndex).getUrl();
            }
            loadImageSource(furl);

            if(isEditMode()){
                showImageTags(itemShowImages.get(currentIndex));
            }else{
                loadTags(furl);
            }
        }
    }

    /**
     * These tag strings equal the EditTitle names and are what selectTab passes to the presenter's
     * onImageAction.
     */
    private void setTabTags() {
        mFilterTabTextView.setTag("filter");
        mStickerTabTextView.setTag("sticker");
        mTagTabTextView.setTag("tag");
        mEditTabTextView.setTag("edit");
    }

    /**
     * Creates the dialog once and shows the same instance again on later loads.
     */
    public void showProgressDialog() {
        if(progressDialog == null){
            progressDialog = MomosoProgressDialog.createAndShow(this);
        }else{
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so extra calls are harmless.
     */
    public void hideProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Helper for the tag input screen: it returns the text under "extra.input_tag", the key the
     * 802 branch of onActivityResult reads.
     */
    public static void returnTagAndFinish(Activity activity, String input) {
        Intent intent = new Intent();
        intent.putExtra("extra.input_tag", input);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * An unknown id leaves tab unchanged and d null. The old tab is restyled before currentTab
     * changes, and selectTab runs even when the same tab is clicked again, so the action starts
     * once more.
     */
    @OnClick({
        R.id.photoshow_tab_text_edit,
        R.id.photoshow_tab_text_filter,
        R.id.photoshow_tab_text_sticker,
        R.id.photoshow_tab_text_tag,
    }) public void clickBottomView(View v) {
        Drawable d = null;
        int tab = currentTab;

        switch(v.getId()){
            case R.id.photoshow_tab_text_filter:
                tab = 0;
                d = getResources().getDrawable(R.drawable.photoshow_indicator_filter_red);
                break;
            case R.id.photoshow_tab_text_sticker:
                tab = 1;
                d = getResources().getDrawable(R.drawable.photoshow_indicator_sticker_red);
                break;
            case R.id.photoshow_tab_text_tag:
                tab = 2;
                d = getResources().getDrawable(R.drawable.photoshow_indicator_tag_red);
                break;
            case R.id.photoshow_tab_text_edit:
                tab = 3;
                d = getResources().getDrawable(R.drawable.photoshow_indicator_edit_red);
                break;
        }

        boolean tabChanged = (tab != currentTab);
        if(tabChanged){
            updateTabStyle(currentTab);
            currentTab = tab;
        }
        selectTab((TextView)v, d, tabChanged);
    }

    /**
     * Asks the presenter to start the tab's action on the current image, then highlights the tab
     * in red at 16sp. setCompoundDrawables draws with the drawable's own bounds, so the bounds are
     * set first.
     */
    private void selectTab(TextView tabTV, Drawable d, boolean tagNotChange) {
        String tag = (String)tabTV.getTag();

        ((PhotoShowPresenter) presenter).onImageAction(tag, itemShowImages.get(currentIndex));

        tabTV.setTextColor(0xFFFF3355);
        tabTV.setTextSize(16);
        if(d != null){
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tabTV.setCompoundDrawables(d, null, null, null);
        }
    }

    /**
     * Returns a tab to grey 14sp with its plain icon; an index outside 0 to 3 is only logged.
     */
    private void updateTabStyle(int tab) {
        TextView textView = null;
        Drawable drawable = null;
        switch(tab){
            case 0:
                drawable = getResources().getDrawable(R.drawable.photoshow_indicator_filter);
                textView = mFilterTabTextView;
                break;
            case 1:
                drawable = getResources().getDrawable(R.drawable.photoshow_indicator_sticker);
                textView = mStickerTabTextView;
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.photoshow_indicator_tag);
                textView = mTagTabTextView;
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.photoshow_indicator_edit);
                textView = mEditTabTextView;
                break;
            default:
                Timber.v("No such tab index: "+tab);
        }

        if(textView != null){
            textView.setTextColor(0xFF4D4D4D);
            textView.setTextSize(14);

            if(drawable != null){
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Adds the tag view at the last touch point and stores the tag in the current image's model;
     * analytics logs the item id for item tags and the text otherwise.
     */
    void addTag(@NonNull ItemShowTag tag) {
        mTagLayout.addTagAtTouch(tag);
        itemShowImages.get(currentIndex).addTag(tag);

        DaldeRioAnalytics.newAction("Add").put("tag",
            tag.isItemType() ? tag.itemId : tag.text)
            .send();
    }

    /**
     * A null text is ignored; removal is by text on the current image only.
     */
    public void removeTagFromCurrentImage(String text) {
        if(text != null){
            itemShowImages.get(currentIndex).removeTag(text);
        }
    }

    /**
     * The click listener and the touch-to-hide listener are set only while the container is
     * visible; hiding clears the click listener.
     */
    public void setTagLayoutVisible(boolean visible) {
        if(visible){
            mTagLayout.setOnWardrobeImageClickedListener(wardrobeImageListener);
            mTagContainer.setVisibility(View.VISIBLE);
            mTagContainer.setOnTouchListener(tagContainerTouchListener);
        }else{
            mTagLayout.setOnWardrobeImageClickedListener((EditableTagLayout.OnWardrobeImageClickedListener)null);
            mTagContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Both arguments are ignored; any click on the tag image opens tag input through the
     * presenter.
     */
    private void onTagImageClicked(EditableTagLayout tagLayout, ItemShowImage itemShowImage) {
        ((PhotoShowPresenter)presenter).openTagInput();
    }

    /**
     * Counts images that have a local path; images with only a URL are not counted. For [local,
     * URL-only, local] the result is 2.
     */
    public int countPhotoImages() {
        int count = 0;
        for(ItemShowImage image : itemShowImages){
            if(image.hasPath())
                ++count;
        }
        return count;
    }

    /**
     * Looks each image up by local path first, then by remote path, and parses the value's
     * toString as a Uri. Missing entries and the marker "save_image_failed" keep the old path.
     */
    public void applySavedImages(Map srcFileLocalUrlMap) {
        for(ItemShowImage image : itemShowImages){
            String furl = null;
            if(srcFileLocalUrlMap.get(image.getPath()) != null){
                furl = srcFileLocalUrlMap.get(image.getPath()).toString();
            }else if(srcFileLocalUrlMap.get(image.getRemotePath()) != null){
                furl = srcFileLocalUrlMap.get(image.getRemotePath()).toString();
            }

            if(furl != null && !furl.equals("save_image_failed")){
                image.setPathFromUri(Uri.parse(furl));
            }
        }
    }

    /**
     * Every image gets the same size, the sticker view's current height and width.
     */
    private void updateStickerSizes() {
        for(int i=0; i < imageCount; ++i){
            itemShowImages.get(i).setHeight(mStickerEditView.getHeight());
            itemShowImages.get(i).setWidth(mStickerEditView.getWidth());
        }
    }

    public ArrayList<ItemShowImage> getItemShowImages() {
        return itemShowImages;
    }

    /**
     * Creates an ItemShow when the screen was opened without one, and points its tagImages at the
     * live list on every call.
     */
    public ItemShow getItemShow() {
        if(itemShow == null){
            itemShow = new ItemShow();
        }
        itemShow.tagImages = itemShowImages;
        return itemShow;
    }

    /**
     * Drops the dialog reference before the base class tears the screen down.
     */
    @Override protected void onDestroy() {
        if(progressDialog != null){
            progressDialog = null;
        }
        super.onDestroy();
    }

    public GPUImageView getGPUImageView() {
        return mGPUImageView;
    }

    /**
     * Returns the first image with a local path, or null if there is none.
     */
    public ItemShowImage findFirstLocalImage() {
        ItemShowImage existed = null;
        for(int i = 0; i < imageCount; ++i){
            ItemShowImage image = itemShowImages.get(i);
            if(image.hasPath()){
                existed = image;
                break;
            }
        }
        return existed;
    }

    /**
     * Finds the first image whose local or remote path equals path, then returns the next image
     * after it that has a local path. For [A local, B URL-only, C local] and A's path, the result
     * is C. It returns null when there is no match or no later local image; path must be non-null.
     */
    public ItemShowImage findNextLocalImage(String path) {
        ItemShowImage existed = null;
        for(int i = 0; i < imageCount; ++i){
            ItemShowImage image = itemShowImages.get(i);
            boolean match = path.equals(image.getPath());
            if(!match) match = path.equals(image.getRemotePath());
            if(match){
                for(int j = i + 1; j < imageCount; ++j){
                    image = itemShowImages.get(j);
                    if(image.hasPath()){
                        existed = image;
                        break;
                    }
                }
                break;
            }
        }
        return existed;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isFromItemComment() {
        return fromItemComment;
    }

    public Item getMallItem() {
        return mallItem;
    }

    /**
     * Tags for a new image start from a fresh image the presenter builds from the path.
     */
    private void loadTags(String path) {
        mTagLayout.setup(((PhotoShowPresenter)presenter).createImage(path));
    }

    private void showImageTags(ItemShowImage image) {
        mTagLayout.setup(image);
    }

    /**
     * Loads with both flags false, so an edited remote path is preferred over the original. Edit
     * mode then gives the layout the whole image; otherwise only its tag list is redrawn.
     */
    private void setCurrentImage(int oldPosition, int newPosition) {
        currentIndex = newPosition;

        final ItemShowImage image = itemShowImages.get(currentIndex);

        loadImage(image.hasPath() ? image.getPath() : image.getUrl(), image.getRemotePath(), false, false);
        if(editMode){
            showImageTags(image);
        }else{
            displayTags(image.getTagList());
        }
        showStickers(image.getStickers());
        applyFilter(image.getOrientation());
    }

    /**
     * Removes every sticker view, always index 0 until the count reaches zero, then restores the
     * image's stickers; a null list leaves the view empty.
     */
    private void showStickers(ArrayList<PhotoSticker> images) {
        while (mStickerEditView.getStickerCount() > 0) mStickerEditView.removeStickerView(mStickerEditView.getStickerView(0));
        if(images != null){
            StickerUtils.restoreStickers(this, mStickerEditView, images);
        }
    }

    /**
     * The int is handed to ImageFilterProvider to build the filter, which is then set on the GPU
     * view.
     */
    private void applyFilter(int filterType) {
        mGPUImageView.setFilter(ImageFilterProvider.createFilter(filterType));
    }

    /**
     * Clears the old tag views first, so a null list leaves the image without tags.
     */
    private void displayTags(ArrayList<ItemShowTag> tags) {
        mTagLayout.removeTagViews();

        if(tags != null){
            for(ItemShowTag t : tags){
                mTagLayout.addTag(t);
            }
        }
    }

    // onlyEdit shows nothing but the edited image; useOriginal ignores the edited image
    private void loadImage(@NonNull String furl, String editUrl, boolean onlyEdit, boolean useOriginal) {
        // With onlyEdit and an empty editUrl, nothing is loaded. Without either flag, a non-empty
        // editUrl wins over furl.
        if(onlyEdit){
            if(!TextUtils.isEmpty(editUrl)){
                loadImageSource(editUrl);
            }
        }else if(useOriginal){
            loadImageSource(furl);
        }else{
            if(!TextUtils.isEmpty(editUrl)){
                loadImageSource(editUrl);
            }else{
                loadImageSource(furl);
            }
        }
    }

    /**
     * A null path is ignored. The progress dialog opens before loading; paths starting with "http"
     * are downloaded through the presenter, and anything else is treated as a local file.
     */
    private void loadImageSource(String path) {
        if(path != null){
            showProgressDialog();
            if(path.startsWith("http")){

                DownloadImageTask.IDownloadImageCallback callback
                    = new DownloadImageTask.IDownloadImageCallback() {
                    @Override public void onImageLoaded(final LoadImageEvent event) {
                        onLoadImageEvent(event);
                    }
                };

                ((PhotoShowPresenter) presenter).downloadImage(path, callback);
            }else{
                mGPUImageView.setImage(new File(path));
            }
        }
    }

    // puts the downloaded local file in place of the matching remote image
    private void onLoadImageEvent(LoadImageEvent event) {
        // Results that arrive after the presenter is destroyed are dropped before any view is
        // touched.
        if(((PhotoShowPresenter) presenter).isDestroyed()){
            return;
        }
        // Only successful downloads change state.
        if(event.isSuccess()){
            for(int i=0; i<imageCount; ++i){
                ItemShowImage image = itemShowImages.get(i);
                // Only images with no local path yet are matched by URL; every image with the same
                // URL gets the downloaded file.
                if(!image.hasPath()){
                    String url = image.getUrl();
                    if(event.url.equals(url)){
                        // For the image on screen, the GPU view and the tag layout's image are
                        // switched to the local file as well.
                        if(i == currentIndex){
                            mGPUImageView.setImage(new File(event.uri.getPath()));
                            mTagLayout.getImage().setPathFromUri(event.uri);
                        }
                        image.setPathFromUri(event.uri);
                    }
                }
            }
        }
    }
}
