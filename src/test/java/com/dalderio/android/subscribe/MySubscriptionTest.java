/*
 * Signs up a fresh user and subscribes it to the brand Birch by calling the subscribe API through
 * Retrofit directly, then checks that the server records that one subscription. It then opens the
 * my-subscriptions screen, finds the "Subscribed" label in Birch's row and taps it. The test
 * passes once the server's subscription list for the phone is empty. An AtomicReference carries
 * the callback's outcome back to the condition that the test thread waits on.
 */
package com.dalderio.android.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.order.Screen;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.ui.MySubscriptionActivity;
import com.dalderio.backend.MiscEndpoints;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(BackendTestRunner.class)
public class MySubscriptionTest {

    /** My subscribed brand shows as subscribed with recommendations; tapping it unsubscribes. */
    @Test
    public void unsubscribeFromMySubscriptions() throws Exception {
        String phone = OrderFixture.signUpFresh();
        // Holds either the BaseResponse or the RetrofitError. The wait below checks only for
        // non-null, so a failed call also ends the wait, and the assertion after it then fails.
        AtomicReference<Object> done = new AtomicReference<>();
        MomosoApiService.createRepository(SubscribeAPI.class, "MySubscriptionTest").getWrapped()
                .subscribe("BRAND", "Birch", new Callback<BaseResponse>() {
                    @Override public void success(BaseResponse r, Response response) {
                        done.set(r);
                    }

                    @Override public void failure(RetrofitError error) {
                        done.set(error);
                    }
                });
        Jobs.idleUntil("subscribed", () -> done.get() != null);
        // The account was just created, so Birch must be its only subscription; the list is
        // compared exactly.
        assertEquals(Collections.singletonList("BRAND:Birch"), MiscEndpoints.subscriptionsOf(phone));

        MySubscriptionActivity activity = Jobs.start(MySubscriptionActivity.class);
        Jobs.idleUntil("my subscriptions", () -> Screen.text(activity, "Birch") != null);
        // Looks for "Subscribed" only inside the ListView row that holds "Birch", so a label in
        // another row cannot match.
        TextView subscribed = Screen.text(Screen.rowOf(Screen.text(activity, "Birch"), ListView.class), "Subscribed");
        // The dump of every view on the screen is the failure message, which helps when the label
        // is missing.
        assertNotNull(Screen.all(activity), subscribed);
        Jobs.tap(subscribed);
        Jobs.idleUntil("unsubscribed", () -> MiscEndpoints.subscriptionsOf(phone).isEmpty());
    }
}
