/*
 * Shows a mall's logistics channels as a vertical list of rows and lets the user pick one, writing
 * its key into mall.selectedChannel. populateChannels binds one ChannelRowView per channel,
 * records each row's checked flag in checkStates by position, and gives every row a listener that
 * routes to onRowChecked. A row's setChecked always calls that listener, and onRowChecked may in
 * turn call setChecked on other rows and ensureOneChecked, so one change cascades across rows. A
 * change of selection is posted as OnMallChannelSelectedEvent on the default EventBus and logged
 * through two analytics helpers.
 */
package com.dalderio.android.checkout.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.checkout.data.CheckOutMallV44;
import com.dalderio.android.checkout.data.LogisticChannelV44;
import com.dalderio.android.checkout.event.OnMallChannelSelectedEvent;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.web.MomosoWebActivity;

import de.greenrobot.event.EventBus;

public final class ChannelGroupView extends LinearLayout {

    /**
     * Checked flag of each row, keyed by position 0..n-1; null until the first non-empty
     * populateChannels, and onRowChecked and ensureOneChecked need it non-null.
     */
    private SparseBooleanArray checkStates;

    public ChannelGroupView(final Context context) {
        super(context);
    }

    public ChannelGroupView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelGroupView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChannelGroupView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Rebuilds every row from mall.channelList. Rows are bound without firing check listeners;
     * only a direct-mail row's takeover below and ensureOneChecked may fire one.
     */
    public void populateChannels(@NonNull CheckOutMallV44 mall) {
        // An empty list only hides the view; existing rows and checkStates are left as they were.
        if (CollectionUtils.isNullOrEmpty(mall.channelList)) {
            setVisibility(GONE);
            return;
        }

        removeAllViews();
        setVisibility(VISIBLE);
        // Created once, sized for the first list; later calls reuse and clear it.
        if (checkStates == null) {
            checkStates = new SparseBooleanArray(mall.channelList.size());
        }
        checkStates.clear();
        // Read before binding, because bindChannel overwrites mall.selectedChannel for a
        // direct-mail row.
        final String priorChannel = mall.selectedChannel;

        // Children were just removed, so this holds on every call that reaches it.
        if (getChildCount() <= 0) {
            for (int i = 0; i < mall.channelList.size(); i++) {
                final LogisticChannelV44 channel = mall.channelList.get(i);
                ChannelRowView rowView = new ChannelRowView(getContext());
                // Rows bound before a direct-mail row compare against the prior selection, rows
                // after it against the direct-mail key, so the prior row can come out checked
                // here.
                boolean check = rowView.bindChannel(mall, channel);
                checkStates.put(i, check);
                // the row's position is kept as a tag
                rowView.setTag(R.id.view_channel_group_view, i);
                rowView.setOnCheckChangedListener(createCheckListener());
                addView(rowView);
            }

            // A direct-mail row took the selection during binding: the row that held it is
            // unchecked and the change is reported, as a tap would.
            if (!TextUtils.isEmpty(priorChannel) && !TextUtils.equals(priorChannel, mall.selectedChannel)) {
                for (int i = 0; i < getChildCount(); i++) {
                    // Only selectable rows carry the key as their plain tag. setChecked(false)
                    // calls onRowChecked, which clears that position in checkStates and leaves the
                    // other rows alone.
                    if (priorChannel.equals(getChildAt(i).getTag())) {
                        ((ChannelRowView) getChildAt(i)).setChecked(false);
                    }
                }
                // Sent after the unchecking, with the key the direct-mail row wrote.
                EventBus.getDefault().post(new OnMallChannelSelectedEvent(mall.selectedChannel, mall));
            }
            // Listeners are attached by now, so checking row 0 here goes through onRowChecked and
            // can update mall.selectedChannel.
            ensureOneChecked();
        }
    }

