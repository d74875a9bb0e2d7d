package com.dalderio.android.camera;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PickPhotoActivity$$ViewInjector<T extends PickPhotoActivity> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
      target.mSpinner = (Spinner)finder.castView((View)finder.findRequiredView(source, 2131689784, "field \'mSpinner\'"), 2131689784, "field \'mSpinner\'");
      target.mGridView = (GridView)finder.castView((View)finder.findRequiredView(source, 2131689783, "field \'mGridView\'"), 2131689783, "field \'mGridView\'");
      // The Next view is looked up once and used for both the field and the click listener.
      View view = (View)finder.findRequiredView(source, 2131689785, "field \'mNextView\' and method \'onNext\'");
      target.mNextView = (LinearLayout)finder.castView(view, 2131689785, "field \'mNextView\'");
      view.setOnClickListener(new PickPhotoActivity$$ViewInjector$1(this, target));
      target.mNextLabelView = (TextView)finder.castView((View)finder.findRequiredView(source, 2131689786, "field \'mNextLabelView\'"), 2131689786, "field \'mNextLabelView\'");
      target.mNextCountView = (TextView)finder.castView((View)finder.findRequiredView(source, 2131689787, "field \'mNextCountView\'"), 2131689787, "field \'mNextCountView\'");
   }

   /**
    * Nulls every bound field, so the activity must not use them after reset.
    */
   @Override
   public void reset(T target) {
      target.mSpinner = null;
      target.mGridView = null;
      target.mNextView = null;
      target.mNextLabelView = null;
      target.mNextCountView = null;
   }
}
