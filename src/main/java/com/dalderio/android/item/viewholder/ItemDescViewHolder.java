/*
 * Shows an item's description block in a recycler list: a plain text description, a grid of label
 * and value pairs, a collapsible English description with an optional Chinese translation, and two
 * promotional images loaded from urls. The constructor binds the views and styles the translate
 * button, and bind then fills everything from an Item and wires the presenter. The expanded flag
 * is shared between bind and the title's click listener, so the section's open or closed state
 * survives rebinding this holder. Translation text given to setTranslations appears only after the
 * next bind, since only bind copies it into the views.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.item.ItemDetailPresenter;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.web.MomosoWebActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class ItemDescViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.item_desc_textview)
    TextView mItemDesc;

    @InjectView(R.id.item_desc_grid)
    GridLayout mGridLayout;

    @InjectView(R.id.translate_title)
    TextView mTranslateTitle;

    @InjectView(R.id.translate_button)
    TextView mTranslateButton;

    @InjectView(R.id.translated_by)
    TextView mTranslatedBy;

    @InjectView(R.id.desc_en)
    TextView mDescEn;

    @InjectView(R.id.desc_cn)
    TextView mDescCn;

    @InjectView(R.id.place_view_1)
    View mPlaceView1;

    @InjectView(R.id.container_buy)
    ImageView mExplainBuy;

    @InjectView(R.id.place_view_1_0)
    View mPlaceView10;

    @InjectView(R.id.container_post)
    ImageView mExplainPost;

    /**
     * Whether the English section is open; bind reapplies it and translateClickListener flips it.
     */
    boolean expanded;

    /**
     * Filled only by setTranslations; updateEnglishDescription uses an empty cnDescription to
     * offer the translate button instead of the translation.
     */
    private String cnDescription;
    private String translator;

    public ItemDescViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        Resources res = itemView.getContext().getResources();
        // Outlined, rounded background with a margin_small corner radius and a 1dp grey stroke.
        Drawable d = new DrawableBuilder()
                .setCornerRadius(res.getDimensionPixelSize(R.dimen.margin_small))
                .setStroke(DeviceInfo.size1Dp, ContextCompat.getColor(itemView.getContext(),
                        R.color.black_greyscale_215))
                .build();
        ViewHelper.setBackground(mTranslateButton, d);
    }

    public void bind(Item item, ItemDetailPresenter presenter) {

        // A null item collapses the whole row instead of showing empty views; the next non-null
        // bind makes it visible again.
        if (item == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        Context context = itemView.getContext();

        if (!TextUtils.isEmpty(item.informationDesc)) {
            mItemDesc.setVisibility(View.VISIBLE);
            mItemDesc.setText(item.informationDesc);
        } else {
            mItemDesc.setVisibility(View.GONE);
        }

        if (item.information == null || item.information.size() == 0) {
            mGridLayout.setVisibility(View.GONE);
        } else {
            mGridLayout.setVisibility(View.VISIBLE);
            // clear all views before inserting new information
            mGridLayout.removeAllViews();
            for (int i = 0; i < item.information.size(); i++) {
                List<String> entry = item.information.get(i);
                // Only entries with exactly two strings become a row; null entries and ones with
                // any other length are skipped. Each kept entry adds three children: label, value
                // and a divider. Example: [["Size","M"],["Color"]] adds three children, not six.
                if (entry != null && entry.size() == 2) {
                    TextView textView = new TextView(context);
                    textView.setText(entry.get(0));
                    textView.setPadding(0, DeviceInfo.size12Dp, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.text_desc));
                    textView.setTextSize(14f);

                    TextView textView1 = new TextView(context);
                    textView1.setPadding(DeviceInfo.size16Dp, 0, 0, 0);
                    textView1.setText(entry.get(1));
                    textView1.setTextColor(ContextCompat.getColor(context, R.color.black_54));
                    textView1.setTextSize(14f);

                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    // spec(0, 2) starts the divider at column 0 and spans two columns, so it takes
                    // a row of its own under the label and value, 1dp tall with a 12dp gap above.
                    params.columnSpec = GridLayout.spec(0, 2);
                    params.height = DeviceInfo.size1Dp;
                    params.setMargins(0, DeviceInfo.size12Dp, 0, 0);

                    View line = new View(context);
                    line.setLayoutParams(params);
                    line.setBackgroundColor(ContextCompat.getColor(context, R.color.device_inf));

                    mGridLayout.addView(textView);
                    mGridLayout.addView(textView1);
                    mGridLayout.addView(line);
                }
            }
        }

        if (!TextUtils.isEmpty(item.descriptionEn)) {
            mTranslateTitle.setVisibility(View.VISIBLE);
        } else {
            mTranslateTitle.setVisibility(View.GONE);
        }

        // the click listener reads the English description and the item id from this tag
        String[] tags = {item.descriptionEn, item.id};
        // One listener instance serves every bind because it reads the description and id from
        // this tag rather than capturing them.
        mTranslateTitle.setTag(tags);
        mTranslateTitle.setOnClickListener(translateClickListener);

        // Unlike the title listener, this lambda captures the current item and presenter, so each
        // bind replaces it with one for the new item id.
        mTranslateButton.setOnClickListener(v -> {
            presenter.translate(item.id);
        });

        mDescEn.setText(item.descriptionEn);
        mTranslatedBy.setText(translator);
        mDescCn.setText(cnDescription);

        // Restores the open or closed section on rebind; when open, updateEnglishDescription also
        // sends its analytics event on each bind.
        if (expanded) {
            updateEnglishDescription(item.descriptionEn);
        } else {
            hideDescription();
        }

        // The buy-promise image is shown only when the global config exists and has a non-empty
        // url.
        if (GlobalControl.getConfig() != null) {
            String explain = GlobalControl.getConfig().promises;
            if (!TextUtils.isEmpty(explain)) {
                mPlaceView1.setVisibility(View.VISIBLE);
                // Picasso loads the url asynchronously, showing the placeholder meanwhile; the
                // string tag groups these requests inside Picasso.
                Picasso.with(itemView.getContext())
                        .load(explain)
                        .placeholder(R.drawable.common_picture_placeholder)
                        .tag("explain_buy")
                        .into(mExplainBuy);
                mExplainBuy.setOnClickListener(this::openAdvantagePage);
                mExplainBuy.setVisibility(View.VISIBLE);
            }
        }

        // Same pattern for the mall's process image, guarded by a null check on item.mall.
        if (item.mall != null) {
            String process = item.mall.processImg;
            if (!TextUtils.isEmpty(process)) {
                mPlaceView10.setVisibility(View.VISIBLE);
                Timber.d("explain post url " + " " + process);
                Picasso.with(itemView.getContext())
                        .load(process)
                        .placeholder(R.drawable.common_picture_placeholder)
                        .tag("explain_post")
                        .into(mExplainPost);
                mExplainPost.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Toggles the English section. The instanceof check, which is also false for a null tag,
     * ignores clicks on a view whose tag is not the two-element array set in bind.
     */
    private View.OnClickListener translateClickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof String[]) {
                        String[] tags = (String[]) v.getTag();
                        String content = tags[0];
                        String itemId = tags[1];
                        expanded = !expanded;
                        // Up arrow after opening, down after closing; the two helpers below set
                        // the same arrow again.
                        mTranslateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                expanded ? R.drawable.ic_keyboard_arrow_up_grey_24dp : R.drawable.ic_keyboard_arrow_down_grey_24dp,
                                0);
                        if (expanded) {
                            // The expand event, carrying the item id, is sent only when opening,
                            // not when closing.
                            DaldeRioAnalytics.actionNamed("en_description_expand")
                                    .put("item_id", itemId)
                                    .send();
                            updateEnglishDescription(content);
                        } else {
                            hideDescription();
                        }
                    }
                }
            };

    private void openAdvantagePage(View v) {
        MomosoWebActivity.open(itemView.getContext(), "https://m.shop.example/static_pages/advantage");
    }

    /**
     * Null or empty translateCn makes the next expansion offer the translate button instead of the
     * translation.
     */
    public void setTranslations(String translateCn, String translatedBy) {
        cnDescription = translateCn;
        translator = translatedBy;
    }

    /**
     * Opens the section and chooses which translation views show. With empty content everything,
     * mDescEn included, ends up hidden. Otherwise the translate button shows only while
     * cnDescription is empty, and the translator and Chinese text replace it once one is set.
     * Example: content "Cotton shirt" with cnDescription null shows mDescEn and the button. Each
     * call logs a detail event.
     */
    private void updateEnglishDescription(String content) {
        mTranslateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_keyboard_arrow_up_grey_24dp, 0);
        mDescEn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            mDescEn.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(cnDescription)) {
                mTranslateButton.setVisibility(View.VISIBLE);
                mTranslatedBy.setVisibility(View.GONE);
                mDescCn.setVisibility(View.GONE);
            } else {
                mTranslatedBy.setVisibility(View.VISIBLE);
                mDescCn.setVisibility(View.VISIBLE);
                mTranslateButton.setVisibility(View.GONE);
            }
        } else {
            mDescEn.setVisibility(View.GONE);
            mTranslateButton.setVisibility(View.GONE);
            mTranslatedBy.setVisibility(View.GONE);
            mDescCn.setVisibility(View.GONE);
        }

        MomosoAnalytics.newLog()
                .setCategory("item")
                .setAction("detail_en")
                .send();
    }

    /**
     * Closes the section: down arrow, and all four content views gone whatever the translation
     * state.
     */
    final void hideDescription() {
        mTranslateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);
        mDescEn.setVisibility(View.GONE);
        mTranslatedBy.setVisibility(View.GONE);
        mDescCn.setVisibility(View.GONE);
        mTranslateButton.setVisibility(View.GONE);
    }

}
