/*
 * Backs a photo grid whose first cell is a fixed take-photo tile; the other cells are MediaStore
 * image rows, so each position-based override shifts the index by one before it reaches the
 * cursor. Selection is an ordered list of ItemShowImage matched by file path. toggleSelection adds
 * or removes a row's path, with maxSelection as the cap, and bindView reads the list back to show
 * each photo's 1-based order. addSelectedImages and addSelectedPath can seed the list before the
 * grid binds.
 */
package com.dalderio.android.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class PhotoCursorAdapter extends CursorAdapter {

  private Context context;
  private LayoutInflater inflater;
  private boolean multiSelect = false;
  /**
   * Order matters here: the list index plus one is the number on each selected photo. Removing an
   * entry renumbers every later one.
   */
  private List<ItemShowImage> selectedImages;

  /**
   * The cap is checked only when toggleSelection adds an entry; the two seeding methods add
   * without checking it.
   */
  private int maxSelection = 5;

  public PhotoCursorAdapter(@NonNull Context context, @Nullable Cursor c, boolean multiSelect) {
    super(context, c, true);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.selectedImages = new ArrayList<>();
    this.multiSelect = multiSelect;
  }

  public void addSelectedImages(@Nullable ArrayList<ItemShowImage> selection) {
    if (!CollectionUtils.isNullOrEmpty(selection)) {
      this.selectedImages.addAll(selection);
    }
  }

  public void addSelectedPath(@Nullable String path) {
    if (!TextUtils.isEmpty(path)) {
      this.selectedImages.add(new ItemShowImage(path));
    }
  }

  public void toggleSelection(@NonNull AdapterView<?> parent, int position) {
    // getItemAtPosition goes through getItem, which subtracts one for the tile, so the returned
    // cursor sits on the matching image row.
    final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
    final String dataPath = GalleryProvider.getDataPath(cursor);
    if (isSelected(dataPath)) {
      selectedImages.remove(indexOfSelected(dataPath));
      notifyDataSetChanged();
    } else {
      // At the cap, for example five entries with maxSelection 5, a sixth tap only shows the toast
      // and leaves the list unchanged.
      if (this.selectedImages.size() >= maxSelection) {
        showMaxToast(this.context);
      } else if (!TextUtils.isEmpty(dataPath)) {
        this.selectedImages.add(new ItemShowImage(dataPath));
        notifyDataSetChanged();
      }
    }
  }

  public int getSelectedCount() {
    return this.selectedImages.size();
  }

  @NonNull public List<ItemShowImage> getSelectedImages() {
    return this.selectedImages;
  }

  @Override public int getCount() {
    // One extra slot for the take-photo tile at position 0: with 12 images the grid has 13 cells.
    return super.getCount() + 1;
  }

  @Override public Object getItem(int position) {
    if (position == 0) {
      return null;
    } else {
      return super.getItem(position - 1);
    }
  }

  @Override public long getItemId(int position) {
    if (position == 0) {
      return 0;
    } else {
      return super.getItemId(position - 1);
    }
  }

  /**
   * Two view types keep the grid from recycling the tile's view as a photo cell, or the reverse.
   */
  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (position == 0) {
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.grid_item_take_new_photo, parent, false);
      }
    } else {
      // Passing position minus one makes CursorAdapter move to the right row and call newView or
      // bindView. For example, grid cell 3 binds cursor row 2.
      convertView = super.getView(position - 1, convertView, parent);
    }
    return convertView;
  }

  @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return convertView;
  }

  @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return inflater.inflate(R.layout.grid_item_photo, parent, false);
  }

  @SuppressLint("SetTextI18n") @SuppressWarnings("WrongConstant") @Override
  public void bindView(View view, Context context, Cursor cursor) {
    final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
    final View badgeView = view.findViewById(R.id.badge_view);
    final TextView numberView = (TextView) view.findViewById(R.id.number_view);
    final String _id = GalleryProvider.getImageId(cursor);
    final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id);
    Picasso.with(context)
        .load(uri)
        .fit()
        .centerCrop()
        .placeholder(R.drawable.bg_book_default)
        .tag(context.getClass().getSimpleName())
        .into(imageView);

    final String dataPath = GalleryProvider.getDataPath(cursor);
    if (multiSelect) {
      // A path that is not in the selection shows the empty marker. Otherwise its list index sets
      // the number, so the first photo selected shows 1.
      if (CollectionUtils.isNullOrEmpty(selectedImages) || !isSelected(dataPath)) {
        badgeView.setVisibility(View.GONE);
        numberView.setText("");
        numberView.setBackgroundResource(R.drawable.ic_item_unselected);
      } else {
        final int index = indexOfSelected(dataPath);
        badgeView.setVisibility(View.VISIBLE);
        numberView.setText(Integer.toString(index + 1)); // zero indexed
        numberView.setBackgroundResource(R.drawable.ic_item_selected);
      }
    } else {
      // In single-select mode the badge shows a tick and the number is hidden.
      badgeView.setBackgroundResource(R.drawable.img_item_tick);
      numberView.setVisibility(View.GONE);
    }
  }

  /*--------------------------custom methods start---------------------------*/

  private void showMaxToast(@NonNull Context context) {
    // A custom view lets the toast have its own background, padding, and a tip icon drawn above
    // the text.
    final TextView textView = new TextView(context);
    textView.setText(R.string.msg_five_most);
    textView.setTextColor(Color.WHITE);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(DeviceInfo.size8Dp, DeviceInfo.size8Dp * 2, DeviceInfo.size8Dp,
        DeviceInfo.size8Dp * 2);
    textView.setBackgroundResource(R.drawable.bg_toast_message);
    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_item_tip, 0, 0);
    textView.setCompoundDrawablePadding(DeviceInfo.size4Dp);

    final Toast toast = new Toast(context);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setView(textView);
    toast.show();
  }

  @SuppressWarnings("WeakerAccess") private boolean isSelected(@Nullable String dataPath) {
    // Matching is by file path through isSamePath. An empty path, or an empty selection, never
    // counts as selected.
    if (CollectionUtils.isNullOrEmpty(selectedImages) || TextUtils.isEmpty(dataPath)) {
      return false;
    } else {
      for (ItemShowImage image : selectedImages) {
        if (image.isSamePath(dataPath)) {
          return true;
        }
      }
      return false;
    }
  }

  @SuppressWarnings("WeakerAccess") private int indexOfSelected(@Nullable String dataPath) {
    // Returns the list position of the first match, or -1. Both callers check isSelected first, so
    // remove never receives -1.
    if (CollectionUtils.isNullOrEmpty(selectedImages) || TextUtils.isEmpty(dataPath)) {
      return -1;
    } else {
      for (int i = 0; i < selectedImages.size(); i++) {
        if (selectedImages.get(i).isSamePath(dataPath)) {
          return i;
        }
      }
      return -1;
    }
  }
}
