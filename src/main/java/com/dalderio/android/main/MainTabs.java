package com.dalderio.android.main;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;

import java.util.List;

/**
 * One server tab set with its validity window from start to end. Sorting puts the latest start
 * first.
 */
public final class MainTabs implements Parcelable, Comparable {

    @Expose
    @SerializedName("last_mod")
    public long lastMod;
    @Expose
    @SerializedName("start")
    public long start;
    @Expose
    @SerializedName("end")
    public long end;
    @Expose
    @SerializedName("tabs")
    public List<MainTab> mainTabs;

    /**
     * Casts without a check, so comparing against anything other than a MainTabs throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareWith((MainTabs) another);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MainTabs)) return false;

        MainTabs tabs = (MainTabs) o;

        //noinspection SimplifiableIfStatement
        if (start != tabs.start) return false;
        if (end != tabs.end) return false;
        return !(mainTabs != null ? !mainTabs.equals(tabs.mainTabs) : tabs.mainTabs != null);
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR of its high and low 32 bits.
        int result = (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        result = 31 * result + (mainTabs != null ? mainTabs.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MainTabs{" +
                "lastMod=" + lastMod +
                ", start=" + start +
                ", end=" + end +
                ", mainTabs=" + CollectionUtils.joinCollection(mainTabs) +
                '}';
    }

    public MainTabs() {}

    /**
     * Finds the tab whose position field equals index, not the list element at index. An index not
     * below the list size returns null even if some tab declares that position.
     */
    public MainTab getTab(int index) {
        if (mainTabs != null && index < mainTabs.size()) {
            int i;
            for (int size = mainTabs.size(), counter = 0; counter < size; counter++) {
                MainTab tab = mainTabs.get(counter);
                if (tab.position == index) {
                    i = counter;
                    return mainTabs.get(i);
                }
            }
        }
        return null;
    }

    /**
     * return true if the tab has a one-shot target that has not been used yet
     */
    public boolean isOneShot(int index) {
        // A one-shot stays pending until markOneShotViewed runs for the same lastMod, start, end
        // and position.
        MainTab tab = getTab(index);
        if (tab != null && !TextUtils.isEmpty(tab.oneShot)) {
            return MainTabsService.isOneShotPending(MainTabs.this, tab);
        }
        return false;
    }

    /**
     * set the flag for the target record
     */
    public void markOneShotViewed(int index) {
        MainTab tab = getTab(index);
        if (tab != null && !TextUtils.isEmpty(tab.oneShot)) {
            MainTabsService.clearOneShot(MainTabs.this, tab);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match MainTabs(Parcel). The tab list goes through MainTab.CREATOR.
        dest.writeLong(this.lastMod);
        dest.writeLong(this.start);
        dest.writeLong(this.end);
        dest.writeTypedList(mainTabs);
    }

    protected MainTabs(Parcel in) {
        this.lastMod = in.readLong();
        this.start = in.readLong();
        this.end = in.readLong();
        this.mainTabs = in.createTypedArrayList(MainTab.CREATOR);
    }

    public static final Parcelable.Creator<MainTabs> CREATOR = new Parcelable.Creator<MainTabs>() {
        public MainTabs createFromParcel(Parcel source) {
            return new MainTabs(source);
        }

        public MainTabs[] newArray(int size) {
            return new MainTabs[size];
        }
    };

    /**
     * Using start and end to sort if the Object is not equal. The policy is simple, if start or end
     * is later, it should have a higher priority, and could be put into front.
     * @param another Another MainTabs to compare with
     * @return -1 if it starts (or, with the same start, ends) later than the parameter, 0 if both
     * are equal or have the same start and end, 1 otherwise or if the parameter is null.
     */
    public int compareWith(MainTabs another) {
        if (another == null) {
            return 1;
        }
        if (this == another || this.equals(another)) {
            return 0;
        }
        // Example: start 200 against start 100 gives delta 100 > 0 and returns -1, so the later
        // start sorts first. Equal starts fall through to end.
        long delta = this.start - another.start;
        if (delta != 0) {
            return delta > 0 ? -1 : 1;
        }
        delta = this.end - another.end;
        if (delta != 0) {
            return delta > 0 ? -1 : 1;
        }
        return 0;
    }
}
