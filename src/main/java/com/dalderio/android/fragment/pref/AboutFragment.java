/*
 * Shows the installed version name and a disclaimer link on an about screen hosted by
 * FragmentActivity. onCreateView inflates the layout and binds versionView and declareLayout
 * through ButterKnife, onActivityCreated fills them and onStart sets the title. onDestroyView
 * resets the bindings, so the two fields can only be used between onCreateView and onDestroyView.
 */
package com.dalderio.android.fragment.pref;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.fragment.MomosoFragment;

public class AboutFragment extends MomosoFragment {

    public static final String TAG = AboutFragment.class.getSimpleName();
    /**
     * Package-private rather than private so the generated injector can assign it.
     */
    TextView versionView;
    LinearLayout declareLayout;


    public static Intent createIntent(Context context) {
        return FragmentActivity.createIntent(context, AboutFragment.class, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View about = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.inject(this, about);

        return about;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The click listener is registered inside the try, so a failed package lookup would also
        // leave the disclaimer row without an action.
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // versionName is passed as the format argument of text_version_template.
            versionView.setText(getString(R.string.text_version_template, info.versionName));

            declareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MobileWebActivity.class)
                            .putExtra("link", "http://m.store.example/#disclaimer"));
                }
            });
        } catch (PackageManager.NameNotFoundException ignored) {
            // own package is always installed; nothing to show otherwise
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.prefs_title_about));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment does not keep the destroyed view hierarchy
        // reachable.
        ButterKnife.reset(this);
    }

}
