/*
 * `onCreate` picks the mode from the intent. Given an ItemShow, the presenter receives the whole
 * show and the screen shows its text and images. Otherwise, the passed images are handed to the
 * presenter one at a time. The local `images` list mirrors what the presenter holds and is what
 * the thumbnails are drawn from, so adding and removing always touch both. The lead item comes
 * from the item or mall extra at start, or later from the tag selection result; in both cases it
 * is applied through `showTaggedItem`. Adding photos replaces this screen rather than returning to
 * it.
 */
package com.dalderio.android.itemshow.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.camera.tag.ItemTagSelectionActivity;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.ILogElement;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Compose screen of an item show: the photos made in the camera flow, a text, the item the show
 * is about, and whether to share it to WeChat Moments and Weibo. Send hands the post to
 * PostUploadService and closes. Opened with an ItemShow, it edits that show instead.
 */
@ILogElement
public class ItemShowPostActivity extends AbsSwipeBackActivity<ItemShowPostPresenter> {
  /**
   * The item and mall keys are also read back from the tag selection result in `onActivityResult`.
   */
  static final String EXTRA_IMAGES = "extra.itemshow.array";
  static final String EXTRA_ITEM = "extra.itemshow.mall";
  static final String EXTRA_MALL = "extra.itemshow.with.mall";
  static final String EXTRA_ITEM_SHOW = "extra.itemshow";
  static final String EXTRA_ITEM_LOCKED = "extra.item_locked";
  /**
   * Also sent to the picker as its "request_code" extra.
   */
  private static final int REQUEST_TAG_ITEM = 31;

  @InjectView(R.id.container) LinearLayout mainContainer;
  @InjectView(R.id.post_content) EditText contentView;
  @InjectView(R.id.post_images) LinearLayout imagesContainer;
  @InjectView(R.id.post_add_image) View addImageView;
  @InjectView(R.id.post_tag_item) TextView tagItemView;
  @InjectView(R.id.post_share_wechat) ImageView wechatView;
  @InjectView(R.id.post_share_weibo) ImageView weiboView;

  /**
   * Mirror of the presenter's images, in display order; `bindImages` draws the thumbnails from it.
   */
  private final ArrayList<ItemShowImage> images = new ArrayList<>();
  /**
   * When true, the tag row gets no click listener and the item extra is carried into the camera
   * flow.
   */
  private boolean itemLocked;

  public static Intent createIntent(@NonNull Context context) {
    // Records the caller's simple class name as the source before the intent is built.
    DaldeRioAnalytics.sourceFor(ItemShowPostActivity.class, context.getClass().getSimpleName());
    return new Intent(context, ItemShowPostActivity.class);
  }

  public static Intent createIntentWithImages(@NonNull Context context, ArrayList<ItemShowImage> images) {
    Intent intent = createIntent(context);
    intent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
    return intent;
  }

  /**
   * The post is about item: its id goes with the show as the lead item. A locked item was given
   * by the screen the flow started from and can't be changed here.
   */
  public static Intent createIntentWithItem(@NonNull Context context, ArrayList<ItemShowImage> images,
                                            Item item, boolean itemLocked) {
    // Builds on `createIntentWithImages`, so the images extra is present too.
    Intent intent = createIntentWithImages(context, images);
    intent.putExtra(EXTRA_ITEM, item);
    intent.putExtra(EXTRA_ITEM_LOCKED, itemLocked);
    return intent;
  }

  /**
   * Same as `createIntentWithItem` with a mall entry instead. `onCreate` checks the item extra
   * first, so a mall is only used when no item was passed.
   */
  public static Intent createIntentWithMall(@NonNull Context context, ArrayList<ItemShowImage> images,
                                            ItemWithStrMall mall, boolean itemLocked) {
    Intent intent = createIntentWithImages(context, images);
    intent.putExtra(EXTRA_MALL, mall);
    intent.putExtra(EXTRA_ITEM_LOCKED, itemLocked);
    return intent;
  }

  /**
   * Edits an existing show: its text and its tagged images.
   */
  public static Intent createIntentWithItemShow(@NonNull Context context, @NonNull ItemShow itemShow) {
    Intent intent = createIntent(context);
    intent.putExtra(EXTRA_ITEM_SHOW, itemShow);
    return intent;
  }

  @Override protected ItemShowPostPresenter createPresenter() {
    return new ItemShowPostPresenter(this);
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_item_show_post;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // Read before anything else so the listener setup below can depend on it.
    itemLocked = intent.getBooleanExtra(EXTRA_ITEM_LOCKED, false);
    initToolbar();

    ItemShow itemShow = intent.getParcelableExtra(EXTRA_ITEM_SHOW);
    if (itemShow != null) {
      // `images.addAll` below would throw on a null list, so a show without images gets an empty
      // one.
      if (itemShow.tagImages == null) {
        itemShow.tagImages = new ArrayList<>();
      }
      // In edit mode the images extra is not read.
      presenter.setItemShow(itemShow);
      contentView.setText(itemShow.content);
      images.addAll(itemShow.tagImages);
    } else {
      ArrayList<ItemShowImage> extraImages = intent.getParcelableArrayListExtra(EXTRA_IMAGES);
      if (!CollectionUtils.isNullOrEmpty(extraImages)) {
        for (ItemShowImage image : extraImages) {
          // Each image goes to the presenter and the local list together, keeping the two in step.
          presenter.addImage(image);
          images.add(image);
        }
      }
    }

    Item item = intent.getParcelableExtra(EXTRA_ITEM);
    ItemWithStrMall mall = intent.getParcelableExtra(EXTRA_MALL);
    // The item takes precedence; the mall is used only when no item was passed.
    if (item != null) {
      showTaggedItem(item.id, item.title);
    } else if (mall != null) {
      showTaggedItem(mall.id, mall.title);
    }

    addImageView.setOnClickListener(this::onAddImage);
    // A locked item leaves the tag row without a listener, so tapping it does nothing.
    if (!itemLocked) {
      tagItemView.setOnClickListener(v -> presenter.openTagSelection());
    }
    wechatView.setOnClickListener(v -> presenter.toggleWechatShare());
    weiboView.setOnClickListener(v -> presenter.toggleWeiboShare());
    // Both icons start unselected, which shows them dimmed, before the presenter may turn WeChat
    // on.
    updateWeiboIcon(false);
    updateWechatIcon(false);
    // WeChat Moments sharing starts on when WeChat is there.
    presenter.enableWechatShare();
    // Runs last, once `images` is filled from either mode.
    bindImages();
  }

