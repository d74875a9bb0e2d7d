/*
 * Drives the profile screen: builds a fixed list of seven rows, fills the counter rows' summaries
 * from SharedPreferences and keeps them current by listening for preference changes. start() shows
 * the rows, registers the listener and, when logged in, starts the avatar blur task, shows the
 * user name and asks the model for profile data, which comes back through onProfileLoaded. The row
 * list is shared with the display: the presenter changes a row's summary in place and then calls
 * notifyRowChanged with that row's index. A row click opens a screen chosen by the row's icon, or
 * the login screen when logged out.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.activity.CashListActivity;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.invitation.InputInvitationActivity;
import com.dalderio.android.activity.invite.InviteMeActivity;
import com.dalderio.android.fragment.address.AddressManagementFragment;
import com.dalderio.android.fragment.order.PayTaxListFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.KeyValuePair;

import java.util.ArrayList;

public class ProfilePresenter
        implements SharedPreferences.OnSharedPreferenceChangeListener,
                   IProfileDisplay.onProfileRowClickedListener,
                   IProfileModel.ProfileModelCallback {

    private IProfileDisplay display;
    private IProfileModel model;
    /**
     * Rows are identified by their icon resource, which findRow and the switch statements match
     * on.
     */
    private ArrayList<IProfileModel.ProfileRowItem> rows;
    /**
     * The most recent avatar task, kept so that a newer URL can cancel one still running.
     */
    private BlurTask blurTask;
    
    public ProfilePresenter(IProfileDisplay display, IProfileModel model) {
        this.display = display;
        this.model = model;
        this.rows = createRows();
        // Summaries are filled here so the rows already carry their counts when start() passes
        // them to the display.
        updateCounts();
    }

    // Fills the counter rows with the totals stored in the preferences.
    private void updateCounts() {
        if (CommonHelper.isLoggedIn()) {
            Context context = display.getContext();
            SharedPreferences preferences = display.getPreferences();

            if (context != null && preferences != null) {
                for (int q = 0, l = rows.size(); q < l; q++) {
                    IProfileModel.ProfileRowItem row = rows.get(q);
                    String[] tokens = null;
                    int template = -1;
                    int sum = 0;

                    // Each counter row sums one or more int preferences; for example the balance
                    // row with cash 3 and holding_cash 4 gets count_cash_gold formatted with 7.
                    // Rows with any other icon keep their summary unchanged.
                    switch (row.icon) {
                        case R.drawable.ic_profile_balance:
                            tokens = new String[] { "cash", "holding_cash" };
                            template = R.string.count_cash_gold;
                            break;

                        case R.drawable.ic_profile_account:
                            tokens = new String[] { "coins" };
                            template = R.string.count_coins;
                            break;

                        case R.drawable.ic_profile_coupons:
                            tokens = new String[] { "num_coupons" };
                            template = R.string.count_coupons;
                            break;

                        default:
                            break;
                    }

                    if (tokens != null) {
                        for (String token : tokens) {
                            sum += preferences.getInt(token, 0);
                        }

                        row.summary = context.getResources().getString(template, sum);
                    }
                }
            }
        }
    }

    public void start() {
        if (display != null) {
            display.showRows(rows);
            SharedPreferences preferences = display.getPreferences();

            if (preferences != null) {
                preferences.registerOnSharedPreferenceChangeListener(this);

                if (CommonHelper.isLoggedIn()) {
                    // A missing key yields null, which loadAvatar ignores.
                    String avatarUrl = preferences.getString("avatar_url", null);
                    loadAvatar(avatarUrl);
                    String userName = preferences.getString("name", null);
                    display.showUserName(userName);
                    model.loadProfile(this);
                }
            }
        }
    }

    private void loadAvatar(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            // An unfinished earlier task is cancelled, so its onPostExecute does not run and an
            // older avatar cannot replace the newer one.
            if (blurTask != null && AsyncTask.Status.FINISHED != blurTask.getStatus()) {
                blurTask.cancel(true);
            }
            blurTask = new BlurTask(display);
            blurTask.execute(avatarUrl);
        }
    }

    /**
     * Linear scan that returns the first row with the given icon together with its list index, or
     * null when no row matches.
     */
    public KeyValuePair<Integer, IProfileModel.ProfileRowItem> findRow(int targetIcon) {
        for (int q = 0, l = rows.size(); q < l; q++) {
            IProfileModel.ProfileRowItem row = rows.get(q);

            if (row.icon == targetIcon) {
                return new KeyValuePair<>(q, row);
            }
        }

        return null;
    }

    /**
     * Single-row counterpart of updateCounts: it sums the given keys, missing ones counting as 0,
     * but clears the summary when logged out instead of leaving it. It then tells the display
     * which index changed.
     */
    private void updateCount(KeyValuePair<Integer, IProfileModel.ProfileRowItem> row, SharedPreferences pref,
                             int template, String... tokens) {
        Context context = display.getContext();

        if (context != null && row != null) {
            boolean loggedIn = CommonHelper.isLoggedIn();
            IProfileModel.ProfileRowItem couponsItem = row.getValue();
            int rowIndex = row.getKey();
            int sum = 0;

            for (String token : tokens) {
                sum += pref.getInt(token, 0);
            }

            couponsItem.summary = (loggedIn ? context.getResources().getString(template, sum) : null);
            display.notifyRowChanged(rowIndex);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // A change to the user id marks a login or logout: on login the profile data is reloaded,
        // on logout the tax row summary and the inviter count are cleared.
        if ("id".equals(key)) { // userId
            if (CommonHelper.isLoggedIn()) {
                model.loadProfile(this);
            } else {
                KeyValuePair<Integer, IProfileModel.ProfileRowItem> row = findRow(R.drawable.ic_profile_tax);

                if (row != null) {
                    row.getValue().summary = null;
                    display.notifyRowChanged(row.getKey());
                }

                display.showInviterCount(0);
            }
        }

        // Each counter key refreshes the row built from it; cash and holding_cash both refresh the
        // balance row, because that row shows their sum.
        switch (key) {
            case "coins":
                updateCount(findRow(R.drawable.ic_profile_account), pref,
                            R.string.count_coins, "coins");
                break;
            case "num_coupons":
                updateCount(findRow(R.drawable.ic_profile_coupons), pref,
                            R.string.count_coupons, "num_coupons");
                break;
            case "cash":
            case "holding_cash":
                updateCount(findRow(R.drawable.ic_profile_balance), pref,
                            R.string.count_cash_gold, "cash", "holding_cash");
                break;
            case "avatar_url":
                // A changed URL starts a new blur task and cancels any that is unfinished.
                String avatarUrl = pref.getString("avatar_url", null);
                loadAvatar(avatarUrl);
                break;
            case "name":
                // The name is pushed only while the display is active.
                if (display.isActive()) {
                    String name = pref.getString("name", null);
                    display.showUserName(name);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Seven rows are added, which matches the initial capacity; the order here is both the display
     * order and the index that findRow returns.
     */
    static ArrayList<IProfileModel.ProfileRowItem> createRows() {
        ArrayList<IProfileModel.ProfileRowItem> rows = new ArrayList<>(7);

        rows.add(new IProfileModel.ProfileRowItem(
                         R.drawable.ic_profile_account,
                         R.string.title_account));
        rows.add(new IProfileModel.ProfileRowItem(
                         R.drawable.ic_profile_coupons,
                         R.string.title_coupons));
        rows.add(new IProfileModel.ProfileRowItem(
                         R.drawable.ic_profile_balance,
                         R.string.title_cash_list));
        rows.add(new IProfileModel.ProfileRowItem(
                         R.drawable.ic_profile_invite_code,
                         R.string.title_invite_code));
        rows.add(new IProfileModel.ProfileRowItem(
                         R.drawable.ic_profile_invite,
                         R.string.title_invite_friend));
        rows.add(new IProfileModel.ProfileRowItem(
                         R.drawable.ic_profile_tax,
                         R.string.title_pay_tax));
        rows.add(new IProfileModel.ProfileRowItem(
                         R.drawable.ic_profile_address,
                         R.string.title_address));

        return rows;
    }

    @Override
    public void onProfileRowClicked(IProfileModel.ProfileRowItem row, int index) {
        boolean loggedIn = CommonHelper.isLoggedIn();
        Context context = display.getContext();
        Intent i;

        // While logged out every row, whatever its icon, opens the login screen.
        if (!loggedIn) {
            i = new Intent(context, LoginActivity.class);
            context.startActivity(i);

            return;
        }

        // The target screen is chosen by icon; a row with an unknown icon does nothing.
        switch (row.icon) {
            case R.drawable.ic_profile_account:
                context.startActivity(CreditsChangeFragment.createIntent(context));
                break;

            case R.drawable.ic_profile_coupons:
                context.startActivity(MyCouponsFragment.createIntent(context));
                break;

            case R.drawable.ic_profile_balance:
                i = new Intent(context, CashListActivity.class);
                context.startActivity(i);
                break;

            case R.drawable.ic_profile_invite_code:
                i = new Intent(context, InputInvitationActivity.class);
                context.startActivity(i);
                break;

            case R.drawable.ic_profile_invite:
                i = new Intent(context, InviteMeActivity.class);
                context.startActivity(i);
                break;

            case R.drawable.ic_profile_tax:
                context.startActivity(PayTaxListFragment.newIntent(context));
                break;

            case R.drawable.ic_profile_address:
                i = AddressManagementFragment.newIntent(context,
                            AddressManagementFragment.ViewMode.Edit);
                context.startActivity(i);
                break;

            default:
                break;
        }
    }

    @Override
    public void onProfileLoadFailed(Throwable cause) {

    }

    @Override
    public void onProfileLoaded(int inviters, int unpaidCount) {
        // Results that arrive after the display has become inactive are dropped.
        if (display.isActive()) {
            KeyValuePair<Integer, IProfileModel.ProfileRowItem> row = findRow(R.drawable.ic_profile_tax);

            if (row != null) {
                // For example, an unpaidCount of 3 shows "3", while 0 or less clears the summary.
                row.getValue().summary = ( unpaidCount > 0 ? String.valueOf(unpaidCount) : null );
                display.notifyRowChanged(row.getKey());
            }

            display.showInviterCount(inviters);
        }
    }
}