    /**
     * Scans positions 0..N-1, which are exactly the keys populateChannels stores. It reaches
     * onRowChecked through setChecked and is itself called from there; the re-entrant pass finds
     * row 0 true and stops.
     */
    private void ensureOneChecked() {
        // if no channel checked, we should check 1st one.
        final int N = checkStates.size();
        boolean hasChecked = false;
        for (int i = 0; i < N; i++) {
            if (checkStates.get(i)) {
                hasChecked = true;
            }
        }

        if (!hasChecked) {
            // Stored before setChecked because onRowChecked returns early when row 0's key is
            // already mall.selectedChannel; otherwise row 0 would show checked but be false in the
            // map. Example: tapping checked row 0 unchecks it, its entry turns false, then this
            // puts true and re-checks it.
            checkStates.put(0, true);
            ((ChannelRowView) getChildAt(0)).setChecked(true);
        }
    }

    /**
     * A new lambda per row, each forwarding to onRowChecked.
     */
    private ChannelRowView.OnCheckChangedListener createCheckListener() {
        return (rowView, isChecked) -> onRowChecked(rowView, isChecked);
    }

    /**
     * Runs on every setChecked of a row. For a newly checked selectable row whose key differs from
     * mall.selectedChannel it records and announces the choice, then stores the position's flag
     * and unchecks any other checked row, each of which re-enters here with false.
     */
    final void onRowChecked(ChannelRowView rowView, boolean isChecked) {
        if (isChecked) {
            // do some tracking...
            Object tag = rowView.getTag();
            Object mallTag = rowView.getTag(R.id.data);
            if (tag instanceof String && mallTag instanceof CheckOutMallV44) {
                String selectedKey = (String) tag;
                CheckOutMallV44 mall = (CheckOutMallV44) mallTag;

                // Returning here also skips the checkStates update and ensureOneChecked;
                // ensureOneChecked therefore stores row 0's flag before calling setChecked.
                if (TextUtils.equals(selectedKey, mall.selectedChannel)) {
                    // no change
                    return;
                }

                // Stored before posting so the mall in the event already carries the new key.
                mall.selectedChannel = selectedKey;
                EventBus.getDefault().post(new OnMallChannelSelectedEvent(selectedKey, mall));
                AnalyticsProxy.getInstance().logEvent("CheckOut", "ChooseChannel", selectedKey);
                DaldeRioAnalytics.newAction("CheckOut", "ChooseChannel")
                        .put("ChooseChannel", selectedKey)
                        .send();
            }
        }

        // Every row built by populateChannels has this Integer tag.
        int position = (int) rowView.getTag(R.id.view_channel_group_view);
        checkStates.put(position, isChecked);

        // check state behavior
        final int N = checkStates.size();
        // Example: row 1 checked, user taps row 2; position 2 becomes true, row 1 is unchecked and
        // its entry cleared through its own callback. When isChecked is false the other rows are
        // left alone.
        for (int i = 0; i < N; i++) {
            if (i != position && checkStates.get(i) && isChecked) {
                ((ChannelRowView) getChildAt(i)).setChecked(false);
            }
        }

        // Covers unchecking the only checked row. Example: tapping checked row 2 unchecks it, so
        // row 0 is checked and, its key differing, becomes mall.selectedChannel with an event.
        ensureOneChecked();
    }

    /**
     * One channel line with a check image, price, title, description, detail button and fee
     * breakdown; its checked flag lives in the row and is shown through the check image.
     */
    public static class ChannelRowView extends RelativeLayout implements View.OnClickListener, Checkable {

        /**
         * Filled by ButterKnife.inject in inflateLayout, through the generated injector.
         */
        @InjectView(R.id.channel_check_state_image_view)
        CheckStateImageView mCheckStateImageView;
        @InjectView(R.id.channel_shipping)
        TextView mShippingView;
        @InjectView(R.id.channel_date)
        TextView mNameView;
        @InjectView(R.id.channel_desc)
        TextView mDescView;
        @InjectView(R.id.channel_layout)
        LinearLayout mChannelLayout;
        @InjectView(R.id.post_show_btn)
        ImageView mPostShowBtn;
        @InjectView(R.id.channel_post_sub_layout)
        LinearLayout mPostLayout;

