/*
 * Caches the logo and name views of one inflated mall row, so getView can skip repeated
 * findViewById lookups when it reuses the row.
 */
package com.dalderio.android.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalderio.android.R;

class MallListAdapter$ViewHolder {
   ImageView logoView;
   TextView nameView;


   public MallListAdapter$ViewHolder(View view) {
      this.logoView = (ImageView)view.findViewById(R.id.brand_logo_2);
      this.nameView = (TextView)view.findViewById(R.id.title);
   }
}
