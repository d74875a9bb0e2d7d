/*
 * View holder for the timeline's banner row: a ViewPager with a circle page indicator laid over
 * its bottom edge, both built in code by createLayout. bindBanners attaches an
 * EventSlideViewHolder$BannerAdapter the first time and afterwards only swaps its list. While
 * auto-scroll is running, the holder's EventSlideViewHolder$EventSlideHandler advances the pager.
 * Callers start and stop that loop with startAutoScroll and stopAutoScroll, and it keeps posting
 * messages until stopped.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.data.ItemShowBanner;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class EventSlideViewHolder extends RecyclerView.ViewHolder {

  /**
   * Shared by all instances and by the adapter, which resizes banner images to this height. It is
   * computed once, on the first createLayout, as a quarter of the screen width.
   */
  static int pageWidth;

  public ViewPager pager;

  private EventSlideViewHolder$BannerAdapter adapter;
  private CirclePageIndicator indicator;
  private EventSlideViewHolder$EventSlideHandler handler;

  public EventSlideViewHolder(ViewGroup parent) {
    // createLayout is static because it must run before super, when no instance fields exist yet.
    // The findViewById calls below rely on the ids it assigns.
    super(createLayout(parent));
    pager = (ViewPager) itemView.findViewById(R.id.pagerBanner);
    indicator = (CirclePageIndicator) itemView.findViewById(R.id.vpi_event_slides);
    handler = new EventSlideViewHolder$EventSlideHandler(this);
  }

  public void startAutoScroll() {
    if (handler != null) {
      // Removing pending messages first keeps a single loop running. Otherwise each extra call
      // would start another chain, and the pager would advance several times per interval.
      handler.removeMessages(EventSlideViewHolder$EventSlideHandler.NEXT_PAGE);
      handler.sendEmptyMessage(EventSlideViewHolder$EventSlideHandler.NEXT_PAGE);
    }
  }

  public void stopAutoScroll() {
    if (handler != null) {
      handler.removeMessages(EventSlideViewHolder$EventSlideHandler.NEXT_PAGE);
      // Passing null clears every queued message and callback on this handler. That stops the
      // auto-scroll loop until startAutoScroll is called again.
      handler.removeCallbacksAndMessages(null);
    }
  }

  public void bindBanners(ArrayList<ItemShowBanner> banners) {
    // The indicator is hooked to the pager only once, when the adapter is first set. Later calls
    // reuse the adapter, so the indicator stays attached.
    if (adapter == null) {
      adapter = new EventSlideViewHolder$BannerAdapter(banners);
      pager.setAdapter(adapter);
      indicator.setViewPager(pager);
    } else {
      adapter.setBanners(banners);
    }
  }

  private static View createLayout(ViewGroup parent) {
    Context context = parent.getContext();

    if (pageWidth == 0) {
      // For example, a 1080 px wide screen gives 1080 / 4 = 270 px. Once set, the value is kept
      // for every later holder.
      pageWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 4F);
    }

    Resources res = context.getResources();

    ViewPager pagerBanner = new ViewPager(context);
    pagerBanner.setId(R.id.pagerBanner);
    pagerBanner.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pageWidth));
    pagerBanner.setPageMargin(res.getDimensionPixelSize(R.dimen.item_margin));

    CirclePageIndicator indicator = new CirclePageIndicator(context);
    FrameLayout.LayoutParams indicatorParams =
        new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    indicator.setLayoutParams(indicatorParams);
    // 6 dp converted to pixels (for example, 12 px at a density of 2) and used as padding on all
    // four sides of the indicator.
    int pLen =
        (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F,
            res.getDisplayMetrics()));
    indicator.setPadding(pLen, pLen, pLen, pLen);
    indicator.setRadius(res.getDimensionPixelSize(R.dimen.vpi_radius));
    indicator.setStrokeWidth(0.0F);
    indicator.setFillColor(res.getColor(android.R.color.white));
    indicator.setPageColor(Color.parseColor("#8cffffff"));
    indicator.setId(R.id.vpi_event_slides);

    FrameLayout viewPagerContainer = new FrameLayout(context);
    viewPagerContainer.addView(pagerBanner);
    viewPagerContainer.addView(indicator);
    viewPagerContainer.setLayoutParams(
        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT));

    return viewPagerContainer;
  }
}
