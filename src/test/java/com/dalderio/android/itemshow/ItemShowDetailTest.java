package com.dalderio.android.itemshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.widget.ExtendedEditText;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 53: a show's detail screen; like it and comment on it. */
@RunWith(BackendTestRunner.class)
public class ItemShowDetailTest {

    @Test
    public void likeAndCommentReachTheShow() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s2"));
        Jobs.idleUntil("the show", () -> screen.findViewById(com.dalderio.android.R.id.like).isClickable()
                && CommunityEndpoints.commentTexts("s2") != null
                && Screens.requested("/itemshow/s2/recommend"));

        boolean liked = CommunityEndpoints.likersOf("s2").contains(me);
        screen.findViewById(com.dalderio.android.R.id.like).performClick();
        Jobs.idleUntil("the like", () -> CommunityEndpoints.likersOf("s2").contains(me) != liked);

        String text = "Lovely colour " + System.nanoTime();
        ExtendedEditText input = (ExtendedEditText) screen.findViewById(com.dalderio.android.R.id.input_comment);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idleUntil("the comment", () -> CommunityEndpoints.commentTexts("s2").contains(text));
        Jobs.idleUntil("the input cleared", () -> input.getText().length() == 0);
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Jobs.signIn();
        ItemShowDetailActivity screen = Jobs.start(ItemShowDetailActivity.class,
                ItemShowDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s1"));
        Jobs.idleFor(300);
        int before = CommunityEndpoints.commentTexts("s1").size();
        ExtendedEditText input = (ExtendedEditText) screen.findViewById(com.dalderio.android.R.id.input_comment);
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idleFor(300);
        assertEquals(before, CommunityEndpoints.commentTexts("s1").size());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.dalderio.android.R.string.comment_content_empty),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
