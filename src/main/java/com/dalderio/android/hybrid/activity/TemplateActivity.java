/*
 * Shows a board fetched by its presenter: a toolbar with an optional share action, a header with
 * images and mall rows, and a two-column grid of items grouped under tabs. onCreate builds the
 * views and asks the presenter to load, and the presenter calls back showBoard or showLoading.
 * Tabs and list stay in sync both ways: selecting a tab scrolls the grid to that tab's first item,
 * and scrolling selects the tab whose range holds the first or last visible item. tabItems,
 * selectedTabIndex, tabSelectedByScroll and the pending-scroll fields are shared by the tab
 * listener, the scroll listener and tabChangeListener.
 */
package com.dalderio.android.hybrid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.hybrid.activity.data.PagingBoardResp;
import com.dalderio.android.hybrid.activity.data.ShareType;
import com.dalderio.android.hybrid.activity.viewholder.SupplyViewHolder;
import com.dalderio.android.hybrid.activity.viewholder.TitleVewHolder;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.item.viewholder.MallCouponViewHolder2;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import timber.log.Timber;

/**
* JSON template
*/
public class TemplateActivity extends AbsSwipeBackActivity implements TabLayout.OnTabSelectedListener {

	@InjectView(R.id.main_container)
	LinearLayout mMainContainer;

	@InjectView(R.id.tabs_view)
	TabLayout mTabsView;

	@InjectView(R.id.top_layout)
	LinearLayout mTopLiner;

	@InjectView(R.id.top_backgroud_image)
	ImageView mTopBkgImage;

	@InjectView(R.id.corner_img_view)
	ImageView mCornerImageView;

	@InjectView(R.id.grid_list_view)
	RecyclerView mRecyclerView;

	@InjectView(R.id.error_view)
	View mErrorView;

	@InjectView(R.id.content_view)
	LinearLayout mContentView;

	/**
	 * Switches between content and error views; a click on the error view retries the load.
	 */
	LceeController lceeController;
	iOSStyleToolbarInjector toolbarInjector;
	TabsRecyclerViewAdapter adapter;

	GridLayoutManager layoutManager;

	MomosoProgressDialog progressDialog;

	/**
	 * One entry per tab, holding its label, its start position in the adapter and its item count;
	 * rebuilt on every setupTabs call.
	 */
	ArrayList<TabItem> tabItems;
	/**
	 * The items of all tab topics joined in tab order, the flat list handed to the adapter.
	 */
	ArrayList<ItemWithStrMall> items;
	ShareType shareType;
	/**
	 * Views that the last setupHeader added to mTopLiner, kept so the next call removes exactly
	 * those instead of stacking duplicates.
	 */
	private final ArrayList<View> headerRows = new ArrayList<>();

