package com.dalderio.android.item;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the share panel's views and click targets onto the target by numeric view id.
 */
public class ItemDetailShareDisplay$$ViewInjector<T extends ItemDetailShareDisplay>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.shareContainer = ((GridLayout)finder.castView((View)finder.findRequiredView(source, 2131690111, "field 'shareContainer'"), 2131690111, "field 'shareContainer'"));
    target.descHint = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690249, "field 'descHint'"), 2131690249, "field 'descHint'"));
    target.shareCode = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690276, "field 'shareCode'"), 2131690276, "field 'shareCode'"));
    target.reward = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690277, "field 'reward'"), 2131690277, "field 'reward'"));
    target.shareViewGroup = ((View)finder.findRequiredView(source, 2131690247, "field 'shareViewGroup'"));
    View view = (View)finder.findRequiredView(source, 2131689802, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a rapid repeat tap, so a double tap cannot finish or launch
    // twice. All three targets funnel into onViewClicked, which branches on the id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, 2131690218, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, 2131690251, "method 'onViewClicked'");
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
   * Clears only the view fields. The click listeners stay attached to the views.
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
