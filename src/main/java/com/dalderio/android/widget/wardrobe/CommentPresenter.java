/*
 * Coordinates adding and deleting comments on one wardrobe item between a display, a model and
 * app-local broadcasts. Submissions and long-press deletions first check the busy flags and login,
 * then record the pending Action in a field and call the model with one shared callback. That
 * callback ignores the action it is given and routes results by the stored field, so each request
 * relies on that field not changing until its result arrives. Successful results update the
 * display and broadcast an intent that carries this presenter, which is identified by its random
 * presenterId.
 */
package com.dalderio.android.widget.wardrobe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.WardrobeLocalBroadcastHelper;

import java.util.UUID;

public class CommentPresenter implements Unique, WardrobeCommentLayout.OnCommentItemClickListener, WardrobeCommentLayout.OnViewAllCommentsClickListener {
    private CommentDisplay display;
    CommentModel model;
    CommentPresenter.Callback callback;
    /**
     * Kind of the request in flight; set just before each model call and read back when the
     * callback fires.
     */
    CommentPresenter.Callback.Action action;
    String itemId;

    private boolean submitting = false;
    private String presenterId;
    /**
     * Set when another user's comment is tapped and never cleared here, so every later submission
     * is addressed to that user.
     */
    private User replyToUser;
    boolean removing;

    public CommentPresenter(CommentDisplay display, CommentModel model, String itemId) {
        this.display = display;
        this.model = model;
        callback = new Callback() {
            // the pending action stored on the presenter decides how the result is handled
            @Override
            public void onSuccess(Callback.Action action, Comment comment) {
                CommentPresenter.this.handleSuccess(CommentPresenter.this.action, comment);
            }

            @Override
            public void onFailure(Callback.Action action, Throwable e) {
                CommentPresenter.this.handleFailure(CommentPresenter.this.action, e);
            }
        };
        this.itemId = itemId;
        // A fresh random UUID per instance gives each presenter a distinct id through
        // getPresenterId.
        presenterId = UUID.randomUUID().toString();
    }

    @Override
    public String getPresenterId() {
        return presenterId;
    }

    @Override
    public void onViewAllCommentsClick(View view, WardrobeCommentLayout layout) {

    }

    @Override
    public void onCommentClick(WardrobeCommentLayout layout, View view, Comment comment) {
        if (comment == null || layout == null || view == null) {
            return;
        }
        User me = User.me(view.getContext());
        User user = comment.getUser();
        // Tapping one's own comment leaves any earlier reply target in place rather than clearing
        // it.
        if (user != null && me != null && !TextUtils.equals(user.getId(), me.getId())) {
            replyToUser = user;// 回复别人 非回复自己
        }
        display.showReplyTo(replyToUser);
        display.showLoading();
    }

    @Override
    public void onCommentLongClick(WardrobeCommentLayout layout, View view, Comment comment) {
        // Long presses are ignored while an add or remove is pending, since a new request would
        // overwrite the shared action field.
        if (removing || submitting) {
            return;
        }
        if (!CommonHelper.isLoggedIn()) {
            display.getContext().startActivity(new Intent(display.getContext(), LoginActivity.class));
            return;
        }

        // Only the author, matched against the id saved in preferences, gets the delete menu;
        // long-pressing anyone else's comment does nothing.
        if (TextUtils.equals(comment.getUser().getId(), DaldeRio.getInstance().getPreferences().getString("id", null))) {
            // Set before the menu appears; picking the first entry (which == 0) starts the
            // removal, and any other entry just leaves removing false.
            action = Callback.Action.remove;
            new AlertDialog.Builder(view.getContext())
                    .setItems(R.array.delete_menu, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                removing = true;
                                model.remove(itemId, comment, callback);
                            } else {
                                removing = false;
                            }
                        }
                    })
                    .show();
        }

    }

    public void submitComment() {
        if (submitting) {
            return;
        }
        if (!CommonHelper.isLoggedIn()) {
            display.getContext().startActivity(new Intent(display.getContext(), LoginActivity.class));
            return;
        }

        String content = display.getInputText();

        // Null or empty input only shows a toast and leaves submitting false, so the user can try
        // again.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(display.getContext(), R.string.empty_comments_error, Toast.LENGTH_SHORT).show();
        } else {
            // Stays true until handleSuccess or handleFailure resets it, blocking repeat
            // submissions and long-press deletions meanwhile.
            submitting = true;
            display.showLoading();
            Comment comment = new Comment();
            comment.setContent(content);
            comment.setUser(User.me(display.getContext()));
            comment.setToUser(replyToUser);
            action = Callback.Action.add;
            model.add(itemId, comment, callback);
        }

    }

    private void handleSuccess(Callback.Action action, Comment comment) {
        // Any action other than add is handled as a removal.
        if (action == Callback.Action.add) {
            display.addComment(comment);
            // Clearing the input after a successful add stops the same text from being posted
            // again.
            display.setInputText("");
            submitting = false;
            // Other listeners receive the action, item id, comment and this presenter, so they can
            // tell which presenter sent the change.
            LocalBroadcastManager.getInstance(display.getContext().getApplicationContext())
                    .sendBroadcast(WardrobeLocalBroadcastHelper.buildCommentIntent(this.action, itemId, comment, this));
        } else {
            display.removeComment(comment);
            removing = false;
            LocalBroadcastManager.getInstance(display.getContext().getApplicationContext())
                    .sendBroadcast(WardrobeLocalBroadcastHelper.buildCommentIntent(this.action, itemId, comment, this));
        }
    }

    private void handleFailure(Callback.Action action, Throwable e) {
        // A failure only resets the matching busy flag; the display and input text are left as
        // they were.
        if (action == Callback.Action.add) {
            //TODO handle error
            display.showLoading();
            submitting = false;
        } else {
            removing = false;
        }
    }

    public void loadComments() {
        // Loading goes straight to the model; nothing else in this class reacts to it.
        model.load();
    }

    public interface Callback {

        void onSuccess(Action action, Comment comment);

        void onFailure(Action action, Throwable e);

        enum Action {
            add, remove
        }
    }
}
