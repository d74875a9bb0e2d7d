/*
 * Shows one of three pickable lists, chosen by the "tag_type" argument: recently bought items,
 * favorite items or cart entries. A tap on a row hands the picked item back to
 * ItemTagSelectionActivity. onCreate reads the type, and onViewCreated builds the
 * content/loading/error controller and attaches the matching adapter. Except for the cart, it also
 * attaches an endless-scroll listener, then asks the presenter to load. The presenter fills the
 * lazily built adapters through their getters and turns paging on or off through enableLoadMore
 * and disableLoadMore.
 */
package com.dalderio.android.camera.tag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.widget.recycler.EndlessRecyclerOnScrollListener;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ItemTagSelectionFragment extends BaseFragment {

    /**
     * Filled in by the view injector. It is also the content view handed to the lcee controller.
     */
    @InjectView(R.id.sectionListView) RecyclerView mContentView;

    /**
     * Set from the arguments in onCreate and read again by createAdapter and the presenter's
     * switches. Only "recently_bought", "favorite" and "cart" are handled, and createAdapter
     * throws for any other value.
     */
    private String tagType;
    /**
     * Each adapter is built on first use by its getter. Only the one matching tagType is attached
     * to the RecyclerView, and the presenter reaches that same instance through the getter.
     */
    private AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, ItemWithStrMall> recentlyBoughtAdapter;
    private AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, CartEntry> cartAdapter;
    private AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, ItemWithStrMall> favoriteAdapter;
    /**
     * Stays null for the cart tag, which is why enableLoadMore and disableLoadMore check it before
     * use.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;
    /**
     * Created in onViewCreated, so presenter calls that switch views must come after that point.
     */
    private LceeController lcee;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Arguments set with setArguments are kept when the system re-creates the fragment, so the
     * list type survives re-creation.
     */
    public static ItemTagSelectionFragment newRecentlyBoughtInstance() {
        ItemTagSelectionFragment fragment = new ItemTagSelectionFragment();
        Bundle args = new Bundle();
        args.putString("tag_type", "recently_bought");
        fragment.setArguments(args);
        return fragment;
    }

    public static ItemTagSelectionFragment newCartInstance() {
        ItemTagSelectionFragment fragment = new ItemTagSelectionFragment();
        Bundle args = new Bundle();
        args.putString("tag_type", "cart");
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by a factory method; without them getArguments() returns null here.
        tagType = getArguments().getString("tag_type");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_tag_selection, container, false);
    }

    protected ItemTagSelectionFragmentPresenter newPresenter() {
        return new ItemTagSelectionFragmentPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View errorView = view.findViewById(R.id.error);
        // The error view doubles as a retry button that reruns the first load.
        errorView.setOnClickListener(this::onRetryClick);
        lcee = LceeController.builder()
                .setContentView(mContentView)
                .setLoadingView(view.findViewById(R.id.loading))
                .setErrorView(errorView)
                .build();
        // Starts on the content view, so the empty list is visible until a response or error
        // arrives.
        lcee.showContent();
        // The same layout manager is handed to the scroll listener below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentView.setLayoutManager(layoutManager);
        // createAdapter switches on tagType, so onCreate must already have run.
        mContentView.setAdapter(createAdapter());
        mContentView.addItemDecoration(createItemDecoration());

        // the cart is loaded at once, the other lists page on scroll
        if (!isCartTag()) {
            // tagType becomes the listener's tag. The presenter's onEventMainThread routes
            // OnLoadMoreEvent pages by the same strings.
            loadMoreListener = new EndlessRecyclerOnScrollListener(tagType, layoutManager);
            mContentView.addOnScrollListener(loadMoreListener);
        }
        ((ItemTagSelectionFragmentPresenter) presenter).loadData();
    }

    /**
     * Takes the same path as the first load: page 0 for paged lists, the whole cart otherwise.
     */
    private void onRetryClick(View view) {
        ((ItemTagSelectionFragmentPresenter) presenter).loadData();
    }

    /**
     * Draws a divider DeviceInfo.size1Dp thick below every row, the last one included.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0xFFe8e8e8)
                .size(DeviceInfo.size1Dp)
                .showLastDivider()
                .build();
    }

    /**
     * The presenter calls this after page 0 loads successfully. It resets the listener's page
     * count, and does nothing for the cart, which has no listener.
     */
    void enableLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.resetPage();
        }
    }

    /**
     * The presenter calls this after any failed page. It does nothing when no listener exists.
     */
    void disableLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.cancelLoading();
        }
    }

    String getTagType() {
        return tagType;
    }

    boolean isCartTag() {
        return "cart".equals(tagType);
    }

    /**
     * The three adapters differ in element type, so a raw type is returned. Any tag outside the
     * three cases throws IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private AbsListRecyclerViewAdapter createAdapter() {
        AbsListRecyclerViewAdapter resultAdapter;
        switch (tagType) {
            case "recently_bought":
                resultAdapter = getRecentlyBoughtAdapter();
                break;
            case "favorite":
                resultAdapter = getFavoriteAdapter();
                break;
            case "cart":
                resultAdapter = getCartAdapter();
                break;
            default:
                throw new IllegalStateException("Invalid type for ItemTagSelectionFragment.");
        }
        return resultAdapter;
    }

    @NonNull
    LceeController getLceeController() {
        return lcee;
    }

    /**
     * Built once and then reused, so the RecyclerView and the presenter always work on the same
     * instance. The click listener is attached only at creation.
     */
    AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, ItemWithStrMall> getRecentlyBoughtAdapter() {
        if (recentlyBoughtAdapter == null) {
            // All three adapters use the same row layout and the same view holder.
            recentlyBoughtAdapter = new AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, ItemWithStrMall>
                    (getActivity(), R.layout.fragment_item_tag_selection_recently_bought_adapter) {

                @Override
                public ItemTagSelectionViewHolder createViewHolder(@NonNull View view) {
                    return newViewHolder(view);
                }

                public ItemTagSelectionViewHolder newViewHolder(@NonNull View view) {
                    return new ItemTagSelectionViewHolder(view);
                }

                @Override
                protected void bindItem(ItemTagSelectionViewHolder viewHolder, ItemWithStrMall item, int position) {
                    bindMall(viewHolder, item, position);
                }

                // Picasso tags each request with the context's simple class name so requests can
                // be handled as one group. fit and centerCrop scale the image to the ImageView's
                // bounds.
                protected void bindMall(ItemTagSelectionViewHolder holder, ItemWithStrMall mall, int position) {
                    Context context = holder.itemView.getContext();
                    Picasso.with(context)
                            .load(mall.primaryImage)
                            .tag(context.getClass().getSimpleName())
                            .fit()
                            .centerCrop()
                            .into(holder.imageView);
                    holder.nameView.setText(mall.title);
                    holder.priceView.setText(mall.getPriceLabel());
                    // The raw source is wrapped in a formatted label; see formatSource.
                    holder.sourceView.setText(formatSource(mall.source));
                }
            };
            recentlyBoughtAdapter.setOnItemClickListener(createRecentlyBoughtClickListener());
        }
        return recentlyBoughtAdapter;
    }

    /**
     * Built the same way as the recently bought adapter but with its own click listener. Favorites
     * are paged through ItemAPI instead of UserAPI.
     */
    AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, ItemWithStrMall> getFavoriteAdapter() {
        if (favoriteAdapter == null) {
            favoriteAdapter = new AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, ItemWithStrMall>
                    (getActivity(), R.layout.fragment_item_tag_selection_recently_bought_adapter) {

                @Override
                public ItemTagSelectionViewHolder createViewHolder(@NonNull View view) {
                    return newViewHolder(view);
                }

                public ItemTagSelectionViewHolder newViewHolder(@NonNull View view) {
                    return new ItemTagSelectionViewHolder(view);
                }

                @Override
                protected void bindItem(ItemTagSelectionViewHolder viewHolder, ItemWithStrMall item, int position) {
                    bindMall(viewHolder, item, position);
                }

                protected void bindMall(ItemTagSelectionViewHolder holder, ItemWithStrMall mall, int position) {
                    Context context = holder.itemView.getContext();
                    Picasso.with(context)
                            .load(mall.primaryImage)
                            .tag(context.getClass().getSimpleName())
                            .fit()
                            .centerCrop()
                            .into(holder.imageView);
                    holder.nameView.setText(mall.title);
                    holder.priceView.setText(mall.getPriceLabel());
                    holder.sourceView.setText(formatSource(mall.source));
                }
            };
            favoriteAdapter.setOnItemClickListener(createFavoriteClickListener());
        }
        return favoriteAdapter;
    }

    private AbsListRecyclerViewAdapter.OnItemClickListener<ItemWithStrMall> createRecentlyBoughtClickListener() {
        return (item, position) -> onMallClick(item, position);
    }

    /**
     * Returns the tapped item through the host activity. The cast throws ClassCastException if the
     * fragment is hosted by any other activity.
     */
    final void onMallClick(ItemWithStrMall item, int position) {
        ((ItemTagSelectionActivity) getActivity()).finishWithMall(item);
    }

    private AbsListRecyclerViewAdapter.OnItemClickListener<ItemWithStrMall> createFavoriteClickListener() {
        return (item, position) -> onFavoriteMallClick(item, position);
    }

    private void onFavoriteMallClick(ItemWithStrMall item, int position) {
        ((ItemTagSelectionActivity) getActivity()).finishWithMall(item);
    }

    /**
     * Rows here are CartEntry objects. Binding reads the wrapped Item's image, title, price text
     * and source.
     */
    AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, CartEntry> getCartAdapter() {
        if (cartAdapter == null) {
            cartAdapter = new AbsListRecyclerViewAdapter<ItemTagSelectionViewHolder, CartEntry>
                    (getActivity(), R.layout.fragment_item_tag_selection_recently_bought_adapter) {

                @Override
                public ItemTagSelectionViewHolder createViewHolder(@NonNull View view) {
                    return newViewHolder(view);
                }

                public ItemTagSelectionViewHolder newViewHolder(@NonNull View view) {
                    return new ItemTagSelectionViewHolder(view);
                }

                @Override
                protected void bindItem(ItemTagSelectionViewHolder viewHolder, CartEntry item, int position) {
                    bindCartEntry(viewHolder, item, position);
                }

                protected void bindCartEntry(ItemTagSelectionViewHolder holder, CartEntry entry, int position) {
                    // A null entry returns early and leaves the row's views as they were.
                    if (entry == null) return;
                    Item item = entry.item;
                    Context context = holder.itemView.getContext();
                    Picasso.with(context)
                            .load(item.primaryImageUrl)
                            .tag(context.getClass().getSimpleName())
                            .fit()
                            .centerCrop()
                            .into(holder.imageView);
                    holder.nameView.setText(item.title);
                    holder.priceView.setText(item.getPriceText());
                    holder.sourceView.setText(formatSource(item.source));
                }
            };
            cartAdapter.setOnItemClickListener(createCartClickListener());
        }
        return cartAdapter;
    }

    private AbsListRecyclerViewAdapter.OnItemClickListener<CartEntry> createCartClickListener() {
        return (item, position) -> onCartEntryClick(item, position);
    }

    /**
     * Hands back the entry's Item, not the CartEntry, through finishWithItem.
     */
    private void onCartEntryClick(CartEntry item, int position) {
        ((ItemTagSelectionActivity) getActivity()).finishWithItem(item.item);
    }

    /**
     * Substitutes source into the label_item_tag_selection_source string resource through
     * getString's format arguments.
     */
    private String formatSource(String source) {
        return getString(R.string.label_item_tag_selection_source, source);
    }

}
