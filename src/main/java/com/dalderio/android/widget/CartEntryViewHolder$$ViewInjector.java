/*
 * Binds the views of one cart entry row to the holder's fields and wires its two clickable views.
 * inject looks up each id in the source, casts the view to the field's type and stores it; reset
 * clears the same sixteen fields. The strings passed along name the field or method and only feed
 * error messages. inject must run before the holder reads any field, since the fields stay null
 * until then.
 */
package com.dalderio.android.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CartEntryViewHolder$$ViewInjector<T extends CartEntryViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so every view looked up here must
    // exist in the inflated row; it never hands back null.
    view = finder.findRequiredView(source, R.id.entry_container, "field 'mEntryContainer' and method 'onClick'");
    target.mEntryContainer = finder.castView(view, R.id.entry_container, "field 'mEntryContainer'");
    // The listener goes on the found view, not the cast field; each inject creates a fresh
    // debounced listener that routes to onClick.
    view.setOnClickListener(new CartEntryViewHolder$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onClick'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    // Both clickable views end in the same onClick, which switches on view.getId() to pick the
    // action.
    view.setOnClickListener(new CartEntryViewHolder$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'");
    target.mItemImg = finder.castView(view, R.id.item_img, "field 'mItemImg'");
    view = finder.findRequiredView(source, R.id.item_available_time_count, "field 'timeLimitCount'");
    target.timeLimitCount = finder.castView(view, R.id.item_available_time_count, "field 'timeLimitCount'");
    view = finder.findRequiredView(source, R.id.icon_item_unavailable, "field 'mAvailable'");
    target.mAvailable = finder.castView(view, R.id.icon_item_unavailable, "field 'mAvailable'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'");
    target.mItemTitle = finder.castView(view, R.id.item_title, "field 'mItemTitle'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'mQuantity'");
    target.mQuantity = finder.castView(view, R.id.quantity, "field 'mQuantity'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.attr, "field 'mAttrs'");
    target.mAttrs = finder.castView(view, R.id.attr, "field 'mAttrs'");
    view = finder.findRequiredView(source, R.id.entry_footer, "field 'mEntryFooter'");
    target.mEntryFooter = finder.castView(view, R.id.entry_footer, "field 'mEntryFooter'");
    view = finder.findRequiredView(source, R.id.price_dropping, "field 'mPriceDropping'");
    target.mPriceDropping = finder.castView(view, R.id.price_dropping, "field 'mPriceDropping'");
    view = finder.findRequiredView(source, R.id.can_not_return, "field 'mCannotReturn'");
    target.mCannotReturn = finder.castView(view, R.id.can_not_return, "field 'mCannotReturn'");
    // The four tag views, item_tag0 to item_tag3, map in order to the free shipping, tax, value
    // and discount icons that bind toggles.
    view = finder.findRequiredView(source, R.id.item_tag0, "field 'mFreeIcon'");
    target.mFreeIcon = finder.castView(view, R.id.item_tag0, "field 'mFreeIcon'");
    view = finder.findRequiredView(source, R.id.item_tag1, "field 'mTaxIcon'");
    target.mTaxIcon = finder.castView(view, R.id.item_tag1, "field 'mTaxIcon'");
    view = finder.findRequiredView(source, R.id.item_tag2, "field 'mValueIcon'");
    target.mValueIcon = finder.castView(view, R.id.item_tag2, "field 'mValueIcon'");
    view = finder.findRequiredView(source, R.id.item_tag3, "field 'mDiscountIcon'");
    target.mDiscountIcon = finder.castView(view, R.id.item_tag3, "field 'mDiscountIcon'");
  }

  /**
   * Only drops field references; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mEntryContainer = null;
    target.mCheckbox = null;
    target.mItemImg = null;
    target.timeLimitCount = null;
    target.mAvailable = null;
    target.mItemTitle = null;
    target.mQuantity = null;
    target.mPrice = null;
    target.mAttrs = null;
    target.mEntryFooter = null;
    target.mPriceDropping = null;
    target.mCannotReturn = null;
    target.mFreeIcon = null;
    target.mTaxIcon = null;
    target.mValueIcon = null;
    target.mDiscountIcon = null;
  }
}
