/*
 * Coordinates posting, replying to and deleting comments between a CommentDisplay and a
 * CommentModel. The sending and deleting flags block a new send or delete while either operation
 * is in flight. The action field records which operation started last, and the shared callback
 * routes every result by that field rather than by the action it is given. Successful results
 * update the display and are broadcast locally with this presenter attached. Users who are not
 * logged in are sent to the login screen instead.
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

public class CommentPrensenter implements Unique,
        WardrobeCommentLayout.OnCommentItemClickListener ,
        WardrobeCommentLayout.OnViewAllCommentsClickListener{

    private CommentDisplay display;

    /**
     * currentUser is read once at construction. replyTo is the user the next comment answers,
     * changed only by tapping another user's comment.
     */
    private User currentUser, replyTo;

    private boolean sending = false;

    CommentModel model;

    String wardrobeId;

    /**
     * The last started operation, read by the callback to choose between the add and remove paths.
     */
    Callback.Action action;

    private String uuid;

    /**
     * Held as a field, which keeps it strongly reachable for the model's weak references for as
     * long as this presenter is.
     */
    Callback callback;

    boolean deleting;

    public CommentPrensenter(CommentDisplay display, CommentModel model, String wardrobeId) {
        this.display = display;
        this.currentUser = User.me(display.getContext());
        this.model = model;
        callback = new Callback() {
            @Override
            public void onSuccess(Action result, Comment comment) {
                // Uses the action field, not the result argument, so an add that the model reports
                // as remove still takes the add path.
                onCommentResult(action, comment);
            }

            @Override
            public void onFailure(Action result, Throwable throwable) {
                onCommentError(action, throwable);
            }
        };
        this.wardrobeId = wardrobeId;
        uuid = UUID.randomUUID().toString();
    }


    @Override
    public void onViewAllCommentsClick(View view, WardrobeCommentLayout layout) {

    }

    @Override
    public void onItemClick(WardrobeCommentLayout layout, View item, Comment comment) {
        // Tapping someone else's comment makes its author the reply target. Tapping one's own
        // comment leaves the previous target, which may be null, in place.
        if (comment.getUser() != null) {
            if (!comment.getUser().getId().equals(currentUser.getId())) {
                replyTo = comment.getUser();
            }

        }

        display.showReplyTo(replyTo);
        display.clearInput();
    }

    @Override
    public void onItemLongClick(WardrobeCommentLayout layout, View item, final Comment comment) {
        // Ignored while another send or delete is pending.
        if(deleting || sending) {
            return;
        }
        if (!CommonHelper.isLoggedIn()) {
            display.getContext().startActivity(new Intent(display.getContext(), LoginActivity.class));
            return;
        }
        // Only comments whose author id equals the id stored in preferences offer the delete
        // dialog; for others, a long press does nothing.
        if (TextUtils.equals(comment.getUser().getId(), DaldeRio.getInstance().getPreferences().getString("id", null))) {
            action = Callback.Action.remove;
            new AlertDialog.Builder(item.getContext())
            .setItems(R.array.wardrobe_del_comment, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 starts the delete and any other item clears the flag; dismissing the
                    // dialog leaves the flag unchanged.
                    if (which == 0) {
                       deleting = true;
                       model.deleteComment(wardrobeId, comment, callback);
                    } else {
                        deleting = false;
                    }
                }
            })
            .show();
        }
    }

    public void sendComment() {
        if (sending) {
            return;
        }
        if (!CommonHelper.isLoggedIn()) {
            display.getContext().startActivity(new Intent(display.getContext(), LoginActivity.class));
            return;
        }
        String text = display.getInputText();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(display.getContext(), R.string.wardrobe_send_comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request so that repeated taps are ignored until a result or error clears
        // it.
        sending = true;
        display.showLoading();

        Comment comment = new Comment();
        comment.setContent(text);
        comment.setUser(currentUser);
        comment.setToUser(replyTo);
        action = Callback.Action.add;
        // The comment carries the current user and the reply target; on success, the display adds
        // the copy the model reports back.
        model.sendComment(wardrobeId, comment, callback);
    }

    private void onCommentResult(Callback.Action action, Comment comment) {
        if (action == Callback.Action.add) {
            display.addComment(comment);
            display.setInputText("");
            sending = false;
            // Passes this presenter, whose unique id is a random UUID fixed at construction.
            LocalBroadcastManager.getInstance(display.getContext().getApplicationContext()).sendBroadcast(
                    WardrobeLocalBroadcastHelper.commentIntent(this.action, wardrobeId, comment, this));
        } else {
            display.removeComment(comment);
            deleting = false;
            LocalBroadcastManager.getInstance(display.getContext().getApplicationContext()).sendBroadcast(
                    WardrobeLocalBroadcastHelper.commentIntent(this.action, wardrobeId, comment, this));
        }

    }

    private void onCommentError(Callback.Action action, Throwable throwable) {
        if (action == Callback.Action.add) {
            // A failed send clears the typed text and unlocks sending; a failed delete only
            // unlocks deleting.
            display.clearInput();
            sending = false;
        } else {
            deleting = false;
        }
    }

    @Override
    public String getUniqueId() {
        return uuid;
    }

    public static interface Callback {
        /**
         *
         * 评论成功监听
         *
         * @param action {@link Action#add} {@link Action#remove}
         * @param comment 评论对象
         *
         */
        void onSuccess(Action action, Comment comment);

        /**
         *
         * 评论失败监听
         *
         * @param action {@link Action#add} {@link Action#remove}
         * @param throwable 评论失败异常
         *
         */
        void onFailure(Action action, Throwable throwable);

        /**
         *
         * 评论动作
         *
         * {@link Action#add} {@link Action#remove}
         *
         */
        static enum Action {
            add, remove
        }
    }

    /**
     * Cancels every request the model has queued; the sending and deleting flags are left as they
     * are.
     */
    public void cancel() {
        model.cancelRequests();
    }
}
