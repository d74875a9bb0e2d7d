/*
 * Adapts a flat list of cart rows for a list view, where type 0 rows are group headers and type 1
 * rows are the entries that follow their header. Entries use a plain layout, or an editable one
 * while editing is on. Check state lives in the row JSON itself. Toggling an entry or a whole
 * group updates those flags, then refreshPrice asks the server for the total of the checked
 * entries and passes it to the price listener. Deletion goes through a confirm dialog and a server
 * request, and the request's reply listener removes rows from this adapter.
 */
package com.dalderio.android.adapter;

import android.content.Context;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.CartAPI;
import com.dalderio.android.helper.AfterPriceChange;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.MetadataHelper;
import com.dalderio.android.helper.MetadataHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartAdapter extends ArrayAdapter<JSONObject> {

  /**
   * Log tag, also used by the helper listener classes.
   */
  public static final String TAG = CartAdapter.class.getSimpleName();

  private LayoutInflater inflater;

  /**
   * 编辑模式
   */
  private boolean editing;

  /**
   * 是否可勾选中
   */
  private boolean checkable;

  /**
   * When null, entry check boxes get no click handler and refreshPrice returns at once.
   */
  private AfterPriceChange priceListener;

  /**
   * Remembers the watcher attached to each quantity field, so a recycled row can detach it before
   * rebinding; weak keys let discarded views be collected.
   */
  private final java.util.Map<View, TextWatcher> quantityWatchers = new java.util.WeakHashMap<>();

  /**
   * Read by the delete reply listener after a successful delete; also used as the tag of delete
   * requests.
   */
  CartAdapter$DeleteCallback deleteCallback;

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    int type = getItemViewType(position);
    View currentView = convertView;
    final JSONObject item = getItem(position);
    switch (type) {
      case 0:
        currentView = getHeaderView(convertView, parent, position, item);
        // In edit mode the header checkbox is INVISIBLE, so it still keeps its space; when rows
        // are not checkable it is GONE.
        if (checkable)
          currentView.findViewById(R.id.check).setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        else
          currentView.findViewById(R.id.check).setVisibility(View.GONE);
        break;
      case 1:
        if (editing) {
          currentView = getEntryEditView(convertView, parent, item);
        }
        else {
          currentView = getEntryView(inflater, getContext(), convertView, parent, item);
          if (!checkable)
            currentView.findViewById(R.id.check).setVisibility(View.GONE);
          // The icon reflects the row's checked flag, and a click toggles it through
          // updateCheckState.
          if (priceListener != null) {
            ImageView checked = (ImageView) currentView.findViewById(R.id.check);
            checked.setImageResource(item.optBoolean("checked") ? R.drawable.icon_checked : R.drawable.icon_checkbox);
            checked.setOnClickListener((v) -> {
              updateCheckState(item, position, v);
            });
          }
        }
        break;
    }
    return currentView;
  }

  /**
   * Toggles an entry's checked flag, then sets the group header's header_checked flag to true when
   * this entry or any other entry in its group is checked. Example: rows H, A (checked), B,
   * unchecking B; the upward walk meets A checked and stops at H, so H gets true.
   */
  private void updateCheckState(final JSONObject item, final int position, View v) {
    try {
      boolean check = !item.optBoolean("checked");
      item.put("checked", check);
      boolean headerCheck = check;
      // 向上查找看是否有选中的
      int headerPos = position;
      JSONObject header;
      // The walk ends at the first row that is not an entry, which is this group's header, and
      // header keeps that row for the put below.
      while (true) {
        header = getPreviousItem(headerPos);
        if (header == null || header.optInt("type") != 1) break;
        if (header.optBoolean("checked")) {
          headerCheck = true;
        }
        headerPos--;
      }
      // 向下继续查找看是否有选中的
      if (!headerCheck) {
        int count = position;
        while (true) {
          JSONObject isCheck = getNextItem(count);
          if (isCheck == null || isCheck.optInt("type") != 1) break;
          if (isCheck.optBoolean("checked")) {
            headerCheck = true;
          }
          count++;
        }
      }
      // 设置header选中状态
      header.put("header_checked", headerCheck);
      // 更新选中状态
      notifyDataSetChanged();
      refreshPrice();
    }
    catch (JSONException e) {
    }
  }

  /**
   * Collects the top-level id of every checked entry row, in list order, skipping headers.
   */
  public JSONArray getCheckedIds() {
    JSONArray ids = new JSONArray();
    int count = getCount();
    for (int i = 0; i < count; i++) {
      JSONObject item = getItem(i);
      if (item.optInt("type") == 1) {
        if (item.optBoolean("checked")) {
          ids.put(item.optString("id"));
        }
      }
    }
    return ids;
  }

  public void refreshPrice() {
    if (priceListener == null) return;
    JSONArray ids = getCheckedIds();
    // With nothing checked the listener gets null and no request is sent.
    if (ids.length() == 0) {
      priceListener.onPriceChanged(null);
    } else {
      // The request is tagged with the price listener, so Volley requests can later be cancelled
      // by that tag.
      DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(getContext(), CartAPI.calculatePrice(false, false, 0, null, null, null, ids), null,
          (res) -> notifyPriceChange(res),
          (err) -> showError(err))).setTag(priceListener);
    }
  }

  private void notifyPriceChange(JSONObject res) {
    // Passes the reply's price object, or null when the reply has none.
    priceListener.onPriceChanged(res.optJSONObject("price"));
  }

  private void showError(VolleyError err) {
    VolleyHelper.errorToast(getContext(), err);
  }

  private View getEntryEditView(View convertView, ViewGroup parent, JSONObject item) {
    final CartAdapter$EntryEditViewHolder holder;
    View entry;
    // Plain and edit entries share view type 1, so a recycled view may carry a plain holder; the
    // instanceof check inflates a fresh edit row then.
    if (convertView != null && convertView.getTag() instanceof CartAdapter$EntryEditViewHolder) {
      holder = (CartAdapter$EntryEditViewHolder) convertView.getTag();
      entry = convertView;
    } else {
      entry = inflater.inflate(R.layout.cart_entry_modify_item, parent, false);
      holder = new CartAdapter$EntryEditViewHolder(entry);
      entry.setTag(holder);
    }

    final JSONObject commodity = item.optJSONObject("item");
    final int quantity = item.optInt("quantity");
    holder.quantity.setText(getContext().getString(R.string.cart_entry_qty, quantity));

    final int ourPrice = commodity.optJSONObject("price").optInt("our_price");
    // The old watcher must be detached before setText, or it would fire for the new row's value
    // and stack up with each rebinding.
    TextWatcher oldWatcher = quantityWatchers.remove(holder.inputQuantity);
    if (oldWatcher != null) holder.inputQuantity.removeTextChangedListener(oldWatcher);
    // The text is set before the new watcher is attached, so binding does not run it.
    holder.inputQuantity.setText(String.valueOf(quantity));
    TextWatcher watcher = new CartAdapter$QuantityWatcher(this, holder, ourPrice);
    holder.inputQuantity.addTextChangedListener(watcher);
    quantityWatchers.put(holder.inputQuantity, watcher);

    holder.price.setText(getContext().getString(R.string.price, quantity * ourPrice));
    setDeleteClickListener(item, holder.delete);

    // One listener serves both buttons; it tells them apart by view id.
    CartAdapter$QuantityClickListener listener = new CartAdapter$QuantityClickListener(this, holder, item);
    holder.plus.setOnClickListener(listener);
    holder.minus.setOnClickListener(listener);

    CommonHelper.loadImage(
      getContext(),
      commodity.optString("primary_image") + "!normal"
    ).fit().centerInside().into(holder.thumb);
    return entry;
  }

  /**
   * Static, taking its inflater and context as parameters, so it uses no adapter state.
   */
  public static View getEntryView(LayoutInflater inflater, Context context, View convertView, ViewGroup parent, JSONObject item) {
    final CartAdapter$EntryViewHolder holder;
    View entry;

    if (convertView != null && convertView.getTag() instanceof CartAdapter$EntryViewHolder) {
      holder = (CartAdapter$EntryViewHolder) convertView.getTag();
      entry = convertView;
    } else {
      entry = inflater.inflate(R.layout.cart_entry_item, parent, false);
      holder = new CartAdapter$EntryViewHolder(entry);
      entry.setTag(holder);
    }

    final JSONObject commodity = item.optJSONObject("item");

    final int ourPrice = commodity.optJSONObject("price").optInt("our_price");
    final int quantity = item.optInt("quantity");

    CommonHelper.loadImage(
      context,
      commodity.optString("primary_image") + "!normal"
    ).fit().centerInside().into(holder.thumb);
    holder.price.setText(context.getString(R.string.price, quantity * ourPrice));
    holder.title.setText(commodity.optString("title"));
    holder.quantity.setText(context.getString(R.string.cart_entry_qty, quantity));

    // Builds "label: value" pairs in the fixed order color, width, size, inseam, each but inseam
    // followed by four spaces; with only color Red and size M this gives "<color>: Red    <size>:
    // M    ".
    final JSONObject specs = item.optJSONObject("spec"), attrs = specs.optJSONObject("attributes");

    StringBuilder attributes = new StringBuilder();
    if (attrs.has("color")) {
      attributes.append(context.getString(R.string.attr_color)).append(": ")
        .append(attrs.optString("color")).append("    ");
    }
    if (attrs.has("width")) {
      attributes.append(context.getString(R.string.attr_width)).append(": ")
        .append(attrs.optString("width")).append("    ");
    }
    if (attrs.has("size")) {
      attributes.append(context.getString(R.string.attr_size)).append(": ")
        .append(attrs.optString("size")).append("    ");
    }
    if (attrs.has("inseam")) {
      attributes.append(context.getString(R.string.attr_inseam)).append(": ")
        .append(attrs.optString("inseam"));
    }

    holder.attrs.setText(attributes);

    return entry;
  }

  @Override
  public int getViewTypeCount() {
    // Type 0 is a header and type 1 an entry; both entry layouts share type 1.
    return 2;
  }

  /**
   * Returns null past the end, where getItem on the backing list throws.
   */
  public JSONObject getNextItem(int position) {
    JSONObject nextItem = null;
    try {
      nextItem = getItem(position + 1);
    }
    catch (Exception e) {
      // index out of bounds.
    }
    return nextItem;
  }

  /**
   * Returns null before the start; position 0 asks for index -1.
   */
  public JSONObject getPreviousItem(int position) {
    JSONObject nextItem = null;
    try {
      nextItem = getItem(position - 1);
    }
    catch (Exception e) {
      // index out of bounds.
    }
    return nextItem;
  }

  private View getHeaderView(View convertView, ViewGroup parent, int position, JSONObject item) {
    final CartAdapter$HeaderViewHolder holder;
    // List views recycle only within a view type, so a non-null view here came from a header row
    // and its tag is a header holder.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.cart_item_header, parent, false);
      holder = new CartAdapter$HeaderViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (CartAdapter$HeaderViewHolder) convertView.getTag();
    }
    boolean checked = item.optBoolean("checked");
    holder.checked.setImageResource(checked ? R.drawable.icon_checked : R.drawable.icon_checkbox);
    // The lambda captures this row, holder and position for the group toggle.
    final View.OnClickListener listener = (v) -> onHeaderCheckClick(item, holder, position, v);
    holder.checked.setOnClickListener(listener);

    MetadataHelper.Source mallHolder = MetadataHelper.findSource(getContext(), item.optString("source"));
    // When the source logo fails to load, the default image is shown.
    CommonHelper.loadImage(getContext(), mallHolder.logo).error(R.drawable.im_default)
      .fit().centerInside().into(holder.provider);
    holder.brand.setText(getContext().getString(R.string.cart_entry_brand, mallHolder.name));
    return convertView;
  }

  /**
   * Flips the icon at once, sets the header and every entry below it to the new state, then
   * recomputes the price.
   */
  private void onHeaderCheckClick(final JSONObject item, final CartAdapter$HeaderViewHolder holder, final int position, View v) {
    final boolean checked = item.optBoolean("checked");
    try {
      if (checked) {
        holder.checked.setImageResource(R.drawable.icon_checkbox);
        setGroupChecked(position, item, false);
      } else {
        holder.checked.setImageResource(R.drawable.icon_checked);
        setGroupChecked(position, item, true);
      }
    }
    catch (JSONException e) {
    }
    refreshPrice();
  }

  private void setGroupChecked(int position, JSONObject item, boolean checked) throws JSONException {
    int count = position;
    while (true) {
      // getNextItem(count - 1) reads index count; at the list's end it returns null first, so
      // getItemViewType is not reached with an out-of-range index.
      count++;
      JSONObject nextItem = getNextItem(count - 1);
      // Example: header at 3, entries at 4 and 5, header at 6; rows 4 and 5 are set and the loop
      // stops at 6.
      if (nextItem == null || getItemViewType(count) != 1) break;
      nextItem.put("checked", checked);
    }
    item.put("checked", checked);
    notifyDataSetChanged();
  }

  @Override
  public boolean areAllItemsEnabled() {
    return true;
  }

  @Override
  public boolean isEnabled(int position) {
    // Only entry rows are clickable; headers are not.
    return getItem(position).optInt("type") == 1;
  }

  @Override
  public int getItemViewType(int position) {
    return getItem(position).optInt("type");
  }

  @Override
  public long getItemId(int position) {
    // Entries use the id of their nested item; headers fall back to their position.
    return isEnabled(position) ? getItem(position).optJSONObject("item").optLong("id") : position;
  }

  private void setDeleteClickListener(JSONObject item, View delete) {
    delete.setOnClickListener(new CartAdapter$DeleteClickListener(this, item));
  }

  /**
   * Deletes by the spec's item id and sku; the reply listener removes the row, and the error
   * listener shows a toast.
   */
  void deleteEntry(final JSONObject item) {
    JSONObject spec = item.optJSONObject("spec");
    DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
      getContext(),
      CartAPI.deleteFromCart(spec.optLong("item_id"), spec.optLong("sku")),
      null,
      new CartAdapter$DeleteResponseListener(this, item),
      new CartAdapter$DeleteErrorListener(this)
    )).setTag(this.deleteCallback);
  }

  /** Checkable rows over the given cart rows. */
  public CartAdapter(Context context, java.util.List<JSONObject> rows) {
    this(context, rows, true);
  }

  public CartAdapter(Context context, java.util.List<JSONObject> rows, boolean checkable) {
    // Resource id 0 is passed because getView inflates its own layouts and never uses the
    // ArrayAdapter default.
    super(context, 0, rows);
    this.inflater = LayoutInflater.from(context);
    this.checkable = checkable;
  }

  /** Switches entries to the layout with quantity controls and delete. */
  public void setEditMode(boolean editing) {
    // Redraws so entry rows switch between plain and edit layouts.
    this.editing = editing;
    notifyDataSetChanged();
  }

  protected CartAdapter() {
    super(null, 0);
  }

}
