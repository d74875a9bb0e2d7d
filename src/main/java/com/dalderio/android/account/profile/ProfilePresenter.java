/*
 * Drives the profile tab. It holds a static list of seven menu rows and fills the coin and coupon
 * row labels with counts from the signed-in account. It sends row clicks and header actions to
 * other screens, or to sign-in when nobody is signed in. Account data comes from AccountManager,
 * and order counts come from a UserAPI request, both flowing into the ProfileFragment display.
 * Between onCreateView and onDestroyView it is registered on the default EventBus, where profile,
 * tab, checkout and order-delete events update the view in place. A shared-preferences flag
 * decides whether the fans-group overlay hint may still appear.
 */
package com.dalderio.android.account.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.address.AddressManagementActivity;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.checkout.event.CheckOutEvent;
import com.dalderio.android.coin.CoinActivity;
import com.dalderio.android.coupon.MyCouponActivity;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.distribution.FansGroupActivity;
import com.dalderio.android.favors.FavorsActivity;
import com.dalderio.android.helper.KeyValuePair;
import com.dalderio.android.invitation.InputInvitationActivity;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.main.MainActivity$CurrentMainTabChangedEvent;
import com.dalderio.android.order.OrderDeleteEvent;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.profile.ProfileModifyActivity;
import com.dalderio.android.settings.SettingsActivity;
import com.dalderio.android.subscribe.ui.MySubscriptionActivity;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.resp.OrderCountResponse;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class ProfilePresenter extends FragmentPresenter<ProfileFragment, RetrofitRepoWrapper<UserAPI>>
        implements ProfileFragment$onProfileRowClickedListener {

    /**
     * Static, so every presenter instance shares these items, and labels written by
     * updateRowLabels or updateRowText stay on them. Row ids 1 to 7 sit at list indices 0 to 6 and
     * are the ids matched in onRowClicked, updateRowLabels and findRowPair.
     */
    static final ArrayList<ProfileRowItem> rowItems = new ArrayList<>(9);
    /**
     * Cached copy of the has_shown_hint preference: read in the constructor, set by markHintShown,
     * and checked first in maybeShowFansHint.
     */
    private boolean hasShownHint;

    static {
        rowItems.add(new ProfileRowItem(
                1,
                R.drawable.ic_pro_fans_pref,
                R.string.fans_group));
        rowItems.add(new ProfileRowItem(
                2,
                R.drawable.ic_pro_fav,
                R.string.profile_item_3));
        rowItems.add(new ProfileRowItem(
                3,
                R.drawable.ic_pro_subscription,
                R.string.subscription_manage_text));
        rowItems.add(new ProfileRowItem(
                4,
                R.drawable.ic_pro_my_coins,
                R.string.profile_item_my_coins));//num adjust in code
        rowItems.add(new ProfileRowItem(
                5,
                R.drawable.ic_pro_coupon,
                R.string.profile_item_4)); //num adjust in code
        rowItems.add(new ProfileRowItem(
                6,
                R.drawable.ic_pro_enter_code,
                R.string.afd1));
        rowItems.add(new ProfileRowItem(
                7,
                R.drawable.ic_address,
                R.string.address_manage_title));
    }

    /**
     * Builds the UserAPI repository tagged with this class's simple name, then formats row labels
     * before reading the hint flag. Rows therefore get counts here only if the display already has
     * a Context and a user is signed in.
     */
    public ProfilePresenter(ProfileFragment display) {
        super(
                display,
                MomosoApiService.createRepository(UserAPI.class, ProfilePresenter.class.getSimpleName())
        );

        updateRowLabels();

        // The flag defaults to false, so the fans hint stays eligible
        // until markHintShown stores true.
        hasShownHint = DaldeRio.getInstance().
                        getSharedPreferences("profile_pref", Context.MODE_PRIVATE).
                        getBoolean("has_shown_hint", false);
    }

    /**
     * Rewrites only rows 4 and 5, leaving the others on their static labels. formatId is reset to
     * -1 on each pass, so a row without a case is skipped. For example, an account with 12 coins
     * gives row 4 the profile_item_my_coins_num string formatted with 12. Returns early without
     * touching rows or display when signed out or when the Context or account is null; otherwise
     * it ends by pushing cash and the fans-invited flag to the display.
     */
    @SuppressLint("SwitchIntDef")
    private void updateRowLabels() {
        if (!AccountManager.isLoggedIn()) {
            return;
        }
        final Context context = display.getContext();
        final Account account = AccountManager.getInstance().getCurrentAccount();
        if (context == null || account == null) return;

        int formatId;
        int formatParam = 0;
        for (ProfileRowItem item : rowItems) {
            formatId = -1;
            switch (item.rowId) {
                case 4:
                    formatId = R.string.profile_item_my_coins_num;
                    formatParam = account.coins;
                    break;
                case 5:
                    formatId = R.string.profile_item_4_num;
                    formatParam = account.couponCount;
                    break;
            }
            if (formatId != -1) {
                item.label = context.getResources().getString(formatId, formatParam);
            }
        }
        display.updateProfileData(account.cash, account.isFansInvited);
    }

    /**
     * Does nothing unless the view is active and a user is signed in. A missing account yields an
     * empty name and a null avatar, and the order counts are then requested again.
     */
    void refreshProfile() {
        if (isViewActive() && AccountManager.isLoggedIn()) {
            final Account account = AccountManager.getInstance().getCurrentAccount();

            display.updateUserName(account == null ? "" : account.name);
            display.updateAvatarUrl(account == null ? null : account.avatarUrl);

            loadOrderCount();
        }
    }

    @Override
    protected void onCreateView(View v) {
        super.onCreateView(v);

        // Pairs with unregister in onDestroyView, so the onEventMainThread handlers below only run
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets the in-memory flag and persists it with apply, so maybeShowFansHint here and in later
     * presenters skips the overlay.
     */
    public void markHintShown() {
        hasShownHint = true;
        DaldeRio.getInstance().
                getSharedPreferences("profile_pref", Context.MODE_PRIVATE).
                edit().putBoolean("has_shown_hint", true).apply();
    }

    @Override
    protected void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * Linear search that returns the row's list index together with the item, so callers can
     * redraw that position. An id not present in rowItems returns null, which updateRowText treats
     * as a no-op.
     */
    KeyValuePair<Integer, ProfileRowItem> findRowPair(@ProfileRowItem.RowId int rowId) {
        final int size = rowItems.size();
        for (int i = 0; i < size; i++) {
            final ProfileRowItem item = rowItems.get(i);
            if (item.rowId == rowId)
                return new KeyValuePair<>(i, item);
        }

        return null;
    }

    /**
     * Asynchronous request. Only a success reaches the display, and server-reported or network
     * failures are just logged, leaving the earlier badge counts in place.
     */
    private void loadOrderCount() {
        repository.getWrapped().getUserOrderCount(new MomosoApiCallback<OrderCountResponse>() {
            @Override
            public void onFailed(@NonNull OrderCountResponse response, Response raw) {
                logOrderCount(response, raw);
            }

            @Override
            public void onSuccess(@NonNull OrderCountResponse response, Response raw) {
                showOrderCounts(response, raw);
            }

            public void showOrderCounts(@NonNull OrderCountResponse response, Response raw) {
                // The response can arrive after the fragment view is gone, so the badges are only
                // updated while the view is still active.
                if (isViewActive())
                    display.updateBadgeCounts(response.mUnpaidCount, response.mWaitingCount);
            }

            public void logOrderCount(@NonNull OrderCountResponse response, Response raw) {
                Timber.w(response.getErrorOrMessage());
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                Timber.w(error, "load order status failed.");
            }
        });
    }

    @Override
    public void onRowClicked(ProfileRowItem item, int position) {
        final Context context = display.getContext();
        // While signed out, any row click opens sign-in with the source tag profile instead of the
        // row's screen.
        if (!AccountManager.isLoggedIn()) {
            SignInActivity.start(context, "profile", null);
            return;
        }

        switch (item.rowId) {
            case 1:
                // The first fans-group click persists has_shown_fans_badge and clears the badge on
                // the display. Later clicks go straight to the activity.
                if (!display.hasShownFansBadge) {
                    display.hasShownFansBadge = true;
                    DaldeRio.getInstance().
                            getSharedPreferences("profile_pref", Context.MODE_PRIVATE).
                            edit().putBoolean("has_shown_fans_badge", true).apply();
                    display.markFansBadgeShown();
                }

                FansGroupActivity.start(context);
                break;
            case 2:
                FavorsActivity.start(context);
                break;
            case 5:
                MyCouponActivity.start(context);
                break;
            case 3:
                MySubscriptionActivity.start(context);
                break;
            case 4:
                CoinActivity.start(context);
                break;
            case 6:
                InputInvitationActivity.start(context);
                break;
            case 7:
                // Opens address management in Edit mode, which is the mode where AddressAdapter
                // shows the go arrow on each address.
                context.startActivity(AddressManagementActivity.createIntent(context, AddressManagementActivity.ViewMode.Edit));
                break;
        }
    }

    void openSettings(@NonNull Context context) {
        SettingsActivity.start(context);
    }

    void openProfileModify(@NonNull Context context) {
        ProfileModifyActivity.start(context);
    }

    /**
     * Each order shortcut opens the order pager at a fixed page (index 0 here, 1 to 3 in the next
     * three methods). When signed out it opens sign-in instead, tagged with the order kind.
     */
    void openUnpaidOrders(@NonNull Context context) {
        if (AccountManager.isLoggedIn()) {
            context.startActivity(OrdersPagerActivity.newIntentForIndex0(context));
        } else {
            SignInActivity.start(context, "unpaid_order", null);
        }
    }

    void openProcessingOrders(@NonNull Context context) {
        if (AccountManager.isLoggedIn()) {
            context.startActivity(OrdersPagerActivity.newIntentForIndex1(context));
        } else {
            SignInActivity.start(context, "processing_order", null);
        }
    }

    void openDoneOrders(@NonNull Context context) {
        if (AccountManager.isLoggedIn()) {
            context.startActivity(OrdersPagerActivity.newIntentForIndex2(context));
        } else {
            SignInActivity.start(context, "done_order", null);
        }
    }

    void openAllOrders(@NonNull Context context) {
        if (AccountManager.isLoggedIn()) {
            context.startActivity(OrdersPagerActivity.newIntentForIndex3(context));
        } else {
            SignInActivity.start(context, "all_order", null);
        }
    }

    void openSignInPage(@NonNull Context context) {
        MomosoWebActivity.start(context, "http://m.shop.example/activities/sign/");
    }

    /**
     * Dispatches on the event's type string through valueOf, which throws IllegalArgumentException
     * for a string that names no constant. The account is read once up front; name and avatar URL
     * fall back to null when it is missing.
     */
    public void onEventMainThread(ProfileChangeEvent event) {
        if (isViewActive()) {
            final Account account = AccountManager.getInstance().getCurrentAccount();
            final String url = account == null ? null : account.avatarUrl;
            final String name = account == null ? null : account.name;

            switch (ProfileChangeEvent$Type.valueOf(event.type)) {
                // An id change relabels rows, then refreshes name, avatar and order counts, but
                // only if someone is signed in.
                case id:
                    updateRowLabels();

                    if (AccountManager.isLoggedIn()) {
                        display.updateUserName(name);
                        display.updateAvatarUrl(url);
                        loadOrderCount();
                    }
                    break;
                case name:
                    if (isViewActive()) {
                        display.updateUserName(name);
                    }
                    break;
                case avatar:
                    display.updateAvatarUrl(url);
                    break;
                case coupon:
                    // Coupon and coin changes reformat just that one row and redraw its position.
                    // A missing account formats 0, and when signed out updateRowText clears the
                    // label to null.
                    updateRowText(findRowPair(5), R.string.profile_item_4_num, account == null ? 0 : account.couponCount);
                    break;
                case coins:
                    updateRowText(findRowPair(4), R.string.profile_item_my_coins_num, account == null ? 0 : account.coins);
                    break;
            }
        }
    }

    public void onEventMainThread(MainActivity$CurrentMainTabChangedEvent event) {
        // Only a switch to main tab index 4 tries the fans hint; all other tab changes are
        // ignored.
        if (event.tabIndex == 4) {
            maybeShowFansHint();
        }
    }

    public void onEventMainThread(CheckOutEvent event) {
        if (isViewActive()) {
            // Each checkout bumps the display's order count locally, without waiting for a new
            // server count.
            display.incrementOrderCount();
        }
    }

    public void onEventMainThread(OrderDeleteEvent event) {
        // Only deletions of orders with unpaid status lower the count; deletions in any other
        // status leave it unchanged.
        if (isViewActive() && event.status == OrderAPI.OrderStatus.unpaid) {
            display.decrementOrderCount();
        }
    }

    /**
     * All four conditions must hold: hint not yet shown, signed in, fans group enabled globally,
     * and the account marked as fans-invited. This method does not call markHintShown, so the
     * overlay can show again on the next qualifying tab switch until something else sets the flag.
     */
    public void maybeShowFansHint() {
        if (!hasShownHint && AccountManager.isLoggedIn() && GlobalControl.isFansGroupEnabled()) {
            final Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null && account.isFansInvited) {
                display.showOverlayView();
            }
        }
    }

    /**
     * Sets the label to the formatted count when signed in, or to null otherwise, then redraws the
     * list position held in the pair key. Example: a coupon count of 3 with row 5 at index 4
     * formats profile_item_4_num with 3 and refreshes position 4. Returns early if there is no
     * Context or the pair is null.
     */
    private void updateRowText(KeyValuePair<Integer, ProfileRowItem> pair, int formatId, int formatParam) {
        final Context context = display.getContext();
        if (context == null || pair == null) return;

        final boolean isLoggedIn = AccountManager.isLoggedIn();

        final ProfileRowItem row = pair.getValue();
        final int index = pair.getKey();

        row.label = isLoggedIn ?
                context.getResources().getString(formatId, formatParam)
                : null;

        display.refreshRow(index);
    }
}
