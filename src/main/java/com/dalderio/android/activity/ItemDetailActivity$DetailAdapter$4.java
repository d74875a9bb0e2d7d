/*
 * Click handler for an ItemMisc entry: it opens a new item detail screen for that entry, passing
 * its id as the "id" extra and starting from the clicked view's context.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalderio.android.misc.ItemMisc;

class ItemDetailActivity$DetailAdapter$4
  implements View.OnClickListener
{
  final ItemDetailActivity$DetailAdapter adapter;
  final ItemMisc misc;

  ItemDetailActivity$DetailAdapter$4(ItemDetailActivity$DetailAdapter adapter, ItemMisc misc)
  {
    this.adapter = adapter;
    this.misc = misc;
  }
  
  public void onClick(View view)
  {
    Context context = view.getContext();
    context.startActivity(new Intent(context, ItemDetailActivity.class).putExtra("id", this.misc.id));
  }
}
