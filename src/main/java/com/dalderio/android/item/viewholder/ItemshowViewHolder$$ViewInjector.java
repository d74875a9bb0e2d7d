/*
 * Fills the three views of the item-show section, the more link, the title and the horizontal
 * list, from required lookups by resource id, casting each to its field type. reset clears all
 * three fields.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemshowViewHolder$$ViewInjector<T extends ItemshowViewHolder>
  implements Injector<T> {
  /**
   * Any id missing from the layout stops injection with the quoted field name.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemshow_to_more_itemshow, "field 'toMore'");
    target.toMore = finder.castView(view, R.id.itemshow_to_more_itemshow, "field 'toMore'");
    view = finder.findRequiredView(source, R.id.itemshow_list_title, "field 'itemshowTitle'");
    target.itemshowTitle = finder.castView(view, R.id.itemshow_list_title, "field 'itemshowTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.toMore = null;
    target.itemshowTitle = null;
    target.recyclerView = null;
  }
}
