/*
 * Shows the user's own invitation code, description and share targets, acting as the display for
 * an InviteMePresenter that is backed by the server model. Views are bound in onActivityCreate,
 * where the presenter is created and started and the stored avatar image is loaded into the avatar
 * view. The active flag reports true from creation until onDestroy. Clicks on the share button and
 * the condition text reach the presenter only between onResume and onPause. Each share-target view
 * carries its item as a tag, so a click can hand that item back to the presenter.
 */
package com.dalderio.android.activity.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.MomosoActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import timber.log.Timber;

public class InviteMeActivity extends MomosoActivity
        implements View.OnClickListener, InviteMeDisplay{

    private boolean active;
    private InviteMePresenter presenter;

    ImageView avatarView;
    TextView myCodeView;
    View containerView;
    TextView contentView;
    TextView conditionView;
    LinearLayout shareContainer;

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setMyCode(String myCode) {
        myCodeView.setText(myCode);
    }

    @Override
    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void showShareItems(ArrayList<InviteMePresenter.InviteShareItem> items) {
        // A null list shows nothing. Views are appended without clearing the container, so a
        // second call adds a second set.
        if (items != null) {
            final int margin = getResources().getDimensionPixelSize(R.dimen.margin);
            final int textColor = getResources().getColor(R.color.text_color_2);
            for (InviteMePresenter.InviteShareItem item : items) {
                TextView itemView = new TextView(this);
                itemView.setText(item.label);
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
                // Zero width with weight 1 splits a horizontal row evenly: with three items, each
                // takes a third of the container's width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                lp.gravity = Gravity.CENTER;
                lp.topMargin = margin;
                lp.bottomMargin = margin;
                itemView.setTag(item);
                itemView.setGravity(Gravity.CENTER);
                itemView.setTextSize(12.0f);
                itemView.setTextColor(textColor);
                itemView.setCompoundDrawablePadding(margin);
                itemView.setOnClickListener(v -> onShareItemClick(v));
                shareContainer.addView(itemView, lp);
            }
        }
    }

    private void onShareItemClick(View v) {
        InviteMePresenter.InviteShareItem item = (InviteMePresenter.InviteShareItem) v.getTag();
        presenter.share(item);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_me);
        // Must run after setContentView so the IDs can be found, and before the presenter starts,
        // because the display setters write to these bound fields.
        ButterKnife.inject(this);
        active = true;
        presenter = new InviteMePresenter(this, new InvitationModelServerImpl(this));
        presenter.start();

        // This falls back to null (no image) when no avatar URL is stored. The class-name tag lets
        // onStop address these requests.
        Picasso.with(this).load(DaldeRio.getInstance().getPreferences().getString("avatar_url", null))
                .tag(getClass().getName())
                .fit().into(avatarView);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        Picasso.with(this).cancelTag((Object) getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the views are reset, so isActive already reports false when the bound
        // fields become null.
        active = false;
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        containerView.setOnClickListener(null);
        conditionView.setOnClickListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        containerView.setOnClickListener(this);
        conditionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two views that onResume registers with this activity arrive here; any other ID
        // is ignored.
        switch (v.getId()) {
            case R.id.btn_share:
                Timber.v("invite code container clicked!");
                presenter.onInviteCodeClicked();
                break;
            case R.id.tv_condition:
                presenter.onConditionClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public String getAnalyticID() {
        return "invite_me";
    }
}
