/*
 * Binds the share panel's views and click handlers onto an ItemDetailShareDisplay after its layout
 * is inflated, and clears the view fields again in reset. inject looks up each view by id in
 * source through the finder, which fails on any missing required view, and casts it to the field's
 * type. It then wires three clickable views to the display's single onViewClicked handler, which
 * branches on the clicked view's id.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class ItemDetailShareDisplay$$ViewInjector<T extends ItemDetailShareDisplay>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    // Each lookup passes a description of the field, so a missing or wrongly typed view reports
    // which field it belonged to.
    target.shareContainer = finder.castView(finder.findRequiredView(source, R.id.sharing, "field 'shareContainer'"), R.id.sharing, "field 'shareContainer'");
    target.descHint = finder.castView(finder.findRequiredView(source, R.id.description, "field 'descHint'"), R.id.description, "field 'descHint'");
    target.shareCode = finder.castView(finder.findRequiredView(source, R.id.share_code, "field 'shareCode'"), R.id.share_code, "field 'shareCode'");
    target.reward = finder.castView(finder.findRequiredView(source, R.id.reward, "field 'reward'"), R.id.reward, "field 'reward'");
    // shareViewGroup is a plain View field, so it is assigned without a cast.
    target.shareViewGroup = finder.findRequiredView(source, R.id.share_viewgroup, "field 'shareViewGroup'");
    View view = finder.findRequiredView(source, R.id.suck_down, "method 'onViewClicked'");
    // Debounced listeners ignore further clicks until the current one has been handled, so a fast
    // double tap cannot finish the activity or open the rules page twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.place_holder, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cash_rule, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the five view fields are nulled; the click listeners stay on the views themselves.
   */
  @Override
  public void reset(T target)
  {
    target.shareContainer = null;
    target.descHint = null;
    target.shareCode = null;
    target.reward = null;
    target.shareViewGroup = null;
  }
}
