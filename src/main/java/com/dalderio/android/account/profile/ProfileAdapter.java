/*
 * Feeds the profile screen's RecyclerView: a header at position 0, then one row per feature, with
 * an optional fans row. rebuildTypeMapper maps each position to a view type, and getItemViewType,
 * getItemCount and dividerSize all read that mapping. Row content comes from the presenter's
 * static rowItems list, using an index shifted by the header and by whether the fans row is shown.
 * The fragment pushes user name, avatar, cash and invite state in through setters. Header clicks
 * go to the fragment's listener, while row clicks come back here and are forwarded to the row
 * listener with the row's index.
 */
package com.dalderio.android.account.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.common.TypeMapper;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.user.Account;
import com.dalderio.android.widget.BadgeView;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class ProfileAdapter extends RecyclerView.Adapter implements View.OnClickListener, FlexibleDividerDecoration.SizeProvider {
  private static final int HEADER = 0;
  private static final int FANS = 1;
  private static final int ORDER = 2;
  private static final int FAVOR_LIKE = 3;
  private static final int ADDRESS = 4;
  private static final int SETTINGS = 5;
  private static final int SESAME = 6;
  private static final int COUPON = 7;
  private static final int PLACE_HOLDER = -1;

  /**
   * Replaced each time a header holder is created, so the getters below always return the most
   * recently created header and badges.
   */
  private ProfileHeaderView headerView;
  private Context context;
  private TypeMapper typeMapper;
  private LayoutInflater inflater;
  private View.OnClickListener clickListener;

  private BadgeView orderUnpaidBadge;
  private BadgeView orderProcessingBadge;

  /**
   * Once true, the fans row no longer shows its dot. The fragment seeds it from preferences, and
   * markFansBadgeShown sets it.
   */
  private boolean hasShownFansBadge;
  /**
   * Decides whether a fans row occupies position 1. It affects the type mapping only when
   * rebuildTypeMapper runs again.
   */
  private boolean showFansGroup;

  private boolean fansInvited;
  private String userName;
  private String avatarUrl;
  private int cash;
  private ProfileFragment$onProfileRowClickedListener rowClickListener;

  private int defaultDividerSize;
  private int smallDividerSize;
  private int largeDividerSize;

  public ProfileAdapter(Context context, View.OnClickListener clickListener, boolean fansShown) {
    super();

    inflater = LayoutInflater.from(context);
    this.context = context;
    this.typeMapper = new TypeMapper();
    this.clickListener = clickListener;
    hasShownFansBadge = fansShown;
    Resources resources = this.context.getResources();
    defaultDividerSize = resources.getDimensionPixelSize(R.dimen.thin);
    smallDividerSize = resources.getDimensionPixelSize(R.dimen.large);
    largeDividerSize = resources.getDimensionPixelSize(R.dimen.large);

    // Starts from the global switch. The fragment may override it from saved state right after
    // construction.
    showFansGroup = GlobalControl.isFansGroupEnabled();
    if(AccountManager.isLoggedIn()) {
      Account account = AccountManager.getInstance().getCurrentAccount();
      if(account != null) {
        fansInvited = account.isFansInvited;
        cash = account.cash;
      }
    }

    // Builds the mapping last, so it reflects the showFansGroup value read above.
    rebuildTypeMapper();
  }

  public void setRowClickListener(ProfileFragment$onProfileRowClickedListener listener) {
    this.rowClickListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder ret = null;

    switch (viewType) {
      case HEADER: {
        headerView = new ProfileHeaderView(context);

        int badgeMargin;
        // Badges sit at a column width less six 4dp units, which is 24dp, from the order labels
        // they attach to.
        int columnWidth = UIUtils.getColumnWidth(context, 8, 0, 0.0f);
        badgeMargin = columnWidth - 6 * DeviceInfo.size4Dp;

        orderUnpaidBadge = new BadgeView(context, headerView.getOrderUnpaid());
        orderUnpaidBadge.setBadgeHorizontalMargin(badgeMargin);
        orderUnpaidBadge.setBadgeVerticalMargin(0);
        orderProcessingBadge = new BadgeView(context, headerView.getOrderProcessing());
        orderProcessingBadge.setBadgeHorizontalMargin(badgeMargin);
        orderProcessingBadge.setBadgeVerticalMargin(0);

        ret = new ProfileAdapter$HeaderViewHolder(headerView);
        break;
      }

      // Used only while no type mapping exists, when getItemViewType reports PLACE_HOLDER.
      case PLACE_HOLDER: {
        View view = new View(parent.getContext());
        ret = new ProfileAdapter$1(this, view);
        break;
      }

      default: {
        View view = inflater.inflate(R.layout.layout_profile_adapter, parent, false);
        ret = new ProfileAdapter$ProfileRowHolder(view);
        break;
      }
    }

    return ret;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(holder instanceof ProfileAdapter$ProfileRowHolder) {
      // rows start after the header; the fans row is skipped when it is hidden
      int itemIdx = position - 1 + (showFansGroup ? 0 : 1);
      // For example, with the fans row shown, position 1 gives index 0. With it hidden, position 1
      // gives index 1, skipping entry 0. Positions past the list's end are left unbound.
      if(itemIdx < ProfilePresenter.rowItems.size()) {
        ProfileRowItem rowItem = ProfilePresenter.rowItems.get(itemIdx);
        bindProfileRow((ProfileAdapter$ProfileRowHolder) holder, rowItem, itemIdx);
      }
    } else if(holder instanceof ProfileAdapter$HeaderViewHolder) {
      // Tagging the request with the context ties it to that context, so Picasso can pause or
      // cancel it by tag.
      Picasso.with(context).load(avatarUrl).fit().centerInside().tag(context).into(headerView.getAvatar());
      headerView.getUserName().setText(userName);
      // Every header click goes to the fragment's listener, which switches on the view id.
      headerView.getSettings().setOnClickListener(clickListener);
      headerView.getAvatar().setOnClickListener(clickListener);
      headerView.getOrderUnpaid().setOnClickListener(clickListener);
      headerView.getOrderProcessing().setOnClickListener(clickListener);
      headerView.getOrderDone().setOnClickListener(clickListener);
      headerView.getOrderAll().setOnClickListener(clickListener);
      headerView.getCheckin().setOnClickListener(clickListener);
    }
  }

  private void bindProfileRow(ProfileAdapter$ProfileRowHolder holder, ProfileRowItem rowItem, int itemIdx) {
    holder.rowView.getIcon().setImageResource(rowItem.iconRes);
    holder.rowView.getPrimaryText().setText(rowItem.primaryText);
    holder.rowView.getSecondaryText().setText(rowItem.label);
    // Both branches set a color, because recycled holders keep the color from their previous row.
    if(rowItem.rowId == FANS) {
      holder.rowView.getPrimaryText().setTextColor(0xffffaa00);
      holder.rowView.getSecondaryText().setTextColor(0xffffaa00);
    } else {
      holder.rowView.getPrimaryText().setTextColor(0xff4d4d4d);
      holder.rowView.getSecondaryText().setTextColor(0xff4d4d4d);
    }
    // Rows bound before a listener is set get no click handling until they are rebound. The index
    // tag is what onClick passes back.
    if(rowClickListener != null) {
      holder.rowView.setTag(rowItem);
      holder.rowView.setTag(R.id.tag_index, itemIdx);
      holder.rowView.setOnClickListener(this);
    }

    if(rowItem.rowId == FANS) {
      // The dot replaces the label until the badge has been seen, but only if the user was
      // invited. Otherwise the label shows the cash, e.g. 15 becomes "￥15", or a prompt string
      // when cash is 0 or less.
      if(!hasShownFansBadge && fansInvited) {
        holder.rowView.getDot().setVisibility(View.VISIBLE);
        holder.rowView.getSecondaryText().setText("");
      } else {
        holder.rowView.getDot().setVisibility(View.GONE);
        if(cash > 0) {
          holder.rowView.getSecondaryText().setText("￥" + cash);
        } else {
          holder.rowView.getSecondaryText().setText(R.string.invite_friends_for_money);
        }
      }
    } else {
      holder.rowView.getDot().setVisibility(View.GONE);
    }
  }

  /**
   * This is the inverse of the shift in onBindViewHolder. For example, index 0 with the fans row
   * shown refreshes position 1, and index 2 with it hidden refreshes position 2.
   */
  public void refreshRow(int itemIdx) {
    notifyItemChanged(itemIdx + 1 - (showFansGroup ? 0 : 1));
  }

  public ProfileHeaderView getHeaderView() {
    return headerView;
  }

  public BadgeView getOrderUnpaidBadge() {
    return orderUnpaidBadge;
  }

  public BadgeView getOrderProcessingBadge() {
    return orderProcessingBadge;
  }

  /**
   * Neither this setter nor setCash notifies the adapter. The caller must trigger a rebind, as
   * updateProfileData does with notifyDataSetChanged.
   */
  public void setFansInvited(boolean fansInvited) {
    this.fansInvited = fansInvited;
  }

  public void setCash(int cash) {
    this.cash = cash;
  }

  /**
   * Both header setters refresh position 0, where the header always sits.
   */
  public void setUserName(String userName) {
    this.userName = userName;

    notifyItemChanged(0);
  }

  public void setAvatarUrl(String url) {
    this.avatarUrl = url;

    notifyItemChanged(0);
  }

  public void markFansBadgeShown() {
    hasShownFansBadge = true;

    if(typeMapper != null) {
      // Looks up the fans row's position and refreshes it only when the result is above 0, the
      // header's position.
      int idx = typeMapper.getKeyForValue(FANS);
      if(idx > 0) {
        notifyItemChanged(idx);
      }
    }
  }

  @Override
  public int getItemCount() {
    // rebuildTypeMapper leaves defaultValue holding the index after the last mapped position, and
    // the count is derived from it.
    return typeMapper == null ? 0 : typeMapper.defaultValue + 1;
  }

  @Override
  public int getItemViewType(int position) {
    return typeMapper == null ? PLACE_HOLDER : typeMapper.getValue(position);
  }

  @Override
  public int dividerSize(int position, RecyclerView parent) {
    int ret = 0;

    if(typeMapper != null) {
      switch (typeMapper.getValue(position)) {
        case HEADER:
        case FANS:
        case SESAME:
        case FAVOR_LIKE:
          ret = smallDividerSize;
          break;

        case COUPON:
            ret = largeDividerSize;
            break;

        default:
          ret = defaultDividerSize;
          break;

      }
    }

    return ret;
  }

  @Override
  public void onClick(View v) {
    // Only row views carry a ProfileRowItem tag, and they get this listener only when
    // rowClickListener is set, so the listener is non-null here.
    if(v.getTag() instanceof ProfileRowItem){
      ProfileRowItem rowItem = (ProfileRowItem) v.getTag();
      rowClickListener.onRowClicked(rowItem, (Integer)v.getTag(R.id.tag_index));
    }
  }

  public boolean isShowFansGroup() {
    return showFansGroup;
  }

  /**
   * Only stores the flag. Positions change once rebuildTypeMapper runs.
   */
  public void setShowFansGroup(boolean show) {
    this.showFansGroup = show;
  }

  /**
   * With the fans row shown, the mapping is header 0, fans 1, order 2 and so on through coupon 7,
   * with defaultValue 8. With it hidden, every later type moves up one, so coupon is at 6 and
   * defaultValue is 7.
   */
  public void rebuildTypeMapper() {
    typeMapper = new TypeMapper();

    int itemIdx = 0;
    typeMapper.addMapping(itemIdx++, HEADER);
    if(showFansGroup) {
      typeMapper.addMapping(itemIdx++, FANS);
    }
    typeMapper.addMapping(itemIdx++, ORDER);
    typeMapper.addMapping(itemIdx++, FAVOR_LIKE);
    typeMapper.addMapping(itemIdx++, ADDRESS);
    typeMapper.addMapping(itemIdx++, SETTINGS);
    typeMapper.addMapping(itemIdx++, SESAME);
    typeMapper.addMapping(itemIdx++, COUPON);
    typeMapper.defaultValue = itemIdx++;
  }
}
