/*
 * Fills a RecyclerView from one FansResp. updateData stores the response, sorts its groups by
 * level, and rebuilds a TypeMapper that assigns a view type to each position before notifying the
 * view. getItemCount and getItemViewType read from that mapper. onCreateViewHolder picks a holder
 * class per type, and onBindViewHolder feeds it fields of the stored response. The adapter also
 * gives the divider decoration its visibility and size for each position. Until the first
 * updateData call it reports zero items.
 */
package com.dalderio.android.distribution;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.distribution.data.FansGroup;
import com.dalderio.android.distribution.data.FansResp;
import com.dalderio.android.distribution.viewholder.BroadCastViewHolder;
import com.dalderio.android.distribution.viewholder.CashViewHolder;
import com.dalderio.android.distribution.viewholder.FansBannerViewHolder;
import com.dalderio.android.distribution.viewholder.InviteFriendsViewHolder;
import com.dalderio.android.distribution.viewholder.LevelViewHolder;
import com.dalderio.android.distribution.viewholder.WebViewHolder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.Collections;

public class FansAdapter
    extends RecyclerView.Adapter
    implements FlexibleDividerDecoration.SizeProvider, FlexibleDividerDecoration.VisibilityProvider {

  private Context context;

  public FansAdapter(Context context) {
    this.context = context;
  }

  /**
   * Holds the last non-null response; the other fields below are copied or derived from it.
   */
  private FansResp resp;
  private int totalFans;
  private int totalGav;
  /**
   * Kept from an earlier response when a new response has a null groupsList.
   */
  private ArrayList<FansGroup> groups;
  private FansAdapter$TypeMapper typeMapper;

  // View types: 257 invite friends, 512 cash summary, 513 broadcast slides,
  // 514 fans banner, 515 web board, 768 one row per fans level.
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    switch (viewType) {
      case 512:
        return new CashViewHolder(parent);
      case 768:
        return new LevelViewHolder(parent);
      case 513:
        return new BroadCastViewHolder(parent);
      case 257:
        return new InviteFriendsViewHolder(parent);
      case 514:
        return new FansBannerViewHolder(parent);
      case 515:
        return new WebViewHolder(parent);
      default:
        // Any other type gets a bare holder, and onBindViewHolder does not bind it.
        return new RecyclerView.ViewHolder(parent) {};
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case 768:
        ((LevelViewHolder) holder).bind(groups.get(position - typeMapper.getHeaderCount()));
        break;
      case 512:
        CashViewHolder view = (CashViewHolder) holder;
        view.bindCounts(totalFans, totalGav);
        break;
      case 513:
        BroadCastViewHolder boardcastView = (BroadCastViewHolder) holder;
        boardcastView.setSlides(resp.slidesList);
        break;
      case 257:
        InviteFriendsViewHolder invite = (InviteFriendsViewHolder) holder;
        invite.bindInviteClick();
        break;
      case 514:
        FansBannerViewHolder invitedView = (FansBannerViewHolder) holder;
        invitedView.bind(resp.fansBanner);
        break;
      case 515:
        WebViewHolder faqView = (WebViewHolder) holder;
        faqView.loadContent(resp.board_url);
        break;
    }
  }

  @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    // Runs on every attach, so a recycled broadcast row hides its top view again each time it
    // reappears.
    if (holder instanceof BroadCastViewHolder) {
      ((BroadCastViewHolder) holder).hideTopView();
    }
  }

  @Override public int getItemCount() {
    // A null mapper means updateData has not yet received a response.
    return typeMapper == null ? 0 : typeMapper.getTypeCount();
  }

  @Override public int getItemViewType(int position) {
    return typeMapper == null ? -1 : typeMapper.getType(position);
  }

  public void updateData(FansResp fansResp) {
    if (fansResp != null) {
      resp = fansResp;
      totalFans = fansResp.total_num_fans;
      totalGav = fansResp.total_gav;
      if (fansResp.groupsList != null) {
        // Sorts the response's own list in place and keeps a reference to it.
        groups = sortGroups(fansResp.groupsList);
      }
      rebuildTypeMapper();
      notifyDataSetChanged();
    }
  }

  /**
   * Orders the rows as: cash (only when there are groups), slides, banner, then either the invite
   * row or one level row per group, and finally the web board. With 2 groups, some slides and no
   * banner this gives 0:512, 1:513, 2:768, 3:768, 4:515, a header count of 2 and 5 items.
   */
  private void rebuildTypeMapper() {
    typeMapper = new FansAdapter$TypeMapper();
    int beginPosition = 0;

    if (hasGroups()) {
      typeMapper.addType(beginPosition, 512);
      beginPosition++;
    }
    if (hasSlides()) {
      typeMapper.addType(beginPosition, 513);
      beginPosition++;
    }
    if (resp.fansBanner != null) {
      typeMapper.addType(beginPosition, 514);
      beginPosition++;
    }
    if (!hasGroups()) {
      typeMapper.addType(beginPosition, 257);
      beginPosition++;
    } else {
      // Recorded before the level rows are added, so onBindViewHolder can convert positions to
      // group indexes.
      typeMapper.setHeaderCount(beginPosition);
      for (int i = 0; i < groups.size(); i++) {
        typeMapper.addType(beginPosition, 768);
        beginPosition++;
      }
      typeMapper.setFooterCount(beginPosition);
    }
    // Added after every rebuild, so the list has at least one row once data arrives.
    typeMapper.addType(beginPosition, 515);
  }

  private boolean hasGroups() {
    return groups != null && groups.size() != 0;
  }

  private boolean hasSlides() {
    return resp.slidesList != null && resp.slidesList.size() != 0;
  }

  @Override public boolean shouldHideDivider(int position, RecyclerView parent) {
    // Dividers are never hidden; dividerSize alone decides how thick they are, down to zero.
    return false;
  }

  /**
   * Banner and slides rows get no divider, types 512 and 256 get padding_12, and every other type,
   * including -1, gets padding_10.
   */
  @Override public int dividerSize(int position, RecyclerView parent) {

    if (typeMapper.getType(position) == 514
        || typeMapper.getType(position) == 513) {
      return 0;
    }

    if (typeMapper.getType(position) == 512
        || typeMapper.getType(position) == 256) {
      // getDimension returns pixels as a float; the cast drops the fraction.
      return (int) context.getResources().getDimension(R.dimen.padding_12);
    }
    return (int) context.getResources().getDimension(R.dimen.padding_10);
  }

  private ArrayList<FansGroup> sortGroups(ArrayList<FansGroup> groups) {
    if (groups == null) {
      return null;
    } else {

      // Sorts by ascending level.
      Collections.sort(groups, (g1, g2) -> compareByLevel(g1, g2));
    }
    return groups;
  }

  static int compareByLevel(FansGroup g1, FansGroup g2) {
    // Negative when g1 has the lower level; for example, 1 - 3 = -2 puts level 1 first.
    return g1.level - g2.level;
  }

}
