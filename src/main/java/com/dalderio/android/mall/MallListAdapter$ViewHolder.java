package com.dalderio.android.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the logo and name views of one mall row across recycles.
 */
class MallListAdapter$ViewHolder {
   ImageView logoView;
   TextView nameView;


   public MallListAdapter$ViewHolder(View view) {
      this.logoView = (ImageView)view.findViewById(2131689811);
      this.nameView = (TextView)view.findViewById(2131689591);
   }
}
