/*
 * Holds one logistics record that Gson parses from JSON and that is passed between Android
 * components as a Parcelable. The index getters give bounds-checked access to the entry and
 * history lists and return null instead of throwing. The count getters treat a null list as empty.
 * writeToParcel and the Parcel constructor must keep the same field order: id, the three typed
 * lists, the status string, then the provider info.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.item.data.Entry;

import java.util.List;

import timber.log.Timber;

public class OrderLogistic implements Parcelable {
  @Expose @SerializedName("id") public String id;
  @Expose @SerializedName("entries") public List<Entry> entries;
  @Expose @SerializedName("history") public List<History> histories;
  @Expose @SerializedName("all_status") public List<Status> allStatus;
  @Expose @SerializedName("current_status") public String currentStatus;
  @Expose @SerializedName("display_provider_info") public ProviderInfo providerInfo;

  /**
   * Returns 0 for a null list as well as an empty one. Callers can therefore loop from 0 to
   * count-1 with getEntry without their own null check.
   */
  public int getEntryCount() {
    return CollectionUtils.isNullOrEmpty(entries) ? 0 : entries.size();
  }

  @Nullable
  public Entry getEntry(int position) {
    Entry entry = null;
    if (!CollectionUtils.isNullOrEmpty(entries)) {
      // With three entries, position 3 or -1 logs a warning and yields null. A null or empty list
      // yields null without any warning.
      if (position >= 0 && position < entries.size()) {
        entry = entries.get(position);
      } else {
        // position is out of bounds
        Timber.w(
            ">>> position is out of bounds in OrderLogistic when try to get entry."
        );
      }
    }
    return entry;
  }

  public int getHistoryCount() {
    return CollectionUtils.isNullOrEmpty(histories) ? 0 : histories.size();
  }

  @Nullable
  public History getHistory(int position) {
    History history = null;
    if (!CollectionUtils.isNullOrEmpty(histories)) {
      if (position >= 0 && position < histories.size()) {
        history = histories.get(position);
      } else {
        // position is out of bounds
        Timber.w(
            ">>> position is out of bounds in OrderLogistic when try to get history."
        );
      }
    }
    return history;
  }


  public OrderLogistic() {

  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeTypedList(entries);
    dest.writeTypedList(histories);
    dest.writeTypedList(allStatus);
    dest.writeString(this.currentStatus);
    // writeParcelable stores the class name along with the value. That is why the reader passes
    // ProviderInfo's class loader to readParcelable.
    dest.writeParcelable(this.providerInfo, 0);
  }

  protected OrderLogistic(Parcel in) {
    this.id = in.readString();
    this.entries = in.createTypedArrayList(Entry.CREATOR);
    this.histories = in.createTypedArrayList(History.CREATOR);
    this.allStatus = in.createTypedArrayList(Status.CREATOR);
    this.currentStatus = in.readString();
    this.providerInfo = in.readParcelable(ProviderInfo.class.getClassLoader());
  }

  public static final Parcelable.Creator<OrderLogistic> CREATOR
      = new Parcelable.Creator<OrderLogistic>() {
    public OrderLogistic createFromParcel(Parcel source) {
      return new OrderLogistic(source);
    }

    public OrderLogistic[] newArray(int size) {
      return new OrderLogistic[size];
    }
  };
}
