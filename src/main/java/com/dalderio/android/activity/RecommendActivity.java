/*
 * Shows either contact-based recommendations (intent extra "type" 1) or friend recommendations
 * (any other value) in one list. Each onStart makes a new item list and hands it both to the
 * matching presenter and to a new adapter, so both work on the same list. The presenters report
 * back through refreshList, updateCount and updateEmptyView, each of which redraws the adapter.
 */
package com.dalderio.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.widget.display.ContactDisplay;
import com.dalderio.android.widget.display.RecommendationDisplay;
import com.dalderio.android.widget.model.ContactRecommendModel;
import com.dalderio.android.widget.model.RecommendModel;
import com.dalderio.android.widget.modelImpl.ContactRecommendModelImpl;
import com.dalderio.android.widget.modelImpl.RecommendModelImpl;
import com.dalderio.android.widget.presenter.ContactRecommendPresenter;
import com.dalderio.android.widget.presenter.FriendsRecommendPresenter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendActivity extends MomosoActivity implements ContactDisplay, RecommendationDisplay {

    /**
     * Package-visible so the view injector can assign them directly.
     */
    ListView listView;
    LinearLayout emptyView;

    /**
     * Package-visible because the adapter reads them to decide where the contact entry leads.
     */
    SharedPreferences preferences;
    String userId;
    private int type;
    private List<JSONObject> items;
    private ContactRecommendModel contactModel;
    private ContactRecommendPresenter contactPresenter;
    private RecommendModel recommendModel;
    private FriendsRecommendPresenter friendsPresenter;
    private RecommendActivity$RecommendAdapter adapter;

    @Override
    public String getAnalyticID() {
        // type is set only in onStart, so before that this reports the friend-recommendation id.
        return type == 1 ? "itemshow_my_contacts" : "itemshow_recommend_friends";
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_recommend);
        // Must follow setContentView so the injected views exist; listView is used on the next
        // line.
        ButterKnife.inject(this);
        listView.setBackgroundColor(getResources().getColor((android.R.color.white)));
        preferences = DaldeRio.getInstance().getPreferences();
        // The user id is an empty string when none is stored.
        userId = preferences.getString("id", "");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new list on each start drops items loaded on an earlier start. The presenter and the
        // adapter created below both receive this list.
        items = new ArrayList<>();

        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            this.setTitle(getString(R.string.reco_from_contact));
            contactModel = new ContactRecommendModelImpl(this);
            contactPresenter = new ContactRecommendPresenter(contactModel, items, this);
            contactPresenter.loadRecommendations();
        } else {
            this.setTitle(getString(R.string.title_activity_friend_recommendation));
            recommendModel = new RecommendModelImpl(this);
            friendsPresenter = new FriendsRecommendPresenter(recommendModel, items, this, listView);
            friendsPresenter.loadUsers();
        }
        adapter = new RecommendActivity$RecommendAdapter(this, this, items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        Picasso.with(this).cancelTag((Object) this);
        // This nulls listView and emptyView. A late answer's updateEmptyView then leaves them be.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    public void refreshList() {
        // Redraws the rows from the shared list without changing it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCount(int count) {
        // The count reaches the contact-entry row only through the redraw that follows.
        adapter.setFollowingCount(count);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateEmptyView() {
        if (emptyView == null)
            return;
        // Example: an empty list shows the empty view, and one or more items hide it.
        if (items.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }
}
