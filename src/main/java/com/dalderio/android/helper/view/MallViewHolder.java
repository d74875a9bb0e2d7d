/*
 * A RecyclerView holder whose fields ButterKnife fills in the constructor. checkBox stays null
 * when the layout lacks that view, so callers have to check it before use.
 */
package com.dalderio.android.helper.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MallViewHolder extends RecyclerView.ViewHolder {

  public CheckBox checkBox;
  public TextView providedBy;
  public TextView savingDesc;

  public MallViewHolder(View view) {
    super(view);
    ButterKnife.inject(this, view);
  }

}
