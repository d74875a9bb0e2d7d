/*
 * Presenter for the brand screen. It issues three kinds of requests: brand info through BrandAPI,
 * and subscribe or unsubscribe through SubscribeAPI. Each runs on the io scheduler and delivers to
 * the main thread through one of the numbered Subscriber classes, which call back into the
 * display. Every returned Subscription is kept so release can cancel whatever is still running
 * when the screen goes away.
 */
package com.dalderio.android.brand;

import android.support.annotation.NonNull;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.subscribe.data.SubscribeAPI;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BrandPagerPresenter
  extends ActivityPresenter<BrandPagerActivity, RetrofitRepoWrapper<BrandAPI>>
{
  private static final String TAG = BrandPagerPresenter.class.getSimpleName();
  /**
   * Collects the Subscription from every request. It is never pruned, so repeated subscribe taps
   * keep adding entries until release.
   */
  private List<Subscription> subscriptions = new ArrayList<>(3);
  /**
   * Both API clients are created when the presenter is built, each tagged with this class's simple
   * name.
   */
  private BrandAPI brandApi = MomosoApiService.createRepository(BrandAPI.class, TAG).getWrapped();
  private SubscribeAPI subscribeApi = MomosoApiService.createRepository(SubscribeAPI.class, TAG).getWrapped();
  
  public BrandPagerPresenter(BrandPagerActivity activity)
  {
    super(activity);
  }
  
  void loadBrand(@NonNull String brand)
  {
    // The request runs on an io thread, and the callbacks are observed on the main thread because
    // they update views.
    Subscription subscription = this.brandApi.brand(brand, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BrandPagerPresenter$1(this));
    this.subscriptions.add(subscription);
  }
  
  void subscribe(@NonNull String brand)
  {
    // brand is passed to the result handler so it can announce which brand changed.
    Subscription subscription = this.subscribeApi.subscribe("BRAND", brand).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BrandPagerPresenter$2(this, brand));
    this.subscriptions.add(subscription);
  }
  
  void unsubscribe(@NonNull String brand)
  {
    Subscription subscription = this.subscribeApi.unsubscribe("BRAND", brand).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BrandPagerPresenter$3(this, brand));
    this.subscriptions.add(subscription);
  }
  
  @Override
  protected void release()
  {
    super.release();
    // Unsubscribing stops pending callbacks from reaching a finished screen. The isDestroyed
    // checks in the handlers cover results that arrive first.
    if (!CollectionUtils.isNullOrEmpty(this.subscriptions))
    {
      for (Subscription subscription : this.subscriptions)
      {
        if ((subscription != null) && (!subscription.isUnsubscribed())) {
          subscription.unsubscribe();
        }
      }
    }
  }
}
