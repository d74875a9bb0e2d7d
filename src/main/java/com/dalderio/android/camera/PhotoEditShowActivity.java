/*
 * Lets a user edit a list of photos one at a time. A GPU-backed view shows the current image with
 * a filter, stickers and tags are drawn over it, and a top strip lists every image for switching.
 * The launching intent supplies the images, an optional item and a comment flag; onCreate reads
 * them, then builds the strip, starts loading the current image and labels the tabs. Bottom-tab
 * clicks, strip events and activity results go to the presenter, which calls back into public
 * methods such as setImages, addTag, onEditResult and handleSaveResult. Those methods update the
 * shared images list and imageIndex, the position of the image on screen.
 */
package com.dalderio.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.camera.data.PhotoSticker;
import com.dalderio.android.camera.filter.ImageFilterProvider;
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
import com.dalderio.android.widget.MomosoProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import timber.log.Timber;

public class PhotoEditShowActivity extends AbsSwipeBackActivity {
    @InjectView(R.id.back_image)
    ImageView mBackView;
    @InjectView(R.id.top_layout) CameraTopViewLayout mTopLayout;
    @InjectView(R.id.sticker_edit_view) StickerEditView mStickerEditView;
    @InjectView(R.id.tag_container) LinearLayout mTagContainer;
    @InjectView(R.id.tag_layout) EditableTagLayout mTagLayout;
    @InjectView(R.id.finish_btn) Button mFinishBtn;
    @InjectView(R.id.gpu_img_view) GPUImageView mGPUImageView;
    @InjectView(R.id.filter_tab) TextView mFilterTabTextView;
    @InjectView(R.id.sticker_tab) TextView mStickerTabTextView;
    @InjectView(R.id.tag_tab) TextView mTagTabTextView;
    @InjectView(R.id.edit_tab) TextView mEditTabTextView;

    // state
    private int tabIndex = 0;
    /**
     * Position in images of the image shown; every per-image operation reads or writes
     * images.get(imageIndex), so it must stay within the list's bounds.
     */
    private int imageIndex = 0;
    private boolean fromItemComment = false;
    private Item item;
    /**
     * Package-private and also handed out through getImages; the list object is assigned from the
     * intent in onCreate, while setImages and onEditResult change its contents in place.
     */
    ArrayList<ItemShowImage> images;

