/*
 * Shows a grid of subscription categories the user can tick, then hands the choice to
 * SubscribeWizardPresenter or skips the wizard. The presenter fetches the categories and pushes
 * them in through updateCategories, which feeds WizardCategoryAdapter. Each cell keeps its checked
 * state in a CheckableWrapper, which is toggled by tapping the cell's container. The next-step
 * button asks the presenter to submit, and the presenter pulls the selection back as a JSON array
 * through getSelectedCategoriesJson. Skip closes the wizard, records the skip and opens the main
 * screen when none is running.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.dataobs.ActivityTracker;
import com.dalderio.android.helper.CheckableWrapper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.user.Account;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ILogElement
public class SubscribeWizardActivity extends BaseActivity
{

    /**
     * The wrappers are the only place selection lives, so a cell that is bound again reads its
     * checked state back from them.
     */
    static class WizardCategoryAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        /**
         * Null until the first setCategories call; getItemCount and getSelectedCategories treat
         * null as no items.
         */
        private ArrayList<CheckableWrapper<SubscribeCategory>> items;

        /**
         * A null list is ignored and leaves the current items in place. Otherwise each category
         * gets a new wrapper, so checks made on the old wrappers do not carry over, and the whole
         * grid is redrawn.
         */
        void setCategories(List<SubscribeCategory> categories) {
            if (categories == null) {
                return;
            }

            int len = categories.size();
            ArrayList<CheckableWrapper<SubscribeCategory>> dataList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                CheckableWrapper<SubscribeCategory> wrapper = new CheckableWrapper<>(categories.get(i));
                dataList.add(wrapper);
            }

            items = dataList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Context context = viewGroup.getContext();
            WizardCategoryViewHolder holder = new WizardCategoryViewHolder(context, viewGroup);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof WizardCategoryViewHolder) {
                WizardCategoryViewHolder holder = (WizardCategoryViewHolder) viewHolder;
                holder.bind(this, position, items.get(position));
            }
        }

        /**
         * Collects the data of checked wrappers in list order, e.g. items [A checked, B, C
         * checked] give [A, C]; null items also give null.
         */
        ArrayList<SubscribeCategory> getSelectedCategories() {
            if (items == null) {
                return null;
            }

            int len = items.size();
            ArrayList<SubscribeCategory> selected = new ArrayList<>();
            CheckableWrapper<SubscribeCategory> wrapper;
            for (int i = 0; i < len; i++) {
                wrapper = items.get(i);
                if (wrapper.checked) {
                    selected.add(wrapper.data);
                }
            }

            // Returns null, never an empty list, when nothing is checked. getSelectedCategoriesJson passes
            // that null on, and submitSelection shows a toast for it instead of sending a request.
            return selected.isEmpty() ? null : selected;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    static class WizardCategoryViewHolder extends RecyclerView.ViewHolder
    {

        @InjectView(R.id.background_image)
        ImageView backgroundImage;

        @InjectView(R.id.flash_mask)
        View      flashMask;

        @InjectView(R.id.selected_tag)
        View      selectedTag;

        @InjectView(R.id.title)
        TextView  title;

        @InjectView(R.id.subtitle)
        TextView  subtitle;

        @InjectView(R.id.container)
        View      container;

        /**
         * The two rounded flash-mask backgrounds are built once per holder and swapped by
         * updateSelection, so binding does not build them again.
         */
        private Drawable normalBackground;

        private Drawable selectedBackground;

        public WizardCategoryViewHolder(Context context, ViewGroup container) {
            super(LayoutInflater.from(context) //
                    .inflate(R.layout.activity_subscribe_wizard_wizard_category_view_holder,
                            container, false));
            // Fills the @InjectView fields from the inflated cell; they are null until this runs.
            ButterKnife.inject(this, itemView);

            normalBackground = new DrawableBuilder().setCornerRadius(
                    DeviceInfo.size4Dp)
                    .setColor(0x80000000)
                    .build();

            selectedBackground = new DrawableBuilder().setCornerRadius(
                    DeviceInfo.size4Dp)
                    .setColor(0xDA000000)
                    .build();
        }

        /**
         * Loads the logo with Picasso, fitted and center-cropped, or uses a bundled drawable when
         * the URL is null or empty.
         */
        void bind(RecyclerView.Adapter adapter, int position,
                CheckableWrapper<SubscribeCategory> item) {
            Context context = itemView.getContext();
            SubscribeCategory data = item.data;

            if (!TextUtils.isEmpty(data.logoUrl)) {
                Picasso.with(context) //
                        .load(data.logoUrl) //
                        .fit() //
                        .centerCrop() //
                        .into(backgroundImage);
            } else {
                backgroundImage.setImageResource(R.drawable.cart_adapter_a);
            }

            // The wrapper stored as the container's tag is how onItemClicked finds what to toggle;
            // the listener captures this adapter and position.
            container.setTag(item);
            container.setOnClickListener(view -> onItemClicked(adapter, position, view));

            title.setText(data.title);
            subtitle.setText(data.subtitle);
            // The tag and the mask background both follow item.checked, so a rebind after a toggle
            // shows the new state.
            selectedTag.setVisibility(item.checked ? View.VISIBLE : View.GONE);

            updateSelection(item.checked);
        }

        @SuppressWarnings("unchecked")
        static void onItemClicked(RecyclerView.Adapter adapter, int position, View clicked) {
            Object tag = clicked.getTag();
            if (!(tag instanceof CheckableWrapper)) {
                return;
            }

            CheckableWrapper<SubscribeCategory> wrapper = (CheckableWrapper<SubscribeCategory>) tag;
            wrapper.checked = !wrapper.checked;

            SubscribeCategory category = wrapper.data;
            adapter.notifyItemChanged(position);

            // tracking the action here
            DaldeRioAnalytics.actionNamed("SubWizardCheckItem") //
                    .put("checked", String.valueOf(wrapper.checked)) //
                    .put("name", category.name) //
                    .send();
        }

        private void updateSelection(boolean selected) {
            if (selected) {
                ViewHelper.setBackground(flashMask, selectedBackground);
            } else {
                ViewHelper.setBackground(flashMask, normalBackground);
            }
        }
    }

    /**
     * onCreate uses these right after super.onCreate, so they must be bound by then.
     */
    @InjectView(R.id.recycler_view)    RecyclerView recyclerView;
    @InjectView(R.id.button_next_step) Button       btnNextStep;

    /**
     * Created in onCreate; updateCategories ignores calls made before then.
     */
    private WizardCategoryAdapter adapter;

    @Override
    protected ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Records the caller's simple class name as the wizard's analytics source before launching,
     * e.g. a call from MainActivity records "MainActivity".
     */
    public static void start(@NonNull Context context) {
        final String source = context.getClass().getSimpleName();
        DaldeRioAnalytics.sourceFor(SubscribeWizardActivity.class, source);

        context.startActivity(new Intent(context, SubscribeWizardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three columns; the adapter starts empty and is filled later through updateCategories.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSmoothScrollbarEnabled(true);
        btnNextStep.setEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new WizardCategoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 如果用户未订阅，就跳转到订阅分类页面，如果已经订阅了，就返回 false
     */
    public static boolean launchIfUnsubscribed(Context context) {
        // Returns true only after starting the wizard for a logged-in account that has no
        // subscription; being logged out or having a null account also gives false.
        if (AccountManager.isLoggedIn()) {
            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null && !account.hasSubscription) {
                start(context);
                return true;
            }
        }

        return false;
    }

    /**
     * Receives the presenter's category response; calls made before onCreate has created the
     * adapter are dropped.
     */
    void updateCategories(List<SubscribeCategory> categories) {
        if (adapter != null) {
            adapter.setCategories(categories);
        }
    }

    @OnClick({ R.id.button_skip, R.id.button_next_step })
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id; any other id does
        // nothing.
        switch (view.getId()) {
        // This only asks the presenter to submit; the activity stays open until the submit request
        // succeeds and the presenter finishes it.
        case R.id.button_next_step:
            ((SubscribeWizardPresenter) presenter).submitSelection();
            break;
        case R.id.button_skip:
            // finish only schedules the close, so the logging and the main-screen launch below
            // still run in this call.
            finish();

            DaldeRioAnalytics.actionNamed("SKIP").send();
            AnalyticsProxy.newEvent()
                    .setCategory("SubscribeCategoryWizard")
                    .setAction("SKIP")
                    .track();

            // A MainActivity is started only when ActivityTracker reports none; otherwise skipping
            // just closes the wizard.
            if (!ActivityTracker.getInstance().hasActivity(MainActivity.class)) {
                MainActivity.startMainActivity((Context) this);
            }
            break;
        }
    }

    // 把所有选中的分类编制成json， 会跟服务器沟通
    String getSelectedCategoriesJson() {
        // Gives null when nothing is checked, otherwise a JSON array holding one object with
        // "type" and "name" for each checked category, in grid order.
        String selectedCategories;
        ArrayList<SubscribeCategory> list = adapter.getSelectedCategories();
        if (list == null) {
            selectedCategories = null;
        } else {
            JSONArray jsonArray = new JSONArray();
            JSONObject categoryJson;
            try {
                for (SubscribeCategory c : list) {
                    categoryJson = new JSONObject();
                    categoryJson.put("type", c.type);
                    categoryJson.put("name", c.name);
                    jsonArray.put(categoryJson);
                }
            } catch (JSONException ignore) {
            }

            selectedCategories = jsonArray.toString();
        }

        return selectedCategories;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_subscribe_wizard;
    }

    /**
     * Kept apart from createPresenter so a subclass can return a different presenter by overriding
     * this one method.
     */
    protected SubscribeWizardPresenter buildPresenter() {
        return new SubscribeWizardPresenter(this);
    }
}
