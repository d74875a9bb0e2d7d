/*
 * A popup window whose click handler closes the popup and opens LoginActivity, with an integer
 * extra that tells which option was tapped.
 */
package com.dalderio.android.settings.kefu.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dalderio.android.R;
import com.dalderio.android.settings.kefu.ui.LoginActivity;

public class PopupListWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    @Override public void onClick(View v) {
        dismiss();
        // The context is taken from the clicked view on every click, so the field always holds the
        // context of the latest click.
        context = v.getContext();
        switch (v.getId()) {
            case R.id.get_rt:
                // The "message_to_server" extra is 1 for get_rt and 2 for get_order, and
                // LoginActivity can tell the two apart by it.
                context.startActivity(new Intent(context, LoginActivity.class).putExtra(
                    "message_to_server", 1));
                break;
            case R.id.get_order:
                context.startActivity(new Intent(context, LoginActivity.class).putExtra(
                    "message_to_server", 2));
                break;
            default:
                // do nothing
        }
    }
}
