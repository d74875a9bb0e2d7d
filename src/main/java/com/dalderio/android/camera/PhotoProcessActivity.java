/*
 * Runs a photo editing screen where a user applies a filter, places stickers and adds text or item
 * tags to one image, then returns the result. onCreate reads the intent, builds the toolbar, loads
 * the image into the GPU image view and opens the tab named by the title extra. Tab switching, tag
 * changes and progress display are driven through package-private methods that the presenter can
 * call. Results from the item picker and the text tag input come back through onActivityResult and
 * go to the presenter. The save action writes stickers and the filter index into the edited image
 * and returns it with RESULT_OK.
 */
package com.dalderio.android.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.camera.filter.ImageFilterProvider;
import com.dalderio.android.camera.sticker.StickerGroup;
import com.dalderio.android.camera.tag.ItemTagSelectionActivity;
import com.dalderio.android.camera.utils.StickerUtils;
import com.dalderio.android.camera.widget.DraggableTagView;
import com.dalderio.android.camera.widget.EditableTagLayout;
import com.dalderio.android.camera.widget.StickerEditView;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.data.ItemShowTag;
import com.dalderio.android.itemshow.tag.TagInputActivity;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.dalderio.android.widget.tab.TabStateSwitcher;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import timber.log.Timber;

@ILogElement
public class PhotoProcessActivity extends BaseActivity<PhotoProcessPresenter> {
  public PhotoProcessActivity() {
    System.out.println(ClassPreverifyPreventor.class);
  }

  /**
   * Packs the image twice, once as its path and once as the full Parcelable, and records the
   * caller's simple class name for analytics. fromItemComment is always false on this path.
   */
  public static Intent newIntent(Context context, String title, @NonNull ItemShowImage image) {
    DaldeRioAnalytics.sourceFor(PhotoProcessActivity.class, context.getClass().getSimpleName());
    Intent intent = new Intent(context, PhotoProcessActivity.class);
    intent.putExtra("extra.photo_path", image.getPath());
    intent.putExtra("extra.photo.title", title);
    intent.putExtra("extra.camera_edit", image);
    intent.putExtra("extra.from_item_comment", false);
    return intent;
  }

  @InjectView(R.id.item_container) LinearLayout mContainer;
  @InjectView(R.id.item_image_view) GPUImageView mGPUImageView;
  @InjectView(R.id.item_glyph_view) StickerEditView mStickerEditView;
  @InjectView(R.id.item_scroll_view) ScrollView mScrollView;
  @InjectView(R.id.item_type_container) LinearLayout mTypeContainer;
  @InjectView(R.id.item_effect_list) RecyclerView mEffectRecyclerView;
  @InjectView(R.id.item_tag_layout) EditableTagLayout mTagLayout;
  @InjectView(R.id.item_tag_container) RelativeLayout mTagContainer;
  @InjectView(R.id.item_add_item) View mAddItemButton;
  @InjectView(R.id.item_selected_photo) ImageView mSelectedImageView;
  @InjectView(R.id.item_remove_item) ImageView mRemoveSelectedImageView;
  @InjectView(R.id.item_filter_tab) TextView mFilterTabTextView;
  @InjectView(R.id.item_sticker_tab) TextView mStickerTabTextView;
  @InjectView(R.id.item_tag_tab) TextView mTagTabTextView;
  @InjectView(R.id.item_edit_tab) TextView mEditTabTextView;
  @InjectView(R.id.main_container) View mMainContainer;
  @InjectView(R.id.item_tag_input) TextView mAddInputTagView;
  @InjectView(R.id.item_add_item_circle) View mAddItemCircle;
  @InjectView(R.id.item_add_item_finger) View mAddItemFinger;

  private iOSStyleToolbarInjector toolbarInjector;
  private TabStateSwitcher effectTabSwitcher;
  private TabStateSwitcher stickerTabSwitcher;
  private MomosoProgressDialog progressDialog;

  /**
   * Chosen by setupToolbar from the title extra: 0 filter, 1 sticker, 2 tag. It stays 0 when the
   * title is null or unrecognised.
   */
  private int tabIndex = 0;
  /**
   * Request codes that onActivityResult uses to route the result of the item picker and the text
   * tag input.
   */
  private static final int REQ_ADD_ITEM = 0x00;
  private static final int REQ_ADD_INPUT_TAG = 0x01;

  private ItemShowImage editImage;
  private String photoTitle;

  public boolean fromItemComment = false;

  @Override protected int getLayoutId(Bundle bundle) {
    return R.layout.activity_photo_process;
  }

  protected ActivityPresenter providePresenter() {
    return createPresenter();
  }

