/*
 * Shows one fragment chosen by the launching intent. The class in the which extra must extend
 * android.app.Fragment; it is built through newInstance, given the args bundle, and fills the
 * content view.
 */
package com.dalderio.android.activity;

import android.app.Fragment;
import android.os.Bundle;

@SuppressWarnings("unused")
public class NoActionBarFragmentActivity extends MomosoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation. A missing or unsuitable class, or a failed construction,
        // finishes the activity.
        if (savedInstanceState == null) {
            Class cls = (Class) getIntent().getSerializableExtra("which");
            if (cls == null || !Fragment.class.isAssignableFrom(cls)) {
                finish();
            } else {
                try {
                    Fragment fragment = (Fragment) cls.newInstance();
                    fragment.setArguments(getIntent().getBundleExtra("args"));
                    getFragmentManager()
                            .beginTransaction()
                            .replace(android.R.id.content, fragment)
                            .commit();
                } catch (Exception e) {
                    finish();
                }
            }
        }
    }
}
