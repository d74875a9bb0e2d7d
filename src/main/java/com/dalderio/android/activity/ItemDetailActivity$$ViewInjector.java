/*
 * Binds the item detail screen's views to the activity's fields and sends clicks on six of them to
 * handleClick. inject looks up each view by id, casts it to the field's type and, for clickable
 * views, attaches a debouncing listener. reset nulls every field that inject set. The activity
 * calls inject right after setContentView, before any of these fields are used.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.widget.BadgeView;

public class ItemDetailActivity$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity> {
  /**
   * findRequiredView throws with the given description when the id is missing from source, so all
   * eight views must exist in the layout. A cast fails at runtime if a view of another type sits
   * under the id.
   */
  @Override public void inject(ButterKnife.Finder finder, final ItemDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, android.R.id.home, "field 'mHome' and method 'click'");
    target.homeView = view;
    // The debouncing listener collapses rapid repeated clicks. handleClick then tells the buttons
    // apart by view id, so one listener body serves them all.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleClick(v);
      }
    });
    // The share button view is stored in priceView. The activity later writes the reward text into
    // this same view and makes it visible.
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'click'");
    target.priceView = (TextView) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCart' and method 'click'");
    target.addToCartView = (TextView) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_badge, "field 'mCartBadge' and method 'click'");
    target.cartBadge = (BadgeView) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fav, "field 'mFav' and method 'click'");
    target.favIcon = (ImageView) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.kefu, "field 'mKefu' and method 'click'");
    target.kefuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(ItemDetailActivity target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.homeView = null;
    target.priceView = null;
    target.addToCartView = null;
    target.cartBadge = null;
    target.favIcon = null;
    target.kefuView = null;
  }
}
