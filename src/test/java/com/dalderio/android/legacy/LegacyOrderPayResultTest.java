/*
 * Places an order, opens the pay result screen for it, and checks its text and share button label.
 * It then taps the button and waits until the red packet dialog is ready. The dialog fragment is
 * looked up by its tag, and the test checks its title and that the order's share-info request was
 * logged.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.OrderPayResultActivity;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyOrderPayResultTest {

    /** The legacy pay result shows its result and a labelled share button; the red packet opens with the backend's share message for the order, ready to share. */
    @Test
    public void orderPayResultActivity_opensOrderRedPacket() throws Exception {
        String orderId = OrderFixture.placeOrder("1001", "1001-s");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayResultActivity.class).putExtra("order_id", orderId);
        OrderPayResultActivity activity = Jobs.start(OrderPayResultActivity.class, intent);
        assertEquals(true, ViewText.shows(activity, "Congratulate hongbao"));
        assertEquals("Share hong bao", ((TextView) activity.findViewById(R.id.hong_bao_share)).getText().toString());
        Jobs.tap(activity.findViewById(R.id.hong_bao_share));
        // Both the fragment and its dialog appear asynchronously, so each lookup is null-checked
        // inside the wait. The WeChat share button turning enabled is taken as the sign that the
        // share message has loaded.
        Jobs.idleUntil("the red packet", () -> {
            DialogFragment packet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("action_show_hongba");
            Dialog dialog = packet == null ? null : packet.getDialog();
            return dialog != null && dialog.findViewById(R.id.share_to_wechat).isEnabled();
        });
        // The wait above ended only once this fragment and its dialog existed, so this lookup
        // needs no null checks.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("action_show_hongba")).getDialog();
        assertEquals("A red packet for you", ((TextView) dialog.findViewById(R.id.item_show_title)).getText().toString());
        assertEquals(true, LegacyAccountTest.logHas("GET /ios/v1/hongbao/by_order/" + orderId + "/share_info"));
    }
}
