/*
 * Walks the address flow against the test backend. The list screen loads and its create button
 * asks for the edit screen. The region spinners are filled in order, and saving is refused for a
 * Latin receiver name before a Chinese one is saved. A second test makes the list call fail and
 * checks that the error view replaces the loading view.
 */
package com.dalderio.android.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding an address from the address list; a name the code refuses is not sent. */
@RunWith(BackendTestRunner.class)
public class AddressTest {

    @Test
    public void addsAnAddressAfterARefusedName() throws Exception {
        String me = Shopper.signInNew();
        AddressManagementActivity list = Jobs.start(AddressManagementActivity.class,
                AddressManagementActivity.createIntent(RuntimeEnvironment.getApplication(), AddressManagementActivity.ViewMode.Edit));
        // The backend's request log shows when the list has asked for the addresses.
        Jobs.idleUntil("address list", () -> ShopBackend.shared().log.toString().contains("GET /ios/v1/address"));
        Jobs.tap(list.findViewById(R.id.btn_create_address));
        // Under Robolectric the tap only records the intent, so the test checks its target and
        // starts the edit screen from it.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());

        EditAddressActivity edit = Jobs.start(EditAddressActivity.class, add);
        // The region picker: a province, then its city, then its district.
        Jobs.idleUntil("provinces", () -> edit.mProvinceSpinner.getAdapter() != null && edit.mProvinceSpinner.getAdapter().getCount() > 1);
        // Each spinner is filled only after the level above it is chosen, so each wait follows the
        // previous selection. Index 1 exists because the wait required more than one entry.
        edit.mProvinceSpinner.setSelection(1);
        Jobs.idleUntil("cities", () -> edit.mCitySpinner.getAdapter() != null && edit.mCitySpinner.getAdapter().getCount() > 1);
        edit.mCitySpinner.setSelection(1);
        Jobs.idleUntil("districts", () -> edit.mDistrictSpinner.getAdapter() != null && edit.mDistrictSpinner.getAdapter().getCount() > 1);
        edit.mDistrictSpinner.setSelection(1);
        // Runs pending main-thread work so the district selection is handled before the form is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        edit.mReceiver.setText("Li");
        edit.mMobileNumber.setText("13911112222");
        edit.mStreet.setText("9 River Lane");
        edit.mIdCode.setText("310101199001011234");
        // The view with id text2 submits the form, as the checks after each tap show.
        Jobs.tap(edit.findViewById(R.id.text2));
        shadowOf(Looper.getMainLooper()).idle();
        // The code takes only a Chinese name.
        assertEquals(edit.getString(R.string.receiver_ruler2), ShadowToast.getTextOfLatestToast());
        // The backend holds no address for this user, so the refused form was not sent.
        assertTrue(CheckoutEndpoints.addressesOf(ShopBackend.shared(), me).isEmpty());

        edit.mReceiver.setText("李雷");
        Jobs.tap(edit.findViewById(R.id.text2));
        Jobs.idleUntil("address saved", () -> CheckoutEndpoints.addressesOf(ShopBackend.shared(), me).contains("李雷 9 River Lane"));
    }

    /** The address list's call fails: the error view shows, not a spinner that never stops. */
    @Test
    public void failedListShowsErrorView() throws Exception {
        Shopper.signInNew();
        // The failure is removed in finally because the backend is shared, and later tests would
        // otherwise see it.
        ShopBackend.shared().failingPaths.add("/address");
        try {
            AddressManagementActivity list = Jobs.start(AddressManagementActivity.class,
                    AddressManagementActivity.createIntent(RuntimeEnvironment.getApplication(), AddressManagementActivity.ViewMode.Edit));
            Jobs.idleUntil("the error view", () -> list.mErrorView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.mLoadingView.getVisibility());
        } finally {
            ShopBackend.shared().failingPaths.remove("/address");
        }
    }
}
