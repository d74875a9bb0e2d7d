/*
 * Runs the legacy address editor end to end against the test backend. It signs in a fresh user and
 * opens the editor fragment inside the generic fragment host. It picks province, city and district
 * in turn, each once its picker has been filled, then types the text fields and saves from the
 * menu. Finally it checks that the backend holds the new address and that the screen finishes with
 * an OK result.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.fragment.address.EditAddressFragment;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyAddressEditTest {

    /** The legacy address editor fills its region pickers from the backend and saves a new address, then closes. */
    @Test
    public void editAddressFragment_savesANewAddress() throws Exception {
        String me = Shopper.signInNew();
        Intent intent = FragmentActivity.createIntent(RuntimeEnvironment.getApplication(), EditAddressFragment.class, null);
        FragmentActivity activity = Jobs.start(FragmentActivity.class, intent);
        Spinner provinces = (Spinner) activity.findViewById(R.id.sp_province);
        Spinner cities = (Spinner) activity.findViewById(R.id.sp_city);
        Spinner districts = (Spinner) activity.findViewById(R.id.sp_district);
        // The adapter may be attached before the backend answers, so both a null adapter and an
        // empty one are waited out; the count must exceed one so that index 1 exists for the
        // selection below.
        Jobs.idleUntil("provinces", () -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 1);
        provinces.setSelection(1);
        // Cities load only after a province is chosen, so this wait must follow the province
        // selection; districts below depend on the city in the same way.
        Jobs.idleUntil("cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        cities.setSelection(1);
        Jobs.idleUntil("districts", () -> districts.getAdapter() != null && districts.getAdapter().getCount() > 1);
        districts.setSelection(1);
        // Runs the main looper's pending work, including any posted by the district selection,
        // before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_receiver)).setText("韩梅梅");
        ((EditText) activity.findViewById(R.id.et_id)).setText("310101199001011234");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13911113333");
        ((EditText) activity.findViewById(R.id.et_address)).setText("12 Bund Road");
        ((EditText) activity.findViewById(R.id.et_code)).setText("200000");
        // The menu item with the platform's button2 id is the editor's save action; its effect is
        // checked through the two waits that follow.
        shadowOf(activity).clickMenuItem(android.R.id.button2);
        // Succeeds once the backend's address list for this user, as addressesOf renders it, holds
        // the receiver and the street line.
        Jobs.idleUntil("address saved", () -> CheckoutEndpoints.addressesOf(ShopBackend.shared(), me).contains("韩梅梅 12 Bund Road"));
        Jobs.idleUntil("editor closed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
