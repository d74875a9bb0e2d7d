/*
 * Builds live Android view trees from JSON layout descriptions and wires the behavior those
 * descriptions declare. createViewOfType dispatches on each entry's "view" key to a builder, which
 * parses the entry through a matching processor, applies shared properties with applyView, and
 * recurses into "child" or "children" with layout params for its own container type. Click
 * handlers, link taps, count-down finishes and network callbacks all end in handleEvent, which
 * turns JSON keys into toasts, navigation, requests, animations and in-place data changes through
 * handleDataChange. One instance shares its context, page tag, auto-play pagers, a delayed-load
 * handler, running animator sets, a scroll listener and the latest recycler adapter across every
 * view it builds. Hosts call setTag before inflating, then onResume and onPause, startPagers and
 * stopPagers, and finally release.
 */
package com.dalderio.android.hybrid;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshInterceptLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.brand.BrandPagerActivity;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.PicassoBackgroundTarget;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.helper.KeyValuePair;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.item.DiscountInfoDialog;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Action;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.main.MainActivity$CurrentMainTabChangedEvent;
import com.dalderio.android.main.MainActivityStatusChangedEvent;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.ReceivableCouponView;
import com.dalderio.android.mall.preferential.PreferentialDetailDialog;
import com.dalderio.android.mall.preferential.PreferentialView;
import com.dalderio.android.mall.widget.MallSubscribeView;
import com.dalderio.android.scheme.SchemeParser;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.search.filter.TagSelectedEvent;
import com.dalderio.android.search.filter.widget.BrandSubscribeView;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.subscribe.NewDiscoverView;
import com.dalderio.android.subscribe.SubscribeView;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;
import com.dalderio.android.template.HomeTabFragment;
import com.dalderio.android.template.HomeV4Prefs;
import com.dalderio.android.web.MomosoWebActivity;
import com.dalderio.android.widget.CountDownView;
import com.dalderio.android.widget.ImageGridView;
import com.dalderio.android.widget.LinkableTextView;
import com.dalderio.android.widget.MmsLoadingV4View;
import com.dalderio.android.widget.PriceLabelView;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;
import com.dalderio.android.widget.countdown.CountDownProgressBar;
import com.dalderio.android.widget.countdown.CountDownTextView;
import com.dalderio.android.widget.countdown.CountDownTextView$OnCountDownCallback;
import com.dalderio.android.widget.flash.FlashBuyView;
import com.dalderio.android.widget.pager.InfiniteCirclePageIndicator;
import com.dalderio.android.widget.pager.InfiniteViewPager;
import com.dalderio.android.widget.PagerContainer;
import com.dalderio.android.widget.picasso.RoundedTransformation;
import com.dalderio.android.widget.price.DiscountLabelView;
import com.dalderio.android.widget.ratio.AspectRatioFrameLayout;
import com.dalderio.android.widget.ratio.AspectRatioImageView;
import com.dalderio.android.widget.ratio.AspectRatioLinearLayout;
import com.dalderio.android.widget.ratio.AspectRatioRelativeLayout;
import com.dalderio.android.widget.view.ForegroundImageView;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apmem.tools.layouts.FlowLayout;
import org.velrenex.lightning.hybrid.LightingImageGridView;
import org.velrenex.lightning.hybrid.LightingImageGridViewProcessor;
import org.velrenex.lightning.hybrid.LightingV4LoadingView;
import org.velrenex.lightning.hybrid.LightingV4LoadingViewProcessor;
import org.velrenex.lightning.hybrid.LightningAnimator;
import org.velrenex.lightning.hybrid.LightningAnimatorSet;
import org.velrenex.lightning.hybrid.LightningAnimatorSetProcessor;
import org.velrenex.lightning.hybrid.LightningCountDownProgressBar;
import org.velrenex.lightning.hybrid.LightningCountDownProgressBarProcessor;
import org.velrenex.lightning.hybrid.LightningCountDownText;
import org.velrenex.lightning.hybrid.LightningCountDownTextProcessor;
import org.velrenex.lightning.hybrid.LightningCountDownView2;
import org.velrenex.lightning.hybrid.LightningCountDownView2Processor;
import org.velrenex.lightning.hybrid.LightningDiscountLabelView;
import org.velrenex.lightning.hybrid.LightningDiscountLabelViewProcessor;
import org.velrenex.lightning.hybrid.LightningDrawable;
import org.velrenex.lightning.hybrid.LightningDrawableProcessor;
import org.velrenex.lightning.hybrid.LightningFlashBuyView;
import org.velrenex.lightning.hybrid.LightningFlashBuyViewProcessor;
import org.velrenex.lightning.hybrid.LightningFlowLayout;
import org.velrenex.lightning.hybrid.LightningFlowLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningFlowLayoutProcessor;
import org.velrenex.lightning.hybrid.LightningFrameLayout;
import org.velrenex.lightning.hybrid.LightningFrameLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningFrameLayoutProcessor;
import org.velrenex.lightning.hybrid.LightningGridLayout;
import org.velrenex.lightning.hybrid.LightningGridLayoutProcessor;
import org.velrenex.lightning.hybrid.LightningHorizontalScrollView;
import org.velrenex.lightning.hybrid.LightningHorizontalScrollViewProcessor;
import org.velrenex.lightning.hybrid.LightningImageView;
import org.velrenex.lightning.hybrid.LightningImageViewProcessor;
import org.velrenex.lightning.hybrid.LightningLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningLinearLayout;
import org.velrenex.lightning.hybrid.LightningLinearLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningLinearLayoutProcessor;
import org.velrenex.lightning.hybrid.LightningListView;
import org.velrenex.lightning.hybrid.LightningListViewProcessor;
import org.velrenex.lightning.hybrid.LightningNewDiscoverView;
import org.velrenex.lightning.hybrid.LightningNewDiscoverViewProcessor;
import org.velrenex.lightning.hybrid.LightningPagerContainer;
import org.velrenex.lightning.hybrid.LightningPagerContainerProcessor;
import org.velrenex.lightning.hybrid.LightningPreferentialView;
import org.velrenex.lightning.hybrid.LightningPreferentialViewProcessor;
import org.velrenex.lightning.hybrid.LightningPriceLabelView;
import org.velrenex.lightning.hybrid.LightningPriceLabelViewProcessor;
import org.velrenex.lightning.hybrid.LightningRecyclerView;
import org.velrenex.lightning.hybrid.LightningRecyclerViewProcessor;
import org.velrenex.lightning.hybrid.LightningRelativeLayout;
import org.velrenex.lightning.hybrid.LightningRelativeLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.LightningRelativeLayoutProcessor;
import org.velrenex.lightning.hybrid.LightningRemoteBackground;
import org.velrenex.lightning.hybrid.LightningRemoteBackgroundProcessor;
import org.velrenex.lightning.hybrid.LightningScrollView;
import org.velrenex.lightning.hybrid.LightningScrollViewProcessor;
import org.velrenex.lightning.hybrid.LightningSpanFormula;
import org.velrenex.lightning.hybrid.LightningSpanFormulaProcessor;
import org.velrenex.lightning.hybrid.LightningSubscribeView;
import org.velrenex.lightning.hybrid.LightningSubscribeViewProcessor;
import org.velrenex.lightning.hybrid.LightningTextSpan;
import org.velrenex.lightning.hybrid.LightningTextSpanProcessor;
import org.velrenex.lightning.hybrid.LightningTextView;
import org.velrenex.lightning.hybrid.LightningTextViewProcessor;
import org.velrenex.lightning.hybrid.LightningView;
import org.velrenex.lightning.hybrid.LightningViewPager;
import org.velrenex.lightning.hybrid.LightningViewPagerProcessor;
import org.velrenex.lightning.hybrid.LightningViewProcessor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;

import timber.log.Timber;

/*
 {
     "view": "scroll",
     "property": {},
     "child": {
         "layout_params": {
             ...
         },
         "view": "linear",
         "property": {},
         "children": [
             {
                   "layout_params": {},
                   "view": "text",
                   "property": {}
             }
         ]
     }
 }
*/
public class Lightning {

	/**
	 * Used by every builder to construct views, resolve resources and dimensions, load images with
	 * Picasso and start activities; handleEvent also casts it to Activity or AppCompatActivity for
	 * the "back" and dialog events.
	 */
	final Context context;

	/**
	 * True between onResume and onPause; both lifecycle methods flip it unconditionally, whatever
	 * the page tag.
	 */
	boolean resumed;

	/**
	 * Created lazily by getDynamicApi with the page tag current at that first call; later calls
	 * reuse it even if setTag changes the tag.
	 */
	private RetrofitRepoWrapper<DynamicAPI> apiRepo;

	/**
	 * Holds only pagers whose description sets autoPlay, so startPagers, stopPagers and release
	 * leave non-auto-play pagers alone.
	 */
	private List<InfiniteViewPager> pagers;

	/**
	 * Null until a recycler is built; the two main-activity event handlers do nothing while it is
	 * null.
	 */
	LightningRecyclerAdapter recyclerAdapter;

	/**
	 * Set by setTag through String.valueOf, so a null tag becomes the text "null" rather than
	 * null. It tags Picasso requests so release can cancel them, names the API service, and
	 * decides whether onResume registers with EventBus.
	 */
	private String pageTag;

	/**
	 * Set by the two EventBus handlers; scheduleDynamicLoad drops delayed requests while either
	 * flag is true, so data is not fetched for a screen the user cannot see.
	 */
	private boolean mainActivityHidden;
	private boolean mainTabHidden;

