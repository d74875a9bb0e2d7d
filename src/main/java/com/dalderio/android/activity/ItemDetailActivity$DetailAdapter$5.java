/*
 * Click handler that opens an item search limited to the current item's brand, titled with the
 * brand name and asking for counts by category and mall.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.view.View;

import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.metadata.SearchOptions;

class ItemDetailActivity$DetailAdapter$5
  implements View.OnClickListener
{
  final ItemDetailActivity$DetailAdapter adapter;

  ItemDetailActivity$DetailAdapter$5(ItemDetailActivity$DetailAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    SearchOptions options = new SearchOptions();
    options.brand.add(this.adapter.item.brandEn);
    options.countFields.add("category");
    options.countFields.add("mall");
    // excludeId is fixed at 2 here, while the mall search leaves it unset.
    options.excludeId = 2;
    Context context = view.getContext();
    context.startActivity(SearchItemsFragment.newIntent(context, options, this.adapter.item.brandEn));
  }
}
