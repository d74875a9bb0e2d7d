/*
 * Asks the user to confirm deleting an item show and, once they confirm, sends the delete request
 * through ItemShowAPI. execute builds the confirmation dialog once and reuses it. The OK button
 * leads to confirmDelete, and the cancel button only closes the dialog. On a successful response
 * an ItemShowDeleteEvent carrying the same ItemShow is posted on the default EventBus. Each of the
 * three request outcomes (success, server failure, network failure) ends in finishCommand, which
 * closes the dialog and finishes the hosting activity.
 */
package com.dalderio.android.itemshow.timeline.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ViewCommand;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.event.ItemShowDeleteEvent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TimelineDeleteViewCommand implements ViewCommand {
    ItemShow   itemShow;
    private Activity activity;
    private AlertDialog dialog;
    private ItemShowAPI api;

    public TimelineDeleteViewCommand(ItemShow itemShow, Activity activity) {
        this.itemShow = itemShow;
        this.activity = activity;
        // Built once in the constructor, so repeated execute and confirmDelete calls on this
        // command all use the same API client.
        this.api = MomosoApiService.createRepository(ItemShowAPI.class, getClass()
                                                             .getName())
                .getWrapped();
    }

    @Override
    public void execute() {
        // Because the dialog is created lazily, a second execute call reuses the first dialog
        // instead of stacking a new one. The isShowing check below also keeps an already visible
        // dialog from being shown again.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setTitle(null)
                    .setMessage(activity.getString(R.string.message_delete_show))
                    .setPositiveButton(activity.getString(R.string.alert_dialog_ok),
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(
                                                   DialogInterface dialog,
                                                   int which) {
                                               confirmDelete(dialog, which);
                                           }
                                       })
                    .setNegativeButton(activity.getString(R.string.alert_dialog_cancel),
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(
                                                   DialogInterface dialog,
                                                   int which) {
                                               dismissDialog(dialog, which);
                                           }
                                       })
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    final void confirmDelete(DialogInterface dialog, int which) {
        // The request is made for itemShow.id, and the callback is built with the activity. All
        // three callback overrides end the command, so the screen closes whether or not the delete
        // succeeded.
        api.deleteItemShow(itemShow.id, new MomosoApiCallback<BaseResponse>(activity) {
            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                // Only the success path announces the deletion. The failure paths close the screen
                // without posting any event.
                EventBus.getDefault()
                        .post(new ItemShowDeleteEvent(itemShow));
                finishCommand();
            }

            @Override
            public void onFailed(@NonNull BaseResponse baseResponse,
                                        Response response) {
                finishCommand();
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                finishCommand();
            }
        });
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Both steps are guarded. The dialog may never have been created, and the activity is finished
     * only when it is not already finishing, so repeated calls do not finish it twice.
     */
    final void finishCommand() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
