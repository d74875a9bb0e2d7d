/*
 * Callback the share panel calls with the chosen platform. No platform opens a delete
 * confirmation, and QQ shares straight from the image URL. Every other platform first downloads
 * the image through a tagged request, which then finishes the share.
 */
package com.dalderio.android.fragment.wardrobe;

import android.app.AlertDialog;
import android.util.Log;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.share.SharePlatform;

class TimeLineFragment$WardrobeViewHolder$4$1 implements ShareCallback {
    final TimeLineFragment$WardrobeViewHolder$4 clickListener;

    TimeLineFragment$WardrobeViewHolder$4$1(TimeLineFragment$WardrobeViewHolder$4 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void share(SharePlatform platform, String title, String content, String image, String url) {
        Log.e("wx", "platform == " + platform + ", title = " + title + ", content = " + content + ", image = " + image + ", url = " + url);
        if (platform == null) {
            // no platform selected: offer to delete the item show instead
            (new AlertDialog.Builder(this.clickListener.activity)).setMessage(R.string.time_line_fragment_set_message).setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.ok, new TimeLineFragment$WardrobeViewHolder$4$1$1(this)).show();
        } else {
            // QQ takes the image URL itself, so no download is queued for it.
            if (SharePlatform.qq.equals(platform)) {
                this.clickListener.holder.shareViaQq(this.clickListener.show.getId(), title, content, image, url);
                return;
            }

            // Method 0 is a GET in Volley's method codes. The request carries the tag the fragment
            // cancels in onDestroyView, so a pending download is dropped when the view goes.
            TimeLineFragment$WardrobeViewHolder$4$1$3 imageRequest = new TimeLineFragment$WardrobeViewHolder$4$1$3(this, 0, image, new TimeLineFragment$WardrobeViewHolder$4$1$2(this), platform, title, content, url);
            DaldeRio.getInstance().getRequestQueue().add(imageRequest).setTag("%%$4FJDL");
        }

    }
}
