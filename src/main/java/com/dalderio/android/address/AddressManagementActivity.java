/*
 * Shows the user's addresses in a pull-to-refresh list in one of two modes: Select, where tapping
 * a row picks it and returns, or Edit, where tapping opens the edit page. The activity only
 * handles views and forwards each user action to AddressManagementPresenter. The presenter loads
 * the data and calls back showAddresses, setRefreshing and getLceeController. The loading,
 * content, empty and error views are switched through one LceeController. Callers build the launch
 * intent with createIntent, and onCreate reads back its "mode" extra and optional "addresses"
 * list.
 */
package com.dalderio.android.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.lce.LceeController;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.MomosoEmptyView;
import com.dalderio.android.widget.MomosoErrorView;
import com.dalderio.android.widget.MomosoLoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@ILogElement
public class AddressManagementActivity extends AbsSwipeBackActivity
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	public static final String TAG = AddressManagementActivity.class.getSimpleName();

	@InjectView(R.id.container) LinearLayout container;
	private iOSStyleToolbarInjector toolbarInjector;

	/**
	 * Set once in onCreate and read by the presenter and adapter to pick per-mode behavior.
	 */
	public ViewMode viewMode;

	private AddressAdapter adapter;
	private LceeController lceeController;

	@InjectView(R.id.swipe_container) SwipeRefreshLayout mRefreshLayout;
	@InjectView(android.R.id.list) ListView mListView;
	@InjectView(R.id.btn_create_address) View newAddrView;

	@InjectView(R.id.loading) MomosoLoadingView mLoadingView;
	@InjectView(R.id.empty_layout) MomosoEmptyView mEmptyView;
	@InjectView(R.id.error_layout) MomosoErrorView mErrorView;
	@InjectView(R.id.footer) TextView mFootHint;


	/**
	 * The presenter is built by newPresenter, so a subclass can override that method to supply
	 * another AddressManagementPresenter.
	 */
	@Override protected ActivityPresenter createPresenter() {
		return newPresenter();
	}

	protected AddressManagementPresenter newPresenter() {
		return new AddressManagementPresenter(this);
	}

	@Override protected int getLayoutId(Bundle data) {
		return R.layout.activity_address_management;
	}

	public enum ViewMode {
		Select, Edit;
	}

	/**
	 * Records the calling class's simple name and the mode for analytics before building the
	 * intent. The mode travels as the enum name so onCreate can turn it back with valueOf.
	 */
	public static Intent createIntent(Context context, ViewMode viewMode) {
		DaldeRioAnalytics
				.sourceFor(AddressManagementActivity.class, context.getClass().getSimpleName())
				.put("mode", viewMode.name());

		Intent intent = new Intent(context, AddressManagementActivity.class);
		intent.putExtra("mode", String.valueOf(viewMode));

		return intent;
	}


	public static Intent createIntent(Context context, ViewMode viewMode, ArrayList<Address> addresses) {
		DaldeRioAnalytics
				.sourceFor(AddressManagementActivity.class, context.getClass().getSimpleName())
				.put("mode", viewMode.name());

		Intent intent = new Intent(context, AddressManagementActivity.class);
		intent.putExtra("mode", String.valueOf(viewMode));
		// When this list reaches onCreate, it is shown directly and no load is started.
		intent.putExtra("addresses", addresses);

		return intent;
	}


	/**
	 * Edit mode shows only a title and keeps the create button. Select mode adds an Edit action
	 * that opens a separate Edit-mode page and hides the create button. It reads newAddrView and
	 * container, so the views must already be injected.
	 */
	void setupToolbar(ViewMode viewMode) {
		iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
		if(ViewMode.Edit.equals(viewMode)) {
			builder.setTitleRes(R.string.my_address);
		} else {
			builder.setTitleRes(R.string.select_address);
			builder.setActionTitleRes(R.id.text_action, R.string.edit);
			builder.setActionClickListener(R.id.text_action, new View.OnClickListener() {
						@Override public void onClick(View v) {
							onEditButtonClick(v);
						}
					});
			newAddrView.setVisibility(View.GONE);
		}
		toolbarInjector = builder.createIn(container);
	}

	private void onEditButtonClick(View view) {
		((AddressManagementPresenter) presenter).openEditPage();
	}


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing or empty extra falls back to Select; a string that names no ViewMode makes
		// valueOf throw.
		String mode = getIntent().getStringExtra("mode");
		if (TextUtils.isEmpty(mode)) {
			viewMode = ViewMode.Select;
		} else {
			viewMode = ViewMode.valueOf(mode);
		}
		setupToolbar(viewMode);

		mErrorView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						onRetryClick(v);
					}
				});
		// Ties the four state views together, so showing one of them, for example with showError,
		// hides the others.
		lceeController = LceeController
				.builder()
				.setLoadingView(mLoadingView)
				.setContentView(mRefreshLayout)
				.setEmptyView(mEmptyView)
				.setErrorView(mErrorView)
				.build();


		adapter = new AddressAdapter(this, new ArrayList<Address>(), viewMode);
		mListView.setAdapter(adapter);

		ArrayList<Address> addresses = getIntent().getParcelableArrayListExtra("addresses");
		if(addresses != null) {
			showAddresses(addresses);
		} else {
			// The content view, not the loading view, stays visible while the first load runs.
			lceeController.showContent();
			((AddressManagementPresenter)presenter).loadAddresses(false);
		}
	}

	private void onRetryClick(View v) {
		lceeController.showContent();
		((AddressManagementPresenter)presenter).loadAddresses(false);
	}

	@Override protected void onResume() {
		super.onResume();
		// Listeners are attached only while resumed and removed in onPause, so refresh pulls and
		// row taps are ignored while the screen is in the background.
		mRefreshLayout.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override protected void onPause() {
		mRefreshLayout.setOnRefreshListener(null);
		mListView.setOnItemClickListener(null);
		super.onPause();
	}

	@Override protected void onDestroy() {
		toolbarInjector.unbind();
		super.onDestroy();
	}

	@Override public void onRefresh() {
		((AddressManagementPresenter)presenter).loadAddresses(true);
	}

	LceeController getLceeController() {
		return lceeController;
	}


	/**
	 * Replaces the whole list. For example, zero addresses switch to the empty view and hide the
	 * footer hint, while three addresses show the content view.
	 */
	void showAddresses(List<Address> addresses) {
		adapter.clear();
		adapter.addAll(addresses);
		adapter.notifyDataSetChanged();
		if (adapter.getCount() <= 0) {
			lceeController.showEmpty();
			mFootHint.setVisibility(View.GONE);
		} else {
			lceeController.showContent();
		}
	}


	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
		// Taps at positions with no adapter item are ignored, so getItem is never asked for an
		// index out of range.
		if (adapter.getCount() == 0 || position >= adapter.getCount()) {
			return;
		}
		Address addr = adapter.getItem(position);
		if(viewMode == ViewMode.Edit) {
			((AddressManagementPresenter)presenter).editAddress(addr);
		} else {
			((AddressManagementPresenter)presenter).selectAddress(addr);
		}
	}



	@OnClick(R.id.btn_create_address) public void newAddress(View view) {
		((AddressManagementPresenter) presenter).addAddress();
	}

	void setRefreshing(boolean refreshing) {
		mRefreshLayout.setRefreshing(refreshing);
	}

	/**
	 * Leaving with an empty list posts a sticky AddressSelectedEvent with a null address, so a
	 * receiver that registers later still learns that nothing was chosen.
	 */
	@Override public void onBackPressed() {
		if(adapter != null && adapter.getCount() == 0) {
			EventBus.getDefault().postSticky(new AddressSelectedEvent(null));
		}
		super.onBackPressed();
	}
}
