/*
 * Drives the item detail screen. It sends item, recommendation, item-show, subscription, share,
 * favorite and translation requests through Retrofit repositories and pushes the results into the
 * ItemDetailActivity display. Callbacks check isDestroyed before they touch the display, so
 * replies that arrive after teardown are dropped. The presenter registers with EventBus in
 * onCreate and unregisters in release, and it reacts to cart, load-more and profile events. Helper
 * methods split an item's specs into per-color names, image groups and prices, then pick at most
 * ten preview images from them.
 */
package com.dalderio.android.item;

import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.cart.CartActivity;
import com.dalderio.android.cart.data.Cart;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.favors.AlbumActivity;
import com.dalderio.android.favors.AlbumDialogActivity;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.event.UnfavEvent;
import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.item.data.ColorImage;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemAPI;
import com.dalderio.android.item.data.ItemResponse;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.item.data.RecommendResponse;
import com.dalderio.android.item.data.Specs;
import com.dalderio.android.item.data.TranslationResponse;
import com.dalderio.android.item.viewholder.SnapshotViewHolder;
import com.dalderio.android.itemshow.data.ItemShowsResponse;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.MallAPI;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.share.DefaultShareItemFactory;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.subscribe.data.ChooseSubscribeCategoryResp;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.dalderio.android.widget.recycler.OnLoadMoreEvent;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemDetailPresenter
  extends ActivityPresenter<ItemDetailActivity, RetrofitRepoWrapper<ItemAPI>>
{
  /**
   * Passed as the tag to every repository this presenter creates.
   */
  private static final String TAG = ItemDetailPresenter.class.getSimpleName();
  private RetrofitRepoWrapper<UserAPI> userRepo;
  private RetrofitRepoWrapper<SubscribeAPI> subscribeRepo;
  private RetrofitRepoWrapper<MallAPI> mallRepo;
  /**
   * Page number of the next recommendation request. It is post-incremented when the request is
   * sent, so a failed page is not asked for again.
   */
  private int pageIndex = 0;
  /**
   * Share info cached after the first successful fetch, so later shares open the sheet without
   * another request. It is cleared on an id-type profile change.
   */
  @Nullable
  ShareInfoResp shareInfo;
  /**
   * True while a recommendation request is in flight. loadMoreIfAtEnd reads it to avoid sending
   * duplicates.
   */
  boolean loadingRecommend = false;

  public ItemDetailPresenter(ItemDetailActivity activity)
  {
    super(activity);
    // The base class's repository field holds the ItemAPI service; the other three APIs get their
    // own wrappers.
    repository = MomosoApiService.createRepository(ItemAPI.class, TAG);
    userRepo = MomosoApiService.createRepository(UserAPI.class, TAG);
    subscribeRepo = MomosoApiService.createRepository(SubscribeAPI.class, TAG);
    mallRepo = MomosoApiService.createRepository(MallAPI.class, TAG);
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Makes the onEventMainThread handlers live. It must be paired with the unregister in release.
    EventBus.getDefault().register(this);
  }

  @Override protected void release()
  {
    // Unregistered before the base release, so no event reaches a presenter that is being torn
    // down.
    EventBus.getDefault().unregister(this);
    super.release();
  }

  @Override protected void onResume()
  {
    super.onResume();
    // Re-reads the shared cart each time the screen returns to the foreground, so the badge
    // reflects changes made elsewhere.
    loadCartSummary();
  }

  private void loadCartSummary()
  {
    Cart cart = ShoppingCart.getInstance().getCart();
    // With no cart yet, the badge keeps its current value.
    if (cart != null) {
      display.updateBadge(cart.getEntryCount());
    }
  }

  public void onEventMainThread(ShoppingCart.CartChangedEvent event)
  {
    // Events that carry an error are ignored, and the badge keeps its count.
    if (isDestroyed() || event == null || event.hasError()) return;
    display.updateBadge(event.cart.getEntryCount());
  }

  public void onEventMainThread(OnLoadMoreEvent event)
  {
    // Only load-more events tagged with this screen's context class name are handled; events from
    // other screens are skipped.
    if (isDestroyed() || event == null || !event.tag.equals(display.getContext().getClass().getName())) return;
    if (display.item != null) {
      // Fetches the requested page of item shows, using the current item's id.
      loadBrandItems(display.item.id, event.page);
    }
  }

  public void onEventMainThread(ProfileChangeEvent event)
  {
    if (isDestroyed()) return;
    // Only an id-type change reloads the screen and drops the cached share info, so the next share
    // fetches fresh data.
    if (event.type.equals(ProfileChangeEvent$Type.id.name())) {
      display.reload();
      shareInfo = null;
    }
  }

  /**
   * Fetches one item's details behind a progress dialog. launchByActivity picks the display path:
   * true sets the item and favorite state directly, while false resolves malls first through
   * fetchMallItems.
   */
  void loadDetail(boolean launchByActivity, String id, @Nullable String spec, @Nullable String skuId)
  {
    final MomosoProgressDialog progress = MomosoProgressDialog.createAndShow(display);
    // skuId is sent only together with a spec; without a spec both go as null.
    repository.getWrapped().detail(id, spec, spec != null ? skuId : null, new MomosoApiCallback() {
      @Override
      public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
      {
        onDetailLoaded((ItemResponse) baseResponse, response);
      }

      @Override
      public void onFailed(@NonNull BaseResponse baseResponse, Response response)
      {
        onDetailFailed((ItemResponse) baseResponse, response);
      }

      @Override
      public void onNetworkFailure(RetrofitError error)
      {
        // The dialog is dismissed on every outcome unless the screen is already destroyed.
        if (!isDestroyed()) {
          progress.dismiss();
          ToastUtils.showShort(R.string.error_network_none);
        }
      }

      public void onDetailLoaded(@NonNull ItemResponse resp, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        progress.dismiss();
        final Item item = resp.item;
        if (item != null) {
          // The first label is null when the item has no brand.
          AnalyticsProxy.newEvent().setCategory("Item").setAction("Detail").addLabel(item.brand == null ? null : item.brand.en).addLabel(item.id).track();
          if (launchByActivity) {
            display.setItem(item);
            display.setFavored(item.isFavored);
          } else {
            fetchMallItems(item);
          }
          // An empty name is used when the item has no mall, both for the view event and for the
          // supply text.
          final String mallName = item.mall == null ? "" : item.mall.getCodeOrEnName();
          // The retail price is multiplied by 100, e.g. usRetail 25 becomes 2500. Items without
          // price data report 0.
          int price = item.price == null ? 0 : item.price.usRetail * 100;
          TalkingDataAppCpa.onViewItem(item.id, mallName, item.title, price);
          display.setSupplyText(mallName);
        }
      }

      public void onDetailFailed(@NonNull ItemResponse resp, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        progress.dismiss();
        ToastUtils.showShort(resp.getErrorOrMessage());
      }
    });
  }

  /**
   * Chooses the image source for an item. hasCount ends true exactly when "color" appears anywhere
   * in attributeList, because once set it stays set; e.g. ["size","color"] gives false, then true.
   * If the item has no color attribute or no specs, the method returns a copy of the first spec's
   * image URLs, or the primary image alone, or null. If it has both, the method fills the passed
   * lists through collectColorSpecs and returns null, so a null result means callers must read
   * those lists instead.
   */
  public List<String> getImageUrls(Item item, List<String> colorUrls, List<String> colorNames,
    List<List<String>> colorImages, HashMap<String, Integer> colorUsSale, HashMap<String, Integer> colorUsRetail)
  {
    boolean hasSpec = item.specs != null && item.specs.size() > 0;
    boolean hasCount = false;
    if (item.attributeList != null) {
      for (int i = 0; i < item.attributeList.size(); i++) {
        if (hasCount || "color".equals(item.attributeList.get(i))) {
          hasCount = true;
        } else {
          hasCount = false;
        }
      }
    }
    if (!hasCount || !hasSpec) {
      if (hasSpec) {
        List<String> results = item.specs.get(0).imageUrls;
        if (results != null && results.size() > 0) {
          // Copied, so callers can change the list without touching the spec's own list.
          List<String> urls = new ArrayList<>(results.size());
          urls.addAll(results);
          return urls;
        }
      } else if (!TextUtils.isEmpty(item.primaryImageUrl)) {
        List<String> urls = new ArrayList<>(1);
        urls.add(item.primaryImageUrl);
        return urls;
      }
      return null;
    }
    collectColorSpecs(item, colorNames, colorImages, colorUrls, colorUsSale, colorUsRetail);
    return null;
  }

  /**
   * Picks at most ten preview images, except in the many-colors case. Flat URLs win when present.
   * Otherwise the images come from the per-color groups built by collectColorSpecs, which must
   * line up index by index with colorNames.
   */
  List<String> selectPreviewImages(List<String> urls, List<List<String>> colorImages, List<String> colorNames)
  {
    final int maxCount = 10;
    if (urls != null) {
      int size = urls.size() > maxCount ? maxCount : urls.size();
      List<String> previews = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        previews.add(urls.get(i));
      }
      return previews;
    }
    // With one color, only the first group is used, capped at ten.
    if (colorNames.size() <= 1) {
      int size = colorImages.get(0).size() <= maxCount ? colorImages.get(0).size() : maxCount;
      List<String> previews = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        previews.add(colorImages.get(0).get(i));
      }
      return previews;
    }
    // With more than 10 colors, one image per color that has images is taken, so the result can exceed 10.
    if (colorNames.size() > maxCount) {
      List<String> previews = new ArrayList<>(colorNames.size());
      for (int i = 0, size = colorNames.size(); i < size; i++) {
        List<String> group = colorImages.get(i);
        if (!group.isEmpty()) {
          previews.add(group.get(0));
        }
      }
      return previews;
    }
    // The ten slots are split evenly with integer division, e.g. 3 colors give 3 images each (at
    // most 9 in total) and 4 colors give 2 each. Shorter groups add fewer.
    int colorImageCount = maxCount / colorNames.size();
    List<String> previews = new ArrayList<>(colorImageCount * colorNames.size());
    for (int i = 0; i < colorNames.size(); i++) {
      List<String> group = colorImages.get(i);
      for (int j = 0; j < colorImageCount; j++) {
        if (j < group.size()) {
          previews.add(group.get(j));
        }
      }
    }
    return previews;
  }

  /**
   * Appends to the passed lists and maps; it does not clear them, so callers should pass empty
   * ones. Only specs with a "color" attribute count, and the first spec for each color name
   * decides that color's images and prices. colorUrls gains an entry only when a swatch with a
   * non-empty URL exists, so it can be shorter than colorNames and is not index-aligned with it.
   */
  void collectColorSpecs(Item item, List<String> colorNames, List<List<String>> colorImages,
    List<String> colorUrls, HashMap<String, Integer> colorUsSale, HashMap<String, Integer> colorUsRetail)
  {
    List<ColorImage> imageColors = item.colorImages;
    List<Specs> specList = item.specs;
    if (specList != null) {
      for (int i = 0; i < specList.size(); i++) {
        Specs specs = specList.get(i);
        if (specs.attributes == null || !specs.attributes.containsKey("color")) continue;
        final String name = specs.attributes.get("color");
        // Later specs with the same color are skipped entirely, including their prices.
        if (colorNames.contains(name)) {
          continue;
        }
        colorNames.add(name);
        // A color whose spec has no images gets an empty image group, so groups stay aligned with names.
        if (specs.imageUrls != null && specs.imageUrls.size() != 0) {
          colorImages.add(specs.imageUrls);
        } else {
          colorImages.add(new ArrayList<String>());
        }
        if (imageColors != null) {
          // The first swatch with a matching name ends the search, even if its URL is empty.
          for (int j = 0; j < imageColors.size(); j++) {
            if (name.equals(imageColors.get(j).name)) {
              if (!TextUtils.isEmpty(imageColors.get(j).imageUrl)) {
                colorUrls.add(imageColors.get(j).imageUrl);
              }
              break;
            }
          }
        }

        if (specs.priceDetail != null) {
          int usSale = specs.priceDetail.usSale;
          int usRetail = specs.priceDetail.usRetail;
          // Zero or negative prices are left out, so a missing map entry means no usable price.
          if (usSale > 0) {
            colorUsSale.put(name, usSale);
          }
          if (usRetail > 0) {
            colorUsRetail.put(name, usRetail);
          }
        }
      }
    }
  }

  /**
   * ItemMallTask reports back later, so showItemImages re-checks isDestroyed before touching the
   * display. The task holds its callback weakly, so the presenter keeps it.
   */
  private ItemMallTask.ItemMallTaskCallback mallCallback;

  /**
   * Each call overwrites mallCallback, so only the latest task's callback stays referenced here.
   */
  private void fetchMallItems(final Item item)
  {
    ItemMallTask task = new ItemMallTask(mallCallback = new ItemMallTask.ItemMallTaskCallback() {
      @Override
      public void onMallsLoaded(List malls)
      {
        showItemImages(item, malls);
      }
    });
    // The loaded malls come back through onMallsLoaded and then go to showItemImages.
    task.execute(item);
  }

  private void showItemImages(Item item, List malls)
  {
    if (isDestroyed()) return;
    display.showItem(item, malls);
  }

  /**
   * Sends the request for the current page and advances pageIndex at once, e.g. the first call
   * asks for page 0 and leaves pageIndex at 1.
   */
  void loadRecommend(String itemId)
  {
    loadingRecommend = true;
    repository.getWrapped().listRecommend(itemId, pageIndex++, new Callback<RecommendResponse>() {
      @Override public void success(RecommendResponse recommendResponse, Response response)
      {
        onRecommendLoaded(recommendResponse, response);
      }

      @Override public void failure(RetrofitError error)
      {
        loadingRecommend = false;
      }

      public void onRecommendLoaded(RecommendResponse resp, Response response)
      {
        // Cleared before any other check, so every reply, usable or not, lets loadMoreIfAtEnd send
        // again.
        loadingRecommend = false;
        if (isDestroyed() || !resp.isOk() || resp.items == null) return;
        List<ItemWithStrMall> items = resp.items;
        display.showStrMalls(items);
      }
    });
  }

  /**
   * Asks for page 0 of the user's brand subscriptions and marks the brand subscribed if it appears
   * there; brands on later pages are not seen.
   */
  void checkBrandSubscribed(final String brand)
  {
    subscribeRepo.getWrapped().getSubscribeList("BRAND", 0, new DefaultMomosoApiCallback() {
      @Override
      public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
      {
        checkSubscribed((ChooseSubscribeCategoryResp) baseResponse, response);
      }

      public void checkSubscribed(@NonNull ChooseSubscribeCategoryResp resp, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        List<SubscribeCategory> categories = resp.subscribedCats;
        if (categories != null) {
          for (int i = 0; i < categories.size(); i++) {
            SubscribeCategory category = categories.get(i);
            // The brand name is matched case-insensitively. A match only ever sets the brand's
            // subscribed state to true; no match leaves it as it was.
            if (!TextUtils.isEmpty(category.name) && category.name.equalsIgnoreCase(brand)) {
              display.setBrandSubscribed(true);
              break;
            }
          }
        }
      }
    });
  }

  /**
   * Adds each spec's positive usSale to the range, e.g. sales 0, 1999 and 2999 call include with
   * 1999 and 2999 only. A null list leaves the range untouched.
   */
  void fillPriceRange(PriceRange range, List<Specs> specsList)
  {
    // fetch from SPECS
    if (specsList != null) {
      for (int i = 0; i < specsList.size(); i++) {
        Specs specs = specsList.get(i);
        if (specs.priceDetail != null) {
          int lowestSale = specs.priceDetail.usSale;
          if (lowestSale > 0) {
            range.include(lowestSale);
          }
        }
      }
    }
  }

  /**
   * Loads one page of item shows and hands them to the display, passing page != 0 so addShows can
   * tell a later page from the first.
   */
  void loadBrandItems(String brandId, final int page)
  {
    repository.getWrapped().listItemshowByBrand(brandId, page, new Callback<ItemShowsResponse>() {
      @Override
      public void success(ItemShowsResponse resp, Response response)
      {
        onItemShowsLoaded(resp, response);
      }

      @Override
      public void failure(RetrofitError error)
      {
        if (isDestroyed()) {
          return;
        }
        ToastUtils.showShort(R.string.error_network_none);
      }

      public void onItemShowsLoaded(ItemShowsResponse resp, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        if (!resp.isOk()) {
          // A failed reply shows the server's error text if there is one, otherwise a generic
          // no-network message.
          if (resp.hasError()) {
            ToastUtils.showShort(resp.getError());
          } else {
            ToastUtils.showShort(R.string.error_network_none);
          }
          return;
        }
        // An empty page calls nothing, so the display keeps the shows it already has.
        if (resp.itemShows == null || resp.itemShows.size() == 0) {
          return;
        }
        display.addShows(resp.itemShows, resp.total, page != 0);
      }
    });
  }

  /**
   * Clears the image of every holder that is still reachable and removes every entry, leaving the
   * list empty. The list must support iterator removal.
   */
  void clearSnapshots(@NonNull List<WeakReference<SnapshotViewHolder>> snapshots)
  {
    for (Iterator<WeakReference<SnapshotViewHolder>> iterator = snapshots.iterator(); iterator.hasNext(); ) {
      WeakReference<SnapshotViewHolder> ref = iterator.next();
      if (ref != null && ref.get() != null) {
        ref.get().clearImage();
      }
      iterator.remove();
    }
  }

  void openCart()
  {
    display.startActivity(CartActivity.newIntent(display));
  }

  /**
   * Opens the share sheet for an item. A null item does nothing. The analytics event is sent
   * before any request. Without cached share info the info is fetched first and cached on success;
   * a failure leaves the cache null, so the next tap tries again.
   */
  void share(final Item item)
  {
    if (item == null) return;
    DaldeRioAnalytics.actionNamed("Share").put("item_id", item.id).send();
    if (shareInfo == null) {
      ShareProvider.getInstance().getShareApi().getShareInfo(ShareTarget.item.name(), item.id, new MomosoApiCallback(display) {
        @Override
        public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
        {
          showShareSheet((ShareInfoResp) baseResponse, response);
        }

        @Override
        public void onFailed(@NonNull BaseResponse baseResponse, Response response)
        {
          onShareInfoFailed((ShareInfoResp) baseResponse, response);
        }

        @Override
        public void onNetworkFailure(RetrofitError error)
        {
          if (isDestroyed()) {
            return;
          }
          ToastUtils.showLongCentered(R.string.error_api_misc);
        }

        public void showShareSheet(@NonNull ShareInfoResp resp, Response response)
        {
          if (isDestroyed()) {
            return;
          }
          shareInfo = resp;
          Intent intent = MomosoShareActivity
              .createIntent(display, ShareTarget.item, item.id, shareInfo, DefaultShareItemFactory.class,
                            ItemDetailShareDisplay.class);
          // The item travels in the intent so the share display can read it.
          ItemDetailShareDisplay.putItem(intent, item);
          display.startActivity(intent);
        }

        public void onShareInfoFailed(@NonNull ShareInfoResp resp, Response response)
        {
          if (isDestroyed()) {
            return;
          }
          ToastUtils.showLong(resp.getErrorOrMessage());
        }
      });
    } else {
      Intent intent = MomosoShareActivity
          .createIntent(display, ShareTarget.item, item.id, shareInfo, DefaultShareItemFactory.class,
                        ItemDetailShareDisplay.class);
      ItemDetailShareDisplay.putItem(intent, item);
      display.startActivity(intent);
    }
  }

  void addToCart(Item item)
  {
    DaldeRioAnalytics.actionNamed("Add").put("item_id", item.id).send();
    // An empty coupon id is sent when the item has no mall coupon.
    String coupon = item.mallCoupon == null ? "" : item.mallCoupon.id;
    // Request code 1 for the SKU panel; the album dialog in toggleFavor uses 2.
    display.startActivityForResult(SkuPanelActivity.createAddIntent(
      display, item, coupon,
      display.source, display.extra
    ), 1);
    // Must follow the start call so the panel slides in from the bottom while this screen holds.
    display.overridePendingTransition(R.anim.slide_fade_from_bottom, R.anim.hold);
  }

  void scrollToLastItem(DetailAdapter adapter, RecyclerView recyclerView)
  {
    // The event is sent even when adapter is null and no scroll happens.
    DaldeRioAnalytics.actionNamed("soldOut").send();
    if (adapter != null) {
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
  }

  /**
   * Signed-out users go to sign-in with the "dp_fav" source. A favored item is unfavored at once.
   * An unfavored item opens the album dialog with request code 2, where the user chooses an album.
   */
  void toggleFavor(final Context context, boolean isFavored, final String itemId)
  {
    DaldeRioAnalytics.actionNamed("favor_click").put("item_id", itemId).send();
    if (AccountManager.isLoggedIn()) {
      if (isFavored) {
        repository.getWrapped().unfav(itemId, new MomosoApiCallback<BaseResponse>() {
          @Override
          public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
          {
            if (!isDestroyed()) {
              DaldeRioAnalytics.actionNamed("cancel_favor").put("item_id", itemId).send();
              // Posted sticky, so subscribers that register later still receive the removal.
              EventBus.getDefault().postSticky(new UnfavEvent(itemId));
              display.setFavored(false);
            }
          }

          @Override
          public void onFailed(@NonNull BaseResponse baseResponse, Response response)
          {
            if (!isDestroyed()) {
              ToastUtils.showLong(baseResponse.getErrorOrMessage());
            }
          }

          @Override
          public void onNetworkFailure(RetrofitError error)
          {
            if (!isDestroyed()) {
              ToastUtils.showLong(R.string.error_cancel_favor);
            }
          }
        });
      } else {
        display.startActivityForResult(AlbumDialogActivity.newIntent(context, itemId), 2);
      }
    } else {
      SignInActivity.start(context, "dp_fav", itemId);
    }
  }

  void onBack()
  {
    display.onBackPressed();
  }

  /**
   * left is split into hours, minutes and seconds, e.g. 3725 gives 01:02:05. Hours do not wrap, so
   * 90000 gives 25:00:00. More than 900 picks the normal expiry hint; 900 or less picks the
   * expiring-soon hint.
   */
  void showCountdown(long left)
  {
    long hour = left / 3600;
    long rest = left % 3600;
    long minute = rest / 60;
    long second = rest % 60;
    String timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    if (left > 900) {
      ToastUtils.showShort(display.getString(R.string.hint_coupon_expire, timeText));
    } else {
      ToastUtils.showShort(display.getString(R.string.hint_coupon_expire_soon, timeText));
    }
  }

  /**
   * Both analytics events are sent before the login check, so signed-out taps are counted too. The
   * label's tag ends false on success, matching the subscribe text shown.
   */
  public void unsubscribeBrand(final String brand, final TextView subscribeLabel)
  {
    AnalyticsProxy.newEvent().setCategory("Subscription").setAction("Unsubscribe").addLabel(brand).track();
    DaldeRioAnalytics.actionNamed("Unsubscribe").put("brand", brand).send();
    if (!AccountManager.isLoggedIn()) {
      // The sign-in source names the action and carries the brand as extra.
      signIn(subscribeLabel.getContext(), "Unsubscribe", brand);
      return;
    }
    subscribeRepo.getWrapped().unsubscribe("BRAND", brand, new MomosoApiCallback<BaseResponse>() {
      @Override
      public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        subscribeLabel.setTextColor(0xFFFF3355);
        subscribeLabel.setText(R.string.subscribe);
        subscribeLabel.setTag(false);
        // Announces the change to other screens before the display is updated silently.
        SubscriptionChangedEvent.unsubscribeBrand(brand);
        display.setBrandSubscribedSilently(false);
      }

      @Override
      public void onFailed(@NonNull BaseResponse baseResponse, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        ToastUtils.showLong(baseResponse.getErrorOrMessage());
      }

      @Override
      public void onNetworkFailure(RetrofitError error)
      {
        if (isDestroyed()) {
          return;
        }
        ToastUtils.showLong(R.string.error_network_none);
      }
    });
  }

  /**
   * Mirror of unsubscribeBrand. On success the label turns grey, its tag becomes true and the brand
   * is marked subscribed.
   */
  public void subscribeBrand(final String brand, final TextView subscribeLabel)
  {
    AnalyticsProxy.newEvent().setCategory("Subscription").setAction("Subscribe").addLabel(brand).track();
    DaldeRioAnalytics.actionNamed("Subscribe").put("brand", brand).send();
    if (!AccountManager.isLoggedIn()) {
      // Same sign-in path as unsubscribeBrand, with the "Subscribe" source.
      signIn(subscribeLabel.getContext(), "Subscribe", brand);
      return;
    }
    subscribeRepo.getWrapped().subscribe("BRAND", brand, new MomosoApiCallback<BaseResponse>() {
      @Override
      public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        subscribeLabel.setTextColor(0xFF999999);
        subscribeLabel.setText(R.string.subscribed);
        subscribeLabel.setTag(true);
        SubscriptionChangedEvent.subscribeBrand(brand);
        display.setBrandSubscribedSilently(true);
      }

      @Override
      public void onFailed(@NonNull BaseResponse baseResponse, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        ToastUtils.showLong(baseResponse.getErrorOrMessage());
      }

      @Override
      public void onNetworkFailure(RetrofitError error)
      {
        if (isDestroyed()) {
          return;
        }
        ToastUtils.showLong(R.string.error_subscribe);
      }
    });
  }

  public void translate(String text)
  {
    // Only success is handled here; the translated description and its provider go straight to the
    // adapter.
    repository.getWrapped().translate(text, new DefaultMomosoApiCallback() {
      @Override
      public void onSuccess(@NonNull BaseResponse baseResponse, Response response)
      {
        onTranslated((TranslationResponse) baseResponse, response);
      }

      public void onTranslated(@NonNull TranslationResponse resp, Response response)
      {
        if (isDestroyed()) {
          return;
        }
        display.updateAdapterText(resp.descriptionCn, resp.translatedBy);
      }
    });
  }

  void openAlbum(@NonNull Context context, @NonNull Album album)
  {
    context.startActivity(AlbumActivity.createIntent(context, album));
  }

  /**
   * Created lazily on the main looper, so refreshTask runs on the UI thread.
   */
  private Handler handler;
  /**
   * One shared Runnable; every scheduleRefresh posts it again.
   */
  private Runnable refreshTask = new Runnable() {
    @Override public void run()
    {
      refreshIfActive();
    }
  };

  /**
   * Each call queues another run 3000 ms later, so repeated calls close the favor dialog
   * repeatedly.
   */
  public void scheduleRefresh()
  {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    handler.postDelayed(refreshTask, 3000);
  }

  /**
   * Rechecks isDestroyed because the delayed task can fire after teardown.
   */
  final void refreshIfActive()
  {
    if (isDestroyed()) {
      return;
    }
    display.dismissFavorDialog();
  }

  public void signIn(Context context, String from, String extra)
  {
    SignInActivity.start(context, from, extra);
  }

  /**
   * Requests the next recommendation page once the last grid position is fully visible, e.g. with
   * 20 items the request goes out when position 19 shows. With an empty grid both sides are -1
   * (RecyclerView.NO_POSITION), so a request is made as well.
   */
  public void loadMoreIfAtEnd(GridLayoutManager layoutManager, Item item)
  {
    // Skipped while a request is in flight, so scrolling near the end does not stack duplicate
    // pages.
    if (loadingRecommend) return;
    int lastIndex = layoutManager.findLastCompletelyVisibleItemPosition();
    int inclusiveLastIndex = layoutManager.getItemCount() - 1;
    if (lastIndex == inclusiveLastIndex) {
      loadRecommend(item.id);
    }
  }

  void searchMall(String mall)
  {
    // Null or empty mall names are ignored.
    if (TextUtils.isEmpty(mall)) return;
    DaldeRioAnalytics.actionNamed("primary_search_click").put("mall", mall).send();
    SearchOptions options = new SearchOptions();
    options.addMall(mall);
    // Opens search filtered to this one mall, with "dp_mall" as the source.
    Intent intent = SearchFilterActivity.createIntentForOptions(display, options, "dp_mall");
    display.startActivity(intent);
  }
}
