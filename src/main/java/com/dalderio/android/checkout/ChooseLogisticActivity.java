/*
 * Shows the shipping providers for a set of checkout entries and lets the user pick one. A caller
 * starts the screen with createIntent or startForResult, which store the entries as a JSON string
 * extra. The presenter reads that string back, has the list set up, fetches prices and passes the
 * coin balance and provider info to bindLogisticInfo. The adapter lays out a header, one row per
 * provider and a trailing footer, and keeps the choice in LogisticInfo.selectedProvider. The
 * toolbar's confirm button hands the chosen Logistic to the presenter.
 */
package com.dalderio.android.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.Constants;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.order.data.Logistic;
import com.dalderio.android.order.data.LogisticInfo;
import com.dalderio.android.web.MomosoWebActivity;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@ILogElement
public class ChooseLogisticActivity extends AbsSwipeBackActivity<ChooseLogisticPresenter> {

    /**
     * Intent extra key for the JSON object text built by createIntent and read back by
     * getEntriesJson.
     */
    public static final String EXTRA_ENTRIES = "com.dalderio.android.logistics.choose.entries";
    @InjectView(R.id.content_list) RecyclerView contentList;
    @InjectView(R.id.container) LinearLayout container;

    /**
     * Created in initToolbar and unbound in onDestroy.
     */
    private iOSStyleToolbarInjector toolbarInjector;
    private ChooseLogisticAdapter adapter;

