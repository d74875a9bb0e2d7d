/*
 * Shows a splash screen, then routes to the welcome flow on first run or to the bootstrap screen
 * otherwise. After hiding the system bars and starting background services, it reads a cached
 * launch-screen JSON on a worker thread. If the current time lies within the file's start and end
 * dates, the JSON goes to a main-looper handler that renders it through Lightning and waits its
 * lastDuration seconds; in every other case the handler shows the bundled image for 2000 ms.
 * Navigation is posted on the same handler, so clearing it in onStop cancels navigation, and
 * onRestart repeats the load.
 */
package com.dalderio.android.activity;

import com.dalderio.android.welcome.WelcomeActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.helper.IOHelper;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.crashlytics.android.Crashlytics;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.service.InitializationService;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;

import timber.log.Timber;

public class SplashActivity extends ActionBarActivity {
    Lightning lightning;

    /**
     * Created with the activity and bound to the main looper, so the worker thread's messages and
     * the delayed navigation all run on the UI thread.
     */
    Handler handler = new SplashHandler(this);

    final void showLaunchScreen(int duration) {
        showLaunchImage(duration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemUi();
        initServices();
        loadLaunchConfig();
    }

    private void loadLaunchConfig() {
        // File access and JSON parsing run off the main thread; every outcome ends in exactly one
        // message to the handler, either the config or 123.
        new Thread( new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                Scanner scanner = null;
                String path = getCacheDir().getPath() + File.separator + "features" + File.separator + "launch_screen.json";
                File file = new File(path);
                try {
                    if( file.exists()) {
                        inputStream = new FileInputStream( file );
                        // read the whole file as one token
                        scanner = new Scanner(inputStream).useDelimiter("\\A");
                        boolean matchDate = false;
                        if( scanner.hasNext() ) {
                            JSONObject response = new JSONObject( scanner.next() );

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
                            // A missing or malformed date makes parse throw, which ends in the
                            // catch and the default image.
                            Date startDate = sdf.parse(response.optString("startDate"));
                            Date endDate = sdf.parse(response.optString("endDate"));
                            long now = System.currentTimeMillis();
                            // Both bounds are exclusive: with a window of 10:00 to 12:00, 11:00
                            // matches but exactly 10:00 does not.
                            matchDate = now > startDate.getTime() && now < endDate.getTime();

                            if( matchDate ) {
                                // An obtained message has what 0, so the handler takes it down its
                                // default branch with the JSON as obj.
                                Message message = Message.obtain();
                                message.obj = response;
                                handler.sendMessage(message);
                            }
                        }
                        // 123: no launch screen to render, show the default image
                        if( !matchDate )
                            handler.sendEmptyMessage(123);
                    }
                    else {
                        handler.sendEmptyMessage(123);
                    }

                }
                catch( Exception e ) {
                    Timber.w("launch screen execution error!", e);
                    handler.sendEmptyMessage(123);
                }
                finally  {
                    // Closing the scanner also closes the stream it wraps; failures while closing
                    // are swallowed so they do not escape the worker thread.
                    try {
                        if( scanner != null )
                            scanner.close();
                        IOHelper.close(inputStream);
                    }
                    catch( Exception ignore ) {

                    }
                }
            }
        }).start();
    }

    private void showLaunchImage( int duration ) {
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Tagged with the activity so onStop can cancel the load; NO_STORE keeps the splash bitmap
        // out of Picasso's memory cache.
        Picasso.with(this)
                .load(R.drawable.splash_512h)
                .tag(SplashActivity.this)
                .fit()
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(view);

        setContentView(view);
        scheduleNext(duration);
    }

    final void scheduleNext( int duration ) {
        // Without a network no navigation is scheduled; the dialog cannot be dismissed by back or
        // outside taps, and its only button kills the process.
        if( !DaldeRio.getInstance().isNetworkAvailable() ) {
            AlertDialog dialog = new AlertDialog.Builder( this )
                    .setTitle(R.string.alert_title_error)
                    .setMessage(R.string.error_no_connection)
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_button_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogdInterface, int i) {
                            dialogdInterface.dismiss();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .create();
            dialog.show();
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = DaldeRio.getInstance().getPreferences();
                // A missing first_run key counts as the first run; the flag is cleared after the
                // welcome screen is started, so later launches go to BootstrapActivity.
                if( sharedPreferences.getBoolean("first_run", true) ) {
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                    sharedPreferences.edit().putBoolean( "first_run", false ).commit();
                }
                else {
                    startActivity(new Intent(SplashActivity.this, BootstrapActivity.class));
                }
                // The splash is finished after either route so back does not return to it.
                finish();
            }
        }, duration);
    }

    /**
     * Starts InitializationService and initialises crash reporting, analytics and the helper's
     * services on every creation of the splash.
     */
    private void initServices() {
        Intent intent = new Intent( this, InitializationService.class );
        startService( intent );

        Crashlytics.start(this);
        AnalyticsProxy.init(this);
        CommonHelper.initServices(this);
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        AnalyticsProxy.onResume( this, null, null );
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        AnalyticsProxy.onPause( this, null, null );
    }

    @Override
    protected void onStop() {
        // Drops the pending image load, any queued config message and the scheduled navigation. If
        // the activity stops before the delay ends, onRestart loads the launch screen again and
        // schedules the navigation anew.
        Picasso.with(this).cancelTag(this);
        handler.removeCallbacksAndMessages(null);
        if( lightning != null )
            lightning.release();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadLaunchConfig();
    }

    static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            // Tied explicitly to the main looper, so messages sent from the loader thread run on
            // the UI thread regardless of the constructing thread.
            super( Looper.getMainLooper() );
            this.activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a collected activity be dropped; in that case all pending
            // work is discarded.
            final SplashActivity activity = activityRef.get();
            if( activity == null ) {
                removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case 123:
                    activity.showLaunchScreen(2000);
                    break;
                default: {
                    // the message carries the launch screen config to render
                    try {
                        activity.lightning = Lightning.create(activity);
                        JSONObject response = (JSONObject) msg.obj;
                        View view = activity.lightning.inflateView(response);
                        activity.setContentView(view);
                        // lastDuration is in seconds: 3 gives a 3000 ms delay, and a missing value
                        // gives 0, navigating at once.
                        activity.scheduleNext(response.optInt("lastDuration") * 1000);
                    }
                    catch( Exception e ) {
                        Timber.w("render launch screen error!", e);
                        // Any failure to build or show the configured view falls back to the
                        // bundled image with the 2000 ms delay.
                        activity.showLaunchScreen(2000);
                    }
                    break;
                }
            }
        }
    }
}
