/*
 * Binds the notice row of the item detail list. It shows a notice string read from preferences,
 * turns the item's tags into clickable rounded chips inside a flow layout, and opens a tag search
 * when a chip is tapped. bind is the entry point, and it builds chips only while the flow layout
 * is empty, so chips made on the first bind stay through later binds of the same holder. Each chip
 * stores its tag text as the view tag, and onClick reads that text back to build the search.
 */
package com.dalderio.android.fragment.item;

import android.support.v7.widget.RecyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.view.FlowLayout;
import android.support.view.FlowLayout$LayoutParams;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.drawable.StateListDrawableBuilder;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.misc.ItemMisc;

class ItemDetailFragment$NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,ItemDetailFragment$OnBindViewHolder{

        TextView noticeText;

        FlowLayout flowLayout;

        View emptyView;

        public ItemDetailFragment$NoticeViewHolder(View itemView) {
            super(itemView);
            // Fills noticeText, flowLayout and emptyView from itemView; they stay null until this
            // runs.
            ButterKnife.inject(this,itemView);
        }

        @Override
        public void bind(ItemMisc itemMisc,int index) {
            String notice = DaldeRio.getInstance().getPreferences().getString("item_detail_notice","");
            // An empty or missing preference leaves whatever text the layout already shows.
            if(!TextUtils.isEmpty(notice)){
                noticeText.setText(notice);
            }
            // When tags is null, the else branch detaches emptyView, which needs itemView to be a
            // ViewGroup that directly contains it.
            if(itemMisc.tags!=null){
                // This guard stops chips from being added a second time when the holder is bound
                // again.
                if(flowLayout.getChildCount()<=0){
                    Context context = itemView.getContext();
                    Resources res = context.getResources();
                    int r = res.getDimensionPixelSize(R.dimen.margin);
                    // Converts 1dp and truncates it to int: at density 2.0 this gives 2px, while
                    // at 0.75 it gives 0 and the chip has no visible stroke.
                    int border = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,res.getDisplayMetrics());
                    int paddingVer = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,res.getDisplayMetrics());
                    int paddingHor = res.getDimensionPixelOffset(R.dimen.margin);
                    int textColor = res.getColor(R.color.text_color);
                    int dim = res.getDimensionPixelSize(R.dimen.margin);
                    // Every chip shares this one params object, and the sizes passed here are
                    // replaced by WRAP_CONTENT just below.
                    FlowLayout$LayoutParams params = new FlowLayout$LayoutParams(dim, dim);
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    for (int j=0;j<itemMisc.tags.length;j++){
                        TextView v = new TextView(context);
                        v.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
                        v.setText(itemMisc.tags[j]);
                        v.setLayoutParams(params);
                        v.setTextColor(textColor);
                        // Each chip gets its own drawable because one drawable keeps a single set
                        // of bounds and pressed state.
                        ViewHelper.setBackground(v,createBackground(res,r,border));
                        v.setTag(itemMisc.tags[j]);
                        v.setOnClickListener(this);
                        flowLayout.addView(v);
                    }
                }
            }else {
                ((ViewGroup)itemView).removeView(emptyView);
            }
        }

        /**
         * Builds a rounded outline whose stroke switches to the second colour while pressed; r
         * sets the corner radius and border sets the stroke width.
         */
        private StateListDrawable createBackground(Resources res, int r, int border) {
            return new StateListDrawableBuilder()
                    .normal(new DrawableBuilder().cornerRadius(r).strokeWidth(border).strokeColor(res.getColor(R.color.item_detail_fragment_color)).build())
                    .pressed(new DrawableBuilder().cornerRadius(r).strokeWidth(border).strokeColor(res.getColor(R.color.item_detail_fragment_color_2)).build())
                    .build();
        }

        @Override
        public void onClick(View v) {
            SearchOptions options = new SearchOptions();
            // String.valueOf turns a null tag into the text "null" instead of failing.
            String text = String.valueOf(v.getTag());
            options.tags.add(text);
            Context context = v.getContext();
            context.startActivity(SearchItemsFragment.newIntent(context,options,text));
        }
    }
