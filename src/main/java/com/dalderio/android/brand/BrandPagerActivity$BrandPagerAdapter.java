/*
 * Pager adapter for the brand screen, built around one brand name. getItem maps a position to a
 * fragment: positions 0 to 2 are LightningFragment pages that request "page_view/brand_detail"
 * with a JSON body naming the brand and a page type, and position 3 is a hashtag timeline for the
 * brand. getPageTitle reads tab titles from a static table by the same position.
 */
package com.dalderio.android.brand;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.hybrid.LightningFragment;
import com.dalderio.android.itemshow.timeline.AbsTimelinePresenter;
import com.dalderio.android.itemshow.timeline.TimeLineFragment;

class BrandPagerActivity$BrandPagerAdapter
  extends FragmentStatePagerAdapter
{
  /**
   * Tab title resources indexed by pager position. They line up with the cases in getItem.
   */
  static final int[] pageTitleIds = { R.string.tab_brand_home, R.string.tab_brand_hot, R.string.tab_brand_new, R.string.tab_brand_itemshow };
  private String brand;
  
  public BrandPagerActivity$BrandPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull String brand)
  {
    super(fragmentManager);
    this.brand = brand;
  }
  
  private Fragment createPage(@NonNull String brand, @NonNull String type)
  {
    // The JSON body is assembled by concatenation. For brand "x" and type "home" it is {"brand":
    // "x", "type": "home", "page": 0}.
    return LightningFragment.newInstance(LightningFragment.buildArguments("page_view/brand_detail", "GET", null, "{\"brand\": \"" + brand + "\", " + "\"type\": \"" + type + "\", \"page\": 0" + "}", null, null));
  }
  
  @Override
  public Fragment getItem(int position)
  {
    Fragment fragment;
    // Positions outside 0 to 3 yield null.
    switch (position)
    {
    case 0:
      fragment = createPage(this.brand, "home");
      break;
    case 1:
      fragment = createPage(this.brand, "hottest");
      break;
    case 2:
      fragment = createPage(this.brand, "newest");
      break;
    case 3:
      fragment = TimeLineFragment.newHashTagInstance(this.brand, AbsTimelinePresenter.ItemShowType.Three);
      break;
    default:
      fragment = null;
      break;
    }
    return fragment;
  }
  
  @Override
  public int getCount()
  {
    // The pager is told there is one page, so it only ever requests position 0 (the home page) and
    // its title.
    return 1;
  }
  
  @Override
  public CharSequence getPageTitle(int position)
  {
    // Titles come from the application instance's resources. An index beyond the table's four
    // entries would throw ArrayIndexOutOfBoundsException.
    return DaldeRio.instance.getResources().getString(pageTitleIds[position]);
  }
}
