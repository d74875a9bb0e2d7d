/*
 * Opens a person's item-show page: newIntent logs an analytics source for the caller and packs the
 * user id into the intent, and onCreate reads that id back and shows an ItemShowPersonFragment
 * filling the whole content area.
 */
package com.dalderio.android.itemshow.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.DaldeRioAnalytics$Element;

@ILogElement
public class ItemShowPersonActivity extends AbsSwipeBackActivity {
    @Override protected int getLayoutId(Bundle savedInstanceState) { return -1; }

    @Override protected ActivityPresenter createPresenter() {return null;}

    public static Intent newIntent(@NonNull Context context, String userId) {
        // The source element is tagged with the calling context's simple class name; the user id
        // is added to it only when non-empty, while the intent extra below is set even for a null
        // or empty id.
        DaldeRioAnalytics$Element elem = DaldeRioAnalytics.sourceFor(ItemShowPersonActivity.class,
                context.getClass().getSimpleName());
        if (!TextUtils.isEmpty(userId))
            elem.put("u_id", userId);
        Intent intent = new Intent(context, ItemShowPersonActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ItemShowPersonFragment fragment = ItemShowPersonFragment.newInstance(getIntent()
                .getStringExtra("user_id"), false);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
