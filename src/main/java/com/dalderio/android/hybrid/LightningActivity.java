/*
 * Entry screen for a lightning page described by a bundle of strings. The static starters pack
 * path, method, title, options, source and extra into a "data" bundle and record the caller as the
 * analytics source. onCreate reads options to pick a LightningType and then shows a
 * NavBarTabFragment or a LightningFragment under the tag "lightning_fragment", or forwards to
 * TemplateActivity. Later intents reach onNewIntent, which hands the new bundle to the fragment's
 * presenter. The chosen type survives recreation through the saved state.
 */
package com.dalderio.android.hybrid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.hybrid.activity.TemplateActivity;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.template.NavBarTabFragment;
import com.dalderio.android.template.NavBarTabPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@ILogElement
public class LightningActivity extends AbsSwipeBackActivity {

    private LightningType type = LightningType.Template;


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // No layout is given; the screen's content is the fragment placed into
        // android.R.id.content in onCreate.
        return 0;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getIntent().getBundleExtra("data");
        if (arguments == null) {
            // Without the "data" bundle there is nothing to show, so creation fails at once.
            throw new IllegalArgumentException("Must provide path, method, title" +
                    " and options arguments for the lightning!");
        }
        String options = arguments.getString("options");
        Timber.d("template_options: %s", options);
        if (!TextUtils.isEmpty(options)) {
            try {
                JSONObject json = new JSONObject(options);
                // The first matching key wins: {"navbar":true} gives NavBar even when action is
                // "paging_boards", {"action":"paging_boards"} alone gives Activity, and anything
                // else, including empty options, keeps Template.
                if (json.has("navbar") && json.getBoolean("navbar")) {
                    type = LightningType.NavBar;
                } else if (json.has("action") && "paging_boards".equals(
                        json.getString("action"))) {
                    type = LightningType.Activity;
                }
            } catch (JSONException e) {
                // On malformed JSON the type stays at whatever was set before the throw, which is
                // normally Template.
                e.printStackTrace();
            }
        }

        // Fragments are added only on first creation; after recreation the fragment manager brings
        // back the existing fragment, and only the type has to be restored.
        if (savedInstanceState == null){
            switch (type) {
                case NavBar:
                    Fragment navBar = new NavBarTabFragment();
                    navBar.setArguments(arguments);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(android.R.id.content, navBar, "lightning_fragment")
                            .commit();
                    break;
                case Template:
                    Fragment fragment = new LightningFragment();
                    fragment.setArguments(arguments);
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "lightning_fragment").commit();
                    break;
                case Activity:
                    // This screen only forwards here: TemplateActivity receives the same bundle
                    // and this activity finishes.
                    startActivity(TemplateActivity.createIntent(this, arguments));
                    finish();
                    break;
            }
        } else {
            // The saved value overwrites the type parsed from options above; a missing key falls
            // back to Template, and an unknown name makes Enum.valueOf throw.
            String name = savedInstanceState.getString("lightning_type");
            if (name == null) {
                type = LightningType.Template;
            } else {
                type = Enum.valueOf(LightningType.class, name);
            }
        }
    }

    public static Intent createIntent(@NonNull Context context, @NonNull String path,
                                      @Nullable String method, @Nullable String title, @Nullable String options,
                                      @NonNull String source, @Nullable String extra) {
        Bundle arguments = new Bundle(6);
        arguments.putString("path", path);
        arguments.putString("method", method);
        arguments.putString("title", title);
        arguments.putString("options", options);
        arguments.putString("source", source);
        arguments.putString("extra", extra);

        Intent intent = new Intent(context, LightningActivity.class);
        intent.putExtra("data", arguments);
        // Records the calling context's simple class name as the source, together with path and
        // options.
        DaldeRioAnalytics.sourceFor(LightningActivity.class, context.getClass()
                .getSimpleName())
                .put("path", path)
                .put("options", options);
        return intent;
    }

    /**
     * Starts a {@link LightningActivity} for the given resource.
     *
     * @param path    the path of resource
     * @param method  the method of the resource
     */
    public static void start(Context context, String path, String method, String title, String options,
                             String source, String extra) {
        DaldeRioAnalytics.sourceFor(LightningActivity.class, context.getClass()
                .getSimpleName())
                .put("path", path)
                .put("options", options);

        // Delegates building the bundle and the intent to createIntent.
        context.startActivity(createIntent(context, path, method, title, options, source, extra));
    }

    public static void startInNewTask(Context context, String path, String method, String title, String options,
                                      String source, String extra) {
        Bundle arguments = new Bundle(4);
        arguments.putString("path", path);
        arguments.putString("method", method);
        arguments.putString("title", title);
        arguments.putString("options", options);
        arguments.putString("source", source);
        arguments.putString("extra", extra);

        Intent intent = new Intent(context, LightningActivity.class);
        // NEW_TASK allows starting from a non-activity context; SINGLE_TOP delivers the intent to
        // onNewIntent when this activity is already on top, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", arguments);
        DaldeRioAnalytics.sourceFor(LightningActivity.class, context.getClass()
                .getSimpleName())
                .put("path", path)
                .put("options", options);

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the bundle read next is the fresh
        // one.
        setIntent(intent);

        Bundle data = getIntent().getBundleExtra("data");
        // The Activity type has no case here, so nothing is refreshed for it.
        switch (type) {
            case NavBar:
                NavBarTabFragment navBar = (NavBarTabFragment) getSupportFragmentManager()
                        .findFragmentByTag("lightning_fragment");
                // The new arguments reach the presenter only when the tagged fragment is attached
                // and has a presenter; only then is a refresh event sent with the path.
                if (navBar != null && navBar.isAdded()) {
                    NavBarTabPresenter tabFragmentPresenter = (NavBarTabPresenter) navBar.getPresenter();
                    if (tabFragmentPresenter != null) {
                        tabFragmentPresenter.restoreArguments(data);
                        DaldeRioAnalytics.actionNamed("refresh")
                                .put("path", data.getString("path"))
                                .send();
                    }
                }
                break;
            case Template:

                LightningFragment fragment = (LightningFragment) getSupportFragmentManager()
                        .findFragmentByTag("lightning_fragment");
                if (fragment != null && fragment.isAdded()) {
                    LightningFragmentPresenter presenter = (LightningFragmentPresenter) fragment.getPresenter();
                    if (presenter != null) {
                        presenter.loadArguments(data);
                        DaldeRioAnalytics.actionNamed("refresh")
                                .put("path", data.getString("path"))
                                .send();
                    }
                }
                break;
        }
    }


    // Persist the current lightning type.
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The name written here is what the restore branch of onCreate reads back.
        savedInstanceState.putString("lightning_type", type.name());
        super.onSaveInstanceState(savedInstanceState);
    }
}
