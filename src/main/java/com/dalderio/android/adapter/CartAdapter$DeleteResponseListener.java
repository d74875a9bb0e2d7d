/*
 * Handles the server reply to a cart-entry delete. A reply flagged as an error only shows a
 * failure toast. Otherwise the entry is removed, along with its group header when it was that
 * header's last entry, then the delete callback runs and the list redraws.
 */
package com.dalderio.android.adapter;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

class CartAdapter$DeleteResponseListener implements Response.Listener<JSONObject> {

  final CartAdapter adapter;

  final JSONObject item;

  CartAdapter$DeleteResponseListener(CartAdapter adapter, JSONObject item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onResponse(JSONObject res) {
    if (CommonHelper.hasError(res)) {
      Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.remove_failed) + CommonHelper.getErrorMessage(item), Toast.LENGTH_SHORT).show();
    } else {
      Log.i(CartAdapter.TAG, "delete cart entry ok.");
      int idx = adapter.getPosition(item), cnt = adapter.getCount();
      // drop the group header when this entry was the only one under it
      if (idx - 1 >= 0) {
        JSONObject prev = adapter.getItem(idx - 1);
        // Example: rows header, entry, header with idx 1 and cnt 3 give prev and next both type 0,
        // so the first header goes; when idx is cnt-1 there is no next row, so only prev is
        // checked.
        if (idx + 1 <= cnt - 1) {
          JSONObject next = adapter.getItem(idx + 1);
          if (prev.optInt("type") == 0 && next.optInt("type") == 0) {
            adapter.remove(prev);
          }
        } else if (prev.optInt("type") == 0) {
          adapter.remove(prev);
        }
      }
      adapter.remove(item);
      // The callback runs after the rows are removed, so anything it reads from the adapter
      // already sees the shorter list.
      if (adapter.deleteCallback != null) adapter.deleteCallback.onDeleted();
      adapter.notifyDataSetChanged();
    }
  }
}
