/*
 * Base for the advanced settings tabs: it carries an AdvancedSettings through the fragment
 * arguments, inflates a layout holding one vertical container, and once the view exists calls the
 * subclass's populateSettings, which builds the page from the helpers here. Each helper creates
 * its views in code and appends them to mContentView, so the order of calls is the order on
 * screen. Headers, item rows and radio buttons share the row height set in onCreate.
 */
package com.dalderio.android.settings.advance.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.settings.advance.AdvancedSettings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSettingsFragment extends BaseFragment<FragmentPresenter> {
    /**
     * Stores the settings under the key onCreate reads; a fragment created without these arguments
     * fails in onCreate.
     */
    public static Bundle createArguments(@NonNull AdvancedSettings settings) {
        Bundle args = new Bundle();
        args.putParcelable("extra.settings", settings);
        return args;
    }

    protected AdvancedSettings settings;

    /**
     * Pixel height of each header, item row and radio button, set in onCreate before
     * populateSettings runs.
     */
    protected int itemHeight;

    @InjectView(R.id.contentContainer)
    LinearLayout mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = getArguments().getParcelable("extra.settings");

        itemHeight = 3 * DeviceInfo.size16Dp;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_advanced_settings, container, false);
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view is rebuilt from the same settings
        // object.
        populateSettings(settings);
    }

    public abstract void populateSettings(AdvancedSettings settings);

    protected void addHeader(String text) {
        addClickableHeader(text, null);
    }

    /**
     * Adds a full-width label at itemHeight; the listener is attached only when non-null, so plain
     * headers stay unclickable.
     */
    protected void addClickableHeader(String text, View.OnClickListener listener) {
        TextView headerView = new TextView(getActivity());
        headerView.setText(text);
        headerView.setPadding(DeviceInfo.size8Dp, 0, 0, 0);
        headerView.setTextColor(0xff4d4d4d);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        if (listener != null) {
            headerView.setOnClickListener(listener);
        }
        mContentView.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    /**
     * Builds a row whose label, two thirds of the width by weight, shows jump.path from the JSON,
     * and whose edit icon, the remaining third, carries the whole JSON string as its tag. Because
     * jump is read as a string and parsed again, it may be a nested object or text holding JSON.
     */
    protected void addItemRow(String jsonString, View.OnClickListener onclick, View.OnClickListener onEditClicked) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        String jumpPath = "";
        try {
            // A parse failure is logged and leaves the label empty: {"jump":{"path":"p"}} gives
            // the label p, while {} makes optString return an empty string, which new JSONObject
            // rejects.
            JSONObject jsonObject = new JSONObject(jsonString);
            String jumpString = jsonObject.optString("jump");
            JSONObject jumpObject = new JSONObject(jumpString);
            jumpPath = jumpObject.optString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView headerView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 2;
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setLayoutParams(layoutParams);
        headerView.setText(jumpPath);
        headerView.setPadding(DeviceInfo.size8Dp, 0, 0, 0);
        headerView.setTextColor(0xff4d4d4d);
        headerView.setGravity(Gravity.CENTER_VERTICAL);

        linearLayout.addView(headerView);

        ImageView imageView = new ImageView(getActivity());
        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        imageView.setLayoutParams(layoutParams);
        imageView.setTag(jsonString);
        imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_mode_edit));
        imageView.setOnClickListener(onEditClicked);

        linearLayout.addView(imageView);

        if (onclick != null) {
            headerView.setOnClickListener(onclick);
        }
        mContentView.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    /**
     * Adds a vertical radio group with one button per entry, the entry serving as both text and
     * tag. A button is checked when it is first and selected is empty, or when it equals selected:
     * for [a, b], an empty selected checks a, selected b checks b, and a value matching no entry
     * checks none.
     */
    protected void addRadioGroup(List<String> data, String selected, CompoundButton.OnCheckedChangeListener listener) {
        RadioGroup radioGroup = new RadioGroup(getActivity());
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setDividerDrawable(getActivity().getResources().getDrawable(R.drawable.div_horizontal));
        radioGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        radioGroup.setPadding(DeviceInfo.size8Dp, 0, 0, 0);
        for (int i = 0; i < data.size(); i++) {
            String endpointString = data.get(i);
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setText(endpointString);
            radioButton.setTag(endpointString);
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, itemHeight));

            if (i == 0 && TextUtils.isEmpty(selected)) {
                radioButton.setChecked(true);
            } else {
                if (TextUtils.equals(endpointString, selected)) {
                    radioButton.setChecked(true);
                }
            }

            // The listener is attached after the initial check, so building the page does not
            // report the preselected value as a new choice.
            radioButton.setOnCheckedChangeListener(listener);
        }

        mContentView.addView(radioGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a full-width grey strip of the given pixel height as a separator.
     */
    protected void addDivider(int height) {
        View divider = new View(getActivity());
        divider.setBackgroundColor(0xffe8e8e8);
        mContentView.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
