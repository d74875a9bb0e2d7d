/*
 * Keeps the mall and size choices made on a filter selection screen as two string lists, and
 * switches the display's mall, US-size and EU-size controls on and off as entries are added or
 * removed. Sizes are told apart by substring: an entry holding "us_" counts as a US size and one
 * holding "eu_" as an EU size, and both kinds share one list. addMalls and addSizes seed the lists
 * from presets. onConfirm reads the price bounds from the display, closes it, and reports the
 * final selection to analytics.
 */
package com.dalderio.android.search.filter;

import android.text.TextUtils;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.search.data.SearchOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 筛选器选项选择界面presenter
 */
@Deprecated
class FilterSelectionPresenter extends ActivityPresenter<FilterSelectionActivity, BaseRepository> {


    /**
     * Mall values chosen so far, in the order they were added; onConfirm joins them into one
     * analytics field.
     */
    private ArrayList<String> selectedMalls = new ArrayList<>();
    /**
     * US and EU size values share this list and are told apart only by their "us_" or "eu_"
     * substring.
     */
    private ArrayList<String> selectedSizes = new ArrayList<>();

    public FilterSelectionPresenter(FilterSelectionActivity display) {
        super(display);
    }

    /**
     * Unlike selectMall, presets are appended without a duplicate check; a null or empty list
     * leaves the selection unchanged.
     */
    void addMalls(List<String> presets) {
        if (!CollectionUtils.isNullOrEmpty(presets)) {
            selectedMalls.addAll(presets);
        }
    }

    void addSizes(List<String> presets) {
        if (!CollectionUtils.isNullOrEmpty(presets)) {
            selectedSizes.addAll(presets);
        }
    }

    /**
     * Empty or already-selected values are ignored. Any new mall switches the mall control off,
     * and deselectMall switches it back on only once the list is empty.
     */
    void selectMall(String mall) {
        if (!TextUtils.isEmpty(mall) && !selectedMalls.contains(mall)) {
            selectedMalls.add(mall);
            display.setMallsEnabled(false);
        }
    }

    void deselectMall(String mall) {
        if (!TextUtils.isEmpty(mall) && selectedMalls.contains(mall)) {
            selectedMalls.remove(mall);
            // The control comes back only after the last mall is gone; with two malls selected,
            // removing one keeps it disabled.
            if (selectedMalls.size() <= 0) {
                display.setMallsEnabled(true);
            }
        }
    }

    void selectUsSize(String usSize) {
        if (!TextUtils.isEmpty(usSize) && !selectedSizes.contains(usSize)) {
            selectedSizes.add(usSize);
            display.setUsSizeEnabled(false);
        }
    }

    void deselectUsSize(String usSize) {
        if (!TextUtils.isEmpty(usSize) && selectedSizes.contains(usSize)) {
            selectedSizes.remove(usSize);
            // The whole list is rescanned, so removing "us_9" while "us_10" remains keeps the US
            // control disabled.
            if (!containsUsSize(selectedSizes)) {
                display.setUsSizeEnabled(true);
            }
        }
    }

    void selectEuSize(String euSize) {
        if (!TextUtils.isEmpty(euSize) && !selectedSizes.contains(euSize)) {
            selectedSizes.add(euSize);
            display.setEuSizeEnabled(false);
        }
    }

    void deselectEuSize(String euSize) {
        if (!TextUtils.isEmpty(euSize) && selectedSizes.contains(euSize)) {
            selectedSizes.remove(euSize);
            if (!containsEuSize(selectedSizes)) {
                display.setEuSizeEnabled(true);
            }
        }
    }

    /**
     * Substring test, not a prefix test: "us_9" matches, and so would any value with "us_" in the
     * middle. Returns false for a null or empty list.
     */
    boolean containsUsSize(List<String> sizes) {
        if (!CollectionUtils.isNullOrEmpty(sizes)) {
            for (String size : sizes) {
                if (size.contains("us_")) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean containsEuSize(List<String> sizes) {
        if (!CollectionUtils.isNullOrEmpty(sizes)) {
            for (String size : sizes) {
                if (size.contains("eu_")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks the mall up in SearchOptions.PRICE_RANGE_MAP and returns whatever array is stored
     * under it, or null if the mall has no entry.
     */
    int[] getSizeCodes(String mall) {
        return SearchOptions.PRICE_RANGE_MAP.get(mall);
    }

    void clearMalls() {
        selectedMalls.clear();
    }

    void clearSizes() {
        selectedSizes.clear();
    }

    /**
     * The list iterator removes matches while walking the list, which avoids the
     * ConcurrentModificationException a for-each loop with remove would throw.
     */
    void removeUsSizes() {
        ListIterator<String> iterator = selectedSizes.listIterator();
        while (iterator.hasNext()) {
            String size = iterator.next();
            if (!TextUtils.isEmpty(size) && size.contains("us_")) {
                iterator.remove();
            }
        }
    }

    void removeEuSizes() {
        ListIterator<String> iterator = selectedSizes.listIterator();
        while (iterator.hasNext()) {
            String size = iterator.next();
            if (!TextUtils.isEmpty(size) && size.contains("eu_")) {
                iterator.remove();
            }
        }
    }

    /**
     * Only the US entries go; EU sizes stay in the shared list.
     */
    void onConfirm() {
        String lowerPrice = display.getInputView().getLowerBoundView().getText().toString();
        String upperPrice = display.getInputView().getUpperBoundView().getText().toString();

        // A lone upper bound gets a lower bound of "0": lower "" and upper "200" are reported as
        // "0" and "200". A lone lower bound is reported as typed.
        if (!TextUtils.isEmpty(upperPrice) && TextUtils.isEmpty(lowerPrice)) {
            lowerPrice = "0";
        }

        // The display is closed before the analytics event is built, so nothing after this line
        // can touch the screen.
        display.finish();

        DaldeRioAnalytics.actionNamed("update_filter")
                .put("selected_mall", CollectionUtils.joinCollection(selectedMalls))
                .put("selected_size", CollectionUtils.joinCollection(selectedSizes))
                .put("lower_price", lowerPrice)
                .put("upper_price", upperPrice)
                .send();
    }

}
