/*
 * Builds a screen without a layout file: a full-window gray FrameLayout holding one centered
 * TextView that shows an icon above a fixed string, with the up arrow enabled in the action bar.
 */
package com.dalderio.android.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalderio.android.R;

public class EmptyDummyActivity extends MomosoActivity {

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        // The gray background fills the window.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundResource(R.color.bg_content_gray);

        TextView txtEmpty = new TextView(this);
        txtEmpty.setTextColor(getResources().getColor(R.color.text_general_black_alpha_sixty_percent));
        txtEmpty.setTextSize(14.0f);
        // The icon is drawn above the text, with the text_padding_huge dimension between them.
        txtEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_logo, 0, 0);
        txtEmpty.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.text_padding_huge));
        txtEmpty.setGravity(Gravity.CENTER);
        txtEmpty.setText(R.string.toast_uranai);

        // With CENTER gravity the text sits in the middle.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(txtEmpty, params);

        setContentView(container);

        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
