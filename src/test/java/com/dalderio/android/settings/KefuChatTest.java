/*
 * Exercises the customer-service chat: opening it through LoginActivity, sending text, answering a
 * rating invite, and sending a picked picture. Results are checked through the Easemob chat
 * manager's stored conversation. Each test waits for LoginActivity to queue a ChatActivity intent
 * and then starts ChatActivity itself with that intent, because Robolectric records started
 * activities instead of launching them. The find and shows helpers walk the whole view tree, so
 * views can be located by type or visible text without ids.
 */
package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.settings.kefu.fragment.ChatFragment;
import com.dalderio.android.settings.kefu.domain.OrderMessageEntity;
import com.dalderio.android.settings.kefu.ui.ChatActivity;
import com.dalderio.android.settings.kefu.ui.LoginActivity;
import com.dalderio.android.settings.kefu.ui.SatisfactionActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(BackendTestRunner.class)
public class KefuChatTest {

    /**
     * Pre-order depth-first walk: v is tested before its children, so parents come before children
     * in out. A plain View fails the instanceof check in the loop condition and adds nothing
     * further.
     */
    private static void find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * Returns a fresh list each call; an empty list means no view of that type is in the tree.
     */
    private static List<View> find(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        find(v, type, out);
        return out;
    }

    /**
     * True as soon as any TextView in the tree contains text as a substring, so a bubble with
     * extra text around the message still matches.
     */
    private static boolean shows(View v, String text) {
        for (View t : find(v, TextView.class)) {
            if (((TextView) t).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chatAboutAnOrder_messageShows_thenTheChatIsRated() throws Exception {
        Jobs.signIn();
        OrderMessageEntity order = new OrderMessageEntity("Order 42", "unpaid", "99.00", "a coat", "", "");
        Jobs.start(LoginActivity.class, LoginActivity.newIntentWithOrder(RuntimeEnvironment.getApplication(), order));
        // Peeking leaves the intent queued, so the getNextStartedActivity call below consumes that
        // same intent.
        Jobs.idleUntil("chat opens", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && ChatActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ChatActivity chat = Jobs.start(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View screen = chat.getWindow().getDecorView();
        // The order passed to LoginActivity is expected to show up as a card in the chat.
        Jobs.idleUntil("order card", () -> shows(screen, "Order 42"));

        String text = "Where is my coat? " + System.nanoTime();
        ((EditText) find(screen, EditText.class).get(0)).setText(text);
        // Keeps the last Button whose label equals the platform's OK string, and that button is
        // tapped as send.
        Button send = null;
        for (View b : find(screen, Button.class)) {
            send = chat.getString(android.R.string.ok).equals(((Button) b).getText().toString()) ? (Button) b : send;
        }
        Jobs.tap(send);
        Jobs.idleUntil("message shown", () -> shows(screen, text));

        // the agent asks for a rating
        EMMessage invite = EMMessage.createTxtReceiveMessage("Please rate", chat.getIntent().getStringExtra("userId"));
        // The weichat attribute with ctrlType inviteEnquiry makes this a rating invite; inviteId 7
        // is checked again in the reply at the end.
        invite.setAttribute("weichat", new JSONObject("{\"ctrlType\":\"inviteEnquiry\",\"ctrlArgs\":{\"inviteId\":7,\"serviceSessionId\":\"s1\"}}"));
        EMChatManager.getInstance().receiveMessage(invite);
        Jobs.idleUntil("rating row", () -> screen.findViewById(R.id.satisfaction_button) != null);
        Jobs.tap(screen.findViewById(R.id.satisfaction_button));
        // The rating screen is opened for a result, so it comes from the for-result queue, not the
        // plain started-activity queue.
        Intent rate = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SatisfactionActivity.class.getName(), rate.getComponent().getClassName());

        SatisfactionActivity satisfaction = Jobs.start(SatisfactionActivity.class, rate);
        View form = satisfaction.getWindow().getDecorView();
        ((android.widget.RatingBar) form.findViewById(R.id.satisfaction_rating)).setRating(4);
        ((EditText) form.findViewById(R.id.satisfaction_comment)).setText("quick help");
        Jobs.tap(form.findViewById(R.id.satisfaction_submit));
        // Submitting finishes the rating screen at once, and the reply message is looked for after
        // a short idle.
        assertTrue(satisfaction.isFinishing());
        Jobs.idleFor(50);
        EMMessage answer = null;
        for (EMMessage m : EMChatManager.getInstance().getConversation(invite.getFrom()).getAllMessages()) {
            // Keeps the last outgoing message whose weichat attribute mentions enquiry, which is
            // taken as the rating reply.
            answer = m.direct == EMMessage.Direct.SEND && m.getStringAttribute("weichat", "").contains("enquiry") ? m : answer;
        }
        assertNotNull(answer);
        JSONObject args = answer.getJSONObjectAttribute("weichat").getJSONObject("ctrlArgs");
        // The rating of 4 goes out as the string summary, the comment as detail, and the invite's
        // id is echoed back.
        assertEquals("4", args.getString("summary"));
        assertEquals("quick help", args.getString("detail"));
        assertEquals(7, args.getInt("inviteId"));
    }

    /** A picture chosen in the chat's file picker is sent to the agent. */
    @Test
    public void aPickedPictureIsSent() throws Exception {
        Jobs.signIn();
        Jobs.start(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication(), 1));
        Jobs.idleUntil("chat opens", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && ChatActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ChatActivity chat = Jobs.start(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Keeps the last ChatFragment among the activity's fragments, because its menu handler is
        // called directly below.
        ChatFragment fragment = null;
        for (android.support.v4.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof ChatFragment ? (ChatFragment) f : fragment;
        }
        assertNotNull(fragment);

        fragment.onExtendMenuItemClick(11, null); // the file item of the input bar's menu
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull(picker);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Feeds the picker's result back as if the picture at this content URI had been chosen.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Jobs.idleFor(50);

        EMMessage sent = null;
        for (EMMessage m : EMChatManager.getInstance().getConversation(chat.getIntent().getStringExtra("userId")).getAllMessages()) {
            // The last outgoing FILE message is taken as the picked picture, and its body must
            // carry the URI string.
            sent = m.direct == EMMessage.Direct.SEND && m.getType() == EMMessage.Type.FILE ? m : sent;
        }
        assertNotNull("the picked picture was not sent", sent);
        assertEquals(picture.toString(), sent.getBody().getMessage());
    }
}