    @Override protected ChooseLogisticPresenter createPresenter() {
        return new ChooseLogisticPresenter(this);
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_choose_logistic;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    @Override protected void onDestroy() {
        toolbarInjector.unbind();
        super.onDestroy();
    }

    /**
     * Builds a titled toolbar with an OK action button inside container. The button's listener
     * forwards to onConfirmClicked.
     */
    void initToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.action_choose_logistic);
        builder.setActionTitleRes(R.id.toolbar_action_button, R.string.ok);
        builder.setActionClickListener(R.id.toolbar_action_button, new View.OnClickListener() {
            @Override public void onClick(View v) {
                onConfirmClicked(v);
            }
        });
        toolbarInjector = builder.createIn(container);
    }

    /**
     * Does nothing until a provider is chosen. getSelectedLogistic returns null while no data is
     * bound or selectedProvider is negative, so a tap then leaves the screen open.
     */
    private void onConfirmClicked(View button) {
        Logistic providers = adapter.getSelectedLogistic();
        if (providers != null) {
            presenter.selectLogistic(providers);
        }
    }

    /**
     * Called by the presenter's onCreate before the price request is sent. The adapter doubles as
     * the divider's color and size provider, so every divider takes its color and thickness from
     * it.
     */
    void setupRecyclerView() {
        adapter = new ChooseLogisticAdapter(this);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lm.setSmoothScrollbarEnabled(true);
        contentList.setLayoutManager(lm);
        contentList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorProvider((FlexibleDividerDecoration.ColorProvider) adapter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build());
        contentList.setAdapter(adapter);
    }

    /**
     * Throws NullPointerException through createIntent when entries or the activity is null. The
     * result comes back under requestCode.
     */
    public static void startForResult(Activity thiz, JSONArray entries, int requestCode) {
        Intent intent = createIntent(thiz, entries);
        thiz.startActivityForResult(intent, requestCode);
    }

    /**
     * Wraps the array under an "entries" key and stores the object's text. An array [a,b]
     * therefore travels as {"entries":[a,b]}, and this string is what the presenter sends with the
     * price request.
     */
    public static Intent createIntent(Context thiz, JSONArray entries) {
        if (entries == null || thiz == null) {
            throw new NullPointerException();
        }
        Intent intent = new Intent(thiz, ChooseLogisticActivity.class);
        JSONObject payload = new JSONObject();
        try {
            payload.put("entries", entries);
        } catch (JSONException ignored) {}
        intent.putExtra(EXTRA_ENTRIES, payload.toString());
        return intent;
    }

    /**
     * Called from the presenter's success callback. The adapter replaces its data and redraws
     * every row.
     */
    void bindLogisticInfo(int coin, LogisticInfo logistics) {
        adapter.setData(coin, logistics);
    }

    public String getEntriesJson() {
        return getIntent().getStringExtra(EXTRA_ENTRIES);
    }

    /**
     * Renders the whole list from one LogisticInfo plus a coin count, and supplies divider color
     * and size. Nothing is shown until setData provides info with a non-null provider list.
     */
    static class ChooseLogisticAdapter extends RecyclerView.Adapter
            implements FlexibleDividerDecoration.ColorProvider,
                       FlexibleDividerDecoration.SizeProvider {

        /**
         * Its selectedProvider index is the selection state read by getSelectedLogistic and by
         * every row's check box.
         */
        private LogisticInfo info;
        /**
         * Coin balance shown in the header through the coin_left string.
         */
        private int coin;
        private int dividerColor;
        /**
         * One listener shared by every row's check box and row view, replaced on each setData.
         */
        private ProviderCheckedListener checkedListener;

        public ChooseLogisticAdapter(Context context) {
            Resources resources = context.getResources();
            // Read once here so dividerColor can return the same value for every position.
            dividerColor = resources.getColor(R.color.color_relax_background);
        }

        /**
         * Only an Integer tag changes the selection, and bindLogistic puts the provider index on
         * the check box and the row. The full rebind then recomputes every row's checked state from
         * selectedProvider.
         */
        void onProviderSelected(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                info.selectedProvider = (Integer) tag;
            }
            notifyDataSetChanged();
        }

        /**
         * Creating the listener here ties it to this adapter. notifyDataSetChanged then rebinds
         * the header, rows and footer with the new counts.
         */
        void setData(int coin, LogisticInfo info) {
            this.coin = coin;
            this.info = info;
            this.checkedListener = new ProviderCheckedListener(this);
            notifyDataSetChanged();
        }

        /**
         * Maps the stored index straight onto the provider list; a negative index means no choice
         * yet.
         */
        public Logistic getSelectedLogistic() {
            return info != null && info.selectedProvider >= 0 ? info.providers.get(info.selectedProvider) : null;
        }

        /**
         * getItemViewType yields only the three types below, so holder is always assigned.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            switch (viewType) {
                case HEADER_VIEW:
                {
                    View header = inflater.inflate(R.layout.view_cl_header, viewGroup, false);
                    holder = new CLHeaderViewHolder(header);
                    break;
                }

                case LOGISTIC_DATA_VIEW:
                {
                    View footer = inflater.inflate(R.layout.view_logistic_provider, viewGroup, false);
                    holder = new LogisticViewHolder(footer);
                    break;
                }

                case FOOTER_VIEW:
                {
                    // The footer is a plain TextView built in code, padded on the top and sides
                    // but not below.
                    TextView footer = new TextView(viewGroup.getContext());
                    footer.setText(context.getString(R.string.logistic_not_found));
                    int dimen = context.getResources().getDimensionPixelSize(R.dimen.space_large);
                    footer.setTextColor(context.getResources().getColor(R.color.color_desc_text));
                    footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5F);
                    footer.setPadding(dimen, dimen, dimen, 0);
                    holder = new CLFooterViewHolder(footer);
                }
            }
            return holder;
        }

        /**
         * Footer holders need no binding. The header takes position 0, so adapter position i maps
         * to provider i - 1; position 1 binds provider 0.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof CLHeaderViewHolder) {
                bindHeader((CLHeaderViewHolder) viewHolder);
            } else if (viewHolder instanceof LogisticViewHolder) {
                bindLogistic((LogisticViewHolder) viewHolder, i - 1);
            }
        }

        /**
         * Distinct values that tell the three row kinds apart in onCreateViewHolder.
         */
        private static final int HEADER_VIEW = 0x100;
        private static final int LOGISTIC_DATA_VIEW = 0x101;
        private static final int FOOTER_VIEW = 0x102;

        @Override public int getItemViewType(int position) {
            int type;
            int count = getItemCount();
            switch (position) {
                case 0: type = HEADER_VIEW; break;
                default:
                    // The footer sits at count - 1. With three providers the count is 5, giving
                    // the header at 0, providers at 1 to 3 and the footer at 4. With an empty
                    // provider list the count is 2, and position 1 is the footer.
                    type = position == --count ? FOOTER_VIEW : LOGISTIC_DATA_VIEW; break;
            }
            return type;
        }

        /**
         * Only reached when getItemCount is positive, which requires info to be set.
         */
        private void bindHeader(CLHeaderViewHolder holder) {
            holder.weightText.setText(info.weightDesc);
            holder.coinLeft.setText(holder.itemView.getContext().getString(R.string.coin_left, coin));
        }

        private void bindLogistic(final LogisticViewHolder holder, int position) {

            final Context context = holder.itemView.getContext();

            Logistic logistic = info.providers.get(position);
            // Both branches set visibility because a recycled holder keeps the previous row's
            // state.
            if (logistic.isRecommended) {
                holder.recommendMark.setVisibility(View.VISIBLE);
            } else {
                holder.recommendMark.setVisibility(View.GONE);
            }
            Timber.w("position = %d, select position = %d", position, info.selectedProvider);

            // The shared listener keeps only the most recently bound check box, which its onClick
            // checks at once. The tags give onProviderSelected this row's provider index whether
            // the box or the row is tapped, and the full rebind that follows sets each row's
            // checked state from selectedProvider.
            checkedListener.setCheckBox(holder.checkBox);
            holder.checkBox.setTag(position);
            holder.itemView.setTag(position);
            holder.checkBox.setOnClickListener(checkedListener);
            holder.itemView.setOnClickListener(checkedListener);
            holder.checkBox.setChecked(position == info.selectedProvider);

            Picasso.with(context).load(UIUtils.formatImageUrlMedium(logistic.logoUrl))
                   .fit()
                   .centerInside()
                   .into(holder.logo);
            holder.title.setText(logistic.displayName);
            holder.weightPrice.setText(logistic.ruleDesc);
            // ORing in the underline flag leaves the flags unchanged when a recycled holder is
            // bound again.
            holder.serviceDetail.setPaintFlags(holder.serviceDetail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The click handler reads the url from the tag at click time, so a holder rebound to
            // another provider opens that provider's url.
            holder.serviceDetail.setTag(logistic.url);
            holder.serviceDetail.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    MomosoWebActivity.open(context,  (String) holder.serviceDetail.getTag());
                }
            });

            // A positive coin cost is appended to the shipping fee text after
            // Constants.ANY_WHITESPACE. Zero or a negative cost shows only the fee.
            if (logistic.coin > 0) {
                StringBuilder totalString = new StringBuilder(context.getString(R.string.shipping_fee, logistic.cnShipping))
                        .append(Constants.ANY_WHITESPACE)
                        .append(context.getString(R.string.hadron_collider_cost, logistic.coin));
                holder.totalPrice.setText(totalString.toString());
            } else {
                holder.totalPrice.setText(context.getString(R.string.shipping_fee, logistic.cnShipping));
            }

            // Clearing first stops a recycled row from keeping the previous provider's feature
            // labels. A null or empty feature list leaves the flow empty.
            holder.descFlow.removeAllViews();
            if (logistic.featuresList != null && !logistic.featuresList.isEmpty()) {
                int count = logistic.featuresList.size();
                for (int i = 0; i < count; ++i) {
                    String desc = logistic.featuresList.get(i);
                    TextView textView = createFeatureView(context);
                    textView.setText(desc);
                    holder.descFlow.addView(textView);
                }
            }
        }

        /**
         * Each feature label is a small text on a rounded background, with a right margin that
         * separates it from the next one in the FlowLayout.
         */
        private TextView createFeatureView(Context context) {
            TextView item = new TextView(context);
            item.setBackgroundResource(R.drawable.shape_round_rect);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.quarter_space_default);
            item.setTextColor(context.getResources().getColor(R.color.color_desc_text));
            item.setLayoutParams(params);
            return item;
        }

        /**
         * Adds two slots for the header and footer. The count is zero until data with a provider
         * list arrives, so bindHeader and bindLogistic never run against a null info.
         */
        @Override public int getItemCount() {
            return info != null && info.providers != null ? info.providers.size() + 2 : 0;
        }

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return dividerColor;
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            // Every divider gets the same thickness regardless of position.
            return DeviceInfo.size1Dp;
        }
    }

    /**
     * Views of one provider row, looked up once in the constructor and reused across rebinds.
     */
    static class LogisticViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.check_box) public CheckBox checkBox;
        @InjectView(R.id.logo) public ImageView logo;
        @InjectView(R.id.title) public TextView title;
        @InjectView(R.id.service_detail) public TextView serviceDetail;
        @InjectView(R.id.total_price) public TextView totalPrice;
        @InjectView(R.id.desc_flow) public FlowLayout descFlow;
        @InjectView(R.id.weight_price) public TextView weightPrice;
        @InjectView(R.id.recommend_mark) public ImageView recommendMark;

        public LogisticViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /* footer holding a single line of text */
    static class CLFooterViewHolder extends RecyclerView.ViewHolder {
        public CLFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row views, filled by bindHeader with the weight description and coin balance.
     */
    static class CLHeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.weight_text) public TextView weightText;
        @InjectView(R.id.coin_left) public TextView coinLeft;

        public CLHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Click handler shared by all provider rows. It checks the stored box right away, then lets
     * the adapter record the clicked view's tag and rebind every row.
     */
    static class ProviderCheckedListener implements View.OnClickListener {
        private ChooseLogisticAdapter adapter;
        private CheckBox checkBox;

        public ProviderCheckedListener(ChooseLogisticAdapter adapter) {
            this.adapter = adapter;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            adapter.onProviderSelected(v);
        }
    }
}
