/*
 * Builds a dimmed overlay and a row of buttons in code, without a layout file, and reads its
 * settings from its arguments. A platform tap goes to onPlatformClicked, which either unpacks a
 * caller-supplied ShareContent at once or fetches the share detail for the type and id given to
 * newInstance. Both routes end in share, which hands the content to the callback if one was set
 * and then calls close. The detail request is tagged with the fragment and cancelled in
 * onDestroyView.
 */
package com.dalderio.android.fragment.featrue;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.share.SharePlatform;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Panel at the bottom of the screen with one button for each share platform. A tap gets the share
 * content, either the ShareContent in the "parcelable" argument or the server's share detail of the
 * target, hands it to the ShareCallback and closes the panel. A tap outside the buttons closes it.
 */
public class SharePanelFragment extends MomosoFragment {

    /**
     * What is shared: title, text, image and link.
     */
    public static class ShareContent implements Parcelable {
        public String title;
        /**
         * The fields come in pairs with a fallback: description before content, imageUrl before
         * image, link before url. onPlatformClicked takes the first value of each pair that is
         * non-null.
         */
        public String description;
        public String content;
        public String imageUrl;
        public String image;
        public String link;
        public String url;

        public ShareContent() {
        }

        /**
         * Reads the seven strings in the same order writeToParcel writes them; adding or moving a
         * field means changing both methods.
         */
        ShareContent(Parcel in) {
            title = in.readString();
            description = in.readString();
            content = in.readString();
            imageUrl = in.readString();
            image = in.readString();
            link = in.readString();
            url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(content);
            dest.writeString(imageUrl);
            dest.writeString(image);
            dest.writeString(link);
            dest.writeString(url);
        }

        /**
         * Used to rebuild a ShareContent from a parcel, as when the "parcelable" argument is read
         * back from the arguments Bundle.
         */
        public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
            @Override
            public ShareContent createFromParcel(Parcel source) {
                return new ShareContent(source);
            }

            @Override
            public ShareContent[] newArray(int size) {
                return new ShareContent[size];
            }
        };
    }

    /**
     * Stays null until setShareCallback is called, and then share only closes the panel. It is not
     * stored in the arguments, so a recreated fragment has no callback.
     */
    private ShareCallback shareCallback;

    public static SharePanelFragment newInstance(HomelessAPI.ShareType type, Serializable targetId) {
        // owner defaults to false.
        return newInstance(type, targetId, false);
    }

    /**
     * @param owner whether the user owns the target
     */
    public static SharePanelFragment newInstance(HomelessAPI.ShareType type, Serializable targetId, boolean owner) {
        // No "parcelable" entry is stored here. Unless a caller adds one to these arguments, taps
        // fetch the share detail from the server using type and id.
        SharePanelFragment fragment = new SharePanelFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putSerializable("id", targetId);
        args.putBoolean("owner", owner);
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Black at alpha 0x99 partly covers the content behind the panel, and a tap on this
        // overlay closes the panel.
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(v -> close());

        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        // Taps on the panel itself do not close it.
        panel.setClickable(true);
        int padding = getResources().getDimensionPixelSize(R.dimen.text_padding_huge);
        panel.setPadding(padding, padding, padding, padding);
        // newInstance never stores this key, so both WeChat buttons show unless a caller adds it
        // to the arguments; with it set, three buttons remain.
        boolean hideWechat = getArguments().getBoolean(MobileWebActivity.MOBILE_HIDE_WECHAT, false);
        if (!hideWechat) {
            addButton(panel, SharePlatform.wechat, R.string.wechat);
            addButton(panel, SharePlatform.wechat_moments, R.string.wechat_moment);
        }
        addButton(panel, SharePlatform.weibo, R.string.sina);
        addButton(panel, SharePlatform.qq, R.string.qq);
        addButton(panel, SharePlatform.qzone, R.string.qzone);
        // The panel spans the full width and sits at the bottom of the overlay.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private void addButton(LinearLayout panel, final SharePlatform platform, int label) {
        TextView button = new TextView(panel.getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTag(platform);
        button.setOnClickListener(v -> onPlatformClicked(platform));
        // Width 0 with weight 1 gives every button an equal share of the row: five buttons take a
        // fifth each, three take a third.
        panel.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    void onPlatformClicked(final SharePlatform platform) {
        ShareContent content = getArguments().getParcelable("parcelable");
        if (content != null) {
            // For example, a null description with content "Hi" shares "Hi". The title has no
            // fallback.
            share(platform, content.title, content.description != null ? content.description : content.content,
                    content.imageUrl != null ? content.imageUrl : content.image,
                    content.link != null ? content.link : content.url);
            return;
        }
        // type and id come from newInstance and are passed to HomelessAPI.shareDetail to build the
        // request.
        HomelessAPI.ShareType type = (HomelessAPI.ShareType) getArguments().getSerializable("type");
        Serializable id = getArguments().getSerializable("id");
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest<JSONObject>(getActivity(),
                HomelessAPI.shareDetail(type, id), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The activity check keeps the toast from running once the fragment has
                        // been detached.
                        if (CommonHelper.hasError(response)) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // optString turns any missing field into an empty string rather than null.
                        share(platform, response.optString("title"), response.optString("content"),
                                response.optString("image"), response.optString("url"));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyHelper.errorToast(getActivity(), error);
                    }
                })).setTag(this);
    }

    private void share(SharePlatform platform, String title, String description, String image, String link) {
        if (shareCallback != null) {
            shareCallback.share(platform, title, description, image, link);
        }
        // close runs whether or not a callback exists, so every call here dismisses the panel
        // while it is still added.
        close();
    }

    private void close() {
        // Does nothing once the fragment is no longer added, so a second close has no effect.
        if (isAdded()) {
            // Callers usually put the panel on the back stack, so that back closes it too.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                // popBackStack removes the top back stack entry, whichever transaction added it,
                // and does so asynchronously.
                getFragmentManager().popBackStack();
            } else {
                // commitAllowingStateLoss lets the removal go ahead even after the activity has
                // saved its state.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending detail request before the view is destroyed, so its listeners do not
        // run afterwards.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }
}
