/*
 * Feeds a horizontal list of item show cards followed by one footer card. setItems replaces the
 * backing list; each bind either fills a card from an ItemShow, with Picasso loading the avatar
 * and first thumbnail and a click opening its detail screen, or fills the footer from the stored
 * image URL and click listener. Both kinds reuse one layout and holder type.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ItemshowInDetailAdapter extends RecyclerView.Adapter<ItemshowHolder> {
  private LayoutInflater inflater;
  private List<ItemShow> items;
  private View.OnClickListener itemClickListener;
  private String imageUrl;

  public ItemshowInDetailAdapter(Context context) {
    inflater = LayoutInflater.from(context);
    items = new ArrayList<>();
  }

  /**
   * Copies into the adapter's own list; null or empty input leaves it empty, which still shows the
   * footer.
   */
  public void setItems(List<ItemShow> itemShows) {
    items.clear();
    if (itemShows != null && !itemShows.isEmpty()) {
      items.addAll(itemShows);
    }
    notifyDataSetChanged();
  }

  private void bindFooter(ItemshowHolder holder) {
    // The footer uses the listener passed to setOnItemClickListener, read at bind time.
    holder.itemView.setOnClickListener(itemClickListener);
    holder.nameView.setText("查看该品牌下的所有晒单");
    if (!TextUtils.isEmpty(imageUrl)) {
      Picasso.with(DaldeRio.getAppContext()).load(imageUrl).into(holder.imageView);
    } else {
      holder.imageView.setImageResource(R.drawable.placeholder_topic);
    }
  }

  private void bindItemShow(ItemshowHolder holder, int position) {
    final ItemShow show = items.get(position);
    // A null entry leaves the holder's views as they were.
    if (show != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          openItemShow(show, v);
        }
      });
      User ou = show.getAuthor();
      if (ou != null) {
        holder.nameView.setText(ou.getName());
        Picasso.with(DaldeRio.getAppContext()).load(ou.getAvatarUrl()).into(holder.avatarView);
      } else {
        holder.avatarView.setImageResource(R.drawable.placeholder_topic);
      }
      List<String> images = show.getThumbnails();
      if (images != null && !images.isEmpty()) {
        Picasso.with(DaldeRio.getAppContext())
            .load(images.get(0))
            .into(holder.imageView);
        holder.countView.setVisibility(View.VISIBLE);
        // The text is the thumbnail count followed by a unit suffix, so three thumbnails give
        // "3张".
        holder.countView.setText(images.size() + "张");
      } else {
        holder.imageView.setImageResource(R.drawable.placeholder_topic);
        holder.countView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Opens the detail screen for the item show, passing its id under the "item_show_id" extra.
   */
  private static void openItemShow(ItemShow itemShow, View view) {
    Context context = view.getContext();
    context.startActivity(new Intent(context, WardrobeDetailActivity.class)
        .putExtra("item_show_id", itemShow.getId()));
  }

  // The last position is a footer that links to all item shows of the brand.
  @Override public int getItemViewType(int position) {
    // With 4 items, positions 0 to 3 are cards (type 0) and position 4 is the footer (type 1).
    return position == items.size() ? 1 : 0;
  }

  @Override public ItemshowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Both view types inflate the same layout into an ItemshowHolder.
    return new ItemshowHolder(inflater.inflate(R.layout.item_item_show_item, parent, false));
  }

  @Override public void onBindViewHolder(ItemshowHolder holder, int position) {
    switch (getItemViewType(position)) {
      case 0:
        bindItemShow(holder, position);
        break;
      case 1:
        bindFooter(holder);
        break;
    }
  }

  @Override public int getItemCount() {
    // One slot more than the item count for the footer; with no items the count is 1.
    return items == null ? 1 : items.size() + 1;
  }

  public void setImageUrl(String imageUrl) {
   // Stored only, without a refresh; the footer picks it up the next time it is bound.
   this.imageUrl = imageUrl;
  }

  public void setOnItemClickListener(View.OnClickListener listener) {
    // Stored only; applied to the footer when it is next bound.
    this.itemClickListener = listener;
  }
}
