/*
 * Supplies the single page of the mall screen. That page is a LightningFragment that requests
 * "page_view/mall_page" with GET and a JSON body holding the mall code and page 0.
 */
package com.dalderio.android.mall;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalderio.android.hybrid.LightningFragment;

class MallPagerActivity$MallPagerAdapter extends FragmentStatePagerAdapter {
   private String mallCode;


   public MallPagerActivity$MallPagerAdapter(@NonNull FragmentManager fm, @NonNull String mallCode) {
      super(fm);
      this.mallCode = mallCode;
   }

   public Fragment getItem(int position) {
      Object fragment = null;
      // Position 0 falls through to default and returns the new fragment. Any other position
      // returns null, and a getCount of 1 means no other position is asked for.
      switch(position) {
      case 0:
         fragment = LightningFragment.newInstance(LightningFragment.buildArguments("page_view/mall_page", "GET", (String)null, "{\"mall\": \"" + this.mallCode + "\", \"page\": 0}", (String)null, (String)null));
      default:
         return (Fragment)fragment;
      }
   }

   public int getCount() {
      return 1;
   }
}
