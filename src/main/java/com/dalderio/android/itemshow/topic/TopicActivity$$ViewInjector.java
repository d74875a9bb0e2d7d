/*
 * Binds the topic screen's view fields to the views with matching ids in the given source through
 * ButterKnife's Finder, and clears them again. inject looks up each required view, casts it where
 * the field needs a subtype, and assigns it to the target; reset sets the same eight fields back
 * to null so the target no longer holds references to those views.
 */
package com.dalderio.android.itemshow.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class TopicActivity$$ViewInjector<T extends com.dalderio.android.itemshow.topic.TopicActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each lookup result is assigned to its
        // field before the next lookup overwrites it.
        View view;
        // The quoted field description appears in ButterKnife's error when the id is missing from
        // the layout or the view has the wrong type, so a layout change fails here at bind time.
        view = finder.castView(finder.findRequiredView(source, R.id.drag_layout, "field 'dragLayout'"), R.id.drag_layout, "field 'dragLayout'");
        target.dragLayout = (com.dalderio.android.widget.layout.DragTopLayout) view;
        view = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mainContainer'"), R.id.container, "field 'mainContainer'");
        target.mainContainer = (android.widget.LinearLayout) view;
        // hashTagHeader is declared as a plain View, so no castView step is needed.
        view = finder.findRequiredView(source, R.id.hash_tag_header, "field 'hashTagHeader'");
        target.hashTagHeader = view;
        view = finder.castView(finder.findRequiredView(source, R.id.hash_tag_image, "field 'hashTagImage'"), R.id.hash_tag_image, "field 'hashTagImage'");
        target.hashTagImage = (android.widget.ImageView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.hash_tag_content, "field 'linkableContent'"), R.id.hash_tag_content, "field 'linkableContent'");
        target.linkableContent = (com.dalderio.android.widget.LinkableTextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
        target.tabs = (com.dalderio.android.widget.layout.SlidingTabLayout) view;
        view = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
        target.pager = (android.support.v4.view.ViewPager) view;
        view = finder.castView(finder.findRequiredView(source, R.id.like_user_panel, "field 'likeUserLayout'"), R.id.like_user_panel, "field 'likeUserLayout'");
        target.likeUserLayout = (com.dalderio.android.itemshow.widget.LikedUserLayout) view;
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields inject assigned, in the same order.
        target.dragLayout = null;
        target.mainContainer = null;
        target.hashTagHeader = null;
        target.hashTagImage = null;
        target.linkableContent = null;
        target.tabs = null;
        target.pager = null;
        target.likeUserLayout = null;
    }
}
