/*
 * Shows an item show's tags as clickable chips in a flow layout. Each bind rebuilds the chips: an
 * empty tag list hides the layout; otherwise old chips are removed, duplicates are dropped in
 * first-seen order, and one styled TextView is added per tag. Tapping a chip opens the topic
 * screen for that tag and sends a tag-click analytics event.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.log.DaldeRioAnalytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;

public class TagTextViewHolder extends RecyclerView.ViewHolder {
    public FlowLayout tagLayout;

    public TagTextViewHolder(ViewGroup parent) {
        super(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_show_description_tags, parent, false)
        );
        tagLayout = (FlowLayout) itemView.findViewById(R.id.tagLayout);
    }

    public void bind(ItemShow itemShow) {
        bindTags(itemShow);
    }


    private void bindTags(ItemShow itemShow) {
        // itemShow and its displayTagList must be non-null, because both are dereferenced here.
        if (itemShow.displayTagList.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            // An earlier bind with no tags may have left this recycled holder's layout GONE.
            if (tagLayout.getVisibility() != View.VISIBLE) {
                tagLayout.setVisibility(View.VISIBLE);
            }
            // Clearing first keeps a recycled holder from showing the previous show's chips beside
            // the new ones.
            tagLayout.removeAllViews();
            ArrayList<String> tagList = uniqueTags(itemShow.displayTagList);
            addTagViews(tagList);
            tagLayout.setTag(itemShow.id);
        }
    }


    /**
     * Keeps the first occurrence of each tag in order: ["a","b","a","c"] gives ["a","b","c"].
     * Matching is exact, so "Tag" and "tag" both stay.
     */
    private ArrayList<String> uniqueTags(ArrayList<String> displayTagList) {
        Set s = new HashSet();
        ArrayList<String> result = new ArrayList<>();
        for(String item: displayTagList) {
            if (s.add(item))
                result.add(item);
        }
        return result;
    }

    private void addTagViews(ArrayList<String> tags) {
        for (String tag : tags) {
            TextView textView = createTagView(itemView.getContext());
            textView.setTag(tag);
            textView.setText(tag);
            // The lambda captures this tag string, so each chip opens its own topic.
            textView.setOnClickListener(v -> onTagClick(tag, v));
            tagLayout.addView(textView);
        }
    }

    final void onTagClick(String tag, View v) {
        // Both the navigation and the event use the holder's context and the captured tag.
        TopicActivity.startActivity(itemView.getContext(), tag);
        DaldeRioAnalytics.actionNamed("timeline_tag_click").put("tag_name", tag).send();
    }

    private TextView createTagView(Context context) {
        Resources resources = context.getResources();
        TextView textView = new TextView(context);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) resources.getDimension(R.dimen.itemshow_tag_new_height)
        );
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.tag_margin);
        params.topMargin = resources.getDimensionPixelSize(R.dimen.tag_margin_top);
        textView.setLayoutParams(params);

        int paddingH = (int) resources.getDimension(R.dimen.tag_padding_horizontal);
        int paddingV = (int) resources.getDimension(R.dimen.tag_padding_vertically);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setTextColor(context.getResources().getColor(R.color.tag_text_color));
        textView.setBackgroundResource(R.drawable.bg_item_show_tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return textView;
    }
}
