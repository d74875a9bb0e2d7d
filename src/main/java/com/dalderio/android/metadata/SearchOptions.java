/*
 * Holds search filter, paging and sort settings and passes them between components as a
 * Parcelable. The no-arg constructor creates empty lists and sets the defaults. The Parcel
 * constructor runs it first and then fills those lists in place, so reading depends on the exact
 * field order of writeToParcel. The sort setters map the enums onto the stored number and string,
 * and copy builds a new instance with fresh lists holding the same strings.
 */
package com.dalderio.android.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class SearchOptions implements Parcelable {
  public List<String> mall;
  public List<String> brand;
  public List<String> main;
  public List<String> sub;
  public List<String> tags;
  public String sexTag;
  public String price1;
  public String price2;
  public String discount1;
  public String discount2;
  public List<String> countFields;
  public String query;
  public int page;
  public String sortKey;
  public int sortOrder; // 1: asc; -1: desc
  public int limit;
  public int excludeId;
  public String excludeKey;
  public String category;
  public int travelTime = 0;

  public SearchOptions() {
    mall = new ArrayList<>();
    brand = new ArrayList<>();
    main = new ArrayList<>();
    sub = new ArrayList<>();
    tags = new ArrayList<>();
    countFields = new ArrayList<>();
    sortOrder = 1;
    limit = 20;
    travelTime = 0;
  }

  /**
   * Restores only the sort settings and travelTime; filters, query, page and limit keep their
   * current values.
   */
  public void reset() {
    sortOrder = 1;
    sortKey = null;
    travelTime = 0;
  }

  public void setSortOrder(SortOrder sortOrder) {
    // A null argument counts as ascending, so sortOrder ends as 1; desc gives -1.
    if (sortOrder == null) {
      sortOrder = SortOrder.asc;
    }
    switch (sortOrder) {
      case desc:
        this.sortOrder = -1;
        break;
      case asc:
      default:
        this.sortOrder = 1;
        break;
    }
  }

  public void setSortKey(SortKey sortKey) {
    if (sortKey == null) {
      sortKey = SortKey.normal;
    }
    // Both normal and null clear sortKey to null; any other key is stored by its enum name, so
    // SortKey.price stores "price".
    switch (sortKey) {
      case normal:
        this.sortKey = null;
        break;
      default:
        this.sortKey = sortKey.name();
        break;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in a fixed order that the Parcel constructor reads back one for one.
    // Adding, removing or reordering a field here needs the same change there, or later values are
    // read from the wrong slots.
    dest.writeStringList(mall);
    dest.writeStringList(brand);
    dest.writeStringList(main);
    dest.writeStringList(sub);
    dest.writeStringList(tags);
    dest.writeString(sexTag);
    dest.writeString(price1);
    dest.writeString(price2);
    dest.writeString(discount1);
    dest.writeString(discount2);
    dest.writeStringList(countFields);
    dest.writeString(query);
    dest.writeInt(page);
    dest.writeString(sortKey);
    dest.writeInt(sortOrder);
    dest.writeInt(limit);
    dest.writeInt(excludeId);
    dest.writeString(excludeKey);
    dest.writeString(category);
    dest.writeInt(travelTime);
  }

  public static final Creator<SearchOptions> CREATOR = new Creator<SearchOptions>() {
    @Override
    public SearchOptions createFromParcel(Parcel source) {
      return new SearchOptions(source);
    }

    @Override
    public SearchOptions[] newArray(int size) {
      return new SearchOptions[size];
    }
  };

  SearchOptions(Parcel source) {
    // this() runs first because readStringList fills an existing list rather than returning one,
    // so the lists must exist before the reads below.
    this();
    source.readStringList(mall);
    source.readStringList(brand);
    source.readStringList(main);
    source.readStringList(sub);
    source.readStringList(tags);
    sexTag = source.readString();
    price1 = source.readString();
    price2 = source.readString();
    discount1 = source.readString();
    discount2 = source.readString();
    source.readStringList(countFields);
    query = source.readString();
    page = source.readInt();
    sortKey = source.readString();
    sortOrder = source.readInt();
    limit = source.readInt();
    excludeId = source.readInt();
    excludeKey = source.readString();
    category = source.readString();
    travelTime = source.readInt();
  }

  @Override
  public String toString() {
    return "SearchOptions{" +
        "mall=" + mall +
        ", brand=" + brand +
        ", main=" + main +
        ", sub=" + sub +
        ", tags=" + tags +
        ", sex_tag='" + sexTag + '\'' +
        ", price1='" + price1 + '\'' +
        ", price2='" + price2 + '\'' +
        ", discount1='" + discount1 + '\'' +
        ", discount2='" + discount2 + '\'' +
        ", count_fields=" + countFields +
        ", q='" + query + '\'' +
        ", page=" + page +
        ", sort_key='" + sortKey + '\'' +
        ", sort_order=" + sortOrder +
        ", limit=" + limit +
        ", exclude_id=" + excludeId +
        ", exclude_key='" + excludeKey + '\'' +
        ", curCategory='" + category + '\'' +
        ", travel_time=" + travelTime +
        '}';
  }

  /**
   * Reads only the argument, never this, and returns null when options is null. The lists are new
   * ArrayLists holding the same strings, so later adds or removes on one instance's lists do not
   * reach the other.
   */
  public SearchOptions copy(SearchOptions options) {
    SearchOptions ret = null;
    if (options != null) {
      ret = new SearchOptions();
      addAll(ret.mall, options.mall);
      addAll(ret.brand, options.brand);
      addAll(ret.main, options.main);
      addAll(ret.sub, options.sub);
      addAll(ret.tags, options.tags);
      ret.sexTag = options.sexTag;
      ret.price1 = options.price1;
      ret.price2 = options.price2;
      ret.discount1 = options.discount1;
      ret.discount2 = options.discount2;
      addAll(ret.countFields, options.countFields);
      ret.query = options.query;
      ret.page = options.page;
      ret.sortKey = options.sortKey;
      ret.sortOrder = options.sortOrder;
      ret.limit = options.limit;
      ret.excludeId = options.excludeId;
      ret.excludeKey = options.excludeKey;
      ret.category = options.category;
      ret.travelTime = options.travelTime;
    }
    return ret;
  }

  /**
   * Appends by index in source order; src must be non-null, and duplicates are kept.
   */
  private void addAll(List<String> dest, List<String> src) {
    for (int i = 0, len = src.size(); i < len; i++) {
      dest.add(src.get(i));
    }
  }

  /**
   * The values are not stored by name: setSortOrder turns asc into 1 and desc into -1.
   */
  public enum SortOrder {
    asc,
    desc
  }

  /**
   * Every key except normal is stored by its enum name, so renaming a constant changes the sortKey
   * string it produces.
   */
  public enum SortKey {
    normal,
    created_at,
    price
  }

}
