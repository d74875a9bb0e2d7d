package com.dalderio.android.checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CheckOutActivity$$ViewInjector<T extends CheckOutActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mainContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131689629, "field 'mainContainer'"), 2131689629, "field 'mainContainer'"));
    target.mList = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, 16908298, "field 'mList'"), 16908298, "field 'mList'"));
    target.mTotalPrice = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689672, "field 'mTotalPrice'"), 2131689672, "field 'mTotalPrice'"));
    // Each clickable view is looked up once and used for both the field and the listener.
    View checkoutView = (View)finder.findRequiredView(source, 2131690034, "field 'mCheckout' and method 'onClick'");
    target.mCheckout = ((TextView)finder.castView(checkoutView, 2131690034, "field 'mCheckout'"));
    checkoutView.setOnClickListener(new CheckOutActivity$$ViewInjector$1(this, target));
    View showDetailView = (View)finder.findRequiredView(source, 2131689674, "field 'mShowDetail' and method 'onClick'");
    target.mShowDetail = ((ImageView)finder.castView(showDetailView, 2131689674, "field 'mShowDetail'"));
    showDetailView.setOnClickListener(new CheckOutActivity$$ViewInjector$2(this, target));
    target.mDetailGridLayout = ((GridLayout)finder.castView((View)finder.findRequiredView(source, 2131689669, "field 'mDetailGridLayout'"), 2131689669, "field 'mDetailGridLayout'"));
    target.mPopupLayout = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, 2131689666, "field 'mPopupLayout'"), 2131689666, "field 'mPopupLayout'"));
    target.mTotalSaving = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689673, "field 'mTotalSaving'"), 2131689673, "field 'mTotalSaving'"));
    target.mDetailLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131689667, "field 'mDetailLayout'"), 2131689667, "field 'mDetailLayout'"));
    target.mAgreement = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690061, "field 'mAgreement'"), 2131690061, "field 'mAgreement'"));
    target.mAgreementCheck = ((CheckBox)finder.castView((View)finder.findRequiredView(source, 2131690060, "field 'mAgreementCheck'"), 2131690060, "field 'mAgreementCheck'"));
  }

  /**
   * Nulls every injected field, so any later use of these views throws NullPointerException.
   */
  @Override
  public void reset(T target)
  {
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