    /**
     * Created lazily by the first showProgress call and reused after that.
     */
    private MomosoProgressDialog progressDialog;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_photo_edit_show;
    }

    protected PhotoEditShowPresenter newPresenter() {
        return new PhotoEditShowPresenter(this);
    }

    /**
     * The three overloads build the same intent and differ only in the extra they add: a boolean
     * flag, an Item or an ItemShow. The list must be an ArrayList at runtime because it is cast
     * before being stored. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
     * instance of this screen in the task.
     */
    public static Intent createIntent(Context context, List<ItemShowImage> itemShowImages, boolean isFromItemComment) {
        // Passes the caller's simple class name to analytics together with
        // ItemShowPostActivity.class.
        DaldeRioAnalytics.sourceFor(ItemShowPostActivity.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, PhotoEditShowActivity.class);
        intent.putParcelableArrayListExtra("extra.itemshow_image_array", (ArrayList<ItemShowImage>) itemShowImages);
        intent.putExtra("extra.from_item_comment", isFromItemComment);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createIntent(Context context, List<ItemShowImage> itemShowImages, Item item) {
        DaldeRioAnalytics.sourceFor(ItemShowPostActivity.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, PhotoEditShowActivity.class);
        intent.putParcelableArrayListExtra("extra.itemshow_image_array", (ArrayList<ItemShowImage>) itemShowImages);
        intent.putExtra("extra.itemshow.mall", item);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createIntent(Context context, List<ItemShowImage> itemShowImages, ItemShow itemShow) {
        DaldeRioAnalytics.sourceFor(ItemShowPostActivity.class, context.getClass().getSimpleName());
        Intent intent = new Intent(context, PhotoEditShowActivity.class);
        intent.putParcelableArrayListExtra("extra.itemshow_image_array", (ArrayList<ItemShowImage>) itemShowImages);
        intent.putExtra("extra.itemshow", itemShow);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without OpenGL support the presenter is told to go to its next step; onCreate then still
        // reads the extras and sets up the views.
        if (!OpenGLUtils.isSupported(this)) {
            ToastUtils.showShort(getResources().getString(R.string.no_support_opengl));
            ((PhotoEditShowPresenter) presenter).goToNextStep();
        }

        final Intent intent = getIntent();
        item = intent.getParcelableExtra("extra.itemshow.mall");
        // imageIndex is already 0, so the check below changes nothing; the setup calls that follow
        // read images and images.get(imageIndex), so the extra must hold at least one image.
        images = intent.getParcelableArrayListExtra("extra.itemshow_image_array");
        if (!CollectionUtils.isNullOrEmpty(images)) {
            imageIndex = 0;
        }
        fromItemComment = intent.getBooleanExtra("extra.from_item_comment", false);

        initTopLayout();

        initImageEditor();

        initTabTags();
    }

    private void initImageEditor() {
        showProgress();
        // The a callback fires once the GPU view has its bitmap and ends the progress shown at the
        // start of this method and by every loadImageFile call.
        mGPUImageView.setImagePreparedListener(new GPUImage.ImagePreparedListener() {
            @Override
            public void a(Bitmap bitmap) {
                onImagePrepared(bitmap);
            }
        });

        mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);

        // A local file path wins over the URL, the same choice made for the strip thumbnails, and
        // the chosen string both loads the GPU view and seeds the tag layout via the presenter.
        final String imgPath = images.get(imageIndex).hasPath() ?
                images.get(imageIndex).getPath() : images.get(imageIndex).getUrl();
        loadImageFile(imgPath);
        mTagLayout.setup(((PhotoEditShowPresenter) presenter).createImage(imgPath));
    }

    private void onImagePrepared(Bitmap bitmap) {
        hideProgress();
    }

    private void initTopLayout() {
        ArrayList<String> pathList = new ArrayList<>();
        // Builds one entry per image in list order, so strip positions line up with indices into
        // images and onPositionChanged can use them directly.
        for (ItemShowImage img : images) {
            if (img.hasPath()) {
                pathList.add(img.getPath());
            } else {
                pathList.add(img.getUrl());
            }
        }

        mTopLayout.setTopViews(pathList, topViewClickListener);
        mTopLayout.setCurrentPosition(imageIndex);
        mTopLayout.setVisibility(View.VISIBLE);

        // The back and finish buttons are wired here by hand, while the tabs get their handlers
        // through the view injector; both buttons only delegate to the presenter.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });

        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishClicked(v);
            }
        });
    }

    private void onBackClicked(View v) {
        ((PhotoEditShowPresenter) presenter).finishPhotoEdit();
    }

    private void onFinishClicked(View v) {
        // Records the sticker view's current size on each image first, so by the time applySticker
        // runs every image carries the on-screen canvas dimensions.
        syncStickerViewSize();
        ((PhotoEditShowPresenter) presenter).applySticker();
    }

    private void initTabTags() {
        // Set additional tags
        mTagTabTextView.setTag("tag");
        mFilterTabTextView.setTag(PhotoOperationActivity.OperationType.filter.name());
        mStickerTabTextView.setTag(PhotoOperationActivity.OperationType.sticker.name());
        mEditTabTextView.setTag(PhotoOperationActivity.OperationType.crop.name());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RESULT_CANCELED are ignored; every other result is routed by request code,
        // and codes not listed are dropped.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // This result carries a whole replacement image list, which the presenter receives
                // through displayImages.
                case 256:
                    ((PhotoEditShowPresenter) presenter).displayImages(data.getParcelableArrayListExtra("extra.itemshow_image_array"));
                    break;

                case 272:
                    // The edited image and its title come back together in the result and go to
                    // the presenter as a pair.
                    ItemShowImage image = data.getParcelableExtra("photo.edit.data");
                    String title = data.getStringExtra("photo.edit.title");
                    Timber.d("===tag=== ACTIVITY_RESULT_EDIT " + title);
                    ((PhotoEditShowPresenter) presenter).setImageTag(image, title);
                    break;

                case 288:
                    String tagText = data.getStringExtra("extra.input_tag");
                    ((PhotoEditShowPresenter) presenter).addTextTag(tagText);
                    break;
            }
        }
    }

    /**
     * Replaces the list contents but keeps imageIndex, so the new list must have more than
     * imageIndex entries; then rebuilds the strip and redraws the current image with its tags,
     * stickers and filter. A null argument leaves everything unchanged.
     */
    public void setImages(ArrayList<ItemShowImage> images) {
        if (images != null) {
            this.images.clear();
            this.images.addAll(images);

            ArrayList<String> pathList = new ArrayList<>();
            for (ItemShowImage img : this.images) {
                if (img.hasPath()) {
                    pathList.add(img.getPath());
                } else {
                    pathList.add(img.getUrl());
                }
            }

            mTopLayout.setTopViews(pathList, topViewClickListener);
            mTopLayout.setCurrentPosition(imageIndex);

            ItemShowImage image = this.images.get(imageIndex);
            // needFilter is true here, so the local path or URL is loaded even when a remote
            // cached path exists.
            loadImageWithPreference(image.hasPath() ? image.getPath() : image.getUrl(), image.getRemotePath(), false, true);
            setTags(image.getTagList());
            applyStickers(image.getStickers());
            applyFilter(image.getOrientation());
        }
    }

    public void showProgress() {
        // The dialog is built once and afterwards only shown again, so repeated loads reuse the
        // same instance.
        if (progressDialog == null) {
            progressDialog = MomosoProgressDialog.createAndShow(this);
        } else {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Tab indices are 0 filter, 1 sticker, 2 tag and 3 edit. Example: with tab 0 active, tapping
     * the tag tab sets tabIndex to 2, restyles tab 0 with its unselected icon through
     * updateTabStyles, then highlights the tag tab and starts its operation. Tapping the active
     * tab again skips the restyle but still runs the operation. An unknown ID leaves tabIndex
     * unchanged and no icon is applied.
     */
    @OnClick({R.id.filter_tab,
            R.id.sticker_tab,
            R.id.tag_tab,
            R.id.edit_tab})
    public void clickBottomView(View view) {
        int oldIndex = tabIndex;
        Drawable top = null;
        switch (view.getId()) {
            case R.id.filter_tab:
                tabIndex = 0;

                top = getResources().getDrawable(R.drawable.top_3);
                break;
            case R.id.sticker_tab:
                tabIndex = 1;
                top = getResources().getDrawable(R.drawable.top_5);
                break;
            case R.id.tag_tab:
                tabIndex = 2;
                top = getResources().getDrawable(R.drawable.top_7);
                break;
            case R.id.edit_tab:
                tabIndex = 3;
                top = getResources().getDrawable(R.drawable.top);
                break;
            default:
                break;
        }

        // selected means the tab changed; it decides only whether the old tab is reset, since the
        // tapped tab is styled either way.
        final boolean selected = oldIndex != tabIndex;
        if (selected) {
            updateTabStyles(oldIndex);
        }
        updateTabView((TextView) view, top, selected);
    }

    private void updateTabView(TextView textView, Drawable top, boolean selected) {
        // The tag set in initTabTags is sent as the operation type together with the current
        // image.
        String operationType = (String) textView.getTag();
        ((PhotoEditShowPresenter) presenter).handleOperation(operationType, images.get(imageIndex));

        textView.setTextColor(0xFFFF3355);
        textView.setTextSize(16f);

        if (top != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is first
            // sized to its minimum width and height.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            textView.setCompoundDrawables(null, top, null, null);
        }
    }

    /**
     * Restores the unselected look on the tab that oldIndex names: 14sp text, the dark color and
     * the other icon of that tab's pair. An index outside 0 to 3 is only logged.
     */
    private void updateTabStyles(int oldIndex) {
        Drawable top = null;
        TextView textView = null;
        switch (oldIndex) {
            case 0:
                top = getResources().getDrawable(R.drawable.top_4);
                textView = mFilterTabTextView;
                break;
            case 1:
                top = getResources().getDrawable(R.drawable.top_6);
                textView = mStickerTabTextView;
                break;
            case 2:
                top = getResources().getDrawable(R.drawable.top_8);
                textView = mTagTabTextView;
                break;
            case 3:
                top = getResources().getDrawable(R.drawable.top_2);
                textView = mEditTabTextView;
                break;
            default:
                Timber.d("No such tab index: " + oldIndex);
                break;
        }

        if (textView != null) {
            textView.setTextColor(0xFF4D4D4D);
            textView.setTextSize(14f);
            if (top != null) {
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                textView.setCompoundDrawables(null, top, null, null);
            }
        }
    }

    /**
     * A null tag is ignored; otherwise the tag is drawn through addTagAtTouch and also stored on
     * the current image. Analytics receives the item ID for item tags and the text for all other
     * tags.
     */
    void addTag(ItemShowTag tag) {
        if (tag != null) {
            mTagLayout.addTagAtTouch(tag);
            images.get(imageIndex).addTag(tag);
            DaldeRioAnalytics.actionNamed("Add")
                    .put("tag", tag.isItemType() ? tag.itemId : tag.text)
                    .send();
        }
    }

    /**
     * In tag mode, clicks on the image open tag input through the presenter and the first touch on
     * the tag container hides it. Leaving tag mode removes the click listener and hides the
     * container at once, while the touch listener stays installed.
     */
    public void setTagMode(boolean isTagMode) {
        if (isTagMode) {
            mTagLayout.setOnWardrobeImageClickedListener(wardrobeImageClickListener);
            mTagContainer.setOnTouchListener(tagContainerTouchListener);
        } else {
            mTagLayout.setOnWardrobeImageClickedListener(null);
            mTagContainer.setVisibility(View.GONE);
        }
    }

    private void onWardrobeImageClicked(EditableTagLayout editableTagLayout, ItemShowImage clickedImage) {
        ((PhotoEditShowPresenter) presenter).openTagInput();
    }

    /**
     * Counts images that have a local path; images with only a URL are not counted.
     */
    public int countTaggedImages() {
        int size = 0;
        for (ItemShowImage img : images) {
            if (img.hasPath()) {
                size++;
            }
        }

        Timber.d("===tag== size " + size);
        return size;
    }

    /**
     * Each image is looked up first by its local path, then by its remote path. A missing entry or
     * a value whose string is "save_image_failed" leaves the image unchanged; otherwise the
     * value's string is parsed as a Uri and becomes the image's new path.
     */
    public void handleSaveResult(Map handledPaths) {
        for (ItemShowImage img : images) {
            String savedUriStr = null;
            if (handledPaths.get(img.getPath()) != null) {
                savedUriStr = handledPaths.get(img.getPath()).toString();
            } else if (handledPaths.get(img.getRemotePath()) != null) {
                savedUriStr = handledPaths.get(img.getRemotePath()).toString();
            }

            if (savedUriStr != null && !savedUriStr.equals("save_image_failed")) {
                img.setPathFromUri(Uri.parse(savedUriStr));
            }
        }
    }

    private void syncStickerViewSize() {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setHeight(mStickerEditView.getHeight());
            images.get(i).setWidth(mStickerEditView.getWidth());
        }
    }

    public ArrayList<ItemShowImage> getImages() {
        return images;
    }

    /**
     * Strip positions map straight to indices into images; the add button hands the current list
     * to the presenter's photo picker.
     */
    private CameraTopViewLayout.CameraTopViewClickListener topViewClickListener = new CameraTopViewLayout.CameraTopViewClickListener() {
        @Override
        public void onPositionChanged(int oldIndex, int currentIndex) {
            switchToImage(oldIndex, currentIndex);
        }

        @Override
        public void onAddClicked() {
            ((PhotoEditShowPresenter) presenter).openPhotoPicker(images);
        }
    };

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        super.onDestroy();
    }

    public GPUImageView getGpuImageView() {
        return mGPUImageView;
    }

    /**
     * Returns the first image with a local path, or null when there is none or the list is empty.
     */
    public ItemShowImage findFirstEditableImage() {
        int size = images.size();
        ItemShowImage image;
        for (int i = 0; i < size; i++) {
            image = images.get(i);
            if (image.hasPath())
                return image;
        }
        return null;
    }

    /**
     * Finds an image whose local or remote path equals imagePath and returns the first later image
     * with a local path. Example: for images A (path), B (URL only), C (path) and A's path, B is
     * skipped and C is returned; for C's path null is returned. imagePath must not be null.
     */
    public ItemShowImage findNextEditableImage(String imagePath) {
        int size = images.size();
        for (int i = 0; i < size; i++) {
            ItemShowImage image = images.get(i);
            if (imagePath.equals(image.getPath()) || imagePath.equals(image.getRemotePath())) {
                for (int j = i + 1; j < size; j++) {
                    ItemShowImage next = images.get(j);
                    if (next.hasPath()) {
                        return next;
                    }
                }
            }
        }
        return null;
    }

    public boolean isFromItemComment() {
        return fromItemComment;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Unlike setImages, this passes needFilter false, so a non-empty remote path is preferred over
     * the local path or URL; tags, stickers and filter are then restored from the newly selected
     * image.
     */
    private void switchToImage(int oldIndex, int currentIndex) {
        imageIndex = currentIndex;
        ItemShowImage image = images.get(imageIndex);
        loadImageWithPreference(image.hasPath() ? image.getPath() : image.getUrl(), image.getRemotePath(), false, false);
        setTags(image.getTagList());
        applyStickers(image.getStickers());
        applyFilter(image.getOrientation());
    }

    /**
     * The edited image replaces the current one in the list, then only the layer matching the
     * operation is refreshed. operationType must be the exact name of an OperationType constant or
     * valueOf throws IllegalArgumentException; a null argument makes this a no-op.
     */
    protected void onEditResult(ItemShowImage output, String operationType) {
        if (output != null && operationType != null) {
            PhotoOperationActivity.OperationType type = PhotoOperationActivity.OperationType.valueOf(operationType);
            images.set(imageIndex, output);
            switch (type) {
                case filter:
                    applyFilter(output.getOrientation());
                    break;

                case sticker:
                    applyStickers(output.getStickers());
                    break;

                case crop:
                    // A crop reloads from the output's remote path only; when that is empty
                    // nothing is reloaded.
                    loadImageWithPreference(output.getPath(), output.getRemotePath(), true, false);
                    break;
            }
        }
    }

    private void applyStickers(ArrayList<PhotoSticker> stickers) {
        StickerUtils.hasStickers(mStickerEditView);
        if (stickers != null) {
            StickerUtils.restoreStickers(this, mStickerEditView, stickers);
        }
    }

    private void applyFilter(int filterOrientation) {
        // The image's orientation value is what selects the filter, so each image carries its own
        // filter choice in that field.
        mGPUImageView.setFilter(ImageFilterProvider.createFilter(filterOrientation));
    }

    private View.OnTouchListener tagContainerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the container's own touch handling
            // and its parent still get it after the container is hidden.
            mTagContainer.setVisibility(View.GONE);
            return false;
        }
    };

    private EditableTagLayout.OnWardrobeImageClickedListener wardrobeImageClickListener = new EditableTagLayout.OnWardrobeImageClickedListener() {
        @Override
        public void onWardrobeImageClicked(EditableTagLayout editableTagLayout, ItemShowImage clickedImage) {
            PhotoEditShowActivity.this.onWardrobeImageClicked(editableTagLayout, clickedImage);
        }
    };

    private void setTags(ArrayList<ItemShowTag> tags) {
        // Existing tag views are removed first, so a null list leaves the layout empty rather than
        // showing the previous image's tags.
        mTagLayout.removeTagViews();
        if (tags != null) {
            for (ItemShowTag tag : tags) {
                mTagLayout.addTag(tag);
            }
        }
    }

    /**
     * Chooses which source to load. With needCrop: cachePath if non-empty, otherwise nothing;
     * needCrop wins when both flags are true. With only needFilter: imagePath. With neither:
     * cachePath if non-empty, otherwise imagePath.
     */
    private void loadImageWithPreference(@NonNull String imagePath, String cachePath, boolean needCrop, boolean needFilter) {
        if (needCrop) {
            if (!TextUtils.isEmpty(cachePath)) {
                loadImageFile(cachePath);
            }
        } else {
            if (needFilter) {
                loadImageFile(imagePath);
            } else {
                if (!TextUtils.isEmpty(cachePath)) {
                    loadImageFile(cachePath);
                } else {
                    loadImageFile(imagePath);
                }
            }
        }
    }

    private void loadImageFile(String imagePath) {
        // Each load shows progress, which the prepared-image callback from initImageEditor hides;
        // the string is always opened as a local File, and a null path loads nothing.
        if (imagePath != null) {
            showProgress();
            mGPUImageView.setImage(new File(imagePath));
        }
    }
}
