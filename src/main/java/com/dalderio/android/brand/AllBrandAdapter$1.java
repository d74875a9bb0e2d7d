/*
 * Toggles a brand subscription when its subscribe label is clicked, using the CheckableMapper that
 * getView stored in the label's tag.
 */
package com.dalderio.android.brand;

import android.view.View;

import com.dalderio.android.widget.recycler.CheckableMapper;

class AllBrandAdapter$1 implements View.OnClickListener {
   final AllBrandAdapter adapter;

    AllBrandAdapter$1(AllBrandAdapter adapter) {
       this.adapter = adapter;
   }

   @Override
   public void onClick(View v) {
       // Views without a tag are ignored. The checked flag is not changed here; only the presenter
       // is asked to subscribe or unsubscribe.
       if (v.getTag() != null) {
           CheckableMapper mapper = (CheckableMapper) v.getTag();
           if (mapper.isChecked()) {
               this.adapter.presenter.unsubscribe(mapper);
           } else {
              this.adapter.presenter.subscribe(mapper);
           }
       }

   }
}
