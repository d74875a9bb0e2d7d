/*
 * Shows the user's favored items in a staggered grid, paging them in with Volley from
 * ItemAPI.favoredItems into one list of JSONObjects that the fragment and StagedAdapter share by
 * reference. Pull-to-refresh reloads page 0, and scrolling until the last item is fully visible
 * loads the next page, but only while no request is in flight. An entry whose "type" is 1 draws an
 * empty-state card, and the grid drops to one column whenever that card is added. A long press
 * asks for confirmation and sends an unfavor request; when that empties the list, the adapter
 * calls back into the fragment. Views are injected in onViewCreated, the adapter is built in
 * onActivityCreated, and pending requests are cancelled in onDestroyView.
 */
package com.dalderio.android.fragment.item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.picasso.PaletteTransformation;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.support.widget.DynamicImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.ViewHelper;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavorsFragment extends MomosoFragment implements SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = FavorsFragment.class.getSimpleName();
  ProgressBar progressBar;
  RecyclerView recyclerView;
  SwipeRefreshLayout refreshLayout;

  /**
   * Starts as two columns; both empty-state paths lower it to 1 through
   * layoutManager.setSpanCount.
   */
  private int spanCount = 2;
  StaggeredGridLayoutManager layoutManager;
  /**
   * Set true when loadItems starts and cleared on every response or error, so the scroll listener
   * cannot queue a second page while one is pending.
   */
  boolean loading;
  /**
   * Zero-based index of the last page requested. Example: at page 2 a scroll makes it 3, and if
   * that request fails the error listener puts it back to 2, so the next scroll asks for page 3
   * again.
   */
  private int page = 0;
  /**
   * The same list instance is handed to StagedAdapter, so items added or cleared here reach the
   * grid once the adapter is notified.
   */
  List<JSONObject> items;
  StagedAdapter adapter;

  public static Intent createIntent(Context context) {
    return FragmentActivity.createIntent(context, FavorsFragment.class, null);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.item_natural, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    RefreshHelper.setup(refreshLayout, null, this);
    refreshLayout.setEnabled(true);
    // Created here but only attached to recyclerView in onActivityCreated, which runs after the
    // views exist.
    layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    // A fresh list and adapter are built each time, and the first page is always requested as a
    // refresh.
    items = new ArrayList<>();
    adapter = new StagedAdapter(getActivity(), items);
    recyclerView.setAdapter(adapter);
    loadItems(true);
  }

  @Override
  public void onStart() {
    super.onStart();
    setTitle(getString(R.string.my_favor_item));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered here and removed in onPause, so paging only happens while the fragment is
    // resumed.
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Returns one position per column. A load starts when any column's last fully visible
        // position equals the final adapter index.
        int[] lastVisibleItems = layoutManager.findLastCompletelyVisibleItemPositions(null);
        if (!loading) {
          for (int position : lastVisibleItems) {
            if (position == layoutManager.getItemCount() - 1) {
              loadItems(false);
            }
          }
        }
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    recyclerView.setOnScrollListener(null);
  }

  private void loadItems(final boolean refresh) {
    loading = true;
    // With refresh the page resets to 0; otherwise ++page increments and stores the same value, so
    // page 0 becomes 1.
    page = refresh ? 0 : ++page;
    final Request request = new VolleyRequest(getActivity(), ItemAPI.favoredItems(page), null,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject json) {
            refreshLayout.setRefreshing(false);
            JSONArray pageItems = json.optJSONArray("items");
            // A response that arrives after the view is gone, or that has no "items" array, leaves
            // the list untouched but still clears loading.
            if (pageItems != null && getView() != null) {
              // The old rows are only dropped once a refresh succeeds, so they stay visible until
              // replacement data arrives.
              if (refresh) items.clear();
              if (pageItems.length() > 0) {
                for (int i = 0; i < pageItems.length(); i++) {
                  items.add(pageItems.optJSONObject(i));
                }
              } else if (refresh) {
                layoutManager.setSpanCount(1);
                items.add(createEmptyItem());
              }
              progressBar.setVisibility(View.INVISIBLE);
              // Set again on every successful page. The adapter calls it after an unfavor leaves
              // the list empty, adding the placeholder in one column.
              adapter.setOnDataSetEmptyCallback(new StagedAdapter.OnDataSetEmptyCallback() {
                @Override
                public void onDataSetEmpty() {
                  layoutManager.setSpanCount(1);
                  adapter.addItem(createEmptyItem());
                }
              });
              adapter.notifyDataSetChanged();
              loading = false;
            } else {
              loading = false;
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        refreshLayout.setRefreshing(false);
        VolleyHelper.errorToast(getActivity(), volleyError);
        // Only failed next-page loads are rolled back; a failed refresh leaves page at 0.
        if (!refresh) page--;
        loading = false;
      }
    });

    // Tagging with the fragment lets onDestroyView cancel this request by the same tag.
    DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
  }

  // Placeholder entry of type 1, shown as the empty-state card
  final JSONObject createEmptyItem() {
    JSONObject item = new JSONObject();
    try {
      // put declares JSONException; it is swallowed, and the object is returned as built so far.
      item.put("type", 1);
    } catch (JSONException ignored) {
    }
    return item;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels the page requests tagged with this fragment. The activity tag also covers unfavor
    // requests, because the adapter gets getActivity() as its context and tags with it.
    DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    if (getActivity() != null) {
      DaldeRio.getInstance().getRequestQueue().cancelAll(getActivity());
    }
    // Runs after the cancels, since Volley delivers no callback for a cancelled request and the
    // listeners use the views that reset nulls.
    ButterKnife.reset(this);
  }

  @Override
  public void onRefresh() {
    loadItems(true);
  }

  public static class FavorViewHolder extends RecyclerView.ViewHolder {

    DynamicImageView image;
    TextView title;

    public FavorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
    }
  }

  public static class EmptyFavorViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;
    TextView detail;

    public EmptyFavorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
      itemView.setVisibility(View.VISIBLE);
    }
  }

  public static class StagedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      implements View.OnClickListener, View.OnLongClickListener {

    Context context;
    List<JSONObject> items;
    OnDataSetEmptyCallback emptyCallback;
    private LayoutInflater inflater;

    public StagedAdapter(Context context, List<JSONObject> items) {
      this.context = context;
      this.items = items;
      inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType comes from getItemViewType: 0 is a favored item card, 1 the empty-state card.
      RecyclerView.ViewHolder viewHolder = null;
      switch (viewType) {
        case 0:
          viewHolder = new FavorViewHolder(inflater.inflate(R.layout.item_staged, parent, false));
          break;
        case 1:
          viewHolder = new EmptyFavorViewHolder(inflater.inflate(R.layout.card_empty, parent,
              false));
          break;
      }
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      JSONObject item = items.get(position);
      // optInt defaults to 0, so server items with no "type" bind as favored items, matching
      // getItemViewType's default.
      switch (item.optInt("type")) {
        case 0:
          bindFavorViewHolder(holder, item);
          break;
        case 1:
          bindEmptyViewHolder(holder);
          break;
      }
    }

    private void bindEmptyViewHolder(RecyclerView.ViewHolder holder) {
      ViewHelper.setupEmptyView(holder.itemView, R.drawable.ic_favor, context.getString(R.string.favor_is_empty),
          context.getString(R.string.browse_to_favor_things));
    }

    private void bindFavorViewHolder(RecyclerView.ViewHolder holder, JSONObject item) {
      final FavorViewHolder favorViewHolder = (FavorViewHolder) holder;
      String imageCover = item.optString("primary_image", "");
      // An item without "primary_image" yields just the "!small" suffix as the URL; the error
      // drawable then covers a failed load.
      RequestCreator requestCreator = CommonHelper.loadImage(context, imageCover + "!small");
      requestCreator.placeholder(R.drawable.placeholder).error(R.drawable.placeholder_square).transform(PaletteTransformation.instance())
          .into(favorViewHolder.image, new com.squareup.picasso.Callback() {
        @Override
        public void onSuccess() {
          // Runs after the palette transformation has processed the bitmap. The title takes the
          // vibrant swatch's colors only when one exists; otherwise its current colors are left as
          // they are.
          Bitmap bitmap = ((BitmapDrawable) favorViewHolder.image.getDrawable()).getBitmap();
          Palette palette = PaletteTransformation.getPalette(bitmap);
          Palette.Swatch swatch = palette.getVibrantSwatch();
          if (swatch != null) {
            favorViewHolder.title.setTextColor(swatch.getTitleTextColor());
            favorViewHolder.title.setBackgroundColor(swatch.getRgb());
          }
        }

        @Override
        public void onError() {
        }
      });
      favorViewHolder.title.setText(item.optString("title"));
      // The item is stored on the view so onClick and onLongClick can recover it without looking
      // up an adapter position.
      favorViewHolder.itemView.setTag(item);
      favorViewHolder.itemView.setOnClickListener(this);
      favorViewHolder.itemView.setOnLongClickListener(this);
    }

    @Override
    public long getItemId(int position) {
      JSONObject item = items.get(position);
      // The placeholder has no "id", so it reports 0.
      return item.optLong("id");
    }

    @Override
    public int getItemViewType(int position) {
      JSONObject item = items.get(position);
      return item.optInt("type", 0);
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public void onClick(View view) {
      JSONObject item = (JSONObject) view.getTag();
      Intent intent = new Intent(context, ItemDetailActivity.class)
          .putExtra("id", item.optLong("id"));
      context.startActivity(intent);
    }

    public void addItem(JSONObject item) {
      items.add(item);
      // The new item is always at the end, so its index is size minus one.
      notifyItemInserted(items.size() - 1);
    }

    public void setOnDataSetEmptyCallback(OnDataSetEmptyCallback callback) {
      emptyCallback = callback;
    }

    @Override
    public boolean onLongClick(View v) {
      JSONObject item = (JSONObject) v.getTag();
      new AlertDialog.Builder(context)
          .setMessage(context.getString(R.string.sure_unfavor_item))
          .setNegativeButton(android.R.string.no, null)
          .setPositiveButton(android.R.string.ok, new ItemUnfavorDialogListener(item))
          .show();
      // Returning true consumes the long press, so the click listener does not also open the
      // detail screen.
      return true;
    }

    private class ItemUnfavorDialogListener implements DialogInterface.OnClickListener {

      private final JSONObject item;

      public ItemUnfavorDialogListener(JSONObject item) {
        this.item = item;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
        Request request = new VolleyRequest(context, ItemAPI.unfavorItem(item.optLong("id")), null,
            new Response.Listener<JSONObject>() {
              @Override
              public void onResponse(JSONObject json) {
                if (CommonHelper.hasError(json)) {
                  Toast.makeText(context, CommonHelper.getErrorMessage(json, context.getString(R.string.error_occurred_to)),
                      Toast.LENGTH_SHORT).show();
                } else {
                  // The item is looked up again once the response arrives, because the list may
                  // have been refreshed while the request was pending; -1 means it is no longer
                  // there.
                  int index = items.indexOf(item);
                  if (-1 != index) items.remove(index);
                  // When the last item goes, the callback adds the placeholder and
                  // notifyDataSetChanged redraws the whole grid in its new column count; otherwise
                  // only the removed row is animated.
                  if (items.size() == 0) {
                    if (emptyCallback != null) emptyCallback.onDataSetEmpty();
                    notifyDataSetChanged();
                  } else {
                    notifyItemRemoved(index);
                  }
                }
              }
            }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            VolleyHelper.errorToast(context, volleyError);
          }
        });

        // Tagged with the adapter's context, the fragment's activity, which onDestroyView cancels
        // through cancelAll(getActivity()).
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(context);
      }
    }

    /**
     * Implemented by the fragment so the adapter can ask for the empty-state card without knowing
     * about the layout manager.
     */
    public interface OnDataSetEmptyCallback {
      void onDataSetEmpty();
    }
  }
}