	@Override
	protected int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_template;
	}

	@Override
	protected ActivityPresenter createPresenter() {
		return newPresenter();
	}

	protected TemplateActivityPresenter newPresenter() {
		return new TemplateActivityPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupViews();
		// Built before loadBoard so that showLoading, which the presenter calls on a failed or
		// error response, has a controller to act on.
		lceeController = LceeController.builder().setContentView(mContentView)
				.setErrorView(mErrorView).build();
		mErrorView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onRetryClick(v);
					}
				});

		((TemplateActivityPresenter) presenter).loadBoard();
	}

	private void onRetryClick(View v) {
		if (presenter != null) {
			((TemplateActivityPresenter) presenter).loadBoard();
		}
	}

	public static Intent createIntent(Context context, Bundle extras) {
		Intent intent = new Intent(context, TemplateActivity.class);
		intent.putExtras(extras);
		return intent;
	}

	public Bundle getIntentExtras() {
		return getIntent().getExtras();
	}

	public void setupViews() {
		adapter = new TabsRecyclerViewAdapter();
		// Two columns; the adapter's getSpanSize decides per position whether an item takes one or
		// both.
		layoutManager = new GridLayoutManager(this, 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return adapter.getSpanSize(position);
			}
		});
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// On each scroll state change the scroll flag is cleared, then the tab is chosen
				// from the visible range.
				if (tabChangeListener != null) {
					tabSelectedByScroll = false;
					int last = layoutManager.findLastVisibleItemPosition();
					int first = layoutManager.findFirstVisibleItemPosition();
					tabChangeListener.updateSelectedTab(first, last);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// A positive dy means content moves up; zero counts as down. The direction decides
				// whether the first or the last visible item picks the tab.
				if (dy > 0) {
					scrollDirection = RecyclerViewMoveDirection.up;
				} else {
					scrollDirection = RecyclerViewMoveDirection.down;
				}

				// align the pending target item to the top once it is laid out
				if (pendingScroll) {
					// Offset of the target among laid-out children; e.g. target 12 with first
					// visible 9 gives child 3, whose top is scrolled by to align it. Outside 0 to
					// childCount-1 it is not on screen yet and the flag stays set.
					int i = pendingScrollPosition - layoutManager.findFirstVisibleItemPosition();
					if (i >= 0 && i < mRecyclerView.getChildCount()) {
						pendingScroll = false;
						int top = mRecyclerView.getChildAt(i).getTop();
						mRecyclerView.scrollBy(0, top);
					}
				}
			}
		});
		mTabsView.setOnTabSelectedListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that a load may still be showing, so it does not outlive the
		// activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showLoading() {
		lceeController.showLoading();
	}

	/**
	 * Called by the presenter with a successful response; the header is built before the tabs.
	 */
	public void showBoard(PagingBoardResp board) {
		setupHeader(board);
		setupTabs(board);
	}

	private void setupHeader(PagingBoardResp board) {
		// Releases the toolbar injected for a previous board before a new one is created in
		// mMainContainer.
		if (toolbarInjector != null) {
			toolbarInjector.unbind();
			toolbarInjector = null;
		}

		final iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
		builder.setTitle(board.title);
		// Opaque gray ARGB title colour.
		builder.setTitleColor(0xFF4D4D4D);
		builder.setBackNavEnabled(true);
		toolbarInjector = builder.createIn(mMainContainer);
		shareType = board.shareType;

		// The share action is offered only when the board carries a shareType; a failure while
		// adding it is logged and the toolbar stays without it.
		if (shareType != null) {
			try {
				toolbarInjector.addAction(R.id.view_template_activity, R.drawable.template_activity_add_action, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onShareClick(v);
					}
				});
			} catch (Throwable t) {
				Timber.e(t, "error when parse share: %s", shareType.toString());
			}
		}

		// ref_img wins over banner_img; when both are empty the background and corner images keep
		// their current visibility.
		String url = null;
		if (!TextUtils.isEmpty(board.ref_img)) {
			url = board.ref_img;
		} else {
			url = board.banner_img;
		}

		if (!TextUtils.isEmpty(url)) {
			Picasso.with(this).load(url).placeholder(R.drawable.cart_adapter_a).into(mTopBkgImage);
			mTopBkgImage.setVisibility(View.VISIBLE);

			// The corner icon is shown only together with a background image.
			if (!TextUtils.isEmpty(board.corner_icon)) {
				Picasso.with(this).load(board.corner_icon).placeholder(R.drawable.cart_adapter_a).into(mCornerImageView);
				mCornerImageView.setVisibility(View.VISIBLE);
			}
		}


		int spaceHeight = getResources().getDimensionPixelOffset(R.dimen.paging_board_margin_top);
		// Drops the rows of the previous board before adding new ones.
		for (View row : headerRows) {
			mTopLiner.removeView(row);
		}
		headerRows.clear();
		// With a mall, three rows are added in order: description title, mall supply and coupons;
		// only the first two get the top margin.
		if (board.mall != null) {
			TitleVewHolder titleVewHolder = new TitleVewHolder(mTopLiner);
			titleVewHolder.bind(board.desc);
			titleVewHolder.setTopMargin(spaceHeight);
			mTopLiner.addView(titleVewHolder.itemView);
			headerRows.add(titleVewHolder.itemView);

			SupplyViewHolder supply = new SupplyViewHolder(mTopLiner);
			supply.bind(board.mall);
			supply.setTopMargin(spaceHeight);
			mTopLiner.addView(supply.itemView);
			headerRows.add(supply.itemView);

			MallCouponViewHolder2 couponVewHolder = new MallCouponViewHolder2(mTopLiner);
			couponVewHolder.bindPreferential(board.mall.mallCoupons);
			mTopLiner.addView(couponVewHolder.itemView);
			headerRows.add(couponVewHolder.itemView);
		}
	}

	private void onShareClick(View v) {
		((TemplateActivityPresenter) presenter).share();
	}

	/**
	 * Rebuilds tabs and the item list from the board's tabTopic entries. A tab's start is the
	 * previous start plus the previous count plus this tab's slot count: with counts 5 and 3 and a
	 * slot count of 1 for the second tab, starts are 0 and 6. Expects board.tabs to hold at least
	 * as many labels as tabTopic has entries, since tabItems is indexed by the topic loop.
	 */
	public void setupTabs(PagingBoardResp board) {
		if (board != null) {
			if (tabItems == null) {
				tabItems = new ArrayList<>(board.tabs.size());
			}

			tabItems = buildTabItems(board.tabs);

			// Capacity is sized once, from the first board's total item count; later boards reuse
			// the list after clearing it.
			if (items == null) {
				int itemCount = 0;
				for (int i = 0; i < board.tabTopic.size(); i++) {
					itemCount += board.tabTopic.get(i).items.size();
				}
				items = new ArrayList<>(itemCount);
			}
			items.clear();
			// Tabs are rebuilt and selection restarts at the first tab.
			mTabsView.removeAllTabs();
			selectedTabIndex = 0;

			for (int i = 0; i < board.tabTopic.size(); i++) {
				TabItem tabItem = tabItems.get(i);
				if (i == 0) {
					tabItem.setStartPosition(0);
				} else {
					tabItem.setStartPosition(
							tabItems.get(i -1).getStartPosition() +
									tabItems.get(i -1).getCount() + tabItem.getSlotCount());
				}

				tabItem.setLabel(board.tabTopic.get(i).target);
				tabItems.get(i).setCount(board.tabTopic.get(i).items.size());
				items.addAll(board.tabTopic.get(i).items);
				mTabsView.addTab(mTabsView.newTab().setText(tabItems.get(i).getTitle()));
			}

			mTabsView.setVisibility(View.VISIBLE);
			// An empty code name is passed when the board has no mall.
			String codeName = board.mall == null ? "" : board.mall.codeName;
			adapter.setData(codeName, tabItems, items, board.bottomBanners);
		}
	}

	/**
	 * Index of the tab the activity treats as selected; both listeners compare against it to skip
	 * redundant work.
	 */
	int selectedTabIndex = 0;
	/**
	 * Adapter position that onScrolled aligns to the top once it is laid out, while pendingScroll
	 * is set.
	 */
	int pendingScrollPosition = 0;
	boolean pendingScroll = false;
	// set while a tab is selected from scrolling, so onTabSelected does not scroll back
	boolean tabSelectedByScroll = false;
	/**
	 * Scans tabs from last to first and selects the one whose range, from its start to
	 * getInclusiveEnd, holds the first visible item when scrolling up or the last visible item
	 * when scrolling down. The flag is raised before select(), which reaches onTabSelected, so the
	 * index is updated without scrolling the list back; it is cleared after the scan.
	 */
	TabChangeListener tabChangeListener = new TabChangeListener() {
		@Override
		public void updateSelectedTab(int firstVisible, int lastVisible) {
			if (tabItems != null) {
				for (int i = tabItems.size() - 1; i >= 0; i--) {
					TabItem tab = tabItems.get(i);
					switch (scrollDirection) {
					case up:
						if (tab.getStartPosition() <= firstVisible && firstVisible <= tab.getInclusiveEnd() && selectedTabIndex != i) {
							tabSelectedByScroll = true;
							mTabsView.getTabAt(i).select();
							selectedTabIndex = i;
						}
						break;
					case down:
						if (tab.getStartPosition() <= lastVisible && lastVisible <= tab.getInclusiveEnd() && selectedTabIndex != i) {
							tabSelectedByScroll = true;
							mTabsView.getTabAt(i).select();
							selectedTabIndex = i;
						}
						break;
					}
				}
				tabSelectedByScroll = false;
			}
		}
	};
	RecyclerViewMoveDirection scrollDirection = RecyclerViewMoveDirection.up;

	/**
	 * Records the new index; a user tap, not a scroll-driven select, moves the list to the tab's
	 * first item. The size check keeps a tab index past tabItems from being read.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		int position = tab.getPosition();
		if (selectedTabIndex != position) {
			selectedTabIndex = position;
			if (!tabSelectedByScroll && position < tabItems.size()) {
				pendingScrollPosition = tabItems.get(position).getStartPosition();
				scrollToItem(tabItems.get(position).getStartPosition());
			}
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * Returns null for a null or empty label list, otherwise one TabItem per label in order.
	 */
	private ArrayList<TabItem> buildTabItems(ArrayList<String> tabs) {
		if (CollectionUtils.isNullOrEmpty(tabs)) {
			return null;
		}
		final ArrayList<TabItem> items = new ArrayList<>(tabs.size());
		for (String label : tabs) {
			items.add(new TabItem(label));
		}
		return items;
	}

	public ShareType getShareType() {
		return shareType;
	}

	/**
	 * Created lazily and kept, so the presenter's show and dismiss act on the same dialog.
	 */
	public MomosoProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new MomosoProgressDialog(this);
		}
		return progressDialog;
	}

	enum RecyclerViewMoveDirection {
		up,
		down
	}

	public interface TabChangeListener {
		void updateSelectedTab(int first, int last);
	}

	/**
	 * Picks one of three cases by where the target sits relative to the visible range. At or above
	 * the first visible item, scrollToPosition brings it in at the top. Inside the range its child
	 * index is position minus first; e.g. first 4, target 7 uses child 3, and scrolling by its top
	 * aligns it. Below the last visible item, scrollToPosition only brings it in at the bottom, so
	 * pendingScroll lets onScrolled finish the alignment.
	 */
	private void scrollToItem(int position) {
		int first = layoutManager.findFirstVisibleItemPosition();
		int last = layoutManager.findLastVisibleItemPosition();
		if (position <= first) {
			mRecyclerView.scrollToPosition(position);
		} else if (position <= last) {
			int top = mRecyclerView.getChildAt(position - first).getTop();
			mRecyclerView.scrollBy(0, top);
		} else {
			// target is not laid out yet; onScrolled finishes the alignment
			mRecyclerView.scrollToPosition(position);
			pendingScroll = true;
			pendingScrollPosition = position;
		}
	}
}
