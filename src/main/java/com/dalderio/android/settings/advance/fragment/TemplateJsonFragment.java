/*
 * Lists the template JSON strings from the settings, one row each, labelled with its jump path and
 * followed by a thin divider. Tapping a label opens the jump target in an activity with a GET
 * request, while the edit icon opens a dialog that shows the raw JSON with delete and ignore
 * buttons. Delete leaves the list unchanged; it posts a DeleteSettingEvent for the Other tab, and
 * whoever subscribes does the removal.
 */
package com.dalderio.android.settings.advance.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.hybrid.LightningPagerActivity;
import com.dalderio.android.settings.advance.AdvancedSettings;
import com.dalderio.android.settings.advance.AdvancedSettingsActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TemplateJsonFragment extends BaseSettingsFragment {
    public static TemplateJsonFragment newInstance(@NonNull AdvancedSettings settings) {
        TemplateJsonFragment fragment = new TemplateJsonFragment();
        Bundle args = createArguments(settings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void populateSettings(AdvancedSettings settings) {
        if (settings == null || CollectionUtils.isNullOrEmpty(settings.templateJson)) {
            // do nothing
        } else {
            for (String jsonString : settings.templateJson) {
                // Each lambda captures its own jsonString, so a row's click and edit always act on
                // that row's entry.
                addItemRow(jsonString, view -> handleTemplateClick(jsonString, view), view -> showEditDialog(jsonString, view));
                addDivider(DeviceInfo.size1Dp);
            }
        }
    }

    private void handleTemplateClick(String jsonString, View view) {
        try {
            Timber.d("template_click " + jsonString);
            JSONObject originObject = new JSONObject(jsonString);
            // Unlike addItemRow, this requires jump to be a JSON object; when it is missing or is
            // a string, the exception is logged and nothing opens.
            JSONObject paserObject = originObject.getJSONObject("jump");
            String paramsExtra = paserObject.optString("extra");
            String paramsOptions = paserObject.optString("options");
            String path = paserObject.optString("path");
            String source = paserObject.optString("source");
            if (path.endsWith("paging_banners") && (Double.valueOf("1.8") < 1.8)) {
                getContext().startActivity(LightningPagerActivity.createIntent(getContext(), path, "GET", null, paramsOptions, source, paramsExtra));
            } else {
                LightningActivity.start(getActivity(), path, "GET", null, paramsOptions, source, paramsExtra);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showEditDialog(String jsonString, View view) {
        buildEditDialog(jsonString).show();
    }

    /**
     * Returns the builder without showing it; the EditText is filled with the entry, but its
     * edited text is never read back.
     */
    public AlertDialog.Builder buildEditDialog(String jsonString) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(10, 10, 10, 10);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(getActivity());
        editText.setText(jsonString);
        linearLayout.addView(editText);
        alert.setTitle("修改")
                .setView(linearLayout)
                .setNegativeButton(R.string.delete, (dialog, which) -> onDeleteClicked(editText, jsonString, dialog, which))
                .setPositiveButton(R.string.ignore, TemplateJsonFragment::ignoreClick);
        return alert;
    }

    /**
     * The posted key is the jsonString captured when the row was built, not the EditText contents,
     * so the subscriber matches on the stored entry even if the text was edited.
     */
    static void onDeleteClicked(EditText editText, String jsonString, DialogInterface dialog, int whichButton) {
        Timber.d("===tag==== delete ");
        editText.setText("");
        EventBus.getDefault().post(new DeleteSettingEvent(AdvancedSettingsActivity.TabOption.Other, jsonString));
    }

    private static void ignoreClick(DialogInterface dialog, int whichButton) {
        // ignoring only closes the dialog
    }
}
