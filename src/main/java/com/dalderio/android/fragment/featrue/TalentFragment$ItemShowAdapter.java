/*
 * Adapts a list of item-show JSON objects to list rows, each showing a date, a title and a grid of
 * up to five pictures. getView recycles rows through a holder kept in the row's tag, then clears
 * and rebuilds the grid for the current item. addImages picks a layout by picture count: one to
 * three pictures share the screen width equally, four use one large tile and three small ones, and
 * five add one more small tile to fill a two-by-four grid. Every tile loads its picture through
 * loadImage with the single transformation made in the constructor.
 */
package com.dalderio.android.fragment.featrue;

import android.content.Context;
import android.support.picasso.RoundedTransformation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import com.dalderio.android.R;

import com.dalderio.android.helper.CommonHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TalentFragment$ItemShowAdapter extends ArrayAdapter<JSONObject> {

        /**
         * Created once in the constructor and applied to every picture this adapter loads.
         */
        private RoundedTransformation transformation;

        public TalentFragment$ItemShowAdapter(Context context, List<JSONObject> objects) {
            super(context, R.layout.fragment_talent_item_show_adapter, objects);
            // The same dimension that addImages uses as tile padding, here passed to the rounded
            // transformation.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.item_detail_activity_size_3);
            transformation = new RoundedTransformation(margin, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TalentFragment$ItemShowAdapter$ViewHolder holder;
            // A null convertView means there is no row to recycle: a new one is inflated and its
            // holder kept in the tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_talent_item_show_adapter_2, parent, false);
                holder = new TalentFragment$ItemShowAdapter$ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TalentFragment$ItemShowAdapter$ViewHolder) convertView.getTag();
            }

            JSONObject itemShow = getItem(position);

            // optString returns a default instead of throwing when a key is missing, so an
            // incomplete item still renders.
            holder.time.setText(itemShow.optString("date"));
            holder.title.setText(itemShow.optString("title"));

            // A recycled row still holds the previous item's tiles; without this removal the grid
            // would mix pictures from two items.
            holder.imgs.removeAllViews();
            addImages(itemShow, holder.imgs);

            return convertView;
        }

        private void addImages(JSONObject itemShow, GridLayout layout) {
            // Tile sizes are fractions of the full screen width in pixels, read again on every
            // call, not of the row's measured width.
            int maxWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            JSONArray imgs = itemShow.optJSONArray("imgs");
            final int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.item_detail_activity_size_3);
            // A missing imgs array counts as zero pictures; zero and any count above five fall to
            // default and leave the grid empty.
            switch (imgs == null ? 0 : imgs.length()) {
                case 1: {
                    addEvenImages(1, layout, maxWidth, imgs, padding);
                    break;
                }
                case 2: {
                    addEvenImages(2, layout, maxWidth, imgs, padding);
                    break;
                }
                case 3: {
                    addEvenImages(3, layout, maxWidth, imgs, padding);
                    break;
                }
                case 4: {
                    addFourImages(layout, maxWidth, imgs, padding);
                    break;
                }
                case 5: {
                    addFourImages(layout, maxWidth, imgs, padding);
                    // The fifth picture takes row 1, column 3, the one cell addFourImages leaves
                    // free; on a 1080-pixel-wide screen it is 270 by 270.
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(1), GridLayout.spec(3));
                    lp.width = maxWidth / 4;
                    lp.height = maxWidth / 4;
                    ImageView image = new ImageView(getContext());
                    image.setLayoutParams(lp);
                    // Half padding on the left and top meets the half padding of the neighbouring
                    // tiles, and full padding on the right and bottom matches the grid's outer
                    // edge.
                    image.setPadding(padding / 2, padding / 2, padding, padding);
                    loadImage(imgs.optString(4), image);
                    layout.addView(image);
                    break;
                }
                default:
                    break;
            }
        }

        // One half-width image spanning two rows, then three quarter-width images beside it
        private void addFourImages(GridLayout layout, int maxWidth, JSONArray imgs,
                                   int padding) {
            // With a 1080-pixel screen the large tile is 540 square and each small one 270, so two
            // small columns match the large tile's width and two small rows its height.
            layout.setRowCount(2);
            layout.setColumnCount(4);
            GridLayout.Spec spec0 = GridLayout.spec(0, 2);
            GridLayout.Spec spec0_2 = GridLayout.spec(0, 2);
            GridLayout.Spec spec0_4_1 = GridLayout.spec(0);
            GridLayout.Spec spec2_4 = GridLayout.spec(2);
            GridLayout.Spec spec0_4_2 = GridLayout.spec(0);
            GridLayout.Spec spec3_4 = GridLayout.spec(3);
            GridLayout.Spec spec1_4 = GridLayout.spec(1);
            GridLayout.Spec spec2_4_2 = GridLayout.spec(2);
            ImageView image1 = new ImageView(getContext());
            // The first spec is the row span and the second the column span, so this tile covers
            // rows 0 to 1 and columns 0 to 1.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(spec0, spec0_2);
            lp.width = maxWidth / 2;
            lp.height = maxWidth / 2;
            // Half padding on edges shared with another tile and full padding on outer edges keep
            // every gap one padding wide: with 8 pixels of padding, this tile and the one to its
            // right are 4 + 4 apart.
            image1.setPadding(
                    padding, padding,
                    padding / 2, padding
            );
            image1.setLayoutParams(lp);
            loadImage(imgs.optString(0), image1);
            layout.addView(image1);
            ImageView image2 = new ImageView(getContext());
            lp = new GridLayout.LayoutParams(spec0_4_1, spec2_4);
            lp.width = maxWidth / 4;
            lp.height = maxWidth / 4;
            image2.setPadding(
                    padding / 2, padding,
                    padding / 2, padding / 2
            );
            image2.setLayoutParams(lp);
            loadImage(imgs.optString(1), image2);
            layout.addView(image2);
            ImageView image3 = new ImageView(getContext());
            lp = new GridLayout.LayoutParams(spec0_4_2, spec3_4);
            lp.width = maxWidth / 4;
            lp.height = maxWidth / 4;
            image3.setPadding(
                    padding / 2, padding,
                    padding, padding / 2
            );
            image3.setLayoutParams(lp);
            loadImage(imgs.optString(2), image3);
            layout.addView(image3);
            ImageView image4 = new ImageView(getContext());
            lp = new GridLayout.LayoutParams(spec1_4, spec2_4_2);
            lp.width = maxWidth / 4;
            lp.height = maxWidth / 4;
            image4.setPadding(
                    padding / 2, padding / 2,
                    padding / 2, padding
            );
            image4.setLayoutParams(lp);
            loadImage(imgs.optString(3), image4);
            layout.addView(image4);
        }

        /**
         * Adds length equal square tiles with default GridLayout params, letting the grid place
         * them in order; each is maxWidth / length wide, so three pictures on a 1080-pixel screen
         * give three 360-pixel tiles, each with full padding on every side.
         */
        private void addEvenImages(int length, GridLayout layout, int maxWidth, JSONArray imgs, int padding) {
            for (int i = 0; i < length; i++) {
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = maxWidth / length;
                lp.height = maxWidth / length;
                ImageView image = new ImageView(getContext());
                image.setPadding(padding, padding, padding, padding);
                image.setLayoutParams(lp);
                loadImage(imgs.optString(i), image);
                layout.addView(image);
            }
        }

        /**
         * Loads one picture through the request returned by CommonHelper.loadImage, sized to the
         * view with centre cropping, rounded by the shared transformation, and swapped for a
         * fallback drawable if loading fails.
         */
        private void loadImage(String url, ImageView imageView) {
            CommonHelper.loadImage(getContext(), url)
                    .transform(transformation)
                    .fit().centerCrop()
                    .error(R.drawable.items_cursor_adapter_b)
                    .into(imageView);
        }
    }
