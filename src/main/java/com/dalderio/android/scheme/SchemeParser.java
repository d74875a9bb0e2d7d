package com.dalderio.android.scheme;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalderio.android.address.AddressManagementActivity;
import com.dalderio.android.address.AddressManagementActivity.ViewMode;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.brand.BrandPagerActivity;
import com.dalderio.android.cart.CartActivity;
import com.dalderio.android.cash.CashActivity;
import com.dalderio.android.cash.CashListActivity;
import com.dalderio.android.cash.CashSourceActivity;
import com.dalderio.android.coin.CoinActivity;
import com.dalderio.android.coupon.MyCouponActivity;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.distribution.FansGroupActivity;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.invitation.InputInvitationActivity;
import com.dalderio.android.invitation.InviteMeActivity;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.itemshow.ItemShowHomeActivity;
import com.dalderio.android.itemshow.comment.AllCommentsActivity;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.message.ItemShowMessageActivity;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.recommend.FriendRecommendActivity;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.mall.MallPagerActivity;
import com.dalderio.android.message.MessageActivity;
import com.dalderio.android.order.LogisticsStatusActivity;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.order.PayTaxListActivity;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.android.profile.ProfileModifyActivity;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.web.MomosoWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public final class SchemeParser {
    private SchemeParser() {}

    /**
     * Must sit at index 0 of the input; text before it makes the link rejected rather than
     * searched.
     */
    private static final String SCHEME_PREFIX = "momoso://";

    /**
     * Returns false only when the prefix is missing or the array length differs from the segment
     * count; malformed JSON, unknown items, or a link that yields no intents still return true.
     */
    public static boolean handleScheme(@NonNull Context context, @NonNull String data) {
        int schemeIndex = data.indexOf(SCHEME_PREFIX);

        if (schemeIndex != 0) {
            Timber.i("no scheme prefix:%s", data);
            return false;
        }

        Timber.d("start scheme, data = %s", data);
        String rawData = data;
        data = data.substring(schemeIndex+SCHEME_PREFIX.length());
        // Splits path from query at the first "/?"; a bare "?" is not a query start, so
        // "cart?p=[{}]" is read entirely as the path and yields no intent.
        int query = data.indexOf("/?");

        // Without a query, a default p of one empty object is appended, so the same parsing runs:
        // "cart" becomes "cart/?p=[{}]" and "cart/" becomes "cart/?p=[{}]", both with query 4. The
        // default has one element, so "a/b" without a query fails the length check and returns
        // false.
        if (query == -1) {
            if (!data.isEmpty() && data.charAt(data.length()-1) == '/') {
                query = data.length() - 1;
                data =  data + "?p=[{}]";
            } else {
                query = data.length();
                data = data + "/?p=[{}]";
            }

        }

        // When no MainActivity is tracked, a MainActivity intent is queued first so it sits
        // beneath the linked screens, and services are initialised before any intent is built.
        boolean activityTackerAvailable = ActivityTracker.getInstance().hasActivity(MainActivity.class);

        // 1 for base, 1 for user.
        ArrayList<Intent> intents = new ArrayList<>(2);

        if (!activityTackerAvailable) {
            Intent main = new Intent(context, MainActivity.class);
            intents.add(main);
            CommonHelper.initServices(context.getApplicationContext());
        }

        AnalyticsProxy.newEvent().setCategory("Scheme").setAction("Parse").addLabel(rawData).track();
        DaldeRioAnalytics.actionNamed("Scheme").put("Parse", rawData).send();

        // Adding 2 to query skips "/?" itself. String.split drops trailing empty strings, but
        // leading or inner empties, as in "a//b", stay and count toward the size check.
        String paramString = data.substring(query+"/?".length());
        String[] params = paramString.split("&");
        String itemString = data.substring(0, query);
        String[] items = itemString.split("/");

        for (String param : params) {
            int pos = param.indexOf('=');

            // Pairs without '=' are ignored, and only the key p is read.
            if (-1 == pos) {
                continue;
            }

            String key = param.substring(0, pos);
            String value = param.substring(pos+1);

            if ("p".equals(key)) {
                // Decoding turns %XX escapes and '+' into characters; the one-argument fallback
                // uses the platform default charset.
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                    Timber.d("param string = %s", value);
                } catch (UnsupportedEncodingException e) {
                    value = URLDecoder.decode(value);
                }

                // Only checks that both brackets are present, not their order: "]x[" passes here,
                // then fails in JSONArray and is logged.
                if (-1 == value.indexOf('[') || -1 == value.indexOf(']')) {
                    Timber.i("param string not valid:%s", value);
                    continue;
                }

                int size = items.length;

                try {
                    JSONArray arr = new JSONArray(value);
                    // One entry is required per path segment, blank ones included; on a mismatch
                    // nothing is launched and false is returned.
                    if (arr.length() != size) {
                        Timber.e("param number not match scheme items. data = %s", rawData);
                        return false;
                    }

                    for (int i = 0; i < size; ++i) {
                        String item = items[i].trim();
                        // optJSONObject gives null for a missing, null or non-object entry; that
                        // segment and any blank one are skipped, so "[null,{}]" over "a/cart"
                        // opens only cart.
                        JSONObject paramObject = arr.optJSONObject(i);

                        if (paramObject == null || TextUtils.isEmpty(item)) {
                            continue;
                        }

                        Timber.d("param = %s, item = %s", String.valueOf(paramObject), item);
                        Intent intent = createIntent(context, item, paramObject);
                        if (intent != null) {
                            intents.add(intent);
                        }
                    }

                    // setFlags replaces every flag on the first intent with NEW_TASK, which is
                    // needed when context is not an Activity; later intents stack in order, so the
                    // last segment ends up on top and Back walks toward the first.
                    if (!intents.isEmpty()) {
                        intents.get(0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent[] array = new Intent[intents.size()];
                        intents.toArray(array);
                        context.startActivities(array);
                    }
                } catch (Throwable throwable) {
                    Timber.e(throwable, "error when parse scheme param to json: %s", param);
                }
            }
        }

        return true;
    }

    /**
     * Parses like handleScheme but launches nothing and never adds a MainActivity base intent.
     * Returns the intents from the first p parameter that yields any, or null when the prefix is
     * missing, the length mismatches, or no intent results. Main-tab items still start
     * MainActivity as a side effect.
     */
    @Nullable
    public static List<Intent> parseIntents(@NonNull Context context, @NonNull String data) {
        int schemeIndex = data.indexOf(SCHEME_PREFIX);

        if (schemeIndex != 0) {
            Timber.i("no scheme prefix:%s", data);
            return null;
        }

        Timber.d("start scheme, data = %s", data);
        String rawData = data;
        data = data.substring(schemeIndex+SCHEME_PREFIX.length());
        int query = data.indexOf("/?");

        if (query == -1) {
            if (!data.isEmpty() && data.charAt(data.length()-1) == '/') {
                query = data.length() - 1;
                data =  data + "?p=[{}]";
            } else {
                query = data.length();
                data = data + "/?p=[{}]";
            }

        }

        boolean activityTackerAvailable = ActivityTracker.getInstance().hasActivity(MainActivity.class);

        // 1 for base, 1 for user.
        ArrayList<Intent> intents = new ArrayList<>(2);

        // Only the service initialisation is kept here; the returned list has nothing beneath the
        // linked screens.
        if (!activityTackerAvailable) {
            CommonHelper.initServices(context.getApplicationContext());
        }

        AnalyticsProxy.newEvent().setCategory("Scheme").setAction("Parse").addLabel(rawData).track();
        DaldeRioAnalytics.actionNamed("Scheme").put("Parse", rawData).send();

        String paramString = data.substring(query+"/?".length());
        String[] params = paramString.split("&");
        String itemString = data.substring(0, query);
        String[] items = itemString.split("/");

        for (String param : params) {
            int pos = param.indexOf('=');

            if (-1 == pos) {
                continue;
            }

            String key = param.substring(0, pos);
            String value = param.substring(pos+1);

            if ("p".equals(key)) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                    Timber.d("param string = %s", value);
                } catch (UnsupportedEncodingException e) {
                    value = URLDecoder.decode(value);
                }

                if (-1 == value.indexOf('[') || -1 == value.indexOf(']')) {
                    Timber.i("param string not valid:%s", value);
                    continue;
                }

                int size = items.length;

                try {
                    JSONArray arr = new JSONArray(value);
                    // Unlike handleScheme, a mismatch gives null, the same result as a link that
                    // produced no intents.
                    if (arr.length() != size) {
                        Timber.e("param number not match scheme items. data = %s", rawData);
                        return null;
                    }

                    for (int i = 0; i < size; ++i) {
                        String item = items[i].trim();
                        JSONObject paramObject = arr.optJSONObject(i);

                        if (paramObject == null || TextUtils.isEmpty(item)) {
                            continue;
                        }

                        Timber.d("param = %s, item = %s", String.valueOf(paramObject), item);
                        Intent intent = createIntent(context, item, paramObject);
                        if (intent != null) {
                            intents.add(intent);
                        }
                    }

                    // Returning inside the loop means later p parameters are never read once one
                    // has produced intents.
                    if (!intents.isEmpty()) {
                        return intents;
                    }
                } catch (Throwable throwable) {
                    Timber.e(throwable, "error when parse scheme param to json: %s", param);
                }
            }
        }

        return null;
    }

    /**
     * Maps one segment and its object to an Intent, or null. The segment must equal a
     * SchemeItemType constant name exactly, case included. valueOf throws for any other name, and
     * getString throws for a missing key. Both are caught below, so the segment yields null
     * instead of failing the link.
     */
    private static Intent createIntent(@NonNull Context context, @NonNull String item,
                                       @NonNull JSONObject param) {

        Intent intent = null;

        try {
            SchemeItemType type = SchemeItemType.valueOf(item);

            switch (type) {
                case webview:
                    // getString makes a key required, as url is here and item_id, orderId, name
                    // and others are below; an absent key means no intent.
                    intent = MomosoWebActivity.createIntent(context, param.getString("url"), null, false);
                    break;
                case item:
                    intent = ItemDetailActivity.createIntent(context, param.getString("item_id"));
                    break;
                case itemshowdetail:
                    intent = ItemShowDetailActivity.createIntent(context,
                            param.getString("itemshowId"));
                    break;
                case bonus:
                    intent = new Intent(context, CoinActivity.class);
                    break;
                case usercoupon:
                    intent = new Intent(context, MyCouponActivity.class);
                    break;
                case search:
                    // The searchOptions value is read as a string and decoded by Gson; a null
                    // result leaves intent null.
                    SearchOptions options = GsonHelper.fromJson(param.getString("searchOptions"), SearchOptions.class);
                    if (options != null) {
                        intent = SearchFilterActivity.createIntentForOptions(context, options, "scheme");
                    }
                    break;
                case template:
                    // Only path is required; method, options, source and extra use optString, so
                    // absent ones are passed as empty strings.
                    intent = LightningActivity.createIntent(context, param.getString("path"),
                            param.optString("method"), null,
                            param.optString("options"), param.optString("source"),
                            param.optString("extra"));
                    break;
                case cash:
                    intent = new Intent(context, CashActivity.class);
                    break;
                case address:
                    intent = AddressManagementActivity.createIntent(context, ViewMode.Edit);
                    break;
                case logistic:
                    intent = LogisticsStatusActivity.createIntent(context, param.getString("orderId"));
                    break;
                case paytax:
                    intent = new Intent(context, PayTaxListActivity.class);
                    break;
                case orders:
                    intent = new Intent(context, OrdersPagerActivity.class);
                    break;
                case showtimeline:
                    intent = new Intent(context, ItemShowHomeActivity.class);
                    break;
                case topic:
                    intent = TopicActivity.createIntent(context, param.getString("topic"));
                    break;
                case itemshowuser:
                    // userId here and itemShowId below use optString, so a missing id opens the
                    // screen with an empty string instead of failing.
                    intent = ItemShowPersonActivity.newIntent(context, param.optString("userId"));
                    break;
                case itemshowmessage:
                    intent = new Intent(context, ItemShowMessageActivity.class);
                    break;
                case itemshowcommentlist:
                    intent = AllCommentsActivity.newIntent(context, param.optString("itemShowId"));
                    break;
                case edituserinfo:
                    intent = new Intent(context, ProfileModifyActivity.class);
                    break;
                case bill:
                    intent = new Intent(context, CashListActivity.class);
                    break;
                case cashsource:
                    intent = CashSourceActivity.createIntent(context, param.getString("logId"));
                    break;
                case recommendfriends:
                    intent = new Intent(context, FriendRecommendActivity.class);
                    break;
                case confirmpay:
                    // finalPrice is read as a string and then parsed, so "1999" and the number
                    // 1999 both give 1999. "19.99" throws NumberFormatException and yields no
                    // intent. The payment type is always WITHOUT_TAX.
                    intent = PayActionActivity.createIntent(context, param.getString("orderId"),
                            Integer.parseInt(param.getString("finalPrice")), PaymentType.WITHOUT_TAX);
                    break;
                case invitefriends:
                    intent = new Intent(context, InviteMeActivity.class);
                    break;
                case redeemcode:
                    intent = new Intent(context, InputInvitationActivity.class);
                    break;
                case cart:
                    intent = CartActivity.newIntent(context);
                    break;
                case message:
                    intent = MessageActivity.createIntent(context);
                    break;
                // the main tabs are opened directly and need no intent
                case maintimeline:
                    // Starts MainActivity at once, even when called from parseIntents, and leaves
                    // intent null, so these items add nothing to the list.
                    MainActivity.startMainActivityAtTab(context, 0);
                    break;
                case mainsearch:
                    MainActivity.startMainActivityAtTab(context, 1);
                    break;
                case mainitemshow:
                    MainActivity.startMainActivityAtTab(context, 2);
                    break;
                case maincart:
                    MainActivity.startMainActivityAtTab(context, 3);
                    break;
                case mainprofile:
                    MainActivity.startMainActivityAtTab(context, 4);
                    break;
                case fangroup:
                    intent = FansGroupActivity.createIntent(context);
                    break;
                case brand:
                    intent = BrandPagerActivity.createIntent(context, param.getString("name"));
                    break;
                case mall:
                    intent = MallPagerActivity.newIntent(context, param.getString("name"));
                    break;
                // Any constant without a case lands here and leaves intent null.
                default:
                    break;
            }
        } catch (Throwable throwable) {
            Timber.e(throwable, "error when create intent");
        }

        return intent;
    }

    /**
     * Constant names are the path segments a link may use, matched case-sensitively, so renaming a
     * constant changes which links resolve.
     */
    public enum SchemeItemType {
        webview, item, itemshowdetail, bonus, usercoupon, search, template, cash,
        address, logistic, paytax, orders, showtimeline, topic, itemshowuser,
        itemshowmessage, itemshowcommentlist, edituserinfo, bill, cashsource,
        recommendfriends, addressfriends, confirmpay, invitefriends, redeemcode,
        cart, message, maintimeline, mainsearch, mainitemshow, maincart, mainprofile, fangroup,
        brand,mall
    }
}
