/*
 * Shows one single-line text field in a padded vertical layout, hands its trimmed text back to the
 * calling activity when the keyboard's send action fires, and then closes; the action bar gets an
 * up arrow when one exists.
 */
package com.dalderio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalderio.android.R;

/**
 * Asks for the text of a new tag. Sending the text returns it as "tag_text" with RESULT_OK; an
 * empty text or back returns nothing.
 */
public class TagSelectActivity extends MomosoActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.text_padding_huge);
        container.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setHint(R.string.tag_input_hint);
        // The listener returns true even for empty text, so the send action is always consumed and
        // an empty field simply keeps the screen open.
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Trimming first means a text of only spaces, such as "   ", becomes "" and is not
            // sent.
            String text = v.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                setResult(RESULT_OK, new Intent().putExtra("tag_text", text));
                finish();
            }
            return true;
        });
        container.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(container);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
