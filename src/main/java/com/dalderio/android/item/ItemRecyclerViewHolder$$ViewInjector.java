package com.dalderio.android.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.widget.PriceLabelView;

/**
 * Binds the item cell views by numeric id.
 */
public class ItemRecyclerViewHolder$$ViewInjector<T extends ItemRecyclerViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.thumbView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131689842, "field 'thumbView'"), 2131689842, "field 'thumbView'"));
    target.soldOutView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131690066, "field 'soldOutView'"), 2131690066, "field 'soldOutView'"));
    target.titleView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689591, "field 'titleView'"), 2131689591, "field 'titleView'"));
    target.priceView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689871, "field 'priceView'"), 2131689871, "field 'priceView'"));
    // This is the only binding that passes a null description, matching the @Optional supplier
    // field, which the holder then null-checks.
    target.supplier = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131690078, null), 2131690078, "field 'supplier'"));
    target.priceLabelView = ((PriceLabelView)finder.castView((View)finder.findRequiredView(source, 2131690337, "field 'priceLabelView'"), 2131690337, "field 'priceLabelView'"));
  }

  /**
   * Nulls every view field, including the optional supplier.
   */
  @Override
  public void reset(T target)
  {
    target.thumbView = null;
    target.soldOutView = null;
    target.titleView = null;
    target.priceView = null;
    target.supplier = null;
    target.priceLabelView = null;
  }
}
