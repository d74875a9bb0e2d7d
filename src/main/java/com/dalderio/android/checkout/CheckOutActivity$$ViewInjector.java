/*
 * Binds the checkout activity's view fields from a layout and wires its click handling. inject
 * looks up each view by id through the Finder, casts it to the field's type and assigns it
 * directly, which is why those fields are package-private. The checkout and show-detail views also
 * get a debouncing listener that calls the activity's onClick. reset clears the same fields so the
 * activity no longer holds the views after teardown.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CheckOutActivity$$ViewInjector<T extends CheckOutActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with the quoted description when an id is absent from source, so each
    // of these views must exist in the layout.
    target.mainContainer = finder.castView(finder.findRequiredView(source, R.id.main_view, "field 'mainContainer'"), R.id.main_view, "field 'mainContainer'");
    target.mList = finder.castView(finder.findRequiredView(source, 16908298, "field 'mList'"), 16908298, "field 'mList'");
    target.mTotalPrice = finder.castView(finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'"), R.id.total_price, "field 'mTotalPrice'");
    // This view is looked up once and used twice, for the field and for the click listener,
    // because it backs both a field and the onClick handler.
    View checkoutView = finder.findRequiredView(source, R.id.checkout, "field 'mCheckout' and method 'onClick'");
    target.mCheckout = finder.castView(checkoutView, R.id.checkout, "field 'mCheckout'");
    checkoutView.setOnClickListener(new CheckOutActivity$$ViewInjector$1(this, target));
    View showDetailView = finder.findRequiredView(source, R.id.show_detail, "field 'mShowDetail' and method 'onClick'");
    target.mShowDetail = finder.castView(showDetailView, R.id.show_detail, "field 'mShowDetail'");
    showDetailView.setOnClickListener(new CheckOutActivity$$ViewInjector$2(this, target));
    target.mDetailGridLayout = finder.castView(finder.findRequiredView(source, R.id.detail_grid_layout, "field 'mDetailGridLayout'"), R.id.detail_grid_layout, "field 'mDetailGridLayout'");
    target.mPopupLayout = finder.castView(finder.findRequiredView(source, R.id.popup_layout, "field 'mPopupLayout'"), R.id.popup_layout, "field 'mPopupLayout'");
    target.mTotalSaving = finder.castView(finder.findRequiredView(source, R.id.total_saving, "field 'mTotalSaving'"), R.id.total_saving, "field 'mTotalSaving'");
    target.mDetailLayout = finder.castView(finder.findRequiredView(source, R.id.detail_layout, "field 'mDetailLayout'"), R.id.detail_layout, "field 'mDetailLayout'");
    target.mAgreement = finder.castView(finder.findRequiredView(source, R.id.agreement, "field 'mAgreement'"), R.id.agreement, "field 'mAgreement'");
    target.mAgreementCheck = finder.castView(finder.findRequiredView(source, R.id.agreement_check, "field 'mAgreementCheck'"), R.id.agreement_check, "field 'mAgreementCheck'");
  }

  @Override
  public void reset(T target)
  {
    // Only the fields are cleared; the click listeners set in inject stay on the views.
    target.mainContainer = null;
    target.mList = null;
    target.mTotalPrice = null;
    target.mCheckout = null;
    target.mShowDetail = null;
    target.mDetailGridLayout = null;
    target.mPopupLayout = null;
    target.mTotalSaving = null;
    target.mDetailLayout = null;
    target.mAgreement = null;
    target.mAgreementCheck = null;
  }
}
