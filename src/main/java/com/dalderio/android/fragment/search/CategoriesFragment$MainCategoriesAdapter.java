/*
 * Adapter for the main category list that shows each MainCategory as a MainCategoryTab with its
 * image and name. Rows are built in code and recycled through the ViewHolder kept as the tab's
 * tag.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.MainCategoryTab;

class CategoriesFragment$MainCategoriesAdapter extends ArrayAdapter<CategoriesFragment$MainCategory> {
            public CategoriesFragment$MainCategoriesAdapter(Context context, CategoriesFragment$MainCategory[] categories) {
                        super(context, R.layout.layout_main_category_item, categories);
                    }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                        CategoriesFragment$MainCategoriesAdapter$ViewHolder holder;
                        // A null convertView means there is no row to recycle, so a new tab is
                        // made and its holder is kept as the tag.
                        if(convertView == null) {
                                    MainCategoryTab icon = new MainCategoryTab(this.getContext());
                                    holder = new CategoriesFragment$MainCategoriesAdapter$ViewHolder(icon);
                                    icon.setTag(holder);
                                    convertView = icon;
                                } else {
                                    holder = (CategoriesFragment$MainCategoriesAdapter$ViewHolder)convertView.getTag();
                                }

                        String imageUrl = this.getItem(position).imageUrl;
                        // Tagging the load with this adapter lets onDestroyView cancel every
                        // pending image for it; a failed load shows the fallback drawable.
                        CommonHelper.loadImage(this.getContext(), imageUrl).tag(this).error(R.drawable.momoso_logo_fat).into(holder.tab.getIcon());
                        holder.tab.getTitle().setText(this.getItem(position).name);
                        return convertView;
                    }
        }
