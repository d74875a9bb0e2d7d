/*
 * Supplies the hash tag screen's pages: an information web page and a timeline, each present only
 * when its count is positive. Counts arrive through updateCounts, which rebuilds the tab titles
 * before notifying the pager; until then getCount is 0. As page change listener, it recolors the
 * tab strip's TextViews so the selected tab is highlighted. It maps tabs to titles by the same
 * count rules as getItem and getPageTitle.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.fragment.wardrobe.TimeLineFragment;
import com.dalderio.android.hybrid.LightningFragment;

import java.net.URLEncoder;

import org.json.JSONObject;

class HashTagActivity$HashTagFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
  Context context;
  private int infoCount;
  private String hashTag;
  private final String[] titles;
  private HashTagActivity$HashTagFragmentAdapter$HashTagTitle[] tabTitles;
  private int timelineCount;
  private ViewGroup tabStrip;

  public void updateCounts(int timelineCount, int infoCount) {
    this.timelineCount = timelineCount;
    this.infoCount = infoCount;
    buildTabTitles(timelineCount, infoCount);
    notifyDataSetChanged();
  }

  private void buildTabTitles(int timelineCount, int infoCount) {
    // Index 0 always holds the information title and index 1 the timeline title, whichever pages
    // are shown.
    this.tabTitles = new HashTagActivity$HashTagFragmentAdapter$HashTagTitle[2];
    this.tabTitles[0] = new HashTagActivity$HashTagFragmentAdapter$HashTagTitle();
    this.tabTitles[0].init(this.context, R.drawable.ic_tab_info, titles[0], infoCount);
    this.tabTitles[1] = new HashTagActivity$HashTagFragmentAdapter$HashTagTitle();
    this.tabTitles[1].init(this.context, R.drawable.ic_tab_timeline, titles[1], timelineCount);
  }

  public HashTagActivity$HashTagFragmentAdapter(android.support.v4.app.FragmentManager fm, ViewGroup tabStrip, Context context, String hashTag) {
    super(fm);
    this.hashTag = hashTag;
    this.titles = new String[2];
    this.titles[0] = context.getResources().getString(R.string.hash_tag_info);
    this.titles[1] = context.getResources().getString(R.string.hash_tag);
    this.context = context;
    this.tabStrip = tabStrip;
  }

  @Override
  public android.support.v4.app.Fragment getItem(int position) {
    android.support.v4.app.Fragment fragment;
    int pageCount = getCount();
    if (pageCount > 1) {
      switch(position) {
        case 0: {
          fragment = createInfoFragment();
          break;
        }
        case 1: {
          fragment = createTimelineFragment();
          break;
        }
        default: {
          fragment = null;
          break;
        }
      }
    } else {
      // With one page, the kind of page follows the counts: infoCount 3 and timelineCount 0 give
      // the information page, while infoCount 0 and timelineCount 5 give the timeline.
      fragment = (pageCount != 1) ? null : (timelineCount <= 0) ? this.createInfoFragment() : this.createTimelineFragment();
    }
    return fragment;
  }

  private android.support.v4.app.Fragment createTimelineFragment() {
    android.support.v4.app.Fragment timelineFragment = new TimeLineFragment();
    Bundle timelineArgs = new Bundle();
    timelineArgs.putString("tag", this.hashTag);
    timelineArgs.putInt("timeline_fecher", 512);
    timelineArgs.putString("title", this.hashTag);
    timelineFragment.setArguments(timelineArgs);
    return timelineFragment;
  }

  private android.support.v4.app.Fragment createInfoFragment() {
    LightningFragment infoFragment = new HashTagActivity$HashTagFragmentAdapter$1(this);
    JSONObject params = new JSONObject();
    try {
      // The tag is URL-encoded into the JSON params. An encoding failure is only printed and
      // leaves params without hash_tag.
      params.put("hash_tag", URLEncoder.encode(this.hashTag));
    } catch(Exception e) {
      e.printStackTrace();
    }
    infoFragment.setArguments(LightningFragment.buildArguments("page_view/hash_tag", "GET", null, params.toString(), "hash_tag", null));
    return infoFragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    int pageCount = getCount();
    // Makes the same choice as getItem, so with one page the tab title matches the page actually
    // built; zero pages give an empty title.
    return (pageCount > 1) ? tabTitles[position].getText() : (pageCount != 1) ? "" : (timelineCount <= 0) ? tabTitles[0].getText() : tabTitles[1].getText();
  }

  @Override
  public int getCount() {
    // For example, infoCount 2 and timelineCount 7 give 2 pages; any count at or below 0 drops its
    // page.
    int count = (infoCount <= 0) ? 0 : 1;
    if (timelineCount > 0) {
      count += 1;
    }
    return count;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    if ((tabStrip != null) && (tabTitles != null)) {
      int tabCount = tabStrip.getChildCount();
      int idx = 0;
      int i = 0;
      // With only the timeline page, tab 0 must show tabTitles[1], so titles are read shifted by
      // one.
      int titleOffset = (getCount() == 1 && timelineCount > 0) ? 1 : 0;
      while (i < tabCount) {
        View child = tabStrip.getChildAt(i);
        // Children of the strip that are not TextViews are skipped without advancing idx, so idx
        // counts tabs only.
        if (!(child instanceof TextView)) {
          i += 1;
          continue;
        } else {
          tabTitles[idx + titleOffset].applyColors(this.context, position == idx);
          ((TextView) child).setText(tabTitles[idx + titleOffset].getText());
          idx += 1;
          i += 1;
        }
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
