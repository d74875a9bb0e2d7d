/*
 * Fills the share sheet shown on an item detail page with a reward line, a description hint, and a
 * share code that either invites the user to sign in or can be copied to the clipboard. The
 * hosting code must call setActivity before bindShareInfo, because setActivity stores the activity
 * and reads the item from the intent extra under INTENT_KEY, and bindShareInfo reads both. The
 * annotated view fields are filled by the generated injector from the layout named by getLayoutId.
 * onViewClicked handles the close targets and the rules link.
 */
package com.dalderio.android.item;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.ShareDisplay;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.web.MomosoWebActivity;

public class ItemDetailShareDisplay implements ShareDisplay {
    /**
     * Extra key shared by putItem and getItem, so a caller that starts the share screen with
     * putItem lets setActivity recover the same item.
     */
    public static final String INTENT_KEY = "com.dalderio.android.item.share.intent.key";

    @InjectView(R.id.description)
    TextView descHint;

    @InjectView(R.id.share_code)
    TextView shareCode;

    @InjectView(R.id.reward)
    TextView reward;

    @InjectView(R.id.share_viewgroup)
    View shareViewGroup;

    @InjectView(R.id.sharing)
    GridLayout shareContainer;

    /**
     * Set only by setActivity; used for resources, the clipboard and finishing the screen.
     */
    Activity activity;
    /**
     * Null when the intent carried no item; bindShareInfo then shows the generic cash link text.
     */
    Item item;

    public static void putItem(@NonNull Intent intent, @NonNull Item item) {
        intent.putExtra(INTENT_KEY, item);
    }

    /**
     * Returns null when the extra is absent; the cast assumes that whatever is stored under the
     * key is an Item.
     */
    public static Item getItem(@NonNull Intent intent) {
        return (Item) intent.getParcelableExtra(INTENT_KEY);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_detail_share_display;
    }

    @Override
    @NonNull
    public GridLayout getShareContainer() {
        return shareContainer;
    }

    @Override
    public void bindShareInfo(ShareInfoResp shareInfo) {
        descHint.setText(shareInfo.descHint);

        // The fixed link text is shown when there is no item, no price, or a reward of zero or
        // less; only a positive reward is formatted as an amount.
        if (item == null || item.price == null || item.price.reward <= 0) {
            SpannableString rewardText = new SpannableString(activity.getResources().getString(R.string.cash_link));
            // The whole text is colored; SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start
            // take the span but not text added at the end.
            rewardText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.champagne_gold_dark)), 0, rewardText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            rewardText.setSpan(new AbsoluteSizeSpan(22, true), rewardText.length(), rewardText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            reward.setText(rewardText);
        } else {
            // The formatted reward is styled in two parts. For a text of length 4, indices 0 to 2
            // get 22dip bold and index 3 gets 10dip, so the last character is drawn small and
            // plain.
            SpannableString rewardText = new SpannableString(activity.getResources().getString(R.string.rmb, item.price.reward));
            rewardText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.champagne_gold_dark)), 0, rewardText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            rewardText.setSpan(new AbsoluteSizeSpan(22, true), 0, rewardText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            rewardText.setSpan(new AbsoluteSizeSpan(10, true), rewardText.length() - 1, rewardText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            rewardText.setSpan(new StyleSpan(Typeface.BOLD), 0, rewardText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            reward.setText(rewardText);
        }

        // Signed-out users get a sign-in link in place of the share code, and a login_click event
        // is sent each time this branch is bound.
        if (!AccountManager.isLoggedIn()) {
            DaldeRioAnalytics.actionNamed("login_click").send();
            SpannableString username = new SpannableString(activity.getResources().getString(R.string.login_to_share));
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The activity comes from the clicked view's context. Sign-in starts with the
                    // item id, or null when there is no item, and the share screen then finishes
                    // itself.
                    Activity activity = (Activity) view.getContext();
                    if (activity != null) {
                        SignInActivity.start(activity, "dp_share", item == null ? null : item.id);
                        ItemDetailShareDisplay.this.activity.finish();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // If parsing fails, the paint's default link color is used, so the link is
                    // always colored and underlined.
                    try {
                        int linkColor = Color.parseColor("#658dfc");
                        ds.setColor(linkColor);
                    } catch (Exception e) {
                        ds.setColor(ds.linkColor);
                    }

                    ds.setUnderlineText(true);
                }
            };
            // Only the first two characters of the sign-in text become the clickable link.
            username.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            shareCode.setClickable(true);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
            // highlight hides the press background.
            shareCode.setHighlightColor(Color.TRANSPARENT);
            shareCode.setText(username);
            shareCode.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Signed-in users see the share URL, and tapping it copies the displayed text.
            shareCode.setText(shareInfo.shareUrl);
            shareCode.setOnClickListener(view -> copyShareCode(view));
        }
    }

    final void copyShareCode(View view) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label and the clip text are both the text currently shown, so the copy matches what
        // the user sees.
        ClipData data = ClipData.newPlainText(shareCode.getText(), shareCode.getText());
        manager.setPrimaryClip(data);
        ToastUtils.showLongCentered(R.string.invite_is_copy);
    }

    @OnClick({R.id.place_holder, R.id.suck_down, R.id.cash_rule})
    public void onViewClicked(View view) {
        // place_holder and suck_down both close the screen, and cash_rule opens the rules page in
        // the in-app web activity; any other id does nothing.
        switch (view.getId()) {
            case R.id.place_holder:
            case R.id.suck_down:
                activity.finish();
                break;
            case R.id.cash_rule:
                MomosoWebActivity.start(activity, "http://m.mall.example/#cash_rule");
                break;
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        this.item = ItemDetailShareDisplay.getItem(activity.getIntent());
    }

    @Override
    public View getViewGroup() {
        return shareViewGroup;
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