        /**
         * bindChannel sets this directly without notifying; setChecked sets it and notifies.
         */
        private boolean checked;
        private boolean checkedDefault = false;

        /**
         * Set by populateChannels after binding; while null, setChecked only updates the image.
         */
        private OnCheckChangedListener checkListener;

        public ChannelRowView(Context context) {
            super(context);
            inflateLayout(context);
        }

        /**
         * attachToRoot true puts the layout's views under this row; inject must follow so the ids
         * can be found.
         */
        private void inflateLayout(Context context) {
            LayoutInflater.from(context).inflate(R.layout.layout_channel_group_view_channel_row_view, this, true);
            ButterKnife.inject(this);
        }

        /**
         * Notifies the listener on every call, even when the value is unchanged; the cascade in
         * ChannelGroupView is driven by this callback.
         */
        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            mCheckStateImageView.setCheckState(checked);

            if (checkListener != null) {
                checkListener.onCheckChanged(this, this.checked);
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        /**
         * Registered only by bindChannel's selectable branch, so a tap toggles only those rows.
         */
        @Override
        public void onClick(View v) {
            toggle();
        }

        public void setOnCheckChangedListener(OnCheckChangedListener listener) {
            this.checkListener = listener;
        }

        /**
         * show channel infomation on UI
         */
        public boolean bindChannel(@NonNull CheckOutMallV44 mall, @NonNull LogisticChannelV44 channel) {
            // Direct-shipping malls show every row checked with no click listener; a row whose
            // name equals the direct-mail literal takes mall.selectedChannel and is locked
            // checked; any other row is selectable and checked when its key matches the current
            // selection.
            if (mall.supportsDirectShipping()) {
                mCheckStateImageView.setCheckState(true);
                setOnClickListener(null);
            } else if (TextUtils.equals("官网直邮", channel.name)) {
                mall.selectedChannel = channel.key;
                mCheckStateImageView.setCheckState(true);
                setOnClickListener(null);
            } else {
                mCheckStateImageView.setEnabled(true);
                mCheckStateImageView.setCheckState(TextUtils.equals(mall.selectedChannel, channel.key));
                // The plain tag holds the key and R.id.data the mall; onRowChecked and
                // populateChannels read them, and locked rows lack both.
                setTag(channel.key);
                setTag(R.id.data, mall);
                setOnClickListener(this);
            }

            // Returns the image's state, e.g. true for every row of a direct-shipping mall, so
            // populateChannels records all of them checked.
            checked = mCheckStateImageView.isCheckState();

            setupChannel(channel);

            return checked;
        }

        /**
         * Fills the text views, the recommended marker, the detail button action and the fee rows.
         */
        private void setupChannel(@NonNull LogisticChannelV44 channel) {
            mShippingView.setText(getResources().getString(R.string.price, channel.totalPrice));
            mNameView.setText(buildTitle(channel));

            // Recommended channels get a drawable at the text's end; the else branch clears it for
            // reused text views.
            if (channel.isRecommended) {
                mNameView.setCompoundDrawablePadding(DeviceInfo.drawablePadding);
                mNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.channel_group_view_set_compound_drawables_with_intrinsic_bounds, 0);
            } else {
                mNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Each feature text is followed by a full-width comma, then taxDesc ends the line:
            // features A and B with taxDesc T give "A，B，T". featureList must be non-null since it
            // is iterated directly.
            final StringBuilder builder = new StringBuilder();
            for (LogisticChannelV44.ChannelFeature feature : channel.featureList) {
                builder.append(feature.text).append("，");
            }
            mDescView.setText(builder.append(channel.taxDesc).toString());

            mPostShowBtn.setOnClickListener(view -> openDetail(channel, view));

            fillPostFees(channel);
        }

        /**
         * Opens the channel's detail URL in MomosoWebActivity.
         */
        private void openDetail(LogisticChannelV44 channel, View view) {
            MomosoWebActivity.open(getContext(), channel.detaillUrl);
        }

        /**
         * Example: name "X" with timeDesc "3-5 days" gives "X (3-5 days)"; a null or empty
         * timeDesc gives just the name.
         */
        private String buildTitle(@NonNull LogisticChannelV44 channel) {
            return TextUtils.isEmpty(channel.timeDesc) ? channel.name :
                    String.format("%s (%s)", channel.name, channel.timeDesc);
        }

        /**
         * Cleared first so rebinding does not stack rows; fee rows always come in the order
         * logistic, mall shipping, tax, followed by the extra note only when it is non-empty.
         */
        private void fillPostFees(@NonNull LogisticChannelV44 channel) {
            mPostLayout.removeAllViews();
            mPostLayout.addView(buildFeeRow(PostFee.LogisticFee, channel.logisticFee));
            mPostLayout.addView(buildFeeRow(PostFee.MallShippingFee, channel.mallShippingFee));
            mPostLayout.addView(buildFeeRow(PostFee.TaxFee, channel.taxFee));

            if (!TextUtils.isEmpty(channel.extraDesc)) {
                mPostLayout.addView(buildExtraDescView(channel.extraDesc));
            }
        }

        /**
         * mall shipping fee row item
         */
        private LinearLayout buildFeeRow(PostFee fee, int value) {
            // Stays null only for an enum value without a case; all three constants have one.
            String subject = null;
            Resources res = getContext().getResources();
            switch (fee) {
                case LogisticFee:
                    subject = res.getString(R.string.logistic_fee);
                    break;
                case MallShippingFee:
                    subject = res.getString(R.string.mall_shipping_fee);
                    break;
                case TaxFee:
                    subject = res.getString(R.string.tax_fee);
                    break;
                default:
                    break;
            }

            LinearLayout row = new LinearLayout(getContext());
            // Height is twice DeviceInfo.rowUnitHeight; the padding values of 2 are pixels.
            LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceInfo.rowUnitHeight * 2);
            row.setLayoutParams(rowParam);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 2, 0, 2);

