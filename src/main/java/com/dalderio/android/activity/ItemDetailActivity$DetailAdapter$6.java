package com.dalderio.android.activity;

import android.content.Context;
import android.view.View;

import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.metadata.SearchOptions;

class ItemDetailActivity$DetailAdapter$6
  implements View.OnClickListener
{
  final ItemDetailActivity$DetailAdapter adapter;

  ItemDetailActivity$DetailAdapter$6(ItemDetailActivity$DetailAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  /**
   * Searches this item's mall, counting results by category and brand. Unlike the brand search,
   * excludeId is left unset.
   */
  public void onClick(View view)
  {
    SearchOptions localSearchOptions = new SearchOptions();
    localSearchOptions.mall.add(this.adapter.item.mall.name);
    localSearchOptions.countFields.add("category");
    localSearchOptions.countFields.add("brand");
    Context localContext = view.getContext();
    localContext.startActivity(SearchItemsFragment.newIntent(localContext, localSearchOptions, this.adapter.item.mall.name));
  }
}
