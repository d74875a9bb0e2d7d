/*
 * Shows a one-screen intro built in code, with a logo, the app name and an enter button; pressing
 * the button moves on to the next screen and closes the intro.
 */
package com.dalderio.android.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.subscribe.ui.SubscribeWizardActivity;

/**
 * First-run intro, opened by the splash once. Its button leads on as the splash would: to the
 * subscription wizard for a signed-in user without subscriptions, otherwise to the main screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // A non-activity context, such as the application, can only start an activity in a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 24 dp in pixels, rounded down: 48 at density 2.0 and 36 at 1.5; it pads the
        // whole screen and goes above and below the title.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.icon);
        root.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setGravity(Gravity.CENTER);
        // setTextSize without a unit takes scaled pixels, so the title follows the user's font
        // size.
        title.setTextSize(22);
        title.setPadding(0, padding, 0, padding);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button enter = new Button(this);
        enter.setText(R.string.enter_mall);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        root.addView(enter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    void enterApp() {
        // The main screen opens only when launchIfUnsubscribed returns false; either way, finish
        // removes the intro so Back does not return to it.
        if (!SubscribeWizardActivity.launchIfUnsubscribed(this)) {
            MainActivity.startMainActivity(this);
        }
        finish();
    }
}
