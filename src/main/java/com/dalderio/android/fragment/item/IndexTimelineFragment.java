/*
 * Shows a home timeline as a list. Its header holds a rotating banner pager and either header
 * images with a search row or a category grid. Below it is a paged list of boards and item shows,
 * built from the network with rows stored through the content resolver as a fallback. onRefresh
 * resets pageIndex and noMoreData, then requests the first timeline page and the activity banners;
 * each request's VolleyProcessor stores the rows and builds the list entries that its response
 * listener then applies. Scrolling to the last row adds a loading footer and requests the next
 * page. When offline, or when a request fails, loadBannersFromDb and loadDealsFromDb read the
 * stored rows on a new thread and post the results through the handler. A Timer sends message 1 to
 * the same handler to advance the banners, and onDestroyView cancels the timer, resets the
 * injected views and cancels every request tagged with this fragment.
 */
package com.dalderio.android.fragment.item;

import com.dalderio.android.metadata.ItemDeal$Type;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.persistence.SqlHelper;
import android.support.picasso.RoundedTransformation;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.support.widget.ForegroundImageView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.adapter.ItemsWithBoardAdapter;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.fragment.featrue.BrandsDiscountFragment;
import com.dalderio.android.fragment.featrue.ItemShowFragment;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.MetadataHelper;
import com.dalderio.android.helper.UriHelper;
import com.dalderio.android.metadata.Banner;
import com.dalderio.android.metadata.ItemDeal;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.widget.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class IndexTimelineFragment extends MomosoFragment
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public static final String TAG = IndexTimelineFragment.class.getSimpleName();

    /**
     * Looked up with findViewById in onCreateView, because it lives in the fragment layout while
     * injection runs only against the separately inflated header layout.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Root of the inflated header layout. onActivityCreated adds it to the list as a header view,
     * so list positions are offset by one header row; onItemClick corrects for that offset.
     */
    @InjectView(R.id.header)
    View header;

    @InjectView(R.id.banners)
    ViewPager bannerPager;

    @InjectView(R.id.indicator)
    CirclePageIndicator bannerIndicator;

    /**
     * Optional in the injector, so it is null when the isHomeless layout is inflated. It is filled
     * only by renderHeaderImages, which runs only when isHomeless is false.
     */
    @InjectView(R.id.text_timeline_new_brands)
    ImageView newBrandsImage;

    @InjectView(R.id.text_timeline_mall_board)
    ImageView boardImage;

    @InjectView(R.id.search_container)
    LinearLayout searchContainer;

    @InjectView(R.id.image_timeline_brand_entry)
    ImageView brandBoardsImage;

    /**
     * Replaced as a whole array before each showBanners call. The pager adapter reads this field
     * by position rather than keeping its own copy.
     */
    BannerHolder[] banners;

    /**
     * Filled with four banner tiles by loadGridBanners, which runs only when isHomeless is true.
     */
    @InjectView(R.id.category_container_grid)
    GridLayout categoryGrid;

    /**
     * Images one to seven make up the category grid. Image one gets a fixed drawable. Images two
     * to seven show banners four to nine of the category response and carry them as view tags for
     * onBannerClick.
     */
    @InjectView(R.id.image_category_one)
    ImageView gridImageOne;
    @InjectView(R.id.image_category_two)
    ImageView gridImageTwo;
    @InjectView(R.id.image_category_three)
    ImageView gridImageThree;
    @InjectView(R.id.image_category_four)
    ImageView gridImageFour;
    @InjectView(R.id.image_category_five)
    ImageView gridImageFive;
    @InjectView(R.id.image_category_six)
    ImageView gridImageSix;
    @InjectView(R.id.image_category_seven)
    ImageView gridImageSeven;

    /**
     * Created in onActivityCreated and cancelled in onDestroyView. Its task runs on the Timer's
     * own thread, so it only sends a message to the handler and never touches the pager directly.
     */
    private Timer timer;

    /**
     * Seeded from NetworkUtils in onViewCreated and afterwards changed only by networkReceiver.
     * onScroll requests more pages only while it is true.
     */
    boolean networkAvailable;
    /**
     * Set when a timeline page comes back empty and cleared by onRefresh. Once it is set, onScroll
     * stops requesting further pages.
     */
    boolean noMoreData;

    /**
     * Shown at the list's end while a next page loads. Its presence also acts as the in-flight
     * guard in onScroll, and both timeline listeners remove it.
     */
    View loadingFooter;

    /**
     * Created in onCreate and reattached to each new ListView. It holds JSON rows whose "type" is
     * 0 for a board header, 1 for a board item and 2 for an item show.
     */
    ItemsWithBoardAdapter adapter;
    ListView listView;

    /**
     * Registered in onResume and unregistered in onPause. The boolean extra "data" replaces the
     * flag, and when the extra is absent the current value is kept.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            networkAvailable = intent.getBooleanExtra("data", networkAvailable);
            Log.i(TAG, "receive network status change from local -> " + networkAvailable);
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment. Both the timer's message 1
     * and the runnables posted by the database loaders run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The checks skip ticks that come before banners are loaded, after reset has
                    // nulled the pager, or while the adapter is empty. The modulo wraps to the
                    // first page, so with 5 banners, item 4 goes to (4 + 1) % 5 = 0.
                    if (bannerPager != null && bannerPager.getAdapter() != null && bannerPager.getAdapter().getCount() != 0) {
                        bannerPager.setCurrentItem(
                                (bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private FloatingActionButton floatingActionButton;

    /**
     * Page number requested next. It is reset to 0 on refresh and on an error while no rows are
     * listed, and advanced only when a response carries data.
     */
    int pageIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, not in onCreateView, so its rows belong to the fragment
        // rather than to one view hierarchy.
        adapter = new ItemsWithBoardAdapter(getActivity(), new ArrayList<JSONObject>());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, because it joins the list only while a page is loading.
        loadingFooter = inflater.inflate(R.layout.layout_loading, null, false);
        // header
        if(CommonHelper.isHomeless()) {
            // The layout is chosen by CommonHelper.isHomeless. Later, when isHomeless is true only
            // the category grid is filled; otherwise the header images and the searches are
            // filled. Ids missing from the chosen layout are left null by the injector.
            ButterKnife.inject(this, inflater.inflate(R.layout.layout_timeline_bottom, null, false));
        } else {
            ButterKnife.inject(this, inflater.inflate(R.layout.layout_timeline_headline, null, false));
        }
        // header inflated
        View timeline = inflater.inflate(R.layout.fragment_index_timeline, container, false);

        // The header view and the adapter are attached to this list later, in onActivityCreated.
        listView = (ListView) timeline.findViewById(android.R.id.list);

        swipeRefreshLayout = (SwipeRefreshLayout) timeline.findViewById(R.id.swipe_refresh);
        floatingActionButton = (FloatingActionButton) timeline.findViewById(R.id.action_menu);
        return timeline;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        floatingActionButton.setVisibility(View.GONE);

        listView.setOnScrollListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swipe_refresh_first,
                R.color.swipe_refresh_second,
                R.color.swipe_refresh_third,
                R.color.swipe_refresh_fourth
        );
        // The spinner starts at once. It is turned off by a timeline response or error, or by a
        // database load that finds deals.
        swipeRefreshLayout.setRefreshing(true);

        // Sampled once here; afterwards only networkReceiver updates the flag.
        networkAvailable = com.dalderio.android.common.NetworkUtils.isNetworkConnected(getActivity());
        boolean homeless = CommonHelper.isHomeless();

        if (!homeless) {
            // load remote images
            loadHeaderImages();
        }
        // show timeline buffer
        if (savedInstanceState != null) {
            // On recreation the stored banners and deals are shown instead of a network refresh.
            // Only the searches or the grid banners are fetched again, and only when online.
            loadBannersFromDb();
            loadDealsFromDb();
            if (networkAvailable) {
                if (!homeless) {
                    // load searches
                    loadSearches();
                } else {
                    loadGridBanners();
                }
            }
        } else {
            // On a first start with a network, onRefresh loads the timeline and banners. Without a
            // network the code shows a toast and falls back to the stored rows.
            if (networkAvailable) {
                onRefresh();
                if (!homeless) {
                    // load searches
                    loadSearches();
                } else {
                    loadGridBanners();
                }
            } else {
                // load local banners and deals
                Toast.makeText(getActivity(), getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                loadBannersFromDb();
                loadDealsFromDb();
            }
        }
    }

    /**
     * Fetches the category banners and reads the entries at fixed indexes 0 to 9. Entries 0 to 3
     * become tiles in categoryGrid, and entries 4 to 9 fill gridImageTwo to gridImageSeven in
     * order.
     */
    private void loadGridBanners() {
        Request bannerRequest = new VolleyRequest<JSONObject>(getActivity(),
                HomelessAPI.categoryBanners(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray banners = response.optJSONArray("banners");
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Each tile takes a quarter of the screen width, so four tiles fill one row. A
                // 1080-pixel screen gives 270-pixel tiles.
                int rightOne = screenWidth / 4;
                // Clearing first stops a repeated load, such as from onRefresh, from appending a
                // second set of tiles.
                categoryGrid.removeAllViews();
                for(int k = 0; k < 4; k++) {
                    JSONObject banner = banners.optJSONObject(k);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_timeline_banner, null);
                    view.setLayoutParams(new GridLayout.LayoutParams(
                            new ViewGroup.LayoutParams(rightOne, ViewGroup.LayoutParams.WRAP_CONTENT)));
                    ImageView icon = (ImageView) view.findViewById(R.id.image_banner_icon);
                    CommonHelper.loadImage(getActivity(), banner.optString("img")).into(icon);
                    TextView title = (TextView) view.findViewById(R.id.text_banner_title);
                    title.setText(banner.optString("title"));
                    // The banner JSON is stored as the view tag, which onBannerClick reads back.
                    view.setTag(banner);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBannerClick(v);
                        }
                    });
                    categoryGrid.addView(view);
                }
                // load binner 1
                Picasso.with(getActivity()).load(R.drawable.category_binner_background).into(gridImageOne);
                // load false binner
                int columnWidth = (getResources().getDisplayMetrics().widthPixels -
                        getResources().getDimensionPixelSize(R.dimen.default_margin) * 3) / 2;
                // The column width is the screen minus three margins, halved. With a 1080-pixel
                // screen and an 8-pixel margin, (1080 - 24) / 2 = 528. That makes the tall image
                // 528 * 340 / 300 = 598 pixels high and each short one 528 * 164 / 300 = 288.
                int falseHeight = columnWidth * 340 / 300;
                CommonHelper.loadImage(getActivity(), banners.optJSONObject(4).optString("img")).resize(columnWidth, falseHeight).centerCrop().into(gridImageTwo);
                int falseLittleHeight = columnWidth * 164 / 300;
                CommonHelper.loadImage(getActivity(), banners.optJSONObject(5).optString("img")).resize(columnWidth, falseLittleHeight).centerCrop().into(gridImageThree);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The gap above image four is what is left of the tall height after two short
                // images, 598 - 2 * 288 = 22 pixels in the example above. This lets the stacked
                // pair end level with the tall image.
                lp.topMargin = falseHeight - falseLittleHeight * 2;
                gridImageFour.setLayoutParams(lp);
                CommonHelper.loadImage(getActivity(), banners.optJSONObject(6).optString("img")).resize(columnWidth, falseLittleHeight).centerCrop().into(gridImageFour);
                // The three-column width is the screen minus four margins, divided by three, with
                // a 220:196 height ratio. For example, (1080 - 32) / 3 = 349 wide and 349 * 220 /
                // 196 = 391 high.
                int allMiddleColumnWidth = (getResources().getDisplayMetrics().widthPixels
                        - getResources().getDimensionPixelSize(R.dimen.default_margin) * 4) / 3;
                int allMiddleColumnHeight = allMiddleColumnWidth * 220 / 196;
                CommonHelper.loadImage(getActivity(), banners.optJSONObject(7).optString("img")).resize(allMiddleColumnWidth, allMiddleColumnHeight).centerCrop().into(gridImageFive);
                CommonHelper.loadImage(getActivity(), banners.optJSONObject(8).optString("img")).resize(allMiddleColumnWidth, allMiddleColumnHeight).centerCrop().into(gridImageSix);
                CommonHelper.loadImage(getActivity(), banners.optJSONObject(9).optString("img")).resize(allMiddleColumnWidth, allMiddleColumnHeight).centerCrop().into(gridImageSeven);

                // These tags pair each grid image with its banner. The debounced listeners the
                // injector attached pass the view to onBannerClick, which reads the tag.
                gridImageTwo.setTag(banners.optJSONObject(4));
                gridImageThree.setTag(banners.optJSONObject(5));
                gridImageFour.setTag(banners.optJSONObject(6));
                gridImageFive.setTag(banners.optJSONObject(7));
                gridImageSix.setTag(banners.optJSONObject(8));
                gridImageSeven.setTag(banners.optJSONObject(9));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(getActivity(), error);
            }
        });
        // Tagging the request with this fragment lets onDestroyView cancel it through
        // cancelAll(this).
        DaldeRio.getInstance().getRequestQueue().add(bannerRequest).setTag(this);
    }

    /**
     * Dispatches on banner_type, upper-cased so matching ignores case. URL opens target in
     * MobileWebActivity, and BOARD_LIST opens the black5_list screen with target and title. BOARD
     * and any other type do nothing. The view's tag must hold the banner JSON set in
     * loadGridBanners.
     */
    void onBannerClick(View view) {
        JSONObject banner = (JSONObject) view.getTag();
        String target = banner.optString("target", "");
        String title = banner.optString("title", "");
        switch (banner.optString("banner_type", "").toUpperCase()) {
            case "BOARD":
                break;
            case "URL":
                startActivity(new Intent(getActivity(), MobileWebActivity.class).putExtra("link", target));
                break;
            case "BOARD_LIST":
                startActivity(BrandsDiscountFragment.createIntent(
                        getActivity(), BrandsDiscountFragment.Type.black5_list, target, title));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu item reuses R.id.swipe_refresh as its id, which is what onOptionsItemSelected
        // matches.
        menu.add(0, R.id.swipe_refresh, 1, R.string.menu_item_refresh);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.swipe_refresh:
                // setRefreshing does not call the refresh listener, so the spinner is shown by
                // hand before onRefresh is called directly.
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the images for the header shown when isHomeless is false. An error only shows a
     * toast and leaves those images unset.
     */
    private void loadHeaderImages() {
        VolleyRequest headerImagesRequest = new VolleyRequest<JSONObject>(getActivity(),
                HomelessAPI.homeImages(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                renderHeaderImages(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        });
        DaldeRio.getInstance().getRequestQueue().add(headerImagesRequest).setTag(this);
    }

    /**
     * Matches each entry of "images" by type. BRAND_BOARDS goes to the full-width image,
     * NEW_BRANDS and BOARD go to the half-width pair, and any other type is logged. Null entries
     * are skipped.
     */
    private void renderHeaderImages(JSONObject headerImages) {
        // 解析 timeline 页面的图片
        Timber.v(String.valueOf(headerImages));
        // The response can arrive after onDestroyView has reset the injected fields. A null view
        // means there is nothing to draw into.
        if(getView() == null) {
            return;
        }
        // The corner radius reuses the default margin dimension, and a margin of 0 adds no inset.
        final int radius = getResources().getDimensionPixelSize(R.dimen.default_margin);
        int margin = 0;
        RoundedTransformation t = new RoundedTransformation(radius, margin);
        JSONArray images = headerImages.optJSONArray("images");
        if(images != null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int halfWidth = width / 2;
            // Half-width images keep a 29:15 shape. A 1080-pixel screen gives 540 by 540 * 15 / 29
            // = 279, and the brand-board image is 1080 by 1080 / 3 = 360.
            int height = halfWidth * 15 / 29;
            int p34 = width / 3;
            for(int k = 0; k < images.length(); k++) {
                JSONObject image = images.optJSONObject(k);
                if(image == null) {
                    continue;
                }
                if("BRAND_BOARDS".equals(image.optString("type"))) {
                    CommonHelper.loadImage(getActivity(), image.optString("img")).resize(width, p34).transform(t).error(R.drawable.placeholder_image).into(brandBoardsImage);
                    brandBoardsImage.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            onBrandsSaleClick(v);
                        }
                    });
                } else if("NEW_BRANDS".equals(image.optString("type"))) {
                    CommonHelper.loadImage(getActivity(), image.optString("img")).resize(halfWidth, height).transform(t).error(R.drawable.placeholder_image).into(newBrandsImage);
                    newBrandsImage.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            onFashionClick(v);
                        }
                    });
                } else if("BOARD".equals(image.optString("type"))) {
                    CommonHelper.loadImage(getActivity(), image.optString("img")).resize(halfWidth, height).transform(t).error(R.drawable.placeholder_image).into(boardImage);
                    boardImage.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            onEmptyClick(v);
                        }
                    });
                } else {
                    Log.d(TAG, "target not found: " + image);
                }
            }
        }
    }

    /**
     * Opens the brands_sale discount screen; renderHeaderImages wires this to brandBoardsImage.
     */
    final void onBrandsSaleClick(View v) {
        startActivity(BrandsDiscountFragment.createIntent(getActivity(), BrandsDiscountFragment.Type.brands_sale));
    }

    final void onFashionClick(View v) {
        startActivity(BrandsDiscountFragment.createIntent(
                getActivity(), BrandsDiscountFragment.Type.fashion));
    }

    static void onEmptyClick(View v) {
        // board image has no click action
    }

    private void showError(VolleyError e) {
        VolleyHelper.errorToast(getActivity(), e);
    }

    /**
     * Fetches saved searches and appends one clickable tile per entry to searchContainer, without
     * clearing it first. Tapping a tile parses the entry's "options" into a SearchOptions and
     * opens the search results with it.
     */
    private void loadSearches() {
        VolleyRequest searchRequest = new VolleyRequest<JSONObject>(getActivity(),
                ItemAPI.searches(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An empty response, or a view already destroyed, ends the handler before any
                // layout is touched.
                if(CommonHelper.isEmptyResponse(response)) {
                    return;
                }
                if(getView() == null) {
                    return;
                }
                JSONArray images = response.optJSONArray("searches");
                int width = getResources().getDisplayMetrics().widthPixels;
                int four = getResources().getDimensionPixelOffset(R.dimen.default_margin);

                for(int k = 0; k < images.length(); k++) {
                    View view = getActivity().getLayoutInflater().inflate(
                            R.layout.item_timeline_banner, null, false);
                    // Each tile is a quarter of the screen wide, so four tiles fill the visible
                    // row.
                    view.setLayoutParams(new LinearLayout.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_banner_icon);
                    // The icon size is 150 by 200 raw pixels, not density-independent units.
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(150, 200);
                    iconParams.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(iconParams);
                    final JSONObject search = images.optJSONObject(k);
                    CommonHelper.loadImage(getActivity(), search.optString("img")).fit().centerInside().error(R.drawable.placeholder_image).into(imageView);
                    TextView textView = (TextView) view.findViewById(R.id.text_banner_title);
                    textView.setText(search.optString("name"));
                    view.setClickable(true);

                    // add background
                    TypedValue outValue = new TypedValue();
                    // Resolving selectableItemBackground from the theme gives the tile the
                    // platform's pressed feedback. Passing true follows references, so resourceId
                    // names the drawable.
                    getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    view.setBackgroundResource(outValue.resourceId);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, search.toString());
                            // Reads from the final entry captured for this tile, so each tile
                            // opens its own search.
                            JSONObject roSearchOptions = search.optJSONObject("options");
                            SearchOptions options = new SearchOptions();
                            CommonHelper.parseSearchOptions(options, roSearchOptions, true);
                            startActivity(SearchItemsFragment.newIntent(getActivity(), options, ""));
                        }
                    });
                    searchContainer.addView(view);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(getActivity(), error);
            }
        });
        DaldeRio.getInstance().getRequestQueue().add(searchRequest).setTag(this);
    }

    /**
     * Wires the parts that need the created view: the refresh listener, the banner timer, the
     * pager's touch handling, the list header, the adapter and item clicks. The header is added
     * before setAdapter because ListView before API 19 rejects addHeaderView after an adapter is
     * set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);

        // start banner cycle
        timer = new Timer();
        // The first tick comes after 5 seconds, then one every 3 seconds. Each tick moves the
        // pager on by one page through the handler.
        timer.schedule(new BannerTimerTask(this), 5000, 3000);

        if(savedInstanceState != null) {
            // Restores the position saved by onSaveInstanceState. That value counts the header
            // row, since it comes from getFirstVisiblePosition.
            listView.smoothScrollToPosition(savedInstanceState.getInt("last_pos"));
        }

        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PointF downP = new PointF();
                PointF curP = new PointF();

                int action = event.getAction();
                // On down, move and up, the pager asks its parents not to intercept, so the list
                // and swipe layout do not take its horizontal swipes. Returning false still lets
                // the pager handle the event itself.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                        || action == MotionEvent.ACTION_UP) {
                    ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                    if (downP.x == curP.x && downP.y == curP.y) {

                    }
                }
                return false;
            }
        });
        // setting header
        listView.addHeaderView(header);
        // set adapter
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // register listeners
        listView.setOnItemClickListener(this);
    }

    /**
     * Network broadcasts reach networkReceiver only between onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register network receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                networkReceiver, new IntentFilter("com.dalderio.android.receiver.NetworkStatus"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the first visible list position, header included, for onActivityCreated to scroll
        // back to.
        outState.putInt("last_pos", listView.getFirstVisiblePosition());
    }

    /**
     * Fetches the activity banners. The processor bulk-inserts the converted rows into "banners"
     * and builds a BannerHolder from each row's img, target and type. The response listener
     * publishes those holders to the pager. On error the code shows a toast and falls back to the
     * stored banners.
     */
    private void loadTimeline() {
        final List<BannerHolder> loaded = new ArrayList<>();
        VolleyRequest bannersRequest = new VolleyRequest<JSONObject>(getActivity(),
                ItemAPI.activityBanners(),
                new VolleyProcessor() {
                    @Override
                    public void asyncProcess(Context context, Object data) {
                        process(context, (JSONObject) data);
                    }

                    private void process(Context context, JSONObject data) {
                        // The same ContentValues written to the provider are read back for the
                        // holders, so network and stored banners have the same shape.
                        ContentValues[] all = Banner.CONVERTER.convert(data);
                        context.getContentResolver().bulkInsert(UriHelper.buildUri("banners"), all);
                        for(int k = 0; k < all.length; k++) {
                            BannerHolder b = new BannerHolder();
                            b.imageUrl = all[k].getAsString("img");
                            b.target = all[k].getAsString("target");
                            b.type = all[k].getAsString("type");
                            loaded.add(b);
                        }
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(getView() != null) {
                            // The view check drops a response that arrives after onDestroyView,
                            // when bannerPager is already null.
                            banners = loaded.toArray(new BannerHolder[loaded.size()]);
                            showBanners();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(getActivity(), error);
                loadBannersFromDb();
            }
        });
        DaldeRio.getInstance().getRequestQueue().add(bannersRequest).setTag(this);
    }

    /**
     * Builds list rows for one timeline page. A board becomes one type 0 header row followed by a
     * type 1 row per item, and an item_show becomes one type 2 row. With refresh true the
     * adapter's contents are replaced; with false the rows are appended.
     */
    private void loadTimelinePage(final boolean refresh) {
        final List<JSONObject> items = new ArrayList<>();
        // The page number is fixed when the request is built, before a successful response
        // advances pageIndex.
        VolleyRequest dealsRequest = new VolleyRequest<JSONObject>(getActivity(),
                ItemAPI.timeline(pageIndex),
                new VolleyProcessor() {
                    @Override
                    public void asyncProcess(Context context, Object data) {
                        process(context, (JSONObject) data);
                    }

                    private void process(Context context, JSONObject data) {
                        // An empty page marks the end of paging, so nothing is stored or built,
                        // and onScroll stops asking for more.
                        if (CommonHelper.isEmptyResponse(data)) {
                            noMoreData = true;
                            return;
                        }
                        ContentValues[] all = ItemDeal.CONVERTER.convert(data);
                        context.getContentResolver().bulkInsert(UriHelper.buildUri("deals"), all);
                        JSONArray timeline = data.optJSONArray("timeline");
                        for (int k = 0; k < timeline.length(); k++) {
                            // board or item_show
                            JSONObject deal = timeline.optJSONObject(k);
                            String type = deal.optString("type");
                            try {
                                // valueOf throws for an unknown type string. The catch sits inside
                                // the loop, so it logs the entry and the loop carries on with the
                                // next one.
                                switch (ItemDeal$Type.valueOf(type)) {
                                    case board:
                                        JSONObject realBoard = new JSONObject();
                                        realBoard.put("type", 0);
                                        realBoard.put("author", deal.optJSONObject("author"));
                                        realBoard.put("date", deal.optLong("date"));
                                        realBoard.put("title", deal.optString("title"));
                                        items.add(realBoard);
                                        for (int j = 0, itemCount = deal.optJSONArray("items").length(); j < itemCount; j++) {
                                            JSONObject item = deal.optJSONArray("items").optJSONObject(j);
                                            item.put("type", 1);
                                            // Each board item gets a "mall" name, looked up from
                                            // its "source" through MetadataHelper.
                                            item.put("mall", MetadataHelper.findSource(context, item.optString("source")).name);
                                            items.add(item);
                                        }
                                        break;
                                    case item_show:
                                        deal.put("type", 2);
                                        items.add(deal);
                                        break;
                                }
                            } catch (Exception e) {
                                Log.wtf(TAG, e);
                            }
                        }
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both outcomes stop the spinner and remove the footer first, which lets
                        // onScroll detect the list's end again.
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        if(CommonHelper.isEmptyResponse(response)) {
                            return;
                        }
                        // pageIndex advances only for a non-empty response, so after a refresh the
                        // first page moves it from 0 to 1 and the next scroll asks for page 1.
                        pageIndex++;
                        if (refresh) {
                            adapter.clear();
                            adapter.addAll(items);
                        } else {
                            adapter.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                listView.removeFooterView(loadingFooter);
                VolleyHelper.errorToast(getActivity(), error);
                // Stored deals are loaded only when the list is empty, so a failed next page keeps
                // the rows already shown.
                if (adapter.getCount() == 0) {
                    // load local deals
                    pageIndex = 0;
                    loadDealsFromDb();
                }
            }
        });
        DaldeRio.getInstance().getRequestQueue().add(dealsRequest).setTag(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Click positions include the header row, so getHeaderViewsCount is subtracted. Taps on
        // the header or the footer fall outside 0 to count - 1 and are ignored. Type 0 board
        // header rows have no case below and do nothing.
        final int p = position - listView.getHeaderViewsCount();
        if (p < 0 || p >= adapter.getCount()) {
            return;
        }
        final int type = adapter.getJsonItem(p).optInt("type");
        switch(type) {
            case 1: // board item
                Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                // The extra is the row id passed to the click callback, not a value read from the
                // row's JSON.
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case 2:
                // item show
                final JSONObject showOptions = adapter.getJsonItem(p);
                // The whole row JSON is passed as a string to the item show screen.
                startActivity(ItemShowFragment.newIntent(getActivity(), String.valueOf(showOptions)));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner ticks and nulls the injected views. Requests tagged with this fragment
        // are cancelled so their listeners are not delivered against the reset fields.
        if(timer != null) {
            timer.cancel();
        }
        ButterKnife.reset(this);
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Reads stored banners on a new thread, sorted by SqlHelper.sortWithLimit("_id", false, 5). It
     * posts them to the handler so the pager changes on the handler's looper. An empty table posts
     * nothing and leaves the pager as it was.
     */
    final void loadBannersFromDb() {
        // load banner
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = getActivity().getContentResolver().query(
                        UriHelper.buildUri("banners"), null, null, null,
                        SqlHelper.sortWithLimit("_id", false, 5));
                if (cursor.getCount() > 0) {
                    // The array is sized from getCount and filled in cursor order through k.
                    final BannerHolder[] loaded = new BannerHolder[cursor.getCount()];
                    int k = 0;
                    while (cursor.moveToNext()) {
                        BannerHolder b = new BannerHolder();
                        b.type = cursor.getString(cursor.getColumnIndex("type"));
                        b.target = cursor.getString(cursor.getColumnIndex("target"));
                        b.imageUrl = cursor.getString(cursor.getColumnIndex("img"));
                        loaded[k] = b;
                        k++;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The thread may finish after onDestroyView, so the posted runnable
                            // checks the view before touching the pager.
                            if (getView() != null) {
                                banners = loaded;
                                showBanners();
                            }
                        }
                    });
                }
                cursor.close();
            }
        }).start();
    }

    /**
     * Rebuilds list rows from the stored deals on a new thread, ordered by
     * SqlHelper.sortDesc("date"), with the same row types as loadTimelinePage. It then appends
     * them to the adapter on the handler's looper and stops the spinner. An empty table returns
     * before posting anything. The synchronized modifier covers only starting the thread; the
     * query runs outside it.
     */
    final synchronized void loadDealsFromDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = getActivity().getContentResolver().query(
                        UriHelper.buildUri("deals"), null, null, null, SqlHelper.sortDesc("date"));
                if (cursor.getCount() < 1) {
                    cursor.close();
                    return;
                }
                final List<JSONObject> items = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        String raw_author = cursor.getString(cursor.getColumnIndex("author"));
                        long date = cursor.getLong(cursor.getColumnIndex("date"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        // valueOf throws for an unknown stored type. That escapes the inner
                        // catches, and the outer catch ends the loop while keeping the rows built
                        // so far, which are still posted.
                        switch (ItemDeal$Type.valueOf(type)) {
                            case board:
                                try {
                                    JSONObject realBoard = new JSONObject();
                                    realBoard.put("type", 0);
                                    // The author and the board items are stored as JSON text and
                                    // parsed back here. A JSONException skips to the next stored
                                    // deal.
                                    realBoard.put("author", new JSONObject(raw_author));
                                    realBoard.put("date", date);
                                    realBoard.put("title", title);
                                    items.add(realBoard);
                                    String raw_board_item = cursor.getString(cursor.getColumnIndex("items"));
                                    JSONArray array = new JSONArray(raw_board_item);
                                    for (int k = 0; k < array.length(); k++) {
                                        JSONObject item = array.optJSONObject(k);
                                        item.put("type", 1);
                                        String source = item.optString("source");
                                        item.put("mall", MetadataHelper.findSource(getActivity(), source).name);
                                        items.add(item);
                                    }
                                } catch (JSONException e) {
                                    Log.wtf(TAG, "convert deals json suck!", e);
                                    continue;
                                }
                                break;
                            case item_show:
                                try {
                                    JSONObject showOptions = new JSONObject();
                                    showOptions.put("type", 2);
                                    showOptions.put("author", new JSONObject(raw_author));
                                    showOptions.put("date", date);
                                    showOptions.put("title", title);
                                    // Item show rows also store "imgs" as JSON array text and
                                    // "content" as plain text.
                                    String imgs = cursor.getString(cursor.getColumnIndex("imgs"));
                                    showOptions.put("imgs", new JSONArray(imgs));
                                    showOptions.put("content", cursor.getString(cursor.getColumnIndex("content")));
                                    items.add(showOptions);
                                } catch (Exception e) {
                                    Log.wtf(TAG, "convert deals item show json suck!", e);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    Log.wtf(TAG, e);

                } finally {
                    cursor.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hides the pager when there are no banners. Otherwise it sizes the pager to a 640:270 share
     * of the screen width, so a 1080-pixel screen gives 1080 * 270 / 640 = 455 pixels high, and
     * installs a fresh adapter.
     */
    final void showBanners() {
        if(banners == null || banners.length < 1) {
            bannerPager.setVisibility(View.GONE);
            return;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().widthPixels * 270 / 640);
        bannerPager.setLayoutParams(lp);

        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // Reads the field live, so the count follows whatever array was last assigned to
                // banners.
                return banners.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by their own view, since instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The foreground drawable sits over the loaded image, and a failed load shows the
                // banner placeholder.
                ForegroundImageView view = new ForegroundImageView(getActivity());
                CommonHelper.loadImage(getActivity(), banners[position].imageUrl)
                        .error(R.drawable.placeholder_banner).into(view);
                view.setForeground(getResources().getDrawable(R.drawable.foreground_material_light));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = banners[position].type;
                        String target = banners[position].target;
                        Map<String, String> meta = new HashMap<String, String>();
                        meta.put("type", type);
                        meta.put("target", target);
                        // Each click is logged to analytics with its type and target before it
                        // acts.
                        AnalyticsProxy.onEvent(getActivity(), "click_banner",
                                null, meta);
                        if ("URL".equals(type)) {
                            Uri uri = Uri.parse(target);
                            // own mobile site opens in the in-app browser
                            if ("m.shop.example".equals(Uri.parse(target).getHost())) {
                                startActivity(new Intent(getActivity(), MobileWebActivity.class).putExtra("link", target));
                            } else {
                                // URL banners on any other host are handed to whichever activity
                                // handles ACTION_VIEW for that URI.
                                startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
                            }
                        } else if ("BOARD".equals(type)) {
                            // board banners have no action
                        } else {
                            // BRAND_BOARDS is the only non-URL type with an action; any other type
                            // is just logged.
                            if ("BRAND_BOARDS".equals(type)) {
                                startActivity(BrandsDiscountFragment.createIntent(
                                        getActivity(), BrandsDiscountFragment.Type.brands_sale));
                            } else {
                                Log.d(TAG, "banners no target!");
                            }
                        }
                    }
                });
                container.addView(view);
                return view;
            }
        };
        // The indicator is bound after setAdapter so it tracks the new adapter's page count. The
        // page margin of 10 is in raw pixels.
        bannerPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        bannerPager.setPageMargin(10);
        // add indicator
        bannerIndicator.setViewPager(bannerPager);
        bannerIndicator.setFillColor(getResources().getColor(R.color.color_indicator));
        bannerIndicator.setStrokeColor(getResources().getColor(R.color.color_indicator));
    }

    /**
     * Resets paging, then requests the first page with refresh true so the adapter is replaced,
     * and reloads the activity banners. When isHomeless is true the grid banners are fetched again
     * too. Called by the swipe gesture, the menu item and a first start with a network.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        noMoreData = false;
        loadTimelinePage(true);
        loadTimeline();
        if(CommonHelper.isHomeless()) {
            loadGridBanners();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page once the last row is visible; for example, first 10 plus visible 5
        // equals a total of 15. The footer count and the refreshing flag let only one page request
        // run at a time, and the timeline listeners clear both.
        if (networkAvailable && !noMoreData) {
            if (listView.getFooterViewsCount() == 0 && !swipeRefreshLayout.isRefreshing()
                    && firstVisibleItem + visibleItemCount == totalItemCount) {
                swipeRefreshLayout.setRefreshing(true);
                listView.addFooterView(loadingFooter);
                loadNextPage();
            }
        }
    }

    private void loadNextPage() {
        loadTimelinePage(false);
    }

    /**
     * Holds one banner, filled from either a network response or the banners table using the same
     * img, target and type values.
     */
    static class BannerHolder {
        String imageUrl;
        String target;
        String type;
    }
    /**
     * Runs on the Timer thread and only sends message 1 to the fragment's handler, which changes
     * the pager on the handler's looper. It keeps a reference to the fragment until the timer is
     * cancelled.
     */
    static class BannerTimerTask extends TimerTask {
        final IndexTimelineFragment fragment;
        BannerTimerTask(IndexTimelineFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            fragment.handler.sendMessage(message);
        }
    }
}