  protected PhotoProcessPresenter createPresenter() {
    return new PhotoProcessPresenter(this);
  }

  /**
   * The order matters. readIntentExtras must fill editImage before initFromIntent calls
   * applyImage. setupToolbar must set tabIndex before restoreTab reads it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readIntentExtras();
    setupToolbar();
    initFromIntent();
    setupEffectList();
    restoreTab(tabIndex);
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    editImage = intent.getParcelableExtra("extra.camera_edit");
    photoTitle = intent.getStringExtra("extra.photo.title");
    fromItemComment = intent.getBooleanExtra("extra.from_item_comment", false);
  }

  private void initFromIntent() {
    Intent intent = getIntent();
    // Only the "action.edit" action takes the edit path. Any other action, including none, treats
    // the extras as a fresh photo path.
    if ("action.edit".equals(intent.getAction())) {
      initFromEditIntent(intent);
    } else {
      initFromPhotoPath(intent);
    }
    applyImage(editImage);
  }

  /**
   * Does nothing when no image was passed. Otherwise it restores saved stickers and the filter
   * before starting the load. Progress shown by loadImageFile is dismissed once the view reports
   * the bitmap is ready.
   */
  private void applyImage(ItemShowImage editImage) {
    if (editImage != null) {
      mGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
      mGPUImageView.setImagePreparedListener(new GPUImage.ImagePreparedListener() {
        @Override public void a(Bitmap bitmap) {
          onImagePrepared(bitmap);
        }
      });

      if (editImage.getStickers() != null) StickerUtils.restoreStickers(this, mStickerEditView, editImage.getStickers());
      // The orientation field holds the filter index, since finishWithResult writes filterIndex
      // into it. A stored value of 2 reapplies filter 2 on reopen. Zero is skipped, which leaves
      // filterIndex at its default 0.
      if (editImage.getOrientation() != 0) setFilter(editImage.getOrientation());

      // A remote path takes priority over the local path when both exist.
      if (editImage.hasRemotePath()) {
        loadImageFile(this.editImage.getRemotePath());
      } else {
        loadImageFile(this.editImage.getPath());
      }
    }
  }

  private void onImagePrepared(Bitmap bitmap) {
    dismissProgress();
  }

  private void initFromPhotoPath(Intent intent) {
    String path = intent.getStringExtra("extra.photo_path");
    mTagLayout.setup(presenter.createImage(path));
  }

  private void initFromEditIntent(Intent intent) {
    ItemShowImage image = intent.getParcelableExtra("extra.image");
    if (image.hasPath()) {
      mGPUImageView.setImage(new File(image.getPath()));
    } else {
      presenter.downloadImage(image);
    }

    mTagLayout.setup(image);
    // Only the first item id is used. An empty list or an empty id skips the item detail fetch.
    String mallItemId = image.getItemIds().isEmpty() ? null : image.getItemIds().get(0);
    if (!TextUtils.isEmpty(mallItemId)) presenter.fetchItemDetail(mallItemId);
  }

  private void setupToolbar() {
    // Maps the title extra to a localised title and a starting tab. For example, "sticker" gives
    // the sticker string and tabIndex 1, so restoreTab opens the sticker tab. Any other non-null
    // title is shown unchanged and keeps tab 0.
    String subName = getIntent().getStringExtra("extra.photo.title");
    String title = subName;
    // When the title is null no toolbar is built, toolbarInjector stays null, and onDestroy skips
    // unbinding it.
    if (subName != null) {
      if ("filter".equals(subName)) {
        title = getString(R.string.filter);
        tabIndex = 0;
      } else if ("sticker".equals(subName)) {
        title = getString(R.string.sticker);
        tabIndex = 1;
      } else if ("tag".equals(subName)) {
        title = getString(R.string.image_tag);
        tabIndex = 2;
      }

      iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();

      builder.setBackgroundRes(R.color.m_dark_purple);
      builder.setTitle(title);
      builder.setTitleColorRes(R.color.white);
      // The checkmark action uses the same id as the edit tab view. Tapping it saves and finishes.
      builder.setActionImage(R.id.item_edit_tab, R.drawable.ic_actionbar_checkmark);
      builder.setActionClickListener(R.id.item_edit_tab, new View.OnClickListener() {
        @Override public void onClick(View v) {
          onSaveClicked(v);
        }
      });

      toolbarInjector = builder.createIn(mContainer);
    }
  }

  private void onSaveClicked(View v) {
    // Disabling the button first stops a second tap from returning the result twice.
    v.setEnabled(false);
    finishWithResult();
  }

  private void setupEffectList() {
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    mEffectRecyclerView.setLayoutManager(layoutManager);
    mEffectRecyclerView.setAdapter(presenter.getStickerAdapter());
  }

