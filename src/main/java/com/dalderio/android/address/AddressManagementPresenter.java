/*
 * Loads the address list through the address API and pushes the results into
 * AddressManagementActivity. It also carries out the activity's navigation: opening the Edit page,
 * opening the edit screen for a new or existing address, or finishing with a selected address. It
 * listens on the default EventBus only between onResume and onPause. Whenever an address edit or
 * delete event arrives, it reloads the list.
 */
package com.dalderio.android.address;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.data.AddressAPI;
import com.dalderio.android.address.data.AddressEditEvent;
import com.dalderio.android.address.data.AddressResponse;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressManagementPresenter extends ActivityPresenter<AddressManagementActivity, RetrofitRepoWrapper<AddressAPI>> {

	public AddressManagementPresenter(AddressManagementActivity display) {
		super(display, MomosoApiService.createRepository(AddressAPI.class, AddressManagementPresenter.class.getSimpleName()));
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		// Drops any sticky edit event left from earlier, so the first resume does not trigger a
		// needless reload.
		EventBus.getDefault().removeStickyEvent(AddressEditEvent.class);
	}

	@Override protected void onResume() {
		super.onResume();
		// registerSticky also delivers sticky events posted while this screen was not resumed,
		// such as an edit finished on another page.
		EventBus.getDefault().registerSticky(this);
	}

	@Override protected void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	void openEditPage() {
		display.startActivity(AddressManagementActivity.createIntent(display.getContext(), AddressManagementActivity.ViewMode.Edit));
	}

	/**
	 * refresh only decides what an empty result does. Every callback returns early once the
	 * presenter is destroyed, so a stopped screen is never touched.
	 */
	void loadAddresses(final boolean refresh) {
		repository.getWrapped().getAddresses(new MomosoApiCallback<AddressResponse>() {
			@Override public void onSuccess(@NonNull AddressResponse result, Response response) {
				if (isDestroyed()) {
					return;
				}
				display.setRefreshing(false);
				display.getLceeController().showContent();
				if (result.addresses != null) {
					// No address yet on the first load while selecting: go straight to creating one
					if (result.addresses.size() == 0 && display.viewMode == AddressManagementActivity.ViewMode.Select && !refresh) {
						display.startActivity(EditAddressActivity.createFillInPhoneIntent(display, true));
					} else {
						display.showAddresses(result.addresses);
					}
				}
			}

			@Override public void onFailed(@NonNull AddressResponse result, Response response) {
				if (isDestroyed()) {
					return;
				}
				display.setRefreshing(false);
				display.getLceeController().showError();
				ToastUtils.showLong(result.getErrorOrMessage());
			}


			@Override public void onNetworkFailure(RetrofitError error) {
				if (isDestroyed()) {
					return;
				}
				display.setRefreshing(false);
				display.getLceeController().showError();
				ToastUtils.showLong(R.string.network_err);
			}
		});
	}


	void selectAddress(Address address) {
		// Posted sticky, so a receiver that registers after this activity finishes still gets the
		// chosen address.
		EventBus.getDefault().postSticky(new AddressSelectedEvent(address));
		display.setResult(Activity.RESULT_OK);
		display.finish();
	}


	void addAddress() {
		display.startActivity(EditAddressActivity.createIntent(display, null));
	}


	void editAddress(Address address) {
		display.startActivity(EditAddressActivity.createIntent(display, address));
	}

	public void onEventMainThread(AddressEditEvent event) {
		// Only Select mode consumes the sticky event. In Edit mode it stays posted, so the Select
		// screen that opened this page also reloads when it resumes.
		if(display.viewMode == AddressManagementActivity.ViewMode.Select) {
			EventBus.getDefault().removeStickyEvent(event);
		}
		loadAddresses(true);
	}

	public void onEventMainThread(AddressDeleteEvent event) {
		if(display.viewMode == AddressManagementActivity.ViewMode.Select) {
			EventBus.getDefault().removeStickyEvent(event);
		}

		loadAddresses(true);

	}
}
