/*
 * Shows a filter screen for malls, US sizes, EU sizes and a price range, starting from the
 * DocCounts and SearchOptions passed as intent extras. onCreate first copies the current mall and
 * size selection into the FilterSelectionPresenter. It then builds the rows from the available
 * items, adds one tappable tag per preset price range, and fills in the two price bounds. Row
 * clicks, reset and confirm are passed to the presenter, which is reached by casting the inherited
 * presenter field. The package-private setters and getInputView let code in this package switch
 * the select-all items and reach the range input.
 */
package com.dalderio.android.search.filter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import com.dalderio.android.R;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.search.data.DocCounts;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.widget.FilterRowView;
import com.dalderio.android.widget.RangeInputView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

@Deprecated
@ILogElement
public class FilterSelectionActivity extends AbsSwipeBackActivity {
    /**
     * Filled by FilterSelectionActivity$$ViewInjector; they are null before injection and after
     * its reset.
     */
    @InjectView(R.id.malls_view) FilterRowView mMallsView;
    @InjectView(R.id.us_size_view) FilterRowView mUsSizeView;
    @InjectView(R.id.eu_size_view) FilterRowView mEuSizeView;
    @InjectView(R.id.input_view) RangeInputView mInputView;
    @InjectView(R.id.price_container) FlowLayout mPriceContainer;

