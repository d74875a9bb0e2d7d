/*
 * Shows four tabbed pages of app settings and lets the user add an entry to the current page
 * through a dialog. onCreate attaches the pager adapter to the pager and the tab strip and adds a
 * toolbar whose action button opens the dialog for the current tab. It then asks the presenter to
 * load the settings, which come back through updateSettings. The dialog's OK button passes the
 * typed values and the tab's TabOption to the presenter's addSetting. When the screen is
 * destroyed, both API services are set up again and an endpoint-changed event is posted, so other
 * code can pick up the edited values.
 */
package com.dalderio.android.settings.advance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hack.EndPointChangedEvent;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.template.DynamicAPIService;

import de.greenrobot.event.EventBus;

/**
 * <h3>Presenter</h3>
 * {@link AdvancedSettingsPresenter}
 * <h3>Usage</h3>
 * {@code AdvancedSettingsActivity.start(context)}
 * <h3>Theory</h3>
 * Provide a way to modify app settings dynamically.<br/>
 * Settings include api endpoints, template endpoints, template versions, links and template json.
 */
public final class AdvancedSettingsActivity extends AbsSwipeBackActivity {

    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(R.id.tabs)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Created in onCreate. updateSettings calls it directly, so settings must not be delivered
     * before onCreate has run.
     */
    private SettingsPagerAdapter pagerAdapter;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, AdvancedSettingsActivity.class));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_advanced_settings;
    }

    protected AdvancedSettingsPresenter newPresenter() {
        return new AdvancedSettingsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is set on the pager before setupWithViewPager, so the tab strip can take its
        // tab labels from the adapter's page titles.
        pagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.toolbar_title_settings)
                .setActionTitleRes(R.id.action_btn, R.string.button_add)
                .setActionClickListener(R.id.action_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCurrentTabDialog(v);
                    }
                })
                .createIn(mContainer);

        // Set after setupWithViewPager. Selecting a tab scrolls the pager to that tab's position.
        mTabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        ((AdvancedSettingsPresenter) presenter).loadSettings();
    }

    private void showCurrentTabDialog(View v) {
        // The pager's current position chooses the TabOption, so the dialog's fields match the
        // page on screen. For example, position 1 gives Template, which has two inputs.
        createEditDialog(getTabOption(mViewPager.getCurrentItem())).show();
    }

    /**
     * Receives the loaded settings and hands them to the adapter, which rebuilds every page.
     */
    void updateSettings(@NonNull AdvancedSettings settings) {
        pagerAdapter.setSettings(settings);
    }

    @Override
    protected void onDestroy() {
        /**
         * 这里需要初始化MomosoApiService 和 DynamicAPIService
         * 之后, 还需要发送一个EventBus事件
         */
        MomosoApiService.init(getApplication());
        DynamicAPIService.init(getApplication());
        EventBus.getDefault().post(new EndPointChangedEvent());

        super.onDestroy();
    }


    /**
     * Maps pager positions 0 to 3 to tab options in the same order as the adapter's pages. Any
     * other position leaves the result null.
     */
    public  TabOption getTabOption(int currentItem) {
        TabOption tabOption = null;
        switch (currentItem) {
            case 0:
                tabOption = TabOption.API;
                break;
            case 1:
                tabOption = TabOption.Template;
                break;
            case 2:
                tabOption = TabOption.WEB;
                break;
            case 3:
                tabOption = TabOption.Other;
                break;
        }

        return tabOption;
    }


    /**
     * Builds the add dialog but does not show it. Template gets two labelled fields, one for an
     * endpoint and one for a JSON version. Every other option gets a single unlabelled field. Both
     * EditTexts are always created and passed to the button handlers, so for options other than
     * Template the version text is empty.
     */
    public AlertDialog.Builder createEditDialog(TabOption option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout linearLayout = new LinearLayout(this);
        // The padding is in raw pixels, not dp.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(10,10,10,10);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText editText=new EditText(this);
        final EditText jsonVersionEdit=new EditText(this);
        switch (option){
            case Template:
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(R.string.hint_endpoint);
                linearLayout.addView(textView);

                linearLayout.addView(editText);

                TextView versionTextView = new TextView(this);
                versionTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                versionTextView.setText(R.string.hint_json_version);
                linearLayout.addView(versionTextView);

                linearLayout.addView(jsonVersionEdit);

                break;
            default:
                linearLayout.addView(editText);
        }

        builder.setTitle(R.string.button_add);
        builder.setView(linearLayout)
                .setNegativeButton(R.string.button_cancel,
                        (dialog, which) -> {
                            // Cancel only empties both fields. The AlertDialog button closes the
                            // dialog on its own.
                            clearInputs(editText, jsonVersionEdit, dialog, which);
                        })
                .setPositiveButton(R.string.button_ok,
                        (dialog, which) -> {
                            // The option is captured from the createEditDialog argument, so the
                            // entry goes to the tab that was current when the dialog was built.
                            saveEndpoints(option, editText, jsonVersionEdit, dialog, which);
                        });
        return builder;
    }

    /**
     * Reads both fields when the button is clicked and forwards their text as typed, empty strings
     * included, together with the option, to the presenter's addSetting.
     */
    final void saveEndpoints(TabOption option, EditText editText,EditText jsonVersionEdit, DialogInterface dialog, int which) {
        ((AdvancedSettingsPresenter) presenter).addSetting(option, editText.getText().toString(),jsonVersionEdit.getText().toString());
    }

    static void clearInputs(EditText editText,EditText jsonVersionEdit, DialogInterface dialog, int which) {
        editText.setText("");
        jsonVersionEdit.setText("");
    }

    /**
     * A null message is ignored. Any other message is shown as a short toast in the centre of the
     * screen.
     */
    public void showToast(String msg){
        if(msg!=null)
            ToastUtils.showShortCentered(msg);
    }

    /**
     * Declared in the same order as the pager's pages, which is the order getTabOption relies on.
     */
    public enum TabOption {
        API,
        Template,
        WEB,
        Other
    }
}
