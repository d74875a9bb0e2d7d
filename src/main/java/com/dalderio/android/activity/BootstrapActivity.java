package com.dalderio.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.volley.VolleyAuth;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.WardrobePickPhotoActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.GlobalControlResponse;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.fragment.cart.CartFragment;
import com.dalderio.android.dataobs.ShoppingCart$OnCartChangedListener;
import com.dalderio.android.dataobs.Wardrobe;
import com.dalderio.android.dataobs.Wardrobe$OnNewUnreadReceivedListener;
import com.dalderio.android.fragment.featrue.HomeFragment;
import com.dalderio.android.fragment.featrue.ProfileFragment;
import com.dalderio.android.fragment.search.CategoriesFragment;
import com.dalderio.android.fragment.wardrobe.ItemShowHomeFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Mall;
import com.dalderio.android.service.InitializationService;
import com.dalderio.android.widget.BadgeView;
import com.dalderio.android.widget.CircleSpringImage;
import com.dalderio.android.widget.SaveStateFragmentTabHost;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 应用主界面和入口
 */
public class BootstrapActivity extends MomosoActivity implements View.OnClickListener,
        TabHost.OnTabChangeListener, ShoppingCart$OnCartChangedListener,
        Wardrobe$OnNewUnreadReceivedListener {

    TabWidget tabs;
    SaveStateFragmentTabHost tabHost;
    CircleSpringImage rebound;
    FrameLayout hintLayout;

    private SharedPreferences prefs;
    private BadgeView cartBadge, wardrobeBadge;
    private Lightning lightning;
    private long lastBackPressTime;
    private boolean needsBadgeReset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bootstrap);
        ButterKnife.inject(this);
        tabHost.setup(this, getSupportFragmentManager(), R.id.container);
        tabs.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        // The tag strings matter: "wardrobe" is compared in onResume and onTabChanged and must
        // stay identical.
        tabHost.addTab(tabHost.newTabSpec("index").setIndicator(createTabIndicator(
                                                                R.drawable.tab_index,
                                                                R.drawable.tab_index_s)),
                  HomeFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("search").setIndicator(createTabIndicator(
                                                                R.drawable.tab_search,
                                                                R.drawable.tab_search_s)),
                  CategoriesFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("wardrobe").setIndicator(createTabIndicator(
                                                                  R.drawable.tab_wardrobe,
                                                                  R.drawable.tab_wardrobe_s)),
                  ItemShowHomeFragment.class,
                  null);
        tabHost.addTab(tabHost.newTabSpec("cart").setIndicator(createTabIndicator(
                                                              R.drawable.tab_cart,
                                                              R.drawable.tab_cart_s)),
                  CartFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("profile").setIndicator(createTabIndicator(
                                                                 R.drawable.tab_profile,
                                                                 R.drawable.tab_profile_s)),
                  ProfileFragment.class, null);
        // prefs and lightning must be set before the next three calls, which read prefs and, for
        // the popup, inflate through lightning.
        prefs = DaldeRio.getInstance().getPreferences();
        lightning = Lightning.create(this).setTag((Object) this);
        requestActivityPopup();
        checkLoginExpiry();
        showUpgradeDialog();
        Wardrobe.getInstance().addListener((Wardrobe$OnNewUnreadReceivedListener) this);
        // The hint shows on every launch until it is tapped once; the tap persists the flag.
        if (!DaldeRio.getInstance().getPreferences().getBoolean("is_item_show_hint_displayed", false)) {
            hintLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    hintLayout.setVisibility(View.GONE);
                    DaldeRio.getInstance().getPreferences().edit()
                        .putBoolean("is_item_show_hint_displayed", true)
                        .commit();
                }
            });
            hintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建Tab项目
     * 
     * @param icon
     * @param iconSelected
     * @return the tab indicator view
     */
    public View createTabIndicator(int icon, int iconSelected) {
        // The wrapper gets weight 1 so all tabs share the bar width equally.
        FrameLayout fl = new FrameLayout(this);
        LinearLayout.LayoutParams parentParams
            = new LinearLayout.LayoutParams(
                                                                                         LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                         LinearLayout.LayoutParams.WRAP_CONTENT);
        parentParams.weight = 1;
        fl.setLayoutParams(parentParams);

        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        childParams.gravity = Gravity.CENTER;

        BadgeView tabIndicator = new BadgeView(this);
        tabIndicator.setLayoutParams(childParams);

        // A StateListDrawable uses the first matching state, so the wildcard default must stay
        // last or it would match every state.
        StateListDrawable imageSelector = new StateListDrawable();
        imageSelector.addState(new int[] {android.R.attr.state_selected},
                               getResources().getDrawable(iconSelected));
        imageSelector.addState(new int[] {android.R.attr.state_pressed},
                               getResources().getDrawable(iconSelected));
        imageSelector.addState(StateSet.WILD_CARD,
                               getResources().getDrawable(icon));

        ImageView iconView = new ImageView(this);
        iconView.setLayoutParams(childParams);
        iconView.setImageDrawable(imageSelector);

        // The same right padding goes on the badge and the icon so the badge lines up with the
        // icon.
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_icon_offsety);
        tabIndicator.setPadding(0, 0, padding, 0);
        iconView.setPadding(0, 0, padding, 0);
        tabIndicator.setTargetView(iconView);

        tabIndicator.setBadgeColor(getResources().getColor(
                                       R.color.lt_red_color)); // red

        // Badges are kept by matching the unselected icon id; updateCartBadge and onUnreadUpdated
        // use them without a null check, so the cart and wardrobe tabs must exist.
        if (icon == R.drawable.tab_cart) {
            cartBadge = tabIndicator;
        } else if (icon == R.drawable.tab_wardrobe) {
            wardrobeBadge = tabIndicator;
        }
        fl.addView(tabIndicator);

        return fl;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        // Cart and polling listeners are attached here rather than in onCreate, so updates arrive
        // only while the activity is in the foreground.
        ShoppingCart.getInstance().addListener((ShoppingCart$OnCartChangedListener) this);
        ShoppingCart.getInstance().refresh();

        tabHost.setOnTabChangedListener(this);
        rebound.setOnClickListener(this);

        // onUnreadRefreshed only sets a flag; the wardrobe badge is hidden on the next resume.
        if (needsBadgeReset) {
            wardrobeBadge.hideBadge();
            needsBadgeReset = false;
        }
        // Polling starts only for a logged-in user and is stopped again in onPause.
        if (CommonHelper.isLoggedIn()) {
            Wardrobe.getInstance().startUnreadPolling();
        }

        // The tab-change listener is detached while paused, so the rebound button's visibility is
        // brought back in line here.
        if ("wardrobe".equals(tabHost.getCurrentTabTag())) {
            if (rebound.getVisibility() != View.VISIBLE) {
                rebound.setShown(true);
            }
        }
    }

    /**
     * 升级强制通知Dialog
     */
    private void showUpgradeDialog() {
        // A forced upgrade is shown on every launch; otherwise at most once per 7 days (7 ×
        // 86,400,000 = 604,800,000 ms). With no stored time (0), the first check shows it.
        if (!GlobalControl.hasNewVersion()) {
            return;
        }
        long lastNotiTime = DaldeRio.getInstance().getPreferences().getLong("last_noti_time", 0);
        long nowTime = System.currentTimeMillis();

        GlobalControlResponse.VersionDetail upgradeInfo = GlobalControl.getVersionDetail();
        if (upgradeInfo.isForceUpgrade || nowTime - lastNotiTime > 7 * DateUtils.DAY_IN_MILLIS) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The time is saved before the dialog is shown, even for a forced upgrade.
            DaldeRio.getInstance().getPreferences().edit()
                .putLong("last_noti_time", nowTime)
                .commit();
            builder.setTitle(upgradeInfo.promo == null ? null : upgradeInfo.promo.title)
                .setMessage(upgradeInfo.promo == null ? null : upgradeInfo.promo.content).setCancelable(false);
            if (upgradeInfo.isForceUpgrade == true) {
                builder.setPositiveButton(R.string.update_positive, this::confirmExitOrWarn);
            } else {
                builder.setPositiveButton(
                    R.string.update_positive,
                    (dialog, which) -> {
                        dialog.dismiss();
                        DaldeRio.getInstance().startUpgrade();
                    })
                    .setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
            }
            builder.create().show();
        }
    }


    /**
     * Positive action of the forced upgrade dialog. Without Wi-Fi the user must confirm first;
     * starting the download also finishes every tracked activity.
     */
    final void confirmExitOrWarn(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!android.support.helper.CommonHelper.isWIFIAvailable(this)) {
            new AlertDialog.Builder(this)
                .setMessage(R.string.upgrade_wifi_not_available)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.continue_download,
                    (dialog_confirm, which_confirm) -> {
                        dialog_confirm.dismiss();
                        DaldeRio.getInstance().startUpgrade();
                        ActivityTracker.getInstance().finishAll();
                    })
                .setNegativeButton(
                    R.string.btn_cancel,
                    (dialog_continue_confirm, which_continue_update) -> dialog.dismiss()
                ).create().show();
        } else {
            DaldeRio.getInstance().startUpgrade();
            ActivityTracker.getInstance().finishAll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are detached so no tab or click callbacks run while paused.
        tabHost.setOnTabChangedListener(null);
        rebound.setOnClickListener(null);
        ShoppingCart.getInstance().removeListener((ShoppingCart$OnCartChangedListener) this);
        Wardrobe.getInstance().stopUnreadPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lightning.release();
        // The popup request is tagged with this activity, so a pending popup is dropped once the
        // activity stops.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Wardrobe.getInstance().removeListener(this);
    }

    private void updateCartBadge(int count) {
        // Zero or a negative count hides the badge.
        if (count > 0) {
            cartBadge.showBadge(String.valueOf(count));
        } else {
            cartBadge.hideBadge();
        }
    }

    private void requestActivityPopup() {
        // The last shown popup id is sent with the request; it is null before any popup with an id
        // has been shown.
        String lastPopupId = prefs.getString("activity_popup_id", null);

        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
            this,
            HomelessAPI.mainPopup((Serializable) lastPopupId),
            null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A malformed popup template is logged instead of letting the exception escape
                    // the response callback.
                    try {
                        showPopup(response);
                    } catch (Exception e) {
                        Timber.d(e, "popup template error!");
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }
        )).setTag(this);
    }

    private void showPopup(JSONObject data) {
        // Only responses with a "view" key produce a dialog.
        if (data.has("view")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = lightning.inflateView(data);

            AlertDialog dialog = builder.setView(view).create();
            // With a hotspot, the view's own background is cleared so only the hotspot layout
            // shows.
            if (!data.isNull("hotspot")) {
                view.setBackgroundColor(Color.TRANSPARENT);
                LightningHelper.attachScaledHotspot(data.optJSONObject("hotspot"),
                                             view,
                                             dialog);
            }

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            String popupId = data.optString("popup_id");
            // An empty id is not stored, so the previously saved id is kept.
            if (!TextUtils.isEmpty(popupId)) {
                prefs.edit().putString("activity_popup_id", popupId).commit();
            }
        }
    }

    /**
     * 检查用户登录状态的有效期限
     */
    private void checkLoginExpiry() {
        // if login expired, request for sessionKey
        if (CommonHelper.isLoggedIn()) {
            long now = System.currentTimeMillis();
            long last = prefs.getLong("last_login_time", 0);
            long diff = now - last;

            // 2,592,000,000 ms is 30 days (30 × 86,400,000). With no stored login time (0), a
            // logged-in user is treated as expired.
            if (diff > 2592000000L) {
                // Everything tied to the old login is cleared before a new session key is fetched.
                CommonHelper.clearAccount();

                CommonHelper.clearAccount();

                prefs.edit().
                    remove("Cookie").
                    remove("last_login_time").
                    commit();

                VolleyAuth.destroy();
                CommonHelper.clearAccount();
                InitializationService.fetchSessionKey(prefs, now);
                new AlertDialog.Builder(this).setMessage("\u60a8\u7684\u767b\u5f55\u72b6\u6001\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55!")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.ok,
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(
                                                   DialogInterface dialog,
                                                   int which) {
                                               Intent intent =
                                                   new Intent(BootstrapActivity.this,
                                                                       LoginActivity.class);
                                               startActivity(intent);
                                           }
                                       }).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Two presses within 1200 ms exit; System.exit(0) ends the process after finish.
        if (time - lastBackPressTime < 1200) {
            finish();
            System.exit(0);
        } else {
            Toast.makeText(this, R.string.back_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = time;
        }
    }

    @Override
    public void onCartChanged(long serverTime, List<Mall> malls, List<Entries> entries) {
        int itemNum = 0;
        // A null entry list, or an entry with null items, adds zero to the count.
        if (entries != null) {
            for (Entries entry : entries) {
                if (entry.items != null) {
                    itemNum += entry.items.size();
                }
            }
        }
        updateCartBadge(itemNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rebound:
                // Uploading needs a login, so a logged-out user is sent to LoginActivity.
                if (!CommonHelper.isLoggedIn()) {
                    Toast.makeText(this, R.string.wardrobe_upload_not_login_notice,
                                           Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, WardrobePickPhotoActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // The rebound button is shown only on the wardrobe tab.
        rebound.setShown("wardrobe".equals(tabId));
    }

    @Override
    public void onUnreadUpdated(int message, String newestAvatarUrl) {
        // Zero or a negative count hides the badge.
        if (message > 0) {
            wardrobeBadge.showBadge(String.valueOf(message));
        } else {
            wardrobeBadge.hideBadge();
        }
    }

    @Override
    public void onUnreadRefreshed() {
        needsBadgeReset = true;
    }
}