  /**
   * Adds one tab indicator per group to mTypeContainer and registers each with a switcher that
   * reports selections to the presenter. A null or empty list hides the container and leaves
   * stickerTabSwitcher null.
   */
  void setupStickerTabs(List<StickerGroup> stickerGroups) {
    if (stickerGroups != null && !stickerGroups.isEmpty()) {
      stickerTabSwitcher = new TabStateSwitcher(presenter.createTabListener());
      for (StickerGroup stickerGroup : stickerGroups) {
        TextView tabIndicator =
            (TextView) getLayoutInflater().inflate(R.layout.photo_process_tab_indicator, mTypeContainer,
                false);
        tabIndicator.setText(stickerGroup.name);
        mTypeContainer.addView(tabIndicator);
        stickerTabSwitcher.addTab(tabIndicator);
      }
    } else {
      mTypeContainer.setVisibility(View.GONE);
    }
  }

  @NonNull public StickerEditView getStickerEditView() {
    return mStickerEditView;
  }

  /**
   * Swaps the shared effect list over to filter items. It also clears the sticker selection, hides
   * tag controls and detaches the image tap, so tapping no longer opens text tag input.
   */
  void showFilterTab() {
    mTypeContainer.setVisibility(View.GONE);
    mEffectRecyclerView.setVisibility(View.VISIBLE);
    mEffectRecyclerView.setAdapter(presenter.getFilterAdapter());
    mAddInputTagView.setVisibility(View.GONE);
    mStickerEditView.setSelectedStickerView(null);
    mTagContainer.setVisibility(View.GONE);
    mTagLayout.bringToFront();
    mTagLayout.setOnWardrobeImageClickedListener(null);
    DaldeRioAnalytics.newAction("Select").put("tab", "filter").send();
  }

  void showStickerTab() {
    mEffectRecyclerView.setVisibility(View.VISIBLE);
    mEffectRecyclerView.setAdapter(presenter.getStickerAdapter());
    mAddInputTagView.setVisibility(View.GONE);
    mTypeContainer.setVisibility(View.VISIBLE);
    // Preselects the first sticker group, but only if setupStickerTabs has already built tabs.
    if (stickerTabSwitcher != null) stickerTabSwitcher.select(0);
    mStickerEditView.bringToFront();
    DaldeRioAnalytics.newAction("Select").put("tab", "sticker").send();
  }

  /**
   * Creates the dialog on first use, then reuses the same instance on later calls.
   */
  void showProgress() {
    if (progressDialog == null) {
      progressDialog = MomosoProgressDialog.createAndShow(this);
    } else {
      progressDialog.show();
    }
  }

  void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override protected void onDestroy() {
    if (effectTabSwitcher != null) effectTabSwitcher.release();
    if (toolbarInjector != null) toolbarInjector.unbind();
    if (stickerTabSwitcher != null) stickerTabSwitcher.release();
    if (progressDialog != null) progressDialog = null;
    super.onDestroy();
  }

  /**
   * Index 2 only attaches the image tap for text tags. Other unknown indexes are only logged, and
   * the scroll is reset in every case.
   */
  void selectTab(int index) {
    switch (index) {
      case 0:
        showFilterTab();
        break;

      case 1:
        showStickerTab();
        break;

      case 2:
        // tag
        mTagLayout.setOnWardrobeImageClickedListener(tagClickListener);
        break;

      default:
        Timber.v("No such tab index: " + index);
    }
    mScrollView.scrollTo(0, 0);
  }

  /**
   * Swaps the add-item controls for a center-cropped preview of the chosen item image.
   * hideSelectedImage reverses exactly these four visibility changes.
   */
  void showSelectedImage(String imagePath) {
    mSelectedImageView.setVisibility(View.VISIBLE);
    mAddItemButton.setVisibility(View.GONE);
    mAddItemCircle.setVisibility(View.GONE);
    mAddItemFinger.setVisibility(View.GONE);
    Picasso.with(this)
        .load(imagePath)
        .fit()
        .centerCrop()
        .into(mSelectedImageView);
  }

  void hideSelectedImage() {
    mSelectedImageView.setVisibility(View.GONE);
    mAddItemButton.setVisibility(View.VISIBLE);
    mAddItemCircle.setVisibility(View.VISIBLE);
    mAddItemFinger.setVisibility(View.VISIBLE);
  }

  // Switches on the tab chosen from the title extra; the argument is not used.
  private void restoreTab(int tabIndex) {
    switch (this.tabIndex) {
      case 0:
        showFilterTab();
        break;

      case 1:
        showStickerTab();
        break;

      case 2:
        mTagLayout.setOnWardrobeImageClickedListener(tagClickListener);
        break;

      default:
        break;
    }
  }

