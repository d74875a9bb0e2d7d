/*
 * Holds a list of ItemWithStrMall and binds each item to a card that shows an image, a title, a
 * price line, a discount badge, a mall name and a sold-out marker. Images load through Picasso,
 * and the mall title is looked up in the local database each time a card is bound. A tap on an
 * image with content goes to the callback given at construction. The list belongs to the adapter:
 * setItems, appendItems, removeItemById and clearItems change it and then send the matching
 * RecyclerView notification.
 */
package com.dalderio.android.favors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallTable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {
    private List<ItemWithStrMall> items = new ArrayList<>();
    private FavAlbumDetailFragment.OnModeActionCallback callback;
    /**
     * One listener is shared by all cards, and it finds out which item was tapped from the tag set
     * on the image during binding.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClick(v);
        }
    };
    private LayoutInflater inflater;
    public AlbumAdapter(@NonNull Context context, @NonNull FavAlbumDetailFragment.OnModeActionCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.favaci, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ItemWithStrMall item = items.get(position);
        Context context = viewHolder.itemView.getContext();
        // Picasso gets the application context so requests do not hold the activity, and the
        // adapter class name is used as the tag so the requests can be handled as one group.
        if (!TextUtils.isEmpty(item.primaryImage)) {
            Picasso.with(context.getApplicationContext())
                    .load(UIUtils.formatImageUrlMedium(item.primaryImage))
                    .fit()
                    .centerInside()
                    .tag(getClass().getName())
                    .into(viewHolder.image);
            // The tag is what onItemClick reads to find the item for this card.
            viewHolder.image.setTag(item);
            viewHolder.image.setOnClickListener(itemClickListener);
        } else {
            // A recycled holder may still have the listener from an earlier item, so it is
            // cleared; cards without an image cannot be tapped.
            viewHolder.image.setOnClickListener(null);
            viewHolder.image.setImageResource(R.drawable.picdefault);
        }
        viewHolder.name.setText(item.title);

        if (item.price != null) {
            viewHolder.price.setVisibility(View.VISIBLE);
            // A discount of 100 hides the badge. Any other value is shown as discount / 10, so 85
            // becomes 8.5. The saving text is usRetail - usSale, so retail 100 and sale 80 give
            // "20".
            if (item.price.discount != 100) {
                viewHolder.discountLayout.setVisibility(View.VISIBLE);
                viewHolder.discount.setText(context.getString(R.string.item_momoso_discount,
                                                              Float.valueOf(item.price.discount * 1.0f / 10)));
                viewHolder.saving.setText(context.getString(R.string.home_purchase_save,
                                                            String.valueOf(item.price.usRetail - item.price.usSale)));
            } else {
                viewHolder.discountLayout.setVisibility(View.GONE);
            }

            StringBuilder priceTextBuilder = new StringBuilder();
            priceTextBuilder.append(context.getString(R.string.item_us_discount, item.price.usSale));
            if (item.price.usRetail != item.price.usSale) {
                // The +1 skips the space added next, so the spans cover only the retail price. For
                // example, if the sale text is 5 characters long, the space is at index 5 and the
                // retail text runs from 6 to end.
                int start = priceTextBuilder.length() + 1;
                priceTextBuilder.append(" ");
                priceTextBuilder.append(context.getString(R.string.item_us, item.price.usRetail));
                int end = priceTextBuilder.length();
                SpannableString ss = new SpannableString(priceTextBuilder.toString());
                // Greys the retail price, scales it to 0.618 of the normal size and strikes it
                // through. This styling happens only when the retail price differs from the sale
                // price; otherwise plain text is set.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.618f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.price.setText(ss);
            } else {
                viewHolder.price.setText(priceTextBuilder.toString());
            }
        } else {
            viewHolder.discountLayout.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);
        }

        // The mall code is looked up in the local database. If a row is found, its title is used;
        // if not, the country-formatted prefix is followed by the raw mall code.
        if (!TextUtils.isEmpty(item.mall)) {
            ArrayList<String> mallIds = new ArrayList<>(1);
            mallIds.add(item.mall);
            List<Mall> malls = MomosoDbManager.getInstance().getList(Mall.class, MallTable.queryByCodeNames(mallIds));
            String title;
            if (!CollectionUtils.isNullOrEmpty(malls)) {
                title = malls.get(0).title;
            } else {
                title = context.getString(R.string.home_purchase_mall, item.country) + item.mall;
            }
            viewHolder.mall.setText(title);
        } else {
            // Cleared so a recycled card does not keep the mall name of an earlier item.
            viewHolder.mall.setText("");
        }

        if (item.isDeleted()) {
            viewHolder.soldOut.setVisibility(View.VISIBLE);
        } else {
            viewHolder.soldOut.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only a tag that is an ItemWithStrMall is passed on, so cards without an image, which have no
     * listener, never reach here.
     */
    private void onItemClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof ItemWithStrMall) {
            callback.onItemSelected((ItemWithStrMall)tag);
        }
    }

    /**
     * The caller's elements are copied into the adapter's own list; a null or empty argument
     * leaves the list empty, and the whole list is redrawn.
     */
    public void setItems(List<ItemWithStrMall> itemList) {
        items.clear();
        if (!CollectionUtils.isNullOrEmpty(itemList)) {
            items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<ItemWithStrMall> list) {
        if (!CollectionUtils.isNullOrEmpty(list)) {
            // The old size is the first new position. For example, appending 5 items to 10
            // notifies positions 10 to 14.
            int start = items.size();
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * Only the first item with a matching non-empty id is removed, and the loop stops at once
     * because removing shifts the later indices. A null id matches nothing.
     */
    public void removeItemById(String id) {
        for (int i = 0; i < items.size(); ++i) {
            ItemWithStrMall item = items.get(i);
            if (item != null
                    && !TextUtils.isEmpty(item.id)
                    && item.id.equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.mall)
        TextView mall;
        @InjectView(R.id.saving)
        TextView saving;
        @InjectView(R.id.discount)
        TextView discount;
        @InjectView(R.id.discount_layout)
        LinearLayout discountLayout;
        @InjectView(R.id.sold_out)
        ImageView soldOut;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            Resources resources = itemView.getContext().getResources();
            final int radius = resources.getDimensionPixelSize(R.dimen.momoso_item_size3);
            // One dip converted to pixels and truncated, so a density of 1.5 gives 1.5, which
            // becomes 1 pixel.
            int colorStrokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
            // The discount badge is filled and the saving badge is only outlined in the same
            // colour. Their rounded corners sit on opposite sides, so the two badges side by side
            // read as one shape.
            Drawable discountBg = new DrawableBuilder()
                    .setCornerRadii(radius, 0, 0, radius)
                    .setColor(0xffff3355)
                    .build();
            Drawable savingBg = new DrawableBuilder()
                    .setCornerRadii(0, radius, radius, 0)
                    .setStroke(colorStrokeWidth, 0xffff3355)
                    .build();
            ViewHelper.setBackground(discount, discountBg);
            ViewHelper.setBackground(saving, savingBg);
        }
    }

}