            // Width 0 with weight 1, shared by both text views, splits the row into equal halves:
            // label left, amount right-aligned.
            LinearLayout.LayoutParams subParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            subParam.weight = 1;

            TextView title = new TextView(getContext());
            title.setLayoutParams(subParam);
            title.setTextColor(0xff999999);
            title.setTextSize(12);
            title.setText(subject);

            TextView contentView = new TextView(getContext());
            contentView.setLayoutParams(subParam);
            contentView.setGravity(Gravity.RIGHT);
            contentView.setTextColor(0xff999999);
            contentView.setTextSize(12);
            // Formats the amount with the same R.string.price pattern as the row's total.
            contentView.setText(res.getString(R.string.price, value));

            row.addView(title);
            row.addView(contentView);

            return row;
        }

        /**
         * A full-width note line, as tall as a fee row, in its own color.
         */
        private TextView buildExtraDescView(@NonNull String extraDesc) {
            TextView view = new TextView(getContext());
            view.setTextSize(12);
            view.setTextColor(0xFFFF3355);
            view.setText(extraDesc);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceInfo.rowUnitHeight * 2));
            return view;
        }

        /**
         * Selects the label string in buildFeeRow.
         */
        enum PostFee {
            LogisticFee, MallShippingFee, TaxFee
        }

        /**
         * Called by setChecked on every call, with the row and its new state.
         */
        public interface OnCheckChangedListener {

            void onCheckChanged(ChannelRowView rowView, boolean isChecked);
        }
    }

    /**
     * Swaps between two drawables and remembers which one it shows, so bindChannel can read the
     * state back through isCheckState.
     */
    public static class CheckStateImageView extends ImageView {
        /**
         * False until setCheckState is first called.
         */
        private boolean checkState;

        public CheckStateImageView(Context context) {
            super(context);
        }

        public CheckStateImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CheckStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public CheckStateImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public void setCheckState(boolean isChecked) {
            checkState = isChecked;
            setImageResource(isChecked ? R.drawable.channel_group_view_image : R.drawable.channel_group_view_image_2);
        }

        public boolean isCheckState() {
            return checkState;
        }
    }
}