	/**
	 * Registers for EventBus only when the page tag equals the simple name of HomeTabFragment;
	 * onPause unregisters under the same check, so the two must be called in matching pairs.
	 */
	public void onResume() {
		resumed = true;
		if (HomeTabFragment.class.getSimpleName().equals(pageTag)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Resumes auto-scrolling on every pager collected by createViewPager; does nothing when no
	 * auto-play pager was built.
	 */
	public void startPagers() {
		if (!CollectionUtils.isNullOrEmpty(pagers)) {
			for (InfiniteViewPager pager : pagers) {
				pager.startAutoScroll();
			}
		}
	}

	/**
	 * Stops auto-scroll and also drops every pending delayed load posted by scheduleDynamicLoad,
	 * but keeps the handler so later loads can still be scheduled.
	 */
	public void stopPagers() {
		if (!CollectionUtils.isNullOrEmpty(pagers)) {
			for (InfiniteViewPager pager : pagers) {
				pager.stopAutoScroll();
			}
		}
		if (handler != null) {
			//stop delay handlers
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Clears the resumed flag and undoes the EventBus registration made by onResume for the home
	 * tab page.
	 */
	public void onPause() {
		resumed = false;
		if (HomeTabFragment.class.getSimpleName().equals(pageTag)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * EventBus delivers this on the main thread because of the method name. When the app is left,
	 * delayed loads are suppressed; on return the adapter's refreshing state is cleared so its
	 * delayed loads can be requested again.
	 */
	public void onEventMainThread(MainActivityStatusChangedEvent event) {
		if (recyclerAdapter != null) {
			if (event.leavingApp) {
				mainActivityHidden = true;
			} else {
				mainActivityHidden = false;
				recyclerAdapter.clearRefreshing();
			}
		}
	}

	/**
	 * Tab index 0 counts as this page being visible; any other index marks it hidden and blocks
	 * scheduleDynamicLoad until the user comes back to tab 0.
	 */
	public void onEventMainThread(MainActivity$CurrentMainTabChangedEvent event) {
		if (recyclerAdapter != null) {
			if (event.tabIndex != 0) {
				mainTabHidden = true;
			} else {
				mainTabHidden = false;
				recyclerAdapter.clearRefreshing();
			}
		}
	}

	/**
	 * Private so instances come only from create; the pager list starts empty and every other
	 * field is lazily filled.
	 */
	private Lightning(Context context) {
		this.context = context;
		pagers = new ArrayList<>();
	}

	public static Lightning create(Context context) {
		return new Lightning(context);
	}

	/**
	 * Must be called before inflating: image requests, the API repository and the EventBus check
	 * all read the tag when they are first used.
	 */
	public Lightning setTag(Object tag) {
		pageTag = String.valueOf(tag);
		return this;
	}

	/**
	 * Entry point for a whole JSON tree. The root's "layout_params" become MarginLayoutParams,
	 * because the root's parent type is not known here.
	 */
	public View inflateView(JSONObject jentry) {
		ViewGroup.MarginLayoutParams params = LayoutParamsFactory.toMarginLayoutParams(
				LightningLayoutParamsProcessor.parse(jentry.optJSONObject("layout_params")));
		View result = createViewOfType(jentry, params);
		// The "property" object is then applied to whatever the builder returned; for builders
		// that return a wrapper, such as the refresh layout around a recycler or the frame around
		// a pager with an indicator, it lands on the wrapper.
		if (jentry.has("property")) {
			applyView(result, LightningViewProcessor.fromJson(jentry.optJSONObject("property")));
		}
		return result;
	}

	/**
	 * Ends this instance's work. Pagers are released, pending delayed loads are removed and the
	 * handler is nulled so a later scheduleDynamicLoad would create a fresh one, in-flight images
	 * for this page tag are cancelled, and animator sets are cancelled and stripped of listeners
	 * so no AnimationAdapter keeps views alive.
	 */
	public void release() {
		if (!CollectionUtils.isNullOrEmpty(pagers)) {
			for (InfiniteViewPager pager : pagers) {
				pager.release();
			}
		}
		if (handler != null) {
			//clear delay callbacks and destroy references
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (pageTag != null) {
			Picasso.with(context).cancelTag((Object) pageTag);
		}
		if (animatorSets != null) {
			for (AnimatorSet set : animatorSets) {
				set.cancel();
				set.removeAllListeners();
			}
			animatorSets.clear();
			animatorSets = null;
		}
	}

	/**
	 * Debug helper: a "log" object is printed key by key and only string values are accepted,
	 * while any other "log" value is printed as text.
	 */
	private void logProperties(JSONObject jentry) {
		if (jentry.has("log")) {
			JSONObject value = jentry.optJSONObject("log");

			if (value != null) {
				Iterator<String> keys = value.keys();
				while (keys.hasNext()) {
					String next = keys.next();

					try {
						Timber.d("%s => %s", next, value.getString(next));
					} catch (JSONException e) {
						Timber.e("Lightning only supports log String type!");
					}
				}
			} else {
				// Reached when "log" exists but is not an object, for example "log": "header
				// built".
				Timber.d(jentry.optString("log"));
			}
		}
	}

	/**
	 * Central dispatcher used for the root and every nested child. A missing "view" key becomes
	 * the empty string, which, like any unknown name, falls to the default branch and yields a
	 * plain View.
	 */
	public View createViewOfType(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		logProperties(jentry);

		final String view = jentry.optString("view", "");
		switch (view) {
			case "frame"://<FrameLayout>
				return createFrameLayout(jentry, layoutParams);

			case "scroll"://<ScrollView/>
				return createScrollView(jentry, layoutParams);

			case "hscroll"://<HorizontalScrollView/>
				return createHorizontalScrollView(jentry, layoutParams);

			case "linear"://<LinearLayout>
				return createLinearLayout(jentry, layoutParams);

			case "relative"://<RelativeLayout>
				return createRelativeLayout(jentry, layoutParams);

			case "text"://<TextView>
				return createTextView(jentry, layoutParams);

			case "image"://<ImageView>
				return createImageView(jentry, layoutParams);

			case "pager"://<ViewPager/>
				return createViewPager(jentry, layoutParams);

			case "list"://<ListView>
				return createListView(jentry, layoutParams);


			case "grid"://<GridView/>
				return createGridView(jentry, layoutParams);

			case "recycler"://<RecyclerView/>
				return createRecyclerView(jentry, layoutParams);

			case "countdown":
				return createCountDownView(jentry, layoutParams);

			case "countdowntext":
				return createCountDownTextView(jentry, layoutParams);

			case "price_label":
				return createPriceLabelView(jentry, layoutParams);

			case "discount_label":
				return createDiscountLabelView(jentry, layoutParams);

			case "count_down_progress_bar":
				return createCountDownProgressBar(jentry, layoutParams);

			case "flash":
				return createFlashBuyView(jentry, layoutParams);

			case "image_grid":
				return createImageGridView(jentry, layoutParams);

			case "pager_container":
				return createPagerContainer(jentry, layoutParams);

			case "v4loading":
				return createV4LoadingView(jentry, layoutParams);

			case "subscribe_view":
				return createSubscribeView(jentry, layoutParams);

			case "new_discover_view":
				return createNewDiscoverView(jentry, layoutParams);

			case "flow":
				return createFlowLayout(jentry, layoutParams);

			case "subscribe":
				return createBrandSubscribeView(jentry, layoutParams);

			case "mall_subscribe":
				return createMallSubscribeView(jentry, layoutParams);

			case "mall_preferential":
				return createPreferentialView(jentry, layoutParams);

			case "receivable_coupon":
				return createReceivableCouponView(jentry, layoutParams);

			case "view"://<View>
			default:
				return createPlainView(jentry, layoutParams);
		}
	}

	/**
	 * Reuses the linear layout parser only to get the shared view properties; the coupon view
	 * reads everything else from the raw entry in its own setup.
	 */
	private View createReceivableCouponView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningLinearLayout lproperties = LightningLinearLayoutProcessor.parse(jentry);

		ReceivableCouponView mw = new ReceivableCouponView(context);
		applyView(mw, lproperties.view);
		mw.setup(jentry);
		mw.setLayoutParams(layoutParams);
		return mw;
	}

	/**
	 * Background falls back to a fixed color when "bgColor" is empty, while text color and size
	 * keep the widget's defaults when absent. Text size is parsed to pixels and set with
	 * COMPLEX_UNIT_PX so no second density scaling occurs.
	 */
	private View createDiscountLabelView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningDiscountLabelView lproperties = LightningDiscountLabelViewProcessor.parse(jentry);
		DiscountLabelView view = new DiscountLabelView(context);

		if (!TextUtils.isEmpty(lproperties.bgColor)) {
			view.setBackgroundColor(Color.parseColor(lproperties.bgColor));
		} else {
			view.setBackgroundColor(0xFFFF3355);
		}

		if (!TextUtils.isEmpty(lproperties.textColor)) {
			view.setTextColor(Color.parseColor(lproperties.textColor));
		}

		if (!TextUtils.isEmpty(lproperties.textSize)) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					LightningHelper.parseDimension(context.getResources(), lproperties.textSize));
		}

		view.setLeftText(lproperties.discountText);
		view.setRightText(lproperties.savingText);

		applyView(view, lproperties.property);
		view.setLayoutParams(layoutParams);

		return view;
	}

	/**
	 * The "mall" JSON is turned back into text and decoded with Gson into a Mall; if it is missing
	 * or cannot be decoded, the view is left unbound but still gets its shared properties and
	 * layout params.
	 */
	private View createPreferentialView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningPreferentialView pv = LightningPreferentialViewProcessor.parse(jentry);
		PreferentialView view = new PreferentialView(context);

		if (pv.mall != null) {
			Mall m = GsonHelper.fromJson(pv.mall.toString(), Mall.class);
			if (m != null) {
				view.bindPreferential(m, m.getMallCoupons());
			}
		}

		applyView(view, pv.view);
		view.setLayoutParams(layoutParams);

		return view;
	}

	/**
	 * The brand subscribe view is a TextView, so it gets full text styling first and then its own
	 * setup from the raw entry.
	 */
	private View createBrandSubscribeView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningTextView lproperties = LightningTextViewProcessor
				.fromJson(jentry);
		BrandSubscribeView view = new BrandSubscribeView(context);

		applyTextView(view, lproperties);

		view.setup(jentry);
		view.setLayoutParams(layoutParams);
		return view;
	}

	private View createMallSubscribeView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningTextView lproperties = LightningTextViewProcessor.fromJson(jentry);
		MallSubscribeView view = new MallSubscribeView(context);
		applyTextView(view, lproperties);
		view.setup(jentry);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Builds a flow layout and hands its configuration and children to applyFlowLayout.
	 */
	private View createFlowLayout(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningFlowLayout lproperties = LightningFlowLayoutProcessor.parse(jentry);
		FlowLayout layout = new FlowLayout(context);
		applyFlowLayout(layout, lproperties);
		layout.setLayoutParams(layoutParams);
		return layout;
	}

	/**
	 * Any orientation other than "vertical" (case ignored) becomes horizontal. Layout direction is
	 * only touched when given, and any value other than "ltr" means right-to-left. The lint
	 * suppression covers setLayoutDirection, which exists only on newer platform levels.
	 */
	@SuppressLint("NewApi")
	private void applyFlowLayout(FlowLayout layout, LightningFlowLayout lroperties) {
		applyView(layout, lroperties.property);


		// 1 is vertical, 0 is horizontal
		layout.setOrientation("vertical".equalsIgnoreCase(lroperties.orientation) ? 1 : 0);
		if (!TextUtils.isEmpty(lroperties.layoutDirection)) {
			layout.setLayoutDirection("ltr".equalsIgnoreCase(lroperties.layoutDirection) ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
		}
		layout.setWeightDefault(lroperties.weightDefault);
		layout.setDebugDraw(lroperties.debugDraw);

		// Children get flow-layout-specific params so the flow layout can read per-child settings
		// such as weight, then are built recursively through createViewOfType.
		if (lroperties.children != null) {
			for (int i = 0; i < lroperties.children.length(); i++) {
				JSONObject jentry = lroperties.children.optJSONObject(i);
				ViewGroup.LayoutParams flp = LayoutParamsFactory.toFlowLayoutParams(
						LightningFlowLayoutParamsProcessor.parse(jentry.optJSONObject("layout_params")));
				View view = createViewOfType(jentry, flp);
				layout.addView(view);
			}
		}
	}

	private View createCountDownTextView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningCountDownText lproperties = LightningCountDownTextProcessor.parse(jentry);

		CountDownTextView view = new CountDownTextView(context);
		applyCountDownText(view, lproperties);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Configures a count-down text view and starts it. The remaining time is the target timestamp
	 * minus the current clock, so a timestamp 90 seconds ahead starts a 90000 ms count-down.
	 */
	private void applyCountDownText(CountDownTextView view, LightningCountDownText lproperties) {

		applyView(view, lproperties.property);
		view.setSingleLine(lproperties.singleLine);
		view.setGravity(LightningHelper.parseGravity(lproperties.gravity));
		if (lproperties.ellipsize) {
			view.setEllipsize(TextUtils.TruncateAt.END);
		}

		if (lproperties.textColor != null) {
			view.setTextColor(Color.parseColor(lproperties.textColor));
		}

		if (lproperties.textSize != null) {
			LightningHelper.setTextSizeFromString(lproperties.textSize, view);
		}

		// Style is parsed once and used both for a named family created with Typeface.create and
		// for re-styling the view's current typeface when no family is named.
		int style = LightningHelper.parseTextStyle(lproperties.textStyle);
		if (!TextUtils.isEmpty(lproperties.typeface)) {
			view.setTypeface(Typeface.create(lproperties.typeface, style));
		} else {
			view.setTypeface(view.getTypeface(), style);
		}

		view.getPaint().setStrikeThruText(lproperties.isStrikeThrough);
		view.getPaint().setUnderlineText(lproperties.isUnderline);

		// Format plus the four count-down field settings style the individual time fields
		// separately from the surrounding text.
		view.setFormat(lproperties.format);

		view.setCountDownFieldBackgroundColor(Color.parseColor(lproperties.countDownTextBackgroundColor));
		view.setCountDownFieldRadius(LightningHelper.parseDimension(context.getResources(), lproperties.countDownTextRadius));
		view.setCountDownFieldTextColor(Color.parseColor(lproperties.countDownTextColor));
		view.setCountDownFieldTextSize(LightningHelper.parseDimension(context.getResources(), lproperties.countDownTextSize));
		// Only finishing matters here: when time runs out, the "callbacks" array is run through
		// handleEvent against this view.
		if (lproperties.callbacks != null) {
			view.setTimerCallback(new CountDownTextView$OnCountDownCallback() {
				@Override
				public void onTick(long remain) {
				}

				@Override
				public void onFinish() {
					runCallbacks(view, lproperties.callbacks);
				}
			});
		}
		// The count-down starts as soon as the view is built, before it is attached, so elapsed
		// time is measured from inflation.
		view.startCountDown(lproperties.timestamp - System.currentTimeMillis());
	}

	private View createNewDiscoverView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningNewDiscoverView lproperties = LightningNewDiscoverViewProcessor.parse(jentry);
		NewDiscoverView view = new NewDiscoverView(context);
		applyNewDiscoverView(view, lproperties);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Styles a NewDiscoverView like a text view and registers it with the shared scroll listener
	 * so scrolling any recycler built by this instance can dim it.
	 */
	private void applyNewDiscoverView(NewDiscoverView view, LightningNewDiscoverView lproperties) {
		applyView(view, lproperties.view);
		// Only a positive goneAfter is applied; zero or a negative value leaves the view's own
		// default in place.
		if (lproperties.goneAfter > 0) {
			view.setGoneAfter(lproperties.goneAfter);
		}
		view.setText(lproperties.text);
		view.setSingleLine(lproperties.singleLine);
		view.setGravity(LightningHelper.parseGravity(lproperties.gravity));
		if (lproperties.ellipsize) {
			view.setEllipsize(TextUtils.TruncateAt.END);
		}
		// A maxLines of zero means unset, so the view keeps its own line limit.
		if (lproperties.maxLines != 0) {
			view.setMaxLines(lproperties.maxLines);
		}
		if (lproperties.textColor != null) {
			view.setTextColor(Color.parseColor(lproperties.textColor));
		}
		if (lproperties.textSize != null) {
			LightningHelper.setTextSizeFromString(lproperties.textSize, view);
		}
		int style = LightningHelper.parseTextStyle(lproperties.textStyle);
		if (!TextUtils.isEmpty(lproperties.typeface)) {
			view.setTypeface(Typeface.create(lproperties.typeface, style));
		} else {
			view.setTypeface(view.getTypeface(), style);
		}
		view.getPaint().setStrikeThruText(lproperties.isStrikeThrough);
		view.getPaint().setUnderlineText(lproperties.isUnderline);

		if (lproperties.compoundDrawables != null) {
			Drawable drawableLeft = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("left"));
			Drawable drawableRight = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("right"));
			Drawable drawableTop = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("top"));
			Drawable drawableBottom = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("bottom"));
			view.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
		}
		if (!TextUtils.isEmpty(lproperties.drawablePadding)) {
			view.setCompoundDrawablePadding(LightningHelper.parseDimension(context.getResources(), lproperties.drawablePadding));
		}

		// The action runs for every scroll event of every recycler that uses the shared listener,
		// not only the recycler containing this view.
		getScrollListener().addAction((recyclerView, dx, dy) -> dimOnScroll(view, recyclerView, dx, dy));
	}

	/**
	 * Dims the view to half opacity on the first downward scroll (dy > 0) while it is fully
	 * opaque; for example alpha 1.0 becomes 0.5 and later scrolls leave it there. Upward or
	 * sideways scrolls change nothing.
	 */
	static void dimOnScroll(NewDiscoverView view, RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0) {
			if (view.getAlpha() >= 1f) {
				view.setAlpha(0.5f);
			}
		}
	}

	/**
	 * One listener is shared by all recyclers and discover views of this instance, so actions
	 * accumulate in it across inflations.
	 */
	private LightningScrollListener scrollListener;

	/**
	 * Lazy creation makes the first NewDiscoverView or recycler, whichever comes first, create the
	 * listener the other later joins.
	 */
	private LightningScrollListener getScrollListener() {
		if (scrollListener == null) {
			scrollListener = new LightningScrollListener();
		}
		return scrollListener;
	}

	/**
	 * Layout params are set before properties and setup here, so setup can already see the view's
	 * final sizing.
	 */
	private View createSubscribeView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningSubscribeView lproperties = LightningSubscribeViewProcessor.fromJson(jentry);
		SubscribeView view = new SubscribeView(context);
		view.setLayoutParams(layoutParams);

		applyView(view, lproperties.property);
		view.setup(lproperties);

		return view;
	}

	/**
	 * The loading view is started right away; autoStart is only passed through, and stopWhen takes
	 * effect only when positive.
	 */
	private View createV4LoadingView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightingV4LoadingView lproperties =
				LightingV4LoadingViewProcessor.parse(jentry);

		MmsLoadingV4View view = new MmsLoadingV4View(context);

		view.setLayoutParams(layoutParams);

		applyView(view, lproperties.property);
		view.setIsAutoStart(lproperties.autoStart);
		if (lproperties.stopWhen > 0) {
			view.stopAfter(lproperties.stopWhen);
		}

		view.start();

		return view;
	}

	/**
	 * Layout params are set on the container before the pager is added, since the pager's width is
	 * derived from the container through the width ratio.
	 */
	private PagerContainer createPagerContainer(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningPagerContainer lproperties = LightningPagerContainerProcessor.parse(jentry);
		PagerContainer container = new PagerContainer(context);
		container.setLayoutParams(layoutParams);
		applyPagerContainer(container, lproperties);
		return container;
	}

	/**
	 * No inner pager is created when "children" is missing, leaving just a styled container. The
	 * page margin is parsed to pixels and the width ratio, parsed as a double, is narrowed to
	 * float.
	 */
	private void applyPagerContainer(PagerContainer container, LightningPagerContainer lproperties) {
		applyView(container, lproperties.view);

		if (lproperties.children != null) {
			ViewPager pager = new ViewPager(context);
			Resources resources = context.getResources();
			pager.setPageMargin(LightningHelper.parseDimension(resources, lproperties.pagerMargin));
			container.addPagerWithWidthRatio(pager, (float) lproperties.widthRatio);
			container.setAdapter(new LightningPagerContainerAdapter(this, lproperties));
		}
	}

	/**
	 * Builds an image grid and fills it with children built from the entry.
	 */
	private ImageGridView createImageGridView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightingImageGridView lproperties = LightingImageGridViewProcessor.parse(jentry);
		ImageGridView view = new ImageGridView(context);
		view.setLayoutParams(layoutParams);
		applyImageGridView(view, lproperties);
		return view;
	}

	/**
	 * Column count is set before children are added; each child uses LinearLayout params, so the
	 * grid evidently lays out children as a linear-style group.
	 */
	private void applyImageGridView(ImageGridView view, LightingImageGridView lproperties) {
		applyView(view, lproperties.property);
		view.setColumnCount(lproperties.columnCount);
		if (lproperties.children != null) {
			for (int i = 0; i < lproperties.children.length(); i++) {
				JSONObject jentry = lproperties.children.optJSONObject(i);
				ViewGroup.LayoutParams lp = LayoutParamsFactory.toLinearLayoutParams(
						LightningLinearLayoutParamsProcessor.parse(jentry.optJSONObject("layout_params")));
				View image = createViewOfType(jentry, lp);
				view.addView(image);
			}
		}
	}

	/**
	 * Flash buy views hold their own data; applyFlashBuyView is shared with applyProperties, which
	 * refreshes an existing view in place.
	 */
	private FlashBuyView createFlashBuyView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		FlashBuyView view = new FlashBuyView(context);
		applyFlashBuyView(view, jentry);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Parses the entry, applies shared properties and passes the whole parsed model to the view as
	 * its flash info.
	 */
	private void applyFlashBuyView(FlashBuyView view, JSONObject jentry) {
		LightningFlashBuyView lprops = LightningFlashBuyViewProcessor.parse(jentry);
		applyView(view, lprops.property);
		view.setFlashInfo(lprops);
	}

	/**
	 * Builds the clock-style progress bar and starts its count-down from the parsed start and end
	 * times.
	 */
	private View createCountDownProgressBar(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningCountDownProgressBar lproperties = LightningCountDownProgressBarProcessor.parse(jentry);
		CountDownProgressBar view = new CountDownProgressBar(context);
		applyCountDownProgressBar(view, lproperties);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Each clock, timer and label setting is applied only when present, so omitted keys keep the
	 * widget defaults; dimensions are parsed to pixels.
	 */
	private void applyCountDownProgressBar(CountDownProgressBar view, LightningCountDownProgressBar lproperties) {
		applyView(view, lproperties.property);
		Resources resources = view.getResources();

		if (!TextUtils.isEmpty(lproperties.clockBg)) {
			view.getClockView().setClockBgColor(Color.parseColor(lproperties.clockBg));
		}

		view.getClockView().setAxisTickCount(lproperties.axisTickCount);

		if (!TextUtils.isEmpty(lproperties.axisTickStrokeWidth)) {
			view.getClockView().setAxisTickStrokeWidth(LightningHelper.parseDimension(resources, lproperties.axisTickStrokeWidth));
		}

		if (!TextUtils.isEmpty(lproperties.axisTickShortLength)) {
			view.getClockView().setShortTickLength(LightningHelper.parseDimension(resources, lproperties.axisTickShortLength));
		}

		if (!TextUtils.isEmpty(lproperties.axisTickLongLength)) {
			view.getClockView().setLongTickLength(LightningHelper.parseDimension(resources, lproperties.axisTickLongLength));
		}

		if (!TextUtils.isEmpty(lproperties.axisTickColor)) {
			view.getClockView().setAxisTickColor(Color.parseColor(lproperties.axisTickColor));
		}

		if (!TextUtils.isEmpty(lproperties.axisTickMargin)) {
			view.getClockView().setAxisTickMargin(LightningHelper.parseDimension(resources, lproperties.axisTickMargin));
		}

		// Forces the clock to redraw after its color and tick settings change.
		view.getClockView().invalidate();

		if (!TextUtils.isEmpty(lproperties.timerTextSize)) {
			view.getCountDownView().setTextSize(TypedValue.COMPLEX_UNIT_PX, LightningHelper.parseDimension(resources, lproperties.timerTextSize));
		}

		if (!TextUtils.isEmpty(lproperties.timerTextColor)) {
			view.getCountDownView().setTextColor(Color.parseColor(lproperties.timerTextColor));
		}

		if (!TextUtils.isEmpty(lproperties.label)) {
			view.getLabelView().setText(lproperties.label);
		}

		if (!TextUtils.isEmpty(lproperties.labelTextSize)) {
			view.getLabelView().setTextSize(TypedValue.COMPLEX_UNIT_PX, LightningHelper.parseDimension(resources, lproperties.labelTextSize));
		}

		if (!TextUtils.isEmpty(lproperties.labelTextColor)) {
			view.getLabelView().setTextColor(Color.parseColor(lproperties.labelTextColor));
		}

		long start = lproperties.start;
		long end = lproperties.end;
		// Progress spans the whole window, while the count-down starts from now. With start 0, end
		// 60000 and now 30000, max progress is 60000, the count-down runs 30000 ms and the text
		// starts at 29000 ms, one second behind.
		view.setMaxProgress(end - start);
		view.startCountDown(end - System.currentTimeMillis());
		view.setCountDownText(end - System.currentTimeMillis() - 1000L);
	}

	private View createPriceLabelView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningPriceLabelView lproperties = LightningPriceLabelViewProcessor.parse(jentry);
		PriceLabelView view = new PriceLabelView(context);
		applyPriceLabelView(view, lproperties);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Radius and inner padding are always parsed and set, while text size, border and primary
	 * color are only set when present.
	 */
	private void applyPriceLabelView(PriceLabelView view, LightningPriceLabelView lproperties) {
		applyView(view, lproperties.view);
		Resources resources = view.getResources();

		view.setRadius(LightningHelper.parseDimension(resources, lproperties.radius));

		view.setTextInnerPadding(LightningHelper.parseDimension(resources, lproperties.innerPadding));

		view.setDiscountText(lproperties.discountText);
		view.setSavingText(lproperties.savingText);

		if (!TextUtils.isEmpty(lproperties.textSize)) {
			view.setTextSize(LightningHelper.parseDimension(resources, lproperties.textSize));
		}

		if (!TextUtils.isEmpty(lproperties.border)) {
			view.setBorder(LightningHelper.parseDimension(resources, lproperties.border));
		}

		if (!TextUtils.isEmpty(lproperties.primaryColor)) {
			view.setPrimaryColor(Color.parseColor(lproperties.primaryColor));
		}
	}

	/**
	 * Layout params are set before applyCountDownView, which may start the timer immediately.
	 */
	private View createCountDownView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningCountDownView2 lproperties = LightningCountDownView2Processor.parse(jentry);
		CountDownView view = new CountDownView(context);
		view.setLayoutParams(layoutParams);
		applyCountDownView(view, lproperties);
		return view;
	}

	/**
	 * Used both for new count-down views and, through applyProperties, for refreshing an existing
	 * one in place.
	 */
	private void applyCountDownView(final CountDownView view, final LightningCountDownView2 lproperties) {
		Resources resources = view.getResources();
		applyView(view, lproperties.property);

		if (!TextUtils.isEmpty(lproperties.timeTextColor)) {
			view.setTimeTextColor(Color.parseColor(lproperties.timeTextColor));
		}

		if (!TextUtils.isEmpty(lproperties.timeTextSize)) {
			view.setTimeTextSize(LightningHelper.parseDimension(resources, lproperties.timeTextSize));
		}

		if (!TextUtils.isEmpty(lproperties.timeTextBackgroundColor)) {
			view.setTimeTextBackgroundColor(Color.parseColor(lproperties.timeTextBackgroundColor));
		}

		if (!TextUtils.isEmpty(lproperties.titleColor)) {
			view.setTitleColor(Color.parseColor(lproperties.titleColor));
		}


		if (!TextUtils.isEmpty(lproperties.titleText)) {
			view.setTitleText(lproperties.titleText);
		}

		if (!TextUtils.isEmpty(lproperties.colonColor)) {
			view.setColonColor(Color.parseColor(lproperties.colonColor));
		}

		if (!TextUtils.isEmpty(lproperties.spacing)) {
			view.setSpacing(LightningHelper.parseDimension(resources, lproperties.spacing));
		}

		if (!TextUtils.isEmpty(lproperties.textPadding)) {
			view.setTextPadding(LightningHelper.parseDimension(resources, lproperties.textPadding));
		}

		// Three cases from the start and end times. Over or inverted windows get start delay -1. A
		// window that has not started counts its full length after a delay: start = now + 5000 and
		// end = now + 65000 give total 60000 and delay 5000. A running window counts only what is
		// left and starts at once.
		long startTime = lproperties.startTime;
		long endTime = lproperties.endTime;
		long currentTime = System.currentTimeMillis();
		if (endTime <= currentTime || endTime < startTime) {
			view.setStartDelay(-1);
		} else {
			if (startTime > currentTime) {
				view.setTotalMillis(endTime - startTime);
				view.setStartDelay(startTime - currentTime);
			} else {
				view.setTotalMillis(endTime - currentTime);
				view.setStartDelay(0);
				view.start();
			}
		}

		// When a "finishProperty" exists, it is applied to the same view once the count-down ends,
		// for example to hide it or change its background.
		if (lproperties.finishProperty != null) {
			view.setOnFinishListenr(finished -> applyCountDownViewFinish(view, lproperties, finished));
		}
	}

	/**
	 * The listener's own argument is ignored; the captured view and properties decide what gets
	 * restyled.
	 */
	void applyCountDownViewFinish(CountDownView view, LightningCountDownView2 lproperties, CountDownView vv) {
		applyView(view, lproperties.finishProperty);
	}

	/**
	 * Every dynamic GET and POST made by this class goes through here, so all of them share one
	 * repository named after the page tag.
	 */
	final DynamicAPI getDynamicApi() {
		if (apiRepo == null) {
			apiRepo = DynamicAPIService.createService(DynamicAPI.class, pageTag);
		}
		return apiRepo.getWrapped();
	}

	/**
	 * Builds a RecyclerView driven by LightningRecyclerAdapter, optionally wrapped in a
	 * swipe-to-refresh layout with network refresh and paged load-more. The returned view is the
	 * wrapper when "refresh" exists, otherwise the recycler itself.
	 */
	private View createRecyclerView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningRecyclerView lproperties = LightningRecyclerViewProcessor.parse(jentry);
		RecyclerView view = new RecyclerView(context);
		applyView(view, lproperties.view);


		// The fixed id lets findRecyclerView and "is_def_recycler" data changes find this recycler
		// from the root view. With several recyclers on one screen, findViewById returns the first
		// it meets.
		view.setId(R.id.main_recycler_view);
		view.setHasFixedSize(lproperties.hasFixedSize);
		view.setClipToPadding(lproperties.clipToPadding);

		// Removing the item animator makes notifyItemChanged and inserts from handleDataChange and
		// load-more apply at once, without cross-fades.
		view.setItemAnimator(null);

		// Horizontal and vertical dividers are independent; when both keys exist both decorations
		// are added, horizontal first.
		if (jentry.has("hDecoration")) {
			HorizontalDividerItemDecoration.Builder hBuilder = new HorizontalDividerItemDecoration.Builder(context);
			applyDividerBuilder(jentry.optJSONObject("hDecoration"), hBuilder);
			view.addItemDecoration(hBuilder.build());
		}
		if (jentry.has("vDecoration")) {
			VerticalDividerItemDecoration.Builder vBuilder = new VerticalDividerItemDecoration.Builder(context);
			applyDividerBuilder(jentry.optJSONObject("vDecoration"), vBuilder);
			view.addItemDecoration(vBuilder.build());
		}

		// The field always refers to the most recently created recycler's adapter. The
		// MainActivity events use this field; refresh and load-more use their own recycler's.
		recyclerAdapter =
				new LightningRecyclerAdapter(this, lproperties);

		// Initial rows come from the entry's "items" array; refresh later replaces them from a
		// response's "children" array.
		recyclerAdapter.setItems(jentry.optJSONArray("items"));
		recyclerAdapter.setLayoutType(lproperties.layoutManager);

		// "linear" and "staggered" pick their managers; any other value, including a missing one,
		// falls to a grid with the given column count.
		switch (lproperties.layoutManager) {
			case "linear":
				LinearLayoutManager llm =
						new LinearLayoutManager(context,
								lproperties.vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL,
								false);
				llm.setSmoothScrollbarEnabled(lproperties.smoothScroll);
				view.setLayoutManager(llm);
				break;
			case "staggered":
				view.setLayoutManager(new StaggeredGridLayoutManager(
						lproperties.columnCount,
						lproperties.vertical ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL));
				break;
			default:
				GridLayoutManager gm = new GridLayoutManager(context, lproperties.columnCount);
				gm.setSmoothScrollbarEnabled(lproperties.smoothScroll);

				gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// Span sizes are squeezed to 1 or 2, read from the adapter at lookup time:
						// an item whose span is 3 still takes 2 columns, and one whose span is 1
						// or less takes 1.
						return ((LightningRecyclerAdapter) view.getAdapter()).getSpan(position) > 1
								? 2 : 1;
					}
				});

				view.setLayoutManager(gm);
				break;
		}
		view.setAdapter(recyclerAdapter);

		// Attaching the shared listener is what lets NewDiscoverView actions react to this
		// recycler's scrolling.
		view.addOnScrollListener(getScrollListener());

		// Per-recycler state kept in view tags starts as not refreshing and with a zero load-later
		// count.
		view.setTag(R.id.tag_refreshing, false);
		view.setTag(R.id.tag_loadlater_count, 0);

		if (lproperties.refresh != null) {
			SwipeRefreshInterceptLayout srl = new SwipeRefreshInterceptLayout(context);
			srl.setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3, R.color.refresh_color_4);
			// The wrapper takes the caller's layout params and the recycler fills it, so sizing
			// from JSON applies to the visible outer view.
			srl.setLayoutParams(layoutParams);
			srl.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// The refresh spinner comes to rest 100 dp below its start, converted to pixels for
			// the current density.
			srl.setProgressViewEndTarget(false, UIUtils.dpToPx(context, 100.0F));


			// A "first_id" found in the refresh options is saved to preferences as soon as the
			// view is built, before any refresh happens.
			JSONObject options = lproperties.refresh.optJSONObject("options");
			if (options != null) {
				if (options.has("first_id")) {
					HomeV4Prefs.saveFirstId(context, options.optString("first_id"));
				}
			}

			// The same options object is sent as query or form fields every time the user pulls to
			// refresh.
			srl.setOnRefreshListener(() -> requestRefreshData(lproperties, options, srl, view));

			if (lproperties.loadMore != null) {
				addLoadMoreListener(lproperties, view, srl);
			}

			return srl;
		} else {
			// Load-more works without a refresh wrapper too; then no refresh-in-progress check
			// blocks it.
			if (lproperties.loadMore != null) {
				addLoadMoreListener(lproperties, view, null);
			}
			view.setLayoutParams(layoutParams);
			return view;
		}
	}

	/**
	 * Runs when the user pulls to refresh. Only a non-empty "path" sends a request; "method" of
	 * POST (case ignored) posts, anything else gets.
	 */
	void requestRefreshData(LightningRecyclerView lproperties, JSONObject options, SwipeRefreshInterceptLayout srl, RecyclerView view) {
		String path = lproperties.refresh.optString("path");
		if (!TextUtils.isEmpty(path)) {
			// The options object becomes a string map used as the request's parameters.
			Map<String, String> identity = LightningHelper.jsonToMap(options);
			boolean isPost = "POST".equalsIgnoreCase(lproperties.refresh.optString("method"));
			Callback<JSONObject> jcb = new Callback<JSONObject>() {
				@Override
				public void success(JSONObject jsonObject, retrofit.client.Response response) {
					((LightningRecyclerAdapter) view.getAdapter()).setItems(jsonObject.optJSONArray("children"));
					// The whole list is replaced, so a full data-set notification is used instead
					// of per-item updates.
					view.getAdapter().notifyDataSetChanged();
					srl.setRefreshing(false);
				}

				@Override
				public void failure(retrofit.RetrofitError error) {
					// A failure only hides the spinner; the current rows stay.
					srl.setRefreshing(false);
				}
			};

			if (isPost) {
				getDynamicApi().dynamicPost(path, identity, jcb);
			} else {
				getDynamicApi().dynamicGet(path, identity, jcb);
			}
		}
	}

	/**
	 * Each key is optional and applied independently; the typed return lets the caller build right
	 * after. Size is parsed to pixels and color as a color string.
	 */
	private <B extends FlexibleDividerDecoration.Builder> B applyDividerBuilder(JSONObject jsonObject, B builder) {
		if (jsonObject.has("size")) {
			int drawableSize = LightningHelper.parseDimension(context.getResources(), jsonObject.optString("size"));
			builder.size(drawableSize);
		}
		if (jsonObject.has("color")) {
			int color = Color.parseColor(jsonObject.optString("color"));
			builder.color(color);
		}
		if (jsonObject.has("drawable")) {
			Drawable drawable = LightningHelper.resolveDrawable(context, jsonObject.optString("drawable"));
			builder.drawable(drawable);
		}
		// The key's presence alone turns the last divider on, whatever its value.
		if (jsonObject.has("showLastDivider")) {
			builder.showLastDivider();
		}
		return builder;
	}

	/**
	 * Adds paged loading when the list nears its end. A "page" key in the options marks
	 * page-numbered loading, in which the listener's current page replaces that key on every
	 * request.
	 */
	private void addLoadMoreListener(LightningRecyclerView lproperties, RecyclerView view, SwipeRefreshInterceptLayout srl) {
		String loadmorePath = lproperties.loadMore.optString("path");
		Timber.d("load more path " + loadmorePath);
		if (!TextUtils.isEmpty(loadmorePath)) {
			JSONObject options = lproperties.loadMore.optJSONObject("options");
			boolean fromHome;
			if (options != null && options.has("page")) {
				fromHome = true;
			} else {
				fromHome = false;
			}
			// Only the latest listener is kept in the field, though each recycler keeps its own
			// listener once added.
			loadMoreListener =
					new QuickReturnRecyclerOnScrollListener(
							getContext(), 1, QuickReturnRecyclerOnScrollListener.getLayoutManagerType(view)) {
						@Override
						public void onLoadMore(int currentPage) {
							// Skips loading while a pull-to-refresh is running, so a refresh and a
							// page request do not both write to the adapter.
							if (srl != null && srl.isRefreshing()) {
								return;
							}
							Map<String, String> params = new HashMap<>();
							Map<String, String> optionParams = LightningHelper.jsonToMap(options);
							if (optionParams != null) {
								params.putAll(optionParams);
							}
							// Options are copied fresh for every call, then "page" is overwritten;
							// with options {"page":"1"} and current page 3, the request sends
							// page=3.
							if (fromHome) {
								params.put("page", String.valueOf(currentPage));
							}
							boolean isPost = "POST".equalsIgnoreCase(lproperties.loadMore.optString("method"));
							Callback<JSONObject> jcb = new Callback<JSONObject>() {
								@Override
								public void success(JSONObject jsonObject, retrofit.client.Response response) {
									// New rows are appended one at a time in response order; a
									// missing "children" array adds nothing.
									JSONArray children = jsonObject.optJSONArray("children");
									if (children != null) {
										for (int i = 0; i < children.length(); i++) {
											((LightningRecyclerAdapter) view.getAdapter()).addItem(children.optJSONObject(i));
										}
									}
								}

								@Override
								public void failure(retrofit.RetrofitError error) {
								}
							};
							dynamicRequest(isPost, loadmorePath, params, jcb);
						}
					};
			view.addOnScrollListener(loadMoreListener);
		}
	}

	private RecyclerView.OnScrollListener loadMoreListener;

	/**
	 * Builds an InfiniteViewPager with a LightningViewPagerAdapter, optionally resized to the
	 * device width and optionally framed with a circle page indicator.
	 */
	private View createViewPager(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningViewPager lproperties = LightningViewPagerProcessor.fromJson(jentry);
		InfiniteViewPager viewPager = new InfiniteViewPager(context);

		applyView(viewPager, lproperties.property);

		Resources resources = getContext().getResources();

		viewPager.setAdapter(new LightningViewPagerAdapter(this, lproperties));

		// Only auto-play pagers are collected, so only they respond to startPagers, stopPagers and
		// release.
		if (lproperties.autoPlay) {
			pagers.add(viewPager);
			viewPager.setAutoScrollEnable(true);
		}

		viewPager.setPageMargin(LightningHelper.parseDimension(resources, lproperties.pagerMargin));

		viewPager.setOffscreenPageLimit(lproperties.limitOffset);

		// Keeps the declared aspect ratio while stretching the pager to the device's short side;
		// it needs explicit pixel width and height. With width 750, height 300 and short side
		// 1080, height becomes 1080 × 300 / 750 = 432 and width 1080, multiplying before dividing
		// to keep integer precision.
		if (lproperties.resize) {
			layoutParams.height = DeviceInfo.shortSide * layoutParams.height / layoutParams.width;
			layoutParams.width = DeviceInfo.shortSide;
		}

		// With an indicator, a FrameLayout takes the pager's layout params and the pager fills it,
		// so the indicator can float above the pages.
		if (lproperties.circleIndicator) {
			FrameLayout fl = new FrameLayout(context);
			fl.setLayoutParams(layoutParams);

			viewPager.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			fl.addView(viewPager);

			InfiniteCirclePageIndicator pageIndicator = new InfiniteCirclePageIndicator(context);
			pageIndicator.setViewPager(viewPager);
			pageIndicator.setSnap(false);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT
			);
			// Any parse error skips the remaining indicator styles but still adds the indicator
			// with whatever was applied before the failure.
			try {
				if (lproperties.pagerColor != null) {
					int pageColor = Color.parseColor(lproperties.pagerColor);
					pageIndicator.setPageColor(pageColor);
				}

				if (lproperties.fillColor != null) {
					int fillColor = Color.parseColor(lproperties.fillColor);
					pageIndicator.setFillColor(fillColor);
				}

				if (lproperties.strokeColor != null) {
					int strokeColor = Color.parseColor(lproperties.strokeColor);
					pageIndicator.setStrokeColor(strokeColor);
				}

				if (lproperties.strokeWidth != null) {
					float strokeWidth = LightningHelper.parseDimension(resources, lproperties.strokeWidth);
					pageIndicator.setStrokeWidth(strokeWidth);
				}

				if (lproperties.radius != null) {
					float radius = LightningHelper.parseDimension(resources, lproperties.radius);
					pageIndicator.setRadius(radius);
				}

				if (lproperties.indicatorPadding != null) {
					int pad = LightningHelper.parseDimension(resources, lproperties.indicatorPadding);
					pageIndicator.setPadding(pad, pad, pad, pad);
				}

				if (lproperties.indicatorGravity != null) {
					lp.gravity = LightningHelper.parseGravity(lproperties.indicatorGravity);
				}

			} catch (Exception ignore) {
			}

			pageIndicator.setLayoutParams(lp);
			fl.addView(pageIndicator);
			return fl;
		} else {
			// Without an indicator the pager is returned directly with the caller's params.
			viewPager.setLayoutParams(layoutParams);
			return viewPager;
		}
	}

	/**
	 * Builds a vertical ScrollView around exactly one "child" entry, whose own layout params are
	 * parsed as margin params.
	 */
	private View createScrollView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningScrollView lproperties = LightningScrollViewProcessor.fromJson(jentry);
		ScrollView rs = new ScrollView(context);
		applyView(rs, lproperties.property);
		ViewGroup.LayoutParams lp =
				LayoutParamsFactory.toMarginLayoutParams(LightningLayoutParamsProcessor.parse(lproperties.child.optJSONObject("layout_params")));
		rs.setVerticalScrollBarEnabled(lproperties.scrollbar);
		rs.setFillViewport(lproperties.fillViewPort);
		rs.addView(createViewOfType(lproperties.child, lp));

		rs.setLayoutParams(layoutParams);
		// The scroll is posted instead of run now: ScrollView clamps scrollTo to its child's size,
		// which is still zero before layout, so an immediate call would stay at the top.
		if (!TextUtils.isEmpty(lproperties.scrollTo)) {
			new Handler().post(() -> applyScrollView(rs, lproperties));
		}
		return rs;
	}

	/**
	 * Runs after the post; the "scrollTo" dimension is parsed to pixels and used as the vertical
	 * offset.
	 */
	void applyScrollView(ScrollView rs, LightningScrollView lproperties) {
		int scrollTo = LightningHelper.parseDimension(context.getResources(), lproperties.scrollTo);
		rs.scrollTo(0, scrollTo);
	}

	/**
	 * Horizontal counterpart of createScrollView with the same single-child rule and posted
	 * initial scroll.
	 */
	private View createHorizontalScrollView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningHorizontalScrollView lproperties = LightningHorizontalScrollViewProcessor.parse(jentry);
		HorizontalScrollView rs = new HorizontalScrollView(context);
		applyView(rs, lproperties.view);
		ViewGroup.LayoutParams lp =
				LayoutParamsFactory.toMarginLayoutParams(LightningLayoutParamsProcessor.parse(lproperties.child.optJSONObject("layout_params")));
		rs.setHorizontalScrollBarEnabled(lproperties.scrollbar);
		rs.setFillViewport(lproperties.fillViewPort);
		rs.addView(createViewOfType(lproperties.child, lp));

		rs.setLayoutParams(layoutParams);
		if (!TextUtils.isEmpty(lproperties.scrollTo)) {
			new Handler().post(() -> applyHorizontalScrollView(rs, lproperties));
		}
		return rs;
	}

	/**
	 * Same as applyScrollView but on the x axis.
	 */
	void applyHorizontalScrollView(HorizontalScrollView rs, LightningHorizontalScrollView lproperties) {
		int scrollTo = LightningHelper.parseDimension(context.getResources(), lproperties.scrollTo);
		rs.scrollTo(scrollTo, 0);
	}

	/**
	 * Builds a GridView over static "items" with stretched columns; spacing dimensions are parsed
	 * to pixels.
	 */
	private View createGridView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningGridLayout lproperties = LightningGridLayoutProcessor.parse(jentry);
		GridView gv = new GridView(context);
		applyView(gv, lproperties.view);

		Resources resources = context.getResources();
		gv.setNumColumns(lproperties.numColumns);

		gv.setHorizontalSpacing(LightningHelper.parseDimension(resources, lproperties.horizontalSpacing));

		gv.setVerticalSpacing(LightningHelper.parseDimension(resources, lproperties.verticalSpacing));

		gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		// One view type suffices here because every grid cell is built from the same kind of JSON
		// entry.
		LightningAdapter adapter = new LightningAdapter(this, 1, LightningHelper.toJsonObjectList(lproperties.items));
		gv.setAdapter(adapter);

		if (lproperties.loadMore) {
			attachGridScrollListener(gv, adapter, null);
		}

		if (lproperties.swipeRefresh) {
			SwipeRefreshLayout container = new SwipeRefreshLayout(context);
			container.setLayoutParams(layoutParams);
			gv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(gv);

			// Pulling to refresh does not reload data: the spinner is simply hidden again after
			// three seconds.
			container.setOnRefreshListener(() -> scheduleStopRefresh(container));

			if (lproperties.loadMore) {
				attachGridScrollListener(gv, adapter, container);
			}

			return container;
		} else {
			gv.setLayoutParams(layoutParams);
			return gv;
		}
	}

	/**
	 * Posts the stop onto the container itself, so it runs on the UI thread 3000 ms later.
	 */
	static void scheduleStopRefresh(SwipeRefreshLayout container) {
		container.postDelayed(() -> stopRefreshing(container), 3000L);
	}

	static void stopRefreshing(SwipeRefreshLayout container) {
		container.setRefreshing(false);
	}

	/**
	 * setOnScrollListener replaces any listener already set on the grid.
	 */
	private void attachGridScrollListener(GridView gv, LightningAdapter adapter, SwipeRefreshLayout container) {
		gv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Updates an existing view tree from new JSON rather than building one. Entries whose "viewId"
	 * matches a cached view are re-applied by type; other entries are only walked for their
	 * children. The deep flag becomes showAnim for any entry with an animator set.
	 */
	public void applyProperties(JSONObject jentry, View view, boolean deep) {
		if (!jentry.has("property")) {
			applyChildren(jentry, view, deep);
		} else {
			JSONObject properties = jentry.optJSONObject("property");
			LightningView lproperties = LightningViewProcessor.fromJson(properties);

			// showAnim is written both to the parsed object and back into the JSON, so later
			// re-parses of the same entry inside the typed branches see the same flag.
			if (lproperties.animatorSet != null) {
				lproperties.showAnim = deep;
				try {
					jentry.optJSONObject("property").put("showAnim", deep);
				} catch (JSONException ignored) {
				}
			}

			if (TextUtils.isEmpty(lproperties.viewId)) {
				applyChildren(jentry, view, deep);
			} else {
				// The lookup works because applyView gave the view the same positive hash of
				// viewId as its id.
				int vid = LightningHelper.positiveHash(lproperties.viewId);
				View target = LightningHelper.findCachedView(view, vid);
				if (target == null) {
					applyChildren(jentry, view, deep);
				} else {
					// The typed branches refresh only the matched view and do not descend into the
					// entry's children; only the default branch does both.
					switch (jentry.optString("view", "")) {
						case "text":
							applyTextView((TextView) target, LightningTextViewProcessor.fromJson(jentry));
							break;
						case "image":
							applyImageView((ImageView) target, LightningImageViewProcessor.parse(jentry));
							break;
						case "view":
							applyView(target, LightningViewProcessor.fromJson(jentry));
							break;
						case "countdown":
							CountDownView countDownView = (CountDownView) LightningHelper
									.findCachedView(view, LightningHelper.positiveHash(lproperties.viewId));
							applyCountDownView(countDownView, LightningCountDownView2Processor.parse(jentry));
							break;
						case "flash":
							applyFlashBuyView((FlashBuyView) target, jentry);
							break;
						case "price_label":
							applyPriceLabelView(
									(PriceLabelView) LightningHelper.findCachedView(view, LightningHelper.positiveHash(lproperties.viewId)),
									LightningPriceLabelViewProcessor.parse(jentry));
							break;
						case "pager":
							// Pager entries rebuild their pages through the existing adapter
							// rather than swapping the pager.
							LightningViewPagerAdapter adapter = (LightningViewPagerAdapter) ((ViewPager) target).getAdapter();
							adapter.resetPager(LightningViewPagerProcessor.fromJson(jentry));
							break;
						case "subscribe_view":
							SubscribeView sv = (SubscribeView) target;
							sv.setup(LightningSubscribeViewProcessor.fromJson(jentry));
							break;
						case "subscribe":
							((BrandSubscribeView) target).setup(jentry);
							break;
						case "mall_subscribe":
							((MallSubscribeView) target).setup(jentry);
							break;
						// Other view types get only their shared properties re-applied, then their
						// children are walked against the same root.
						default:
							applyView(target, LightningViewProcessor.fromJson(jentry.optJSONObject("property")));
							applyChildren(jentry, view, deep);
							break;
					}
				}
			}
		}
	}

	/**
	 * "child" wins when both keys are present; every child is looked up against the same root
	 * view, not a narrowed subtree.
	 */
	private void applyChildren(JSONObject jentry, View view, boolean deep) {
		if (jentry.has("child")) {
			JSONObject child = jentry.optJSONObject("child");
			if (child != null) {
				applyProperties(child, view, deep);
			}
		} else if (jentry.has("children")) {
			JSONArray children = jentry.optJSONArray("children");
			if (children != null) {
				for (int i = 0; i < children.length(); i++) {
					JSONObject joChild = children.optJSONObject(i);
					applyProperties(joChild, view, deep);
				}
			}
		}
	}

	/**
	 * Created lazily on the main looper by scheduleDynamicLoad, cleared of callbacks by stopPagers
	 * and nulled by release.
	 */
	private Handler handler;

	/**
	 * Every set started by playAnimatorSet is kept here so release can cancel it; sets are never
	 * removed before release.
	 */
	private ArrayList<AnimatorSet> animatorSets;

	/**
	 * Fetches deferred content for one adapter position after an optional delay. A success hands
	 * the response to the adapter; a failure hands it {"children": []}, so the adapter always gets
	 * an answer for that position.
	 */
	public void scheduleDynamicLoad(final LightningRecyclerAdapter adapter, JSONObject dynamicLoad, final int position) {
		if (adapter == null || dynamicLoad == null) {
			return;
		}
		// A missing delay reads as 0, and any value at or below zero is posted with no delay.
		long delay = dynamicLoad.optLong("delay");
		String path = dynamicLoad.optString("path");

		final boolean isPost = "POST".equalsIgnoreCase(dynamicLoad.optString("method"));

		Map<String, String> options = LightningHelper.jsonToMap(dynamicLoad.optJSONObject("options"));

		Callback<JSONObject> jcb =
				new Callback<JSONObject>() {
					@Override
					public void success(JSONObject jsonObject, retrofit.client.Response response) {
						adapter.delayLoad(position, jsonObject);
					}

					@Override
					public void failure(retrofit.RetrofitError error) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("children", new JSONArray());
						} catch (JSONException ignore) {
							//never happen
						}
						adapter.delayLoad(position, jsonObject);
					}
				};

		// While the app or tab is hidden the request is dropped, not queued; the adapter is left
		// to ask again after clearRefreshing.
		if (mainActivityHidden || mainTabHidden) {
			//在UI界面不可见时，不发起延时加载请求
			return;
		}
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}

		// Posting through the shared handler is what lets stopPagers and release cancel requests
		// that have not started yet.
		handler.postDelayed(
				() -> dynamicRequest(isPost, path, options, jcb),
				delay <= 0 ? 0 : delay);
	}

	/**
	 * Picks POST or GET on the shared dynamic API; the path and parameters are passed unchanged.
	 */
	void dynamicRequest(boolean isPost, String path, Map options, Callback<JSONObject> jcb) {
		if (isPost) {
			getDynamicApi().dynamicPost(path, options, jcb);
		} else {
			getDynamicApi().dynamicGet(path, options, jcb);
		}
	}

	/**
	 * Builds a ListView with optional header and footer entries, static items, and an optional
	 * swipe-to-refresh wrapper that restores the original items.
	 */
	@Deprecated
	private View createListView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningListView lproperties = LightningListViewProcessor.parse(jentry);
		ListView lv = new ListView(context);
		applyView(lv, lproperties.view);

		// Headers and footers need AbsListView params because ListView rejects other layout params
		// types for its rows.
		if (lproperties.headers != null) {
			for (int i = 0; i < lproperties.headers.length(); i++) {
				JSONObject object = lproperties.headers.optJSONObject(i);
				ViewGroup.LayoutParams lp =
						LayoutParamsFactory.toAbsListLayoutParams(LightningLayoutParamsProcessor.parse(object.optJSONObject("layout_params")));
				View view = createViewOfType(object, lp);
				lv.addHeaderView(view);
			}
		}

		if (lproperties.footers != null) {
			for (int i = 0; i < lproperties.footers.length(); i++) {
				JSONObject object = lproperties.footers.optJSONObject(i);
				ViewGroup.LayoutParams lp =
						LayoutParamsFactory.toAbsListLayoutParams(LightningLayoutParamsProcessor.parse(object.optJSONObject("layout_params")));
				View view = createViewOfType(object, lp);
				lv.addFooterView(view);
			}
		}

		LightningAdapter adapter =
				new LightningAdapter(this, lproperties.viewTypeCount, LightningHelper.toJsonObjectList(lproperties.items));
		lv.setOnItemClickListener((parent, clicked, position, id) -> onListItemClick(lv, adapter, parent, clicked, position, id));

		lv.setAdapter(adapter);

		if (lproperties.swipeRefresh) {
			SwipeRefreshLayout container = new SwipeRefreshLayout(context);
			container.setLayoutParams(layoutParams);
			lv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(lv);
			// Refresh reloads the same items parsed at build time; no request is sent.
			container.setOnRefreshListener(() -> refreshListAsync(adapter, lproperties, container));
			if (lproperties.loadMore) {
				attachListScrollListener(lv, adapter, container);
			}

			return container;
		} else {

			if (lproperties.loadMore) {
				attachListScrollListener(lv, adapter, null);
			}

			lv.setLayoutParams(layoutParams);
			return lv;
		}
	}

	static void onListItemClick(ListView lv, LightningAdapter adapter, AdapterView parent, View view, int position, long id) {
		// List positions include header rows, so subtracting the header count gives the adapter
		// index; with two headers, position 3 maps to item 1.
		int index = position - lv.getHeaderViewsCount();
		if (index >= 0 && index < adapter.getCount()) {
		}
	}

	/**
	 * Posts the reload to the main looper so the adapter changes run on the UI thread.
	 */
	static void refreshListAsync(final LightningAdapter adapter, final LightningListView lproperties, final SwipeRefreshLayout container) {
		new Handler(Looper.getMainLooper()).post(() -> refreshListData(adapter, lproperties, container));
	}

	/**
	 * Clears and re-adds the items from the original description, then hides the spinner.
	 */
	static void refreshListData(LightningAdapter adapter, LightningListView lproperties, SwipeRefreshLayout container) {
		adapter.clear();
		adapter.addAll(LightningHelper.toJsonObjectList(lproperties.items));
		container.setRefreshing(false);
	}

	private void attachListScrollListener(ListView lv, final LightningAdapter adapter, final SwipeRefreshLayout container) {
		final ProgressBar progress =
				new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Converts 8 dp to pixels with the display metrics; on a density of 3 this is 24 px per
		// side.
		int dp2px8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				8.0F, context.getResources().getDisplayMetrics());
		progress.setPadding(dp2px8, dp2px8, dp2px8, dp2px8);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Fallback for "view" and any unknown type: a bare View that only carries shared properties.
	 */
	private View createPlainView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		View jview = new View(context);

		if (jentry.has("property")) {
			applyView(jview, LightningViewProcessor.fromJson(jentry.optJSONObject("property")));
		}
		jview.setLayoutParams(layoutParams);
		return jview;
	}

	private View createFrameLayout(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningFrameLayout lproperties = LightningFrameLayoutProcessor.parse(jentry);

		FrameLayout layout;
		// A positive ratio selects the aspect-ratio subclass; zero or a negative ratio gives a
		// plain FrameLayout.
		if (lproperties.ratio > 0.0D) {
			layout = new AspectRatioFrameLayout(context);
			((AspectRatioFrameLayout) layout).setAspectRatio((float) lproperties.ratio);
		} else {
			layout = new FrameLayout(context);
		}

		applyView(layout, lproperties.property);

		layout.setLayoutParams(layoutParams);

		if (lproperties.children != null) {
			for (int i = 0; i < lproperties.children.length(); i++) {
				JSONObject jlp = lproperties.children.optJSONObject(i);

				// Children get FrameLayout params, so their own gravity and margins take effect
				// inside the frame.
				ViewGroup.LayoutParams flp = LayoutParamsFactory.toFrameLayoutParams(
						LightningFrameLayoutParamsProcessor.parse(jlp.optJSONObject("layout_params")));

				View view = createViewOfType(jlp, flp);

				layout.addView(view);
			}
		}


		return layout;
	}

	/**
	 * The image class is picked in a fixed order: adjustViewBounds first, then circle, then aspect
	 * ratio, then any corner radius. An entry with both isCircle and a ratio becomes a
	 * CircleImageView and its ratio is never applied.
	 */
	private View createImageView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningImageView lproperties = LightningImageViewProcessor.parse(jentry);
		ImageView image;
		if (lproperties.adjustViewBounds) {
			image = new ForegroundImageView(context);
		} else if (lproperties.isCircle) {
			image = new CircleImageView(context);
		} else if (lproperties.ratio > 0.0D) {
			image = new AspectRatioImageView(context);
		} else if (lproperties.roundRadius > 0.0D || lproperties.topLeftRadius > 0.0D
				|| lproperties.topRightRadius > 0.0D || lproperties.bottomLeftRadius > 0.0D
				|| lproperties.bottomRightRadius > 0.0D) {
			image = new SelectableRoundedImageView(context);
		} else {
			image = new ImageView(context);
		}

		image.setLayoutParams(layoutParams);

		applyImageView(image, lproperties);

		return image;
	}

	/**
	 * Applies shared properties, shape settings for the chosen subclass, scale type and the image
	 * source, and is also used by applyProperties to refresh an existing image.
	 */
	private void applyImageView(ImageView image, LightningImageView lproperties) {
		applyView(image, lproperties.view);

		if (image instanceof AspectRatioImageView) {
			AspectRatioImageView rp = (AspectRatioImageView) image;
			rp.setAspectRatio((float) lproperties.ratio);
		} else if (image instanceof SelectableRoundedImageView) {
			SelectableRoundedImageView drimg = (SelectableRoundedImageView) image;

			//设置图片的圆角
			if (lproperties.roundRadius > 0.0D) {
				// A uniform roundRadius wins over per-corner values; all values are in dp and
				// passed as top-left, top-right, bottom-left, bottom-right.
				drimg.setCornerRadiiDP(
						(float) lproperties.roundRadius,
						(float) lproperties.roundRadius,
						(float) lproperties.roundRadius,
						(float) lproperties.roundRadius);
			} else if (lproperties.topLeftRadius > 0.0D || lproperties.topRightRadius > 0.0D
					|| lproperties.bottomLeftRadius > 0.0D || lproperties.bottomRightRadius > 0.0D) {
				drimg.setCornerRadiiDP(
						(float) lproperties.topLeftRadius,
						(float) lproperties.topRightRadius,
						(float) lproperties.bottomLeftRadius,
						(float) lproperties.bottomRightRadius);
			}


			//设置图片的边框和边框颜色
			if (lproperties.borderWidth > 0.0D) {
				drimg.setBorderWidthDP((float) lproperties.borderWidth);
			}

			if (!TextUtils.isEmpty(lproperties.borderColor)) {
				drimg.setBorderColor(Color.parseColor(lproperties.borderColor));
			}
		}

		// Handle scaleType
		switch (lproperties.scaleType) {
			case "center":
				image.setScaleType(ImageView.ScaleType.CENTER);
				break;

			case "centerCrop":
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;

			case "fitXY":
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				break;

			case "fitStart":
				image.setScaleType(ImageView.ScaleType.FIT_START);
				break;

			case "fitCenter":
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;

			case "fitEnd":
				image.setScaleType(ImageView.ScaleType.FIT_END);
				break;

			case "centerInside":
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				break;

		}

		// Handle source
		if (!TextUtils.isEmpty(lproperties.src)) {
			// Nothing is loaded when "src" is empty, so an existing drawable on a refreshed view
			// is kept.
			RequestCreator creator;
			// A leading '@' means a packaged drawable resolved to a resource id; anything else is
			// passed to Picasso as a URL or path.
			if (lproperties.src.charAt(0) == '@') {
				int drawableId = resolveDrawableId(lproperties.src);
				creator = Picasso.with(context).load(drawableId);
			} else {// remote image
				creator = Picasso.with(context).load(lproperties.src);
			}

			// Tagging ties the request to this page so release can cancel it through Picasso.
			if (pageTag != null) {
				creator.tag(pageTag);
			}

			if (lproperties.fit) {
				creator.fit();
			}

			// Picasso requires a target size before centerInside or centerCrop, so fit is called
			// for these two scale types even when "fit" is false.
			if ("centerInside".equals(lproperties.scaleType)) {
				creator.fit().centerInside();
			} else if ("centerCrop".equals(lproperties.scaleType)) {
				creator.fit().centerCrop();
			}

			if (lproperties.placeHolder != null) {
				int placeholderId = resolveDrawableId(lproperties.placeHolder);
				creator.placeholder(placeholderId);
			}

			if (lproperties.error != null) {
				int errorId = resolveDrawableId(lproperties.error);
				creator.error(errorId);
			}

			// A "radius" adds a rounding transformation to the loaded bitmap, independent of the
			// view subclass.
			if (lproperties.radius != null) {
				int radius = LightningHelper.parseDimension(image.getResources(), lproperties.radius);
				creator.transform(new RoundedTransformation(radius, 0));
			}

			creator.into(image);
		}

		// Applied after loading for every image; for the ForegroundImageView chosen by
		// adjustViewBounds this is true.
		image.setAdjustViewBounds(lproperties.adjustViewBounds);
	}

	private int resolveDrawableId(String unresolved) {
		// Only the exact "@drawable" prefix looks in the app's package; any other '@' form, such
		// as "@android:drawable/x", looks in the platform package.
		boolean isLocalPackage = unresolved.startsWith("@drawable");
		String drawableName = unresolved.split("/")[1];
		String packageName = isLocalPackage ? getContext().getPackageName() : "android";
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(drawableName, "drawable", packageName);
	}

	/**
	 * Builds a RelativeLayout, or an aspect-ratio one for a positive ratio, and adds children with
	 * RelativeLayout params.
	 */
	private View createRelativeLayout(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningRelativeLayout lproperties = LightningRelativeLayoutProcessor.fromJson(jentry);
		RelativeLayout layout;
		if (lproperties.ratio > 0.0D) {
			layout = new AspectRatioRelativeLayout(context);
			((AspectRatioRelativeLayout) layout).setAspectRatio((float) lproperties.ratio);
		} else {
			layout = new RelativeLayout(context);
		}

		layout.setLayoutParams(layoutParams);
		applyView(layout, lproperties.view);

		if (lproperties.children != null) {
			for (int i = 0; i < lproperties.children.length(); i++) {
				JSONObject jlp = lproperties.children.optJSONObject(i);
				JSONObject lps = jlp.optJSONObject("layout_params");
				// RelativeLayout params carry each child's alignment rules, which only work once
				// the view ids from applyView exist on its siblings.
				ViewGroup.LayoutParams lp = LayoutParamsFactory.toRelativeLayoutParams(
						LightningRelativeLayoutParamsProcessor.fromJson(lps));

				View view = createViewOfType(jlp, lp);

				layout.addView(view);
			}
		}

		return layout;
	}

	/**
	 * Builds a LinearLayout with optional aspect ratio, dividers, gravity and linear-params
	 * children.
	 */
	private LinearLayout createLinearLayout(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningLinearLayout lproperties = LightningLinearLayoutProcessor.parse(jentry);
		LinearLayout layout;
		if (lproperties.ratio > 0.0D) {
			layout = new AspectRatioLinearLayout(context);
			((AspectRatioLinearLayout) layout).setAspectRatio((float) lproperties.ratio);
		} else {
			layout = new LinearLayout(context);
		}

		// Only the exact lowercase "vertical" gives a vertical layout; any other value, including
		// "VERTICAL", is horizontal.
		layout.setOrientation("vertical".equals(lproperties.orientation) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

		// Handle divider
		if (lproperties.divider != null) {
			// A color divider becomes a GradientDrawable filled with that color; a value starting
			// with '@' is loaded as a drawable resource.
			if (lproperties.divider.startsWith("#")) {
				GradientDrawable gradientDrawable = new GradientDrawable();
				gradientDrawable.setColor(Color.parseColor(lproperties.divider));
				layout.setDividerDrawable(gradientDrawable);
			} else if (lproperties.divider.startsWith("@")) {
				layout.setDividerDrawable(getContext().getResources().getDrawable(resolveDrawableId(lproperties.divider)));
			}
		}

		if (lproperties.dividerPadding != null) {
			layout.setDividerPadding(LightningHelper.parseDimension(layout.getResources(), lproperties.dividerPadding));
		}

		// When "showDividers" is given, only "middle", "end" and "begin" show dividers; any other
		// value sets none. Without the key the layout's default applies.
		if (lproperties.showDividers != null) {
			switch (lproperties.showDividers) {
				case "middle":
					layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
					break;
				case "end":
					layout.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
					break;
				case "begin":
					layout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
					break;
				case "none":
				default:
					layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
					break;
			}
		}

		applyView(layout, lproperties.view);
		layout.setLayoutParams(layoutParams);

		// Gravity is set after shared properties and before children, applying to all children
		// added below.
		layout.setGravity(LightningHelper.parseGravity(lproperties.gravity));

		if (lproperties.children != null) {
			for (int i = 0; i < lproperties.children.length(); i++) {
				JSONObject jlp = lproperties.children.optJSONObject(i);
				ViewGroup.LayoutParams lp = LayoutParamsFactory.toLinearLayoutParams(
						LightningLinearLayoutParamsProcessor.parse(jlp.optJSONObject("layout_params")));
				View view = createViewOfType(jlp, lp);
				layout.addView(view);
			}
		}

		return layout;
	}

	/**
	 * A non-empty "pattern" switches to LinkableTextView so matching text can be tapped.
	 */
	private TextView createTextView(JSONObject jentry, ViewGroup.LayoutParams layoutParams) {
		LightningTextView lproperties = LightningTextViewProcessor.fromJson(jentry);
		TextView text;
		if (TextUtils.isEmpty(lproperties.pattern)) {
			text = new TextView(context);
		} else {
			text = new LinkableTextView(context);
		}

		applyTextView(text, lproperties);

		text.setLayoutParams(layoutParams);

		return text;
	}

	/**
	 * Styles any TextView, including subclasses used elsewhere here. Text becomes spannable only
	 * when span formulas exist; otherwise the plain text is set.
	 */
	private void applyTextView(TextView text, LightningTextView lproperties) {
		applyView(text, lproperties.property);

		CharSequence value;
		if (lproperties.spanFormulas == null || lproperties.spanFormulas.length() <= 0) {
			value = lproperties.text;
		} else {
			value = buildSpannableText(lproperties);
		}

		// Link views get the pattern before the text so matching runs on the final value.
		if (text instanceof LinkableTextView) {
			LinkableTextView ltv = (LinkableTextView) text;
			ltv.setPattern(lproperties.pattern);
			ltv.setLinkableText(value);

			if (!TextUtils.isEmpty(lproperties.linkColor)) {
				ltv.setLinkLabelColor(Color.parseColor(lproperties.linkColor));
			}

			// Taps on linked text run the entry's "onTagTap" event through onLinkClicked.
			if (lproperties.onTagTap != null) {
				ltv.setOnLinkClickedListener((linkView, linkText) -> onLinkClicked(lproperties, linkView, linkText));
			}
		} else {
			text.setText(value);
		}

		text.setSingleLine(lproperties.singleLine);
		text.setGravity(LightningHelper.parseGravity(lproperties.gravity));
		if (lproperties.ellipsize) {
			text.setEllipsize(TextUtils.TruncateAt.END);
		}

		// A maxLines of zero means unset, so the view's own line limit stays.
		if (lproperties.maxLines != 0) {
			text.setMaxLines(lproperties.maxLines);
		}

		if (lproperties.textColor != null) {
			text.setTextColor(Color.parseColor(lproperties.textColor));
		}

		if (lproperties.textSize != null) {
			LightningHelper.setTextSizeFromString(lproperties.textSize, text);
		}

		// A named family is created with the parsed style; without one, the current typeface is
		// restyled.
		int style = LightningHelper.parseTextStyle(lproperties.textStyle);
		if (!TextUtils.isEmpty(lproperties.typeface)) {
			text.setTypeface(Typeface.create(lproperties.typeface, style));
		} else {
			text.setTypeface(text.getTypeface(), style);
		}

		text.getPaint().setStrikeThruText(lproperties.strikeThrough);
		text.getPaint().setUnderlineText(lproperties.underline);

		if (lproperties.compoundDrawables != null) {
			Drawable drawableLeft = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("left"));
			Drawable drawableRight = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("right"));
			Drawable drawableTop = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("top"));
			Drawable drawableBottom = LightningHelper.resolveDrawable(context, lproperties.compoundDrawables.optString("bottom"));

			text.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
		}

		if (!TextUtils.isEmpty(lproperties.drawablePadding)) {
			text.setCompoundDrawablePadding(LightningHelper.parseDimension(context.getResources(), lproperties.drawablePadding));
		}

	}

	/**
	 * Stores the tapped text under "__tag_text" in the event object, where handleEvent's "tag"
	 * case reads it. The stored value is overwritten on each tap.
	 */
	void onLinkClicked(LightningTextView lview, LinkableTextView ltv, CharSequence value) {
		try {
			lview.onTagTap.put("__tag_text", value);
		} catch (JSONException e) {
			Timber.e(e, "LinkableTextView onLinkClicked error");
		}
		handleEvent(ltv, lview.onTagTap);
	}

	/**
	 * Builds styled text from span formulas. "**" styles the whole text, "@" followed by a regex
	 * styles each match, and interval notation such as "[2,5)" or "(0,l]" styles a range, where
	 * "l" means the text's length.
	 */
	CharSequence buildSpannableText(LightningTextView lproperties) {
		SpannableString spb = new SpannableString(lproperties.text);
		JSONArray sfs = lproperties.spanFormulas;
		int count = sfs.length();
		Resources resources = context.getResources();
		for (int j = 0; j < count; j++) {
			LightningSpanFormula lsf = LightningSpanFormulaProcessor.fromJson(sfs.optJSONObject(j));
			// Formulas with an empty formula string or no buildable spans are skipped.
			if (!TextUtils.isEmpty(lsf.formula)) {
				ArrayList<CharacterStyle> spans = buildSpans(resources, lsf);
				if (spans == null) {
					continue;
				}

				if (lsf.formula.equals("**")) {
					applySpan(spb, 0, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE, spans);
				} else if ('@' == lsf.formula.charAt(0) && lsf.formula.length() > 1) {
					// An invalid regex is printed and skipped, leaving other formulas unaffected.
					try {
						Pattern pattern = Pattern.compile(lsf.formula.substring(1));
						Matcher matcher = pattern.matcher(lproperties.text);
						while (matcher.find()) {
							applySpan(spb, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE, spans);
						}
					} catch (PatternSyntaxException ex) {
						ex.printStackTrace();
					}
				} else {
					// Accepts an opening '[' or '(', a start number, a comma, an end number or
					// "l", and a closing ']' or ')', with optional spaces; any other text matches
					// nothing and adds no style.
					Matcher matcher = Pattern.compile("^(\\[|\\()\\s*(\\d+)\\s*\\,\\s*(\\d+|l)\\s*(\\]|\\))$").matcher(lsf.formula);
					if (matcher.matches()) {
						int rangeStart = Integer.parseInt(matcher.group(2));

						// For a 10-character text, "[3,l]" ends at 10.
						int rangeEnd = "l".equals(matcher.group(3)) ? lproperties.text.length() : Integer.parseInt(matcher.group(3));

						// An inverted range such as "[5,2]" is ignored; ranges past the text end
						// are rejected later by applySpan.
						if (rangeStart <= rangeEnd) {
							// Brackets choose the span flag: '[' marks an inclusive start, '(' an
							// exclusive one, ']' an inclusive end and ')' an exclusive one. The
							// styled characters are always from start up to end; the flag only
							// records boundary behavior.
							int target = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
							if ("(".equals(matcher.group(1))) {
								target = ")".equals(matcher.group(4)) ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
										: Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
							} else {
								if (")".equals(matcher.group(4))) {
									target = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
								}
							}
							applySpan(spb, rangeStart, rangeEnd, target, spans);
						}
					}
				}
			}
		}
		return spb;
	}

	/**
	 * Sets every span over one range with one flag. Out-of-bounds ranges are skipped silently, so
	 * "[0,20]" on a 10-character text styles nothing.
	 */
	private void applySpan(SpannableString spb, int start, int end, int flag, ArrayList<CharacterStyle> spans) {
		int spansCount = spans.size();
		int textLength = spb.length();
		if (start >= 0 && end <= textLength) {
			for (int i = 0; i < spansCount; i++) {
				spb.setSpan(spans.get(i), start, end, flag);
			}
		}
	}

	/**
	 * Returns null when the formula has no span entries, which buildSpannableText treats as a
	 * reason to skip it.
	 */
	ArrayList<CharacterStyle> buildSpans(Resources resources, LightningSpanFormula lsf) {
		ArrayList<CharacterStyle> spans = null;
		if (lsf.spans != null && lsf.spans.length() != 0) {
			JSONArray jSpans = lsf.spans;
			int size = jSpans.length();
			spans = new ArrayList<>(lsf.spans.length());
			for (int i = 0; i < size; i++ ) {
				try {
					LightningTextSpan lts = LightningTextSpanProcessor.fromJson(jSpans.optJSONObject(i));
					switch (lts.type) {
						case "underline":
							spans.add(new UnderlineSpan());
							break;

						case "absolute":
							// Absolute sizes are parsed to pixels, matching AbsoluteSizeSpan's
							// pixel constructor.
							spans.add(new AbsoluteSizeSpan(LightningHelper.parseDimension(resources, lts.property.optString("size"))));
							break;

						case "relative":
							// Relative size is a multiplier: 1.5 renders the range one and a half
							// times larger.
							float multiplier = (float) lts.property.optDouble("size");
							spans.add(new RelativeSizeSpan(multiplier));
							break;

						case "strike_through":
							spans.add(new StrikethroughSpan());
							break;

						case "foreground":
							int color = Color.parseColor(lts.property.optString("color"));
							spans.add(new ForegroundColorSpan(color));
							break;

						case "background":
							spans.add(new BackgroundColorSpan(Color.parseColor(lts.property.optString("color"))));
							break;
					}
				} catch (Exception ex) {
					// A bad entry, such as an unparsable color, is logged and skipped; other spans
					// of the same formula still apply. Unknown types add nothing.
					Timber.e(ex.getMessage());
				}
			}
		}
		return spans;
	}

	/**
	 * Applies the shared properties every builder uses. Null properties or view do nothing.
	 */
	public void applyView(View view, LightningView properties) {
		if (properties == null || view == null) {
			return;
		}

		// The id is the positive hash of viewId, so the same viewId always maps to the same id;
		// applyProperties and handleDataChange rely on this to find views again. Without a viewId
		// the id is cleared.
		int viewId = LightningHelper.positiveHash(properties.viewId);
		view.setId(properties.viewId == null ? View.NO_ID : viewId);

		// An onClick makes the view clickable and routes taps through handleEvent; a later false
		// "clickable" below still turns clickability off.
		if (properties.onClick != null) {
			view.setClickable(true);
			view.setOnClickListener(v -> applyTemplateBackground(properties, v));
		} else {
			view.setClickable(false);
		}

		// The animation only plays when showAnim is set, which applyProperties sets from its deep
		// flag.
		if (properties.animatorSet != null) {
			if (properties.showAnim) {//外层控制
				playAnimatorSet(view, properties.animatorSet);
			}
		}

		Resources resources = this.context.getResources();
		if (!TextUtils.isEmpty(properties.minHeight)) {
			view.setMinimumHeight(LightningHelper.parseDimension(resources, properties.minHeight));
		}

		if (!TextUtils.isEmpty(properties.minWidth)) {
			view.setMinimumWidth(LightningHelper.parseDimension(resources, properties.minWidth));
		}

		// A literal "background" wins over "drawable", and "drawable" wins over
		// "remoteBackground".
		if (properties.background != null) {
			// Any value starting with '?' resolves the theme's selectable item background,
			// whatever follows; a ForegroundImageView gets it as a foreground so the image stays
			// visible.
			if (properties.background.startsWith("?")) {
				TypedValue value = new TypedValue();
				// theme attribute used for "?" backgrounds
				this.context.getTheme().resolveAttribute(R.attr.selectableItemBackground, value, true);

				if (view instanceof ForegroundImageView) {
					((ForegroundImageView) view).setForegroundResource(value.resourceId);
				} else {
					view.setBackgroundResource(value.resourceId);
				}
			} else if (properties.background.startsWith("#")) {
				view.setBackgroundColor(Color.parseColor(properties.background));
			} else if (properties.background.startsWith("@")) {
				view.setBackgroundResource(resolveDrawableId(properties.background));
			} else if (properties.background.startsWith("&")) {
				// An '&' value holds two parts separated by '_' after the prefix, passed in order
				// to the gradient helper.
				String[] gradParams = properties.background.substring(1).split("_");
				Drawable drawable = LightningHelper.createGradientDrawable(resources, gradParams[0], gradParams[1]);
				ViewHelper.setBackgroundCompat(view, drawable);
			}

		} else if (properties.drawable != null) {
			// Builds a shape drawable from "drawable" settings: a single radius wins over
			// per-corner radii, and a missing solid color becomes transparent.
			LightningDrawable lproperties = LightningDrawableProcessor.parse(properties.drawable);
			DrawableBuilder builder = new DrawableBuilder();
			if (!TextUtils.isEmpty(lproperties.radius)) {
				builder.setCornerRadius(LightningHelper.parseDimension(resources, lproperties.radius));
			} else {
				int tl = LightningHelper.parseDimension(resources, lproperties.radiusTopLeft);
				int tr = LightningHelper.parseDimension(resources, lproperties.radiusTopRight);
				int br = LightningHelper.parseDimension(resources, lproperties.radiusBottomRight);
				int bl = LightningHelper.parseDimension(resources, lproperties.radiusBottomLeft);
				// The builder takes corners as top-left, top-right, bottom-left, bottom-right.
				builder.setCornerRadii(tl, tr, bl, br);
			}

			builder.setColor(lproperties.solidColor != null ? Color.parseColor(lproperties.solidColor) : Color.TRANSPARENT);

			int sw = LightningHelper.parseDimension(resources, lproperties.strokeWidth);
			int sc = lproperties.strokeColor == null ? Color.TRANSPARENT : Color.parseColor(lproperties.strokeColor);

			// A stroke needs a positive width; it is dashed only when a dash width is also given.
			if (lproperties.dashWidth != null && sw > 0) {
				builder.setDashedStroke(sw, sc,
						LightningHelper.parseDimension(resources, lproperties.dashWidth),
						LightningHelper.parseDimension(resources, lproperties.dashGap));
			} else if (sw > 0) {
				builder.setStroke(sw, sc);
			}


			Drawable drawable = builder.build();
			ViewHelper.setBackgroundCompat(view, drawable);
		} else if (properties.remoteBackground != null) {
			applyRemoteBackground(view,
					LightningRemoteBackgroundProcessor.fromJson(properties.remoteBackground));
		}
		// A single "padding" applies to all sides; otherwise each side is parsed separately.
		if (properties.padding != null) {
			int ps = LightningHelper.parseDimension(resources, properties.padding);
			view.setPadding(ps, ps, ps, ps);
		} else {
			int padLeft = LightningHelper.parseDimension(resources, properties.paddingLeft);
			int padTop = LightningHelper.parseDimension(resources, properties.paddingTop);
			int padRight = LightningHelper.parseDimension(resources, properties.paddingRight);
			int padBottom = LightningHelper.parseDimension(resources, properties.paddingBottom);
			view.setPadding(padLeft, padTop, padRight, padBottom);
		}


		// Alpha is set on every apply, so re-applying properties resets any alpha from an earlier
		// animation or scroll dimming.
		view.setAlpha((float) properties.alpha);
		// These only switch enabled and clickable off; re-applying with true does not turn them
		// back on.
		if (!properties.enable) {
			view.setEnabled(false);
		}
		if (!properties.clickable) {
			view.setClickable(false);
		}

		// Load callbacks run right away during apply, often before the view has layout params or a
		// parent.
		if (properties.loadCallbacks != null) {
			runCallbacks(view, properties.loadCallbacks);
		}

		// Unknown or missing visibility values leave the current visibility unchanged.
		switch (properties.visibility) {
			case "gone":
				view.setVisibility(View.GONE);
				break;
			case "visible":
				view.setVisibility(View.VISIBLE);
				break;
			case "invisible":
				view.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**
	 * Click handler set by applyView; it runs the entry's onClick event against the clicked view.
	 */
	void applyTemplateBackground(LightningView properties, View view) {
		handleEvent(view, properties.onClick);
	}

	/**
	 * Loads a remote image into the view's background through PicassoBackgroundTarget, tagged with
	 * the page so release can cancel it.
	 */
	private void applyRemoteBackground(View background, LightningRemoteBackground lrb) {
		RequestCreator creator = Picasso.with(context).load(lrb.source);
		if (pageTag != null) {
			creator.tag(pageTag);
		}
		if (lrb.placeholderImage != null) {
			int placeholderId = resolveDrawableId(lrb.placeholderImage);
			creator.placeholder(placeholderId);
		}

		if (lrb.errorImage != null) {
			int errorId = resolveDrawableId(lrb.errorImage);
			creator.error(errorId);
		}

		creator.into(new PicassoBackgroundTarget(background));
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Runs one event object: each key is an action, handled in the order JSONObject lists its
	 * names. A single event can combine actions, such as a toast plus an analytics call plus
	 * navigation.
	 */
	public void handleEvent(View view, final JSONObject event) {
		JSONArray keys = event.names();
		if (keys != null) {
			Timber.d("template_click " + event.toString());
			for (int i = 0; i < keys.length(); i++) {
				String key = keys.optString(i, "");
				// Known visibility values act on the source view and move to the next key; an
				// unknown value falls through to the switch below and is logged as not found.
				if ("visibility".equalsIgnoreCase(key)) {
					switch (event.optString(key)) {
						case "gone":
							view.setVisibility(View.GONE);
							continue;
						case "visible":
							view.setVisibility(View.VISIBLE);
							continue;
						case "invisible":
							view.setVisibility(View.INVISIBLE);
							continue;
					}
				}

				// Most actions expect their value to be a JSON object holding their settings.
				JSONObject value = event.optJSONObject(key);
				switch (key) {
					case "toast":
						// Short duration is the default when "short_duration" is missing.
						int duration = value.optBoolean("short_duration", true) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
						Toast.makeText(context, value.optString("text"), duration).show();
						break;

					case "nav":
						break;

					case "animatorSet":
						LightningAnimatorSet las = LightningAnimatorSetProcessor.parse(value);
						playAnimatorSet(view, las);
						break;
					case "h5":
						MomosoWebActivity.start(context, value.optString("url"));
						break;

					case "item":
						// Extra data is flattened to a string map and sent as JSON to the item
						// detail screen.
						String extra = GsonHelper.toJson(LightningHelper.jsonToMap(value.optJSONObject("extra")));
						ItemDetailActivity.startWithSource(context, value.optString("id"), value.optString("source"), extra);
						break;

					case "brand":
						String brandName = value.optString("name");
						String source = value.optString("source");
						String extra_ = GsonHelper.toJson(LightningHelper.jsonToMap(value.optJSONObject("extra")));
						// A brand without a name is ignored; without a source, the simpler start
						// variant is used.
						if (!TextUtils.isEmpty(brandName)) {
							if (TextUtils.isEmpty(source)) {
								BrandPagerActivity.start(context, brandName);
							} else {
								BrandPagerActivity.startWithSource(context, brandName, source, extra_);
							}
						}
						break;

					case "item_show":
						ItemShowDetailActivity.startById(context, value.optString("id"));
						break;

					case "item_shows":
						break;

					case "jump":
						String path = value.optString("path");
						boolean refresh = value.optBoolean("refresh");
						String extraJson = GsonHelper.toJson(LightningHelper.jsonToMap(value.optJSONObject("extra")));
						// "refresh" true opens the page in a new task, otherwise a normal start.
						// Missing "options" is passed as the text "null", since String.valueOf is
						// applied to a null object.
						if (refresh) {
							LightningActivity
									.startInNewTask(context, path,
											value.optString("method", "GET"),
											value.optString("title"),
											String.valueOf(value.optJSONObject("options")),
											value.optString("source"), extraJson);
						} else {
							LightningActivity
									.start(context, path,
											value.optString("method", "GET"),
											value.optString("title"),
											String.valueOf(value.optJSONObject("options")),
											value.optString("source"), extraJson);
						}
						break;

					case "refresh":
						handleDataChange(view, value);
						break;

					// Only runs when "searchOptions" is present; the options text is parsed into a
					// SearchOptions before the filter screen opens.
					case "search":
						if (value.has("searchOptions")) {
							SearchOptions sop = new SearchOptions();
							sop.parseJson(value.optString("searchOptions"));
							String src = value.optString("source");
							context.startActivity(SearchFilterActivity.createIntentForOptions(context, sop, src));
						}
						break;

					// Sharing needs both a type name and an id; the type name is converted with
					// ShareTarget.valueOf.
					case "share":
						String shareType = value.optString("shareType");
						String shareId = value.optString("shareId");
						if (!TextUtils.isEmpty(shareId) && !TextUtils.isEmpty(shareType)) {
							ShareTarget target = ShareTarget.valueOf(shareType);
							MomosoShareActivity.startForTarget(context, target, shareId);
						}
						break;

					case "tag":
						// Reads from the event itself, where onLinkClicked stored the tapped text,
						// not from the action's value.
						String tag = event.optString("__tag_text");
						Timber.d("tag = %s", tag);
						if (!TextUtils.isEmpty(tag)) {
							TopicActivity.startActivity(context, tag);
						} else {
							Timber.e("tag is empty!");
						}
						break;

					case "scheme":
						String uri = value.optString("uri");
						if (!TextUtils.isEmpty(uri)) {
							Uri parsedUri = Uri.parse(uri);
							String scheme = parsedUri.getScheme();
							// Only URIs whose scheme starts with the prefix in the check are
							// passed to SchemeParser; other schemes are ignored.
							if (!TextUtils.isEmpty(scheme) && scheme.startsWith("momoso")) {
								SchemeParser.handleScheme(context, uri);
							}
						}
						break;

					// Logs the event to both analytics back ends; parameters go only to the
					// second, each as a string defaulting to empty.
					case "analytic":
						String category = value.optString("category");
						String action = value.optString("action");
						String label = value.optString("label");

						JSONObject params = value.optJSONObject("params");

						AnalyticsProxy.getInstance().logEvent(category, action, label);
						DaldeRioAnalytics$Action iAction = DaldeRioAnalytics.actionNamed(action);
						if (params == null) {
							iAction.send();
						} else {
							JSONArray parameterNames = params.names();
							if (parameterNames == null) {
								iAction.send();
							} else {
								int plength = parameterNames.length();
								for (int j = 0; j < plength; j++) {
									String parameterName = parameterNames.optString(j);
									iAction.put(parameterName, params.optString(parameterName, ""));
								}
								iAction.send();
							}
						}
						break;

					case "query":
						requestData(view, value);
						break;

					case "list_popup":
						// The popup anchors to the clicked view and is modal, so outside touches
						// dismiss it instead of reaching the screen.
						ListPopupWindow window = new ListPopupWindow(context);
						window.setAnchorView(view);
						showPopupAdapter(window, value);
						window.setModal(true);
						window.show();
						break;

					case "add_search_tag":
						EventBus.getDefault().post(new TagSelectedEvent(value.optString("tag")));
						break;

					// Closes the screen only when the context is an Activity; otherwise nothing
					// happens.
					case "back":
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
						break;

					case "preferential_detail_dialog":
						String mallName = value.optString("mall_name");
						if (!TextUtils.isEmpty(mallName)) {
							PreferentialDetailDialog.showDetail(context, mallName);
						}
						break;

					case "board_discount_dialog":
						if (context instanceof AppCompatActivity) {
							DiscountInfoDialog.showSlidingIn(((AppCompatActivity) context).getSupportFragmentManager());
						}
						break;
					default:
						Timber.e("event not found %s", key);
						break;
				}
			}
		}
	}

	/**
	 * Fills the popup from a string array resource chosen by "adapter". The width is measured from
	 * the content, and the item click handler carries the feed type, name and follow-up callbacks.
	 */
	private void showPopupAdapter(ListPopupWindow window, JSONObject data) {
		String adapter = data.optString("adapter");
		String feedType = data.optString("feed_type");
		String feedName = data.optString("feed_name");
		JSONObject callbacks = data.optJSONObject("callback");
		switch (adapter) {
			// "not_interest" menus send an unsubscribe on their first row, and "subscribed" menus
			// send a subscribe; any other adapter name leaves the popup without rows.
			case "not_interest":
				ArrayAdapter<String> mni = new ArrayAdapter<>(context,
						android.R.layout.simple_list_item_1, android.R.id.text1, context.getResources().getStringArray(R.array.micro_actions));
				window.setWidth(ViewHelper.measureContentWidth(context, mni));
				window.setAdapter(mni);
				window.setOnItemClickListener((parent, itemView, position, id) ->
						onUnsubscribeItemClick(feedType, feedName, callbacks, window, parent, itemView, position, id));
				break;

			case "subscribed":
				ArrayAdapter<String> subs =
						new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,
								context.getResources().getStringArray(R.array.subscribed_menu));

				window.setWidth(ViewHelper.measureContentWidth(context, subs));
				window.setAdapter(subs);
				window.setOnItemClickListener((parent, itemView, position, id) ->
						onSubscribeItemClick(feedType, feedName, callbacks, window, parent, itemView, position, id));
				break;
		}
	}

	/**
	 * Row 0 subscribes to the feed and row 1 just dismisses. Row 0 leaves the popup open until the
	 * request ends.
	 */
	final void onSubscribeItemClick(String feedType, String feedName, JSONObject callbacks, ListPopupWindow window, AdapterView parent, View view, int position, long id) {
		switch (position) {
			case 0:
				SubscribeAPI subscribeAPI = MomosoApiService.createRepository(SubscribeAPI.class, "lightning").getWrapped();
				subscribeAPI.subscribe(feedType, feedName, new Callback<BaseResponse>() {
					@Override
					public void success(BaseResponse resp, retrofit.client.Response response) {
						// Only an OK response disables the tapped row and runs the follow-up
						// callbacks, with that row as their source view.
						if (resp.isOk()) {
							view.setEnabled(false);
							if (callbacks != null) {
								handleEvent(view, callbacks);
							}
						}
					}

					@Override
					public void failure(retrofit.RetrofitError error) {
					}
				});
				break;
			case 1:
				window.dismiss();
				break;

		}
	}

	/**
	 * Mirror of onSubscribeItemClick: row 0 unsubscribes and re-enables the tapped row on success,
	 * and row 1 dismisses.
	 */
	final void onUnsubscribeItemClick(String feedType, String feedName, JSONObject callbacks, ListPopupWindow window, AdapterView parent, View view, int position, long id) {
		switch (position) {
			case 0:
				SubscribeAPI subscribeAPI = MomosoApiService.createRepository(SubscribeAPI.class, "lightning").getWrapped();
				subscribeAPI.unsubscribe(feedType, feedName, new Callback<BaseResponse>() {
					@Override
					public void success(BaseResponse resp, retrofit.client.Response response) {
						if (resp.isOk()) {
							view.setEnabled(true);
							if (callbacks != null) {
								handleEvent(view, callbacks);
							}

						}
					}

					@Override
					public void failure(retrofit.RetrofitError error) {

					}
				});
				break;
			case 1:
				window.dismiss();
				break;

		}
	}

	/**
	 * Sends a query described by the event and runs "callbacks" or "failed_callbacks" against the
	 * source view.
	 */
	private void requestData(View srcView, JSONObject jentry) {
		String url = jentry.optString("url");
		if (!TextUtils.isEmpty(url)) {
			// One leading slash is dropped, so "/feed/list" is sent as "feed/list".
			if (url.startsWith("/")) {
				url = url.substring(1);
			}

			// Only "get" (case ignored) is sent as GET; a missing method defaults to get, and any
			// other value is posted.
			String method = jentry.optString("method", "get");

			JSONObject params = jentry.optJSONObject("params");
			Map<String, String> ps = null;
			// Parameters are copied as strings with empty keys skipped; no parameters means a null
			// map.
			if (params != null && params.length() > 0) {
				JSONArray keySet = params.names();
				int length = keySet.length();
				ps = new HashMap<String, String>(length);
				for (int i = 0; i < length; i++) {
					String key = keySet.optString(i);
					if (!TextUtils.isEmpty(key)) {
						ps.put(key, params.optString(key));
					}
				}
			}

			final JSONArray callbacks = jentry.optJSONArray("callbacks");
			final JSONArray errorCallbacks = jentry.optJSONArray("failed_callbacks");

			boolean isGet = "get".equalsIgnoreCase(method);

			retrofit.Callback<JSONObject> jcb =
					new retrofit.Callback<JSONObject>() {

						@Override
						public void success(JSONObject jsonObject, retrofit.client.Response response) {
							runCallbacks(srcView, callbacks);
						}

						@Override
						public void failure(retrofit.RetrofitError error) {
							runCallbacks(srcView, errorCallbacks);
						}
					};
			if (isGet) {
				getDynamicApi().dynamicGet(url, ps, jcb);
			} else {
				getDynamicApi().dynamicPost(url, ps, jcb);
			}
		}
	}

	/**
	 * Runs each callback object through handleEvent. Errors in one are logged and do not stop the
	 * rest; a null source view or empty list does nothing.
	 */
	void runCallbacks(View srcView, JSONArray cbs) {
		if (srcView == null || cbs == null || cbs.length() == 0) {
			return;
		}
		int cbCount = cbs.length();
		for (int j = 0; j < cbCount; j++) {
			JSONObject jcb = cbs.optJSONObject(j);
			try {
				handleEvent(srcView, jcb);
			} catch (Exception e) {
				Timber.e("handle callbacks");
			}
		}
	}

	/*
	 * Applies an "add", "mod" or "del" change to the view with the given "id",
	 * or to the main recycler view when "is_def_recycler" is true.
	 * "serial" selects a recycler item, "cid" a nested child of the data.
	 */
	private void handleDataChange(View view, JSONObject refresh) {
		// A missing "type" ignores the whole change.
		String dataChangeType = refresh.optString("type");
		if (!TextUtils.isEmpty(dataChangeType)) {
			String id = refresh.optString("id");
			JSONObject data = refresh.optJSONObject("data");
			boolean isForMainRecyclerView = refresh.optBoolean("is_def_recycler", false);
			// Requires "data" plus either an "id" or the main-recycler flag.
			if (data != null && (!TextUtils.isEmpty(id) || isForMainRecyclerView)) {
				View rid = null;
				if (isForMainRecyclerView) {
					rid = findRecyclerView(view.getRootView());
				} else {
					// The id is hashed the same way applyView set it and searched from the root,
					// so the target can be anywhere on screen.
					rid = view.getRootView().findViewById(LightningHelper.positiveHash(id));
				}
				if (rid != null) {
					if (rid instanceof RecyclerView) {

						RecyclerView.Adapter adapter = ((RecyclerView) rid).getAdapter();

						if (adapter instanceof LightningRecyclerAdapter) {
							LightningRecyclerAdapter lightningAdapter = (LightningRecyclerAdapter) adapter;
							String serial = refresh.optString("serial");
							String cid = refresh.optString("cid");
							JSONObject target = null;
							int position = -1;
							// The adapter's own item list is changed in place, so the notify calls
							// below match the new contents.
							List<JSONObject> items = lightningAdapter.getItems();
							int count = items.size();

							int changeType;
							// Unknown types map to -1 and match no case below, so the change is
							// ignored.
							switch (dataChangeType/*map to meaningful int value*/) {
								case "add":
									changeType = 0;
									break;
								case "mod":
									changeType = 1;
									break;
								case "del":
									changeType = 2;
									break;
								default:
									changeType = -1;
									break;
							}

							switch (changeType) {
								case 0://add
									if (TextUtils.isEmpty(cid)) {
										// Without "cid", a non-negative index inserts at that
										// position and otherwise data is appended.
										int index = refresh.optInt("index", -1);
										if (index >= 0) {
											lightningAdapter.insertItem(index, data);
										} else {
											lightningAdapter.addItem(data);
										}
									} else {// hierarchical children layer id!
										// With a "cid", the entry whose "id" equals cid is located
										// inside the tree of the first item whose "serial" matches,
										// and data is appended to the "children" array of that
										// entry's parent. The whole adapter is then refreshed.
										KeyValuePair<JSONObject, Integer> parentPair = null;
										// Only the first item with a matching "serial" is
										// searched.
										for (JSONObject item : items) {
											if (TextUtils.equals(serial, item.optString("serial"))) {
												parentPair = findPairInChildren(item, cid);
												break;
											}
										}
										if (parentPair != null) {
											try {
												JSONObject pnt = parentPair.getKey();
												JSONArray children = pnt.optJSONArray("children");
												children.put(data);
												lightningAdapter.notifyDataSetChanged();
											} catch (Exception ignore) {
											}
										}
									}
									break;

								case 1://modify
									// Stops at the first item whose "serial" matches; without
									// "cid" the whole item is replaced, otherwise only the nested
									// child at its index.
									for (int i = 0; i < count; i++) {
										position = i;
										JSONObject item = items.get(i);
										if (TextUtils.equals(serial, item.optString("serial"))) {
											if (TextUtils.isEmpty(cid)) {
												items.set(i, data);
											} else {// hierarchical children layer id!
												KeyValuePair<JSONObject, Integer> parentPair = findPairInChildren(item, cid);
												if (parentPair != null) {
													try {
														JSONObject pnt = parentPair.getKey();
														int childrenPosition = parentPair.getValue();
														JSONArray children = pnt.optJSONArray("children");
														// JSONArray.put with an index replaces the entry
														// there.
														children.put(childrenPosition, data);
													} catch (Exception ignore) {
													}
												}
											}
											// The matched row is redrawn in both cases.
											lightningAdapter.notifyItemChanged(i);
											break;
										}
									}
									break;

								case 2://delete
									// Finds the first item with a matching "serial"; target is
									// reset to null on each mismatch so it stays null when nothing
									// matches.
									for (int i = 0; i < count; i++) {
										position = i;
										target = items.get(i);
										if (TextUtils.equals(serial, target.optString("serial"))) {
											break;
										}
										target = null;
									}
									if (target != null) {
										if (TextUtils.isEmpty(cid)) {
											// Without "cid" the whole row is removed and its
											// position reported removed.
											items.remove(target);
											lightningAdapter.notifyItemRemoved(position);
										} else {// hierarchical children layer id!
											KeyValuePair<JSONObject, Integer> parentPair = findPairInChildren(target, cid);
											if (parentPair != null) {
												try {
													JSONObject pnt = parentPair.getKey();
													int childrenPosition = parentPair.getValue();
													JSONArray oldChildren = pnt.optJSONArray("children");
													// A new children array is built that omits one index
													// and replaces the old array; with children [a, b,
													// c] and index 1 the result is [a, c].
													JSONArray children = new JSONArray();
													int cnt = oldChildren.length();
													for (int i = 0; i < cnt; i++) {
														if (i != childrenPosition) {
															children.put(oldChildren.opt(i));
														}
													}

													pnt.put("children", children);
													lightningAdapter.notifyItemChanged(position);
												} catch (Exception ignore) {
												}
											}
										}
									}
									break;
							}
						}
					} else if (rid instanceof ViewPager) {
						// Pager changes are handed to the adapter, which adds, replaces or removes
						// a page from the data.
						ViewPager pager = (ViewPager) rid;
						PagerAdapter adapter = pager.getAdapter();
						if (adapter instanceof LightningViewPagerAdapter) {
							LightningViewPagerAdapter vpa = (LightningViewPagerAdapter) adapter;
							switch (dataChangeType/*map to meaningful int value*/) {
								case "add"://new child item of current pager
									vpa.addItem(data);
									break;

								case "mod"://replace an old pager item
									vpa.replaceItem(data);
									break;

								case "del"://remove old pager item
									vpa.removeItem(data);
									break;
							}
						}
					} else {
						// Other views: "add" inflates data as a new child of a ViewGroup target,
						// "mod" re-applies properties and then walks nested entries with the
						// data's showAnim flag, and "del" removes the target from its parent.
						switch (dataChangeType) {
							case "add":
								if (rid instanceof ViewGroup) {
									View appendedView =
											inflateView(data);

									if (data.has("property")) {
										JSONObject properties = data.optJSONObject("property");
										applyView(appendedView, LightningViewProcessor.fromJson(properties));
									}

									((ViewGroup) rid).addView(appendedView);
								}
								break;
							case "mod":
								if (data.has("property")) {
									applyView(rid, LightningViewProcessor.fromJson(data.optJSONObject("property")));
									applyProperties(data, rid, data.optBoolean("showAnim"));
									rid.requestLayout();
								}
								break;
							case "del":
								if (rid.getParent() instanceof ViewGroup) {
									((ViewGroup) rid.getParent()).removeView(rid);
								}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * Finds the object whose "children" contain an entry with the given id and
	 * returns it together with the index of that entry.
	 */
	private KeyValuePair<JSONObject, Integer> findPairInChildren(JSONObject data, String cid) {
		// Depth-first search returning the first match. For
		// {"children":[{"id":"a","children":[{"id":"b"}]}]} and cid "b", it returns the "a" object
		// with index 0.
		if (data != null) {
			JSONArray children = data.optJSONArray("children");
			KeyValuePair<JSONObject, Integer> res = null;
			if (children != null) {
				int count = children.length();
				for (int i = 0; i < count; i++) {
					JSONObject child = children.optJSONObject(i);
					if (child != null) {
						if (TextUtils.equals(child.optString("id"), cid)) {
							return new KeyValuePair<JSONObject, Integer>(data, Integer.valueOf(i));
						} else {
							res = findPairInChildren(child, cid);
							if (res != null) {
								break;
							}
						}
					}
				}
			}
			return res;
		}
		return null;
	}

	/**
	 * Builds one ObjectAnimator per described animator and plays them as a set on the view. Each
	 * property name must match a setter on the view, such as "alpha" or "translationY".
	 */
	private void playAnimatorSet(View view, LightningAnimatorSet las) {
		List<Animator> binder = new ArrayList<>();
		for (int i = 0; i < las.animators.size(); i++) {
			LightningAnimator la = las.animators.get(i);

			ObjectAnimator anim;
			// "intType" gives integer animators; any other value type, including missing, gives
			// float animators.
			switch (la.valueType) {
				case "intType":
					int numberTo = Integer.parseInt(la.valueTo);
					// Without a start value the animator starts from the property's current value.
					if (!TextUtils.isEmpty(la.valueFrom)) {
						anim = ObjectAnimator.ofInt(view, la.propertyName,
								Integer.parseInt(la.valueFrom), numberTo);
					} else {
						anim = ObjectAnimator.ofInt(view, la.propertyName, numberTo);
					}
					break;

				case "floatType":
				default:
					if (!TextUtils.isEmpty(la.valueFrom)) {
						anim = ObjectAnimator.ofFloat(view, la.propertyName,
								Float.parseFloat(la.valueFrom), Float.parseFloat(la.valueTo));
					} else {
						anim = ObjectAnimator.ofFloat(view, la.propertyName,
								Float.parseFloat(la.valueTo));
					}
					break;
			}
			// Repeat, duration and per-animator offset come straight from the parsed model; the
			// set's own offset adds to them.
			anim.setRepeatCount(la.repeatCount);
			anim.setRepeatMode(la.repeatMode);
			anim.setDuration(la.duration);
			anim.setStartDelay(la.startOffset);

			anim.setInterpolator(LightningHelper.parseInterpolator(context, la.interpolator));

			binder.add(anim);
		}

		AnimatorSet set = new AnimatorSet();

		set.setStartDelay(las.startOffset);

		if (!TextUtils.isEmpty(las.interpolator)) {
			set.setInterpolator(LightningHelper.parseInterpolator(context, las.interpolator));
		}

		// "sequentially" plays the animators one after another; any other ordering plays them
		// together.
		switch (las.ordering) {
			case "sequentially":
				set.playSequentially(binder);
				break;
			case "together":
			default:
				set.playTogether(binder);
				break;
		}

		// The listener gets this instance, the view, the set and its model, so it can react to the
		// set's lifecycle.
		set.addListener(new AnimationAdapter(this, view, set, las));

		// Kept so release can cancel the set and drop its listeners.
		if (animatorSets == null) {
			animatorSets = new ArrayList<>();
		}
		animatorSets.add(set);

		set.start();
	}


	/**
	 * Finds the recycler created with the main recycler id below the given view, returning null
	 * when no such view exists or it is not a RecyclerView.
	 */
	@Nullable
	public RecyclerView findRecyclerView(View parent) {
		if (parent == null) {
			return null;
		}
		View v = parent.findViewById(R.id.main_recycler_view);
		if (v instanceof RecyclerView) {
			return (RecyclerView) v;
		}
		return null;
	}


}
