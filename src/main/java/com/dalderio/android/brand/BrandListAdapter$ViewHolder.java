/*
 * Caches a brand row's logo image and name text, looked up once per inflated row and kept in the
 * view's tag for reuse.
 */
package com.dalderio.android.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;

class ViewHolder {
    ImageView logo;
    TextView name;

    public ViewHolder(View convertView) {
        logo = (ImageView) convertView.findViewById(R.id.imgV_logo);
        name = (TextView) convertView.findViewById(R.id.txtV_name);
    }
}