  void addTag(@NonNull ItemShowTag tag) {
    mTagLayout.addTag(tag);
    // Any added tag marks the result as edited for finishWithResult.
    tagEdited = true;
    DaldeRioAnalytics.newAction("Add")
        .put("tag", tag.isItemType() ? tag.itemId : tag.text)
        .send();
  }

  /**
   * Removes every tag view whose itemId matches. TextUtils.equals treats two nulls as equal, so a
   * null itemId matches tags that have no item id.
   */
  void deleteTag(String itemId) {
    // The layout removes tags by their view.
    List<DraggableTagView> tagViews = mTagLayout.getTagsView();
    if (tagViews != null) {
      for (DraggableTagView tagView : tagViews) {
        if (TextUtils.equals(itemId, tagView.getTagData().itemId)) mTagLayout.removeTag(tagView);
      }
    }
    DaldeRioAnalytics.newAction("Delete").put("tag", itemId).send();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored. For any other result code, data is read directly without a
    // null check.
    if (resultCode == RESULT_CANCELED) return;
    switch (requestCode) {
      case REQ_ADD_INPUT_TAG: {
        String tag = data.getStringExtra("extra.input_tag");

        presenter.tagText(tag);
        break;
      }

      case REQ_ADD_ITEM: {
        // A mall Item takes priority. The item with a string mall is used only when the first
        // extra is absent.
        if (data.hasExtra("extra.itemshow.mall")) {
          Item item = data.getParcelableExtra("extra.itemshow.mall");
          presenter.tagItem(item);
        } else if (data.hasExtra("extra.itemshow.with.mall")) {
          ItemWithStrMall item = data.getParcelableExtra("extra.itemshow.with.mall");
          presenter.tagItemWithStrMall(item);
        }
        break;
      }
    }
  }

  @OnClick public void onNavBack(View view) {
    onBackPressed();
  }

  /**
   * Disables the button and shows progress, then hands the filtered image and this activity's name
   * to StickerUtils for saving. Unlike finishWithResult, this path sets no result before
   * finishing.
   */
  @OnClick public void onNavNext(View view) {
    view.setEnabled(false);
    showProgress();
    StickerUtils.saveFilteredImage(this, mGPUImageView, editImage, PhotoProcessActivity.class.getSimpleName());
    finish();
  }

  @OnClick public void onAddItem(View view) {
    // Skips the picker launch when the helper reports the tap as a duplicate.
    if (!ViewDuplicatedClickHelper.isDuplicatedClick(view)) {
      startActivityForResult(ItemTagSelectionActivity.createIntent(this), REQ_ADD_ITEM);
    }
  }

  @OnClick public void onRemoveItem(View view) {
    presenter.clearTags();
  }

  /**
   * Tapping the image opens text tag input. The tag tab attaches this listener; showFilterTab
   * detaches it by setting null.
   */
  private EditableTagLayout.OnWardrobeImageClickedListener tagClickListener =
      new EditableTagLayout.OnWardrobeImageClickedListener() {
        @Override public void onWardrobeImageClicked(EditableTagLayout layout, ItemShowImage image) {
          mAddInputTagView.setVisibility(View.GONE);
          startActivityForResult(TagInputActivity.createIntent(PhotoProcessActivity.this), REQ_ADD_INPUT_TAG);
        }
      };

  private int filterIndex = 0;

  /**
   * Records the index so finishWithResult can store it in the image's orientation field.
   */
  public void setFilter(int position) {
    filterIndex = position;
    mGPUImageView.setFilter(ImageFilterProvider.createFilter(position));
  }

  /**
   * Copies the current stickers and filter index into editImage and returns it with the title and
   * edited flag. editImage must be non-null here.
   */
  public void finishWithResult() {
    Intent data = new Intent();

    editImage.setStickers((ArrayList) StickerUtils.getStickers(mStickerEditView));
    editImage.setOrientation(filterIndex);

    data.putExtra("extra.photo.title", photoTitle);
    data.putExtra("extra.photo.edit.data", editImage);
    data.putExtra("extra.photo.title.edit", tagEdited);
    setResult(RESULT_OK, data);

    finish();
  }

  /**
   * Defaults to true, so the result reports an edit unless setTagEdited(false) is called.
   */
  public boolean tagEdited = true;

  public void setTagEdited(boolean b) {
    tagEdited = b;
  }

  /**
   * Shows progress before the load starts; onImagePrepared dismisses it once the image view
   * reports the bitmap.
   */
  private void loadImageFile(String path) {
    showProgress();
    mGPUImageView.setImage(new File(path));
  }

}