  private void initToolbar() {
    new iOSStyleToolbarInjector.Builder()
        .setTitleRes(R.string.title_item_show_post)
        .setActionTitleRes(R.id.action_send, R.string.send)
        .setActionClickListener(R.id.action_send, v -> presenter.sendPost(contentView.getText().toString().trim()))
        .createIn(mainContainer);
  }

  /**
   * The target id is always set. The label changes only for a non-empty title; otherwise it keeps
   * its current text.
   */
  private void showTaggedItem(String itemId, String title) {
    presenter.setTargetId(itemId);
    if (!TextUtils.isEmpty(title)) {
      tagItemView.setText(title);
    }
  }

  /**
   * One thumbnail per photo; a long press offers to remove it.
   */
  private void bindImages() {
    // The row is rebuilt completely on each call, so it always matches `images` exactly.
    imagesContainer.removeAllViews();
    // 72dp squares with 4dp margins. Picasso resizes to the same pixel size, so each decoded
    // bitmap is no larger than its thumbnail.
    int size = UIUtils.dpToPx(this, 72);
    int margin = UIUtils.dpToPx(this, 4);
    for (final ItemShowImage image : images) {
      ImageView thumb = new ImageView(this);
      thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
      lp.setMargins(margin, margin, margin, margin);
      imagesContainer.addView(thumb, lp);
      // A local file takes precedence over a remote URL. An image with neither one leaves an empty
      // thumbnail that can still be long-pressed.
      if (image.hasPath()) {
        Picasso.with(this).load(image.getUri()).resize(size, size).centerCrop().into(thumb);
      } else if (!TextUtils.isEmpty(image.getUrl())) {
        Picasso.with(this).load(image.getUrl()).resize(size, size).centerCrop().into(thumb);
      }
      thumb.setOnLongClickListener(v -> {
        confirmRemove(image);
        return true;
      });
    }
    // The add tile disappears once there are 9 photos. For example, 8 photos keep it visible and 9
    // hide it.
    addImageView.setVisibility(images.size() < 9 ? View.VISIBLE : View.GONE);
  }

  private void confirmRemove(final ItemShowImage image) {
    new AlertDialog.Builder(this)
        .setMessage(R.string.item_show_post_remove_image)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok, (dialog, which) -> {
          // Removes the image from the presenter, then from the mirror list, then redraws the row.
          // List removal relies on ItemShowImage equality.
          presenter.removeImage(image);
          images.remove(image);
          bindImages();
        })
        .show();
  }

  /**
   * More photos go through the camera flow again, which comes back to a new post screen with all
   * the photos. A locked item goes along under the key the picker reads, so it comes back locked.
   */
  private void onAddImage(View v) {
    // The current images go along so the picker can return with all of them. `finish` closes this
    // screen because the flow opens a new post screen.
    Intent intent = PickPhotoActivity.postItemShowIntentWithImages(this, images, false);
    if (itemLocked) {
      Item item = getIntent().getParcelableExtra(EXTRA_ITEM);
      intent.putExtra(EXTRA_ITEM, item);
    }
    startActivity(intent);
    finish();
  }

  /**
   * A selected icon is drawn fully opaque; an unselected one is drawn at 0.4 alpha.
   */
  void updateWechatIcon(boolean selected) {
    wechatView.setSelected(selected);
    wechatView.setAlpha(selected ? 1f : 0.4f);
  }

  void updateWeiboIcon(boolean selected) {
    weiboView.setSelected(selected);
    weiboView.setAlpha(selected ? 1f : 0.4f);
  }

  /**
   * Picks the item this show is about; the choice comes back in onActivityResult.
   */
  void openTagSelection() {
    // The current images are passed to the selection screen, and the request code is sent both as
    // an extra and as the result code.
    Intent intent = ItemTagSelectionActivity.createIntentWithItemShows(this, images);
    intent.putExtra("request_code", REQUEST_TAG_ITEM);
    startActivityForResult(intent, REQUEST_TAG_ITEM);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled result, another request, or empty data leaves the tagged item unchanged.
    if (requestCode == REQUEST_TAG_ITEM && resultCode == Activity.RESULT_OK && data != null) {
      Item item = data.getParcelableExtra(EXTRA_ITEM);
      ItemWithStrMall mall = data.getParcelableExtra(EXTRA_MALL);
      if (item != null) {
        showTaggedItem(item.id, item.title);
      } else if (mall != null) {
        showTaggedItem(mall.id, mall.title);
      }
    }
  }
}