    /**
     * The presenter comes from newPresenter, which is protected, so a subclass can override it
     * to supply its own presenter.
     */
    @Override protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_filter_selection;
    }

    /**
     * Returning a FilterSelectionPresenter is what lets every cast of presenter to that type in
     * this class succeed.
     */
    protected FilterSelectionPresenter newPresenter() {
        return new FilterSelectionPresenter(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are dereferenced below without checks, so the launching intent must supply
        // them under these exact keys.
        final DocCounts filter = getIntent().getParcelableExtra("extra_doc_counts");
        final SearchOptions searchOptions = getIntent().getParcelableExtra("extra_search_options");


        ((FilterSelectionPresenter) presenter).addMalls(searchOptions.getMalls());
        ((FilterSelectionPresenter) presenter).addSizes(searchOptions.getSizes());

        // The presenter already holds the current selection at this point, and bindMalls and
        // bindSizes mark the same selected names as activated, so the rows and the presenter start
        // out in agreement.
        bindMalls(filter.mallSearchItems, searchOptions.getMalls());
        bindSizes(filter.sizeSearchItems, searchOptions.getSizes());

        addPriceTags();

        // The price strings are read as a pair: index 0 is the lower bound text and index 1 is the
        // upper bound text.
        final String[] priceStrings = searchOptions.getPriceStrings();
        mInputView.getLowerBoundView().setText(priceStrings[0]);
        mInputView.getUpperBoundView().setText(priceStrings[1]);
    }

    /**
     * Clears the presenter's mall and size selections, then clicks the first item of each row,
     * which is the select-all item because bindMalls and bindSizes add it first. Size rows that
     * are not shown are skipped, since they hold no items. Finally the price inputs are emptied.
     */
    public void onReset(View view) {
        ((FilterSelectionPresenter) presenter).clearMalls();
        ((FilterSelectionPresenter) presenter).clearSizes();

        mMallsView.clickFirstItem();
        if (mUsSizeView.isRowShown()) mUsSizeView.clickFirstItem();
        if (mEuSizeView.isRowShown()) mEuSizeView.clickFirstItem();

        mInputView.clearInputs();
    }

    /**
     * Closing reports RESULT_CANCELED, so the caller gets no filter change back.
     */
    public void onClose(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void onConfirm(View view) {
        ((FilterSelectionPresenter) presenter).onConfirm();
    }

    /**
     * Adds a select-all item, activated only when nothing is selected, then one image item for
     * each non-null mall, activated when its name appears in selected. For example, with selected
     * ["A"] and items A and B, only A is activated and select-all stays off. A null or empty items
     * list returns right after the select-all item, so no divider or click listener is installed.
     */
    void bindMalls(@NonNull List<SearchItem> items, @NonNull List<String> selected) {
        final boolean useSelected = !CollectionUtils.isNullOrEmpty(selected);

        mMallsView.setTitle(R.string.label_mall_filter_selection_title);
        mMallsView.addSelectAllItem(R.string.label_select_all_malls, !useSelected);

        if (CollectionUtils.isNullOrEmpty(items)) return;

        for (int i = 0, size = items.size(); i < size; i++) {
            SearchItem item = items.get(i);

            if (item == null) continue;

            mMallsView.addImageItem(item, useSelected && selected.contains(item.name));
        }

        mMallsView.addDivider();
        // Select-all clears the presenter's whole mall selection; any other item adds or removes
        // its name according to its new activated state.
        mMallsView.setItemClickedListener(new FilterRowView.OnSearchItemClickedListener() {
            @Override public void onSelectAllClicked(boolean activated) {
                ((FilterSelectionPresenter) presenter).clearMalls();
            }

            @Override public void onItemClicked(@NonNull SearchItem item, boolean activated) {
                if (activated) {
                    ((FilterSelectionPresenter) presenter).selectMall(item.name);
                } else {
                    ((FilterSelectionPresenter) presenter).deselectMall(item.name);
                }
            }
        });
    }

    /**
     * Only items whose name matches one of the two switch cases fill a row, and each sub-item
     * becomes one size button; entries that are null or have no subs are skipped. With no items at
     * all, both rows are hidden and no listeners are set. A row's select-all starts activated when
     * nothing is selected or when the presenter finds no size of that system in selected. For
     * example, selected ["us_9"] activates US size 9, turns US select-all off and leaves EU
     * select-all on.
     */
    void bindSizes(@NonNull List<SearchItem> items, @NonNull List<String> selected) {
        final boolean hasSize = !CollectionUtils.isNullOrEmpty(items);
        final boolean hasSelectedSize = !CollectionUtils.isNullOrEmpty(selected);

        if (!hasSize) {
            mUsSizeView.setVisibility(View.GONE);
            mEuSizeView.setVisibility(View.GONE);
            return;
        }

        // Selected sizes are kept with a "us_" or "eu_" prefix
        for (int i = 0, size = items.size(); i < size; i++) {
            SearchItem item = items.get(i);

            if (item == null || CollectionUtils.isNullOrEmpty(item.subs)) continue;

            switch (item.name) {
                case "美码":
                    mUsSizeView.setVisibility(View.VISIBLE);
                    mUsSizeView.setTitle(item.name);

                    mUsSizeView.addSelectAllItem(R.string.label_select_all_sizes,
                            !hasSelectedSize || !((FilterSelectionPresenter) presenter).containsUsSize(selected));

                    for (SearchItem subItem : item.subs) {
                        mUsSizeView.addTextItem(
                                subItem, hasSelectedSize && selected.contains("us_" + subItem.name));
                    }
                    break;
                case "欧码":
                    mEuSizeView.setVisibility(View.VISIBLE);
                    mEuSizeView.setTitle(item.name);

                    mEuSizeView.addSelectAllItem(R.string.label_select_all_sizes,
                            !hasSelectedSize || !((FilterSelectionPresenter) presenter).containsEuSize(selected));

                    for (SearchItem subItem : item.subs) {
                        mEuSizeView.addTextItem(
                                subItem, hasSelectedSize && selected.contains("eu_" + subItem.name));
                    }
                    break;
                default:
                    break;
            }
        }

        // A listener is attached only to a row that the loop made visible. Clicks pass the
        // prefixed name, so the presenter receives names in the same form as those in selected.
        if (mUsSizeView.isRowShown()) {
            mUsSizeView.setItemClickedListener(new FilterRowView.OnSearchItemClickedListener() {
                @Override public void onSelectAllClicked(boolean activated) {
                    ((FilterSelectionPresenter) presenter).removeUsSizes();
                }

                @Override public void onItemClicked(@NonNull SearchItem item, boolean activated) {
                    if (activated) {
                        ((FilterSelectionPresenter) presenter).selectUsSize("us_" + item.name);
                    } else {
                        ((FilterSelectionPresenter) presenter).deselectUsSize("us_" + item.name);
                    }
                }
            });
        }

        if (mEuSizeView.isRowShown()) {
            mEuSizeView.setItemClickedListener(new FilterRowView.OnSearchItemClickedListener() {
                @Override public void onSelectAllClicked(boolean activated) {
                    ((FilterSelectionPresenter) presenter).removeEuSizes();
                }

                @Override public void onItemClicked(@NonNull SearchItem item, boolean activated) {
                    if (activated) {
                        ((FilterSelectionPresenter) presenter).selectEuSize("eu_" + item.name);
                    } else {
                        ((FilterSelectionPresenter) presenter).deselectEuSize("eu_" + item.name);
                    }
                }
            });
        }

    }

    /**
     * Adds one centred TextView per entry of SearchOptions.PRICE_RANGES. Each view is tagged with
     * its own range string, which lets the single shared listener know which range was tapped.
     * Every tag has the same width from UIUtils.getColumnWidth and a height of three times
     * size16Dp.
     */
    void addPriceTags() {
        final int count = SearchOptions.PRICE_RANGES.size();
        final int width = UIUtils
                .getColumnWidth(this, 3, 4, 8.0F);

        // Half of size8Dp on every side, so neighbouring tags sit one full size8Dp apart.
        final int margin = DeviceInfo.size8Dp / 2;
        FlowLayout.LayoutParams lp;
        for (int i = 0; i < count; i++) {
            lp = new FlowLayout.LayoutParams(width, DeviceInfo.size16Dp * 3);
            lp.setMargins(margin, margin, margin, margin);

            final String priceTag = SearchOptions.PRICE_RANGES.get(i);
            final TextView view = new TextView(this);
            view.setBackgroundResource(R.drawable.filter_selection_activity_bg);
            view.setText(priceTag);
            view.setGravity(Gravity.CENTER);
            view.setTag(priceTag);
            view.setOnClickListener(priceTagClickListener);

            mPriceContainer.addView(view, lp);
        }
    }

    /**
     * Each of these three setters switches only the activated state of one row's select-all item.
     */
    void setMallsEnabled(boolean enabled) {
        mMallsView.setSelectAllActivated(enabled);
    }

    void setUsSizeEnabled(boolean enabled) {
        mUsSizeView.setSelectAllActivated(enabled);
    }

    void setEuSizeEnabled(boolean enabled) {
        mEuSizeView.setSelectAllActivated(enabled);
    }

    RangeInputView getInputView() {
        return mInputView;
    }

    /**
     * The method reference is created once, when the field is initialised, so all price tags share
     * this one listener instance.
     */
    private final View.OnClickListener priceTagClickListener = this::updatePriceRange;

    /**
     * Turns the tapped tag's range string into two bounds through the presenter's getSizeCodes,
     * reading index 0 as the lower bound and index 1 as the upper. For example, bounds {100, -1}
     * show "100" in the lower field and an empty upper field.
     */
    private void updatePriceRange(View view) {
        final String priceRange = (String) view.getTag();
        final int[] sizeCode = ((FilterSelectionPresenter) presenter).getSizeCodes(priceRange);
        // Missing or non-positive bounds fall back to "0" and an empty upper bound
        mInputView.getLowerBoundView()
                .setText((sizeCode[0] != -1 && sizeCode[0] > 0) ? Integer.toString(sizeCode[0]) : "0");
        mInputView.getUpperBoundView()
                .setText((sizeCode[1] != -1 && sizeCode[1] > 0) ? Integer.toString(sizeCode[1]) : "");
    }
}
