/*
 * Click handler that opens an item search filtered to the current item's mall name, titled with
 * that name, with counts by category and brand, and excludeId left at its default.
 */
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
  
  public void onClick(View view)
  {
    SearchOptions options = new SearchOptions();
    // item.mall must already be filled, since its name is read without a null check.
    options.mall.add(this.adapter.item.mall.name);
    options.countFields.add("category");
    options.countFields.add("brand");
    Context context = view.getContext();
    context.startActivity(SearchItemsFragment.newIntent(context, options, this.adapter.item.mall.name));
  }
}
