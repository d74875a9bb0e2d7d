/*
 * Turns a list of JSONObjects into the rows of the recommendation list, picking each row's kind
 * from the object's "type" number. User rows, the contact-entry row and phone-contact rows share
 * one inflated layout and view holder, while description and divider rows are built in code. One
 * follow-state presenter and one author controller are created with the adapter and reused for
 * every user row. The contact-entry row shows the count set through setFollowingCount. Clicks lead
 * out through the activity: the contact entry opens either the contact list or the upload screen,
 * and a phone row's button opens an SMS invite.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.widget.wardrobe.AuthorActionController;
import com.dalderio.android.widget.wardrobe.FollowingPresenter;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendActivity$RecommendAdapter extends ArrayAdapter<JSONObject> {

        /**
         * Row kinds are read from each item's "type" field. They must stay within 0 to 4, because
         * getViewTypeCount reports 5 and ListView recycles rows by these numbers.
         */
        final static int TAP_TYPE = 0;
        final static int DIV_TYPE = 1;
        final static int USER_TYPE = 2;
        final static int DESC_TYPE = 3;
        final static int PHONE_TYPE = 4;

        /**
         * Used for strings and resources, for starting screens, and for reading the activity's
         * preferences and user id.
         */
        final RecommendActivity activity;

        private LayoutInflater inflater;

        private FollowingPresenter followingPresenter;
        private AuthorActionController authorActionController;
        /**
         * Replaced on every user-row bind, so it holds only the user of the row bound last.
         */
        private User user;

        /**
         * Shown on the contact-entry row; 0 hides the count.
         */
        private int followingCount = 0;

        public RecommendActivity$RecommendAdapter(RecommendActivity r, Context context, List<JSONObject> objects) {
            super(context, 0, objects);

            this.activity = r;
            inflater = LayoutInflater.from(context);
            followingPresenter = new FollowingPresenter();
            authorActionController = new AuthorActionController();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView recycles views per type, so a non-null convertView came from a row of the
            // same kind. It carries that kind's holder tag, or it is a plain view for description
            // and divider rows, which ignore it.
            int type = getItemViewType(position);
            Resources res = getContext().getResources();

            switch (type) {
                case USER_TYPE:
                    JSONObject jObj = getItem(position);
                    RecommendActivity$RecommendAdapter$ViewHolder userHolder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_recommended_user_info, parent, false);
                        userHolder = new RecommendActivity$RecommendAdapter$ViewHolder(this, convertView);
                        convertView.setTag(userHolder);
                    } else {
                        userHolder = (RecommendActivity$RecommendAdapter$ViewHolder) convertView.getTag();
                    }
                    // A new User is built from the item on each bind; a missing key gives an empty
                    // string, false or 0.
                    this.user = new User();
                    user.setId(jObj.optString("id"));
                    user.setAvatarUrl(jObj.optString("avatar_url"));
                    user.setName(jObj.optString("name"));
                    user.setAccountType(jObj.optString("account_type"));
                    user.setIsFollowing(jObj.optBoolean("is_following"));
                    user.setNumFollowings(jObj.optInt("num_followings"));
                    user.setNumFollowers(jObj.optInt("num_followers"));

                    authorActionController.bindUser(userHolder.recommendAvatar, user);
                    // Example: account_type "official" shows ic_official, and "itemshow_vip" shows
                    // ic_real. An empty value or any other value hides the badge, which also
                    // clears a badge left on a recycled row.
                    if (!TextUtils.isEmpty(user.getAccountType())) {
                        if ("itemshow_vip".equals(user.getAccountType())) {
                            userHolder.recommendUserType.setImageResource(R.drawable.ic_real);
                            userHolder.recommendUserType.setVisibility(View.VISIBLE);
                        } else if ("official".equals(user.getAccountType())) {
                            userHolder.recommendUserType.setImageResource(R.drawable.ic_official);
                            userHolder.recommendUserType.setVisibility(View.VISIBLE);
                        } else {
                            userHolder.recommendUserType.setVisibility(View.GONE);
                        }
                    } else {
                        userHolder.recommendUserType.setVisibility(View.GONE);
                    }
                    //加载用户头像
                    Picasso.with(this.getContext()).load(TextUtils.isEmpty(user.getAvatarUrl()) ? null : user.getAvatarUrl())
                            .fit()
                            .centerCrop()
                            .into(userHolder.recommendAvatar);
                    //用户名称
                    userHolder.recommendName.setText(user.getName());
                    //用户获赞的数量
                    userHolder.recommendLiked.setText(this.getContext().getString(R.string.info_user_like, jObj.optInt("total_likes")));

                    followingPresenter.bindFollowState(userHolder.followView, user, true, null, null);
                    break;

                case DESC_TYPE:
                    // Description and divider rows are created fresh on every call. The padding
                    // comes from the default_padding dimension, and the text size is 12 sp.
                    TextView tv = new TextView(this.getContext());
                    int padding = (int) getContext().getResources().getDimension(R.dimen.default_padding);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv.setText(activity.getString(R.string.header_title_friend_recommendation));
                    tv.setTextColor(this.getContext().getResources().getColor(R.color.secondary_text));
                    tv.setTextSize(12);
                    convertView = tv;
                    break;

                case DIV_TYPE:
                    convertView = new View(this.getContext());
                    // A full-width strip whose height is the separator_height dimension in pixels.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            res.getDimensionPixelSize(R.dimen.separator_height));
                    convertView.setLayoutParams(params);
                    convertView.setBackgroundColor(res.getColor(R.color.divier_solid));
                    break;

                case TAP_TYPE:
                    RecommendActivity$RecommendAdapter$ViewHolder contactsHolder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_recommended_user_info, parent, false);
                        contactsHolder = new RecommendActivity$RecommendAdapter$ViewHolder(this, convertView);
                        convertView.setTag(contactsHolder);
                    } else {
                        contactsHolder = (RecommendActivity$RecommendAdapter$ViewHolder) convertView.getTag();
                    }

                    // The contact-entry row hides the avatar and the like count, so only the
                    // label, the contact icon, the optional count and the navigation icon show.
                    contactsHolder.recommendAvatar.setVisibility(View.GONE);
                    contactsHolder.recommendName.setText(activity.getString(R.string.reco_from_contact));
                    contactsHolder.recommendLiked.setVisibility(View.GONE);

                    contactsHolder.contactIcon.setVisibility(View.VISIBLE);
                    // Example: setFollowingCount(3) followed by a redraw shows "3" in white on the
                    // cancel-following background; with 0 the view is hidden.
                    if (followingCount == 0) {
                        contactsHolder.followView.setVisibility(View.GONE);
                    } else {
                        contactsHolder.followView.setVisibility(View.VISIBLE);
                        contactsHolder.followView.setTextColor(activity.getResources().getColor(android.R.color.white));
                        int followPadding = (int) activity.getResources().getDimension(R.dimen.default_padding);
                        contactsHolder.followView.setPadding(followPadding, 0, followPadding, 0);
                        contactsHolder.followView.setBackgroundResource(R.drawable.button_cancel_following_selector);
                        contactsHolder.followView.setText(String.valueOf(followingCount));
                    }
                    contactsHolder.navigateIcon.setVisibility(View.VISIBLE);

                    // The whole row takes the click, and each bind sets a new listener that
                    // replaces the previous one.
                    convertView.setOnClickListener(v -> openContactPage(v));
                    break;

                case PHONE_TYPE:
                    RecommendActivity$RecommendAdapter$ViewHolder phoneHolder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_recommended_user_info, parent, false);
                        phoneHolder = new RecommendActivity$RecommendAdapter$ViewHolder(this, convertView);
                        convertView.setTag(phoneHolder);
                    } else {
                        phoneHolder = (RecommendActivity$RecommendAdapter$ViewHolder) convertView.getTag();
                    }

                    JSONObject jsonObj = getItem(position);
                    phoneHolder.recommendAvatar.setVisibility(View.GONE);
                    phoneHolder.recommendName.setText(jsonObj.optString("name"));
                    phoneHolder.recommendLiked.setVisibility(View.GONE);

                    // Only the first number is used. An empty array gives an empty number, and a
                    // two-number array invites the first number.
                    JSONArray ary = jsonObj.optJSONArray("phone_numbers");
                    String phoneNumber = ary.length() == 0 ? "" : ary.optString(0);
                    String message = jsonObj.optString("invite_message");

                    // The follow view serves here as the invite button. Its click handler captures
                    // this row's number and message, and it replaces any handler from an earlier
                    // bind.
                    phoneHolder.followView.setText(activity.getString(R.string.phone_invite));
                    phoneHolder.followView.setTextColor(this.getContext().getResources().getColor(R.color.green_btn_color));
                    phoneHolder.followView.setBackgroundResource(R.drawable.button_border_selector);
                    phoneHolder.followView.setOnClickListener(v -> sendInviteSms(phoneNumber, message, v));

                    break;

                default:
                    break;
            }
            return convertView;
        }

        private void openContactPage(View v) {
            // A nonzero long stored under the current user's id opens the contact recommendations
            // (type 1) directly. Without one, the default 0 opens the upload screen instead.
            long lastUploadAt = activity.preferences.getLong(activity.userId, 0);
            if (lastUploadAt != 0) {
                activity.startActivity(new Intent(this.getContext(), RecommendActivity.class).putExtra("type", 1));
            } else {
                activity.startActivity(new Intent(this.getContext(), UploadContactActivity.class));
            }
        }

        final void sendInviteSms(String phone, String message, View v) {
            // Builds an "sms:" URI from the number and puts the text in the "sms_body" extra, so a
            // messaging app opens with recipient and message filled in. An empty number gives just
            // "sms:".
            Uri smsUri = Uri.parse("sms:" + phone);
            Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
            intent.putExtra("sms_body", message);
            activity.startActivity(intent);
        }

        @Override
        public int getItemViewType(int position) {
            // An item with no "type" gives 0 and is drawn as the contact-entry row.
            return getItem(position).optInt("type");
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Only stores the count. The caller must call notifyDataSetChanged for the row to change,
         * as the activity's updateCount does.
         */
        public void setFollowingCount(int count) {
            followingCount = count;
        }
    }
