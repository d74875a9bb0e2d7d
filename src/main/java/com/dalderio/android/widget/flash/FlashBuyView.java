/*
 * Shows one flash-sale card: a rounded image, a countdown text, a dimming mask, a subscribe button
 * and a progress bar. setFlashInfo binds the sale data and chooses one of two states: before the
 * start it shows the start time and, for a signed-in user, asks the server whether the user has
 * subscribed; after the start it counts down to endTime through FlashCountDownView, which calls
 * onFinish here when time runs out. Taps on the subscribe button either open sign-in or send a
 * subscribe request. Taps on the image open the sale page only once the sale has started. Every
 * server callback first checks that the view is still attached before touching it.
 */
package com.dalderio.android.widget.flash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.template.TemplateAPI;
import com.dalderio.android.template.resp.BoardSubStateResp;
import com.dalderio.android.widget.picasso.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.velrenex.lightning.hybrid.LightningFlashBuyView;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class FlashBuyView extends RelativeLayout implements View.OnClickListener,
        FlashCountDownView.OnCountDownListener {

    @InjectView(R.id.content_image)
    public ImageView mContentImage;

    @InjectView(R.id.count_down_view)
    public FlashCountDownView mCountDownView;

    @InjectView(R.id.flash_mask)
    public View mMask;

    @InjectView(R.id.subscribe)
    public ImageView mSubscribe;

    @InjectView(R.id.progress)
    public ProgressBar mProgressBar;

    /**
     * Pixel radius shared by the mask background and the image's rounded transform, so both have
     * matching corners.
     */
    private int cornerRadius;

    private String url;
    /**
     * Copied from the bound data; it decides the click behaviour and whether setIsSubscribed shows
     * the subscribe button at all.
     */
    private boolean started;
    /**
     * Both times are epoch milliseconds, since they are formatted through Date and compared
     * against System.currentTimeMillis().
     */
    private long startTime;
    private long endTime;
    private String boardId;
    private String sourceType;
    private String extra;

    /**
     * Notified from onFinish with the board id; it may be null.
     */
    private OnFlashFinishListener finishListener;

    public FlashBuyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.layout_flash_content, this, true);
        // Must run before any injected field is used below, because it fills in mMask,
        // mContentImage and the other views.
        ButterKnife.inject(this, linearLayout);

        int maskColor = context.getResources().getColor(R.color.black_forty_percent);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.corner_middle);
        // Builds the semi-transparent mask shape with the same corner radius as the image, so the
        // mask covers exactly the rounded picture.
        Drawable d = new DrawableBuilder()
                .setCornerRadius(cornerRadius)
                .setColor(maskColor)
                .build();
        mMask.setBackgroundDrawable(d);

        mContentImage.setOnClickListener(this);

        // Makes this view receive the countdown's tick and finish callbacks.
        mCountDownView.setTimerCallback(this);
        mContentImage.setOnClickListener(this);
        mSubscribe.setOnClickListener(this);
    }

    /**
     * Passing null clears the listener, so onFinish then notifies nobody.
     */
    public void setOnFlashFinishListener(OnFlashFinishListener listener) {
        if (listener != null) {
            finishListener = listener;
        } else {
            finishListener = null;
        }
    }

    /**
     * Can be called again on the same view with another sale, so it first resets anything left
     * over from the previous binding.
     */
    public void setFlashInfo(LightningFlashBuyView data) {
        // Stops any countdown still running for an earlier sale and sets its remaining time to
        // zero.
        mCountDownView.stopCountDown();
        // Undoes the disabling done by onFinish when a previous sale on this view ended.
        mContentImage.setEnabled(true);
        started = data.isStarted;
        startTime = data.startTime;
        endTime = data.endTime;
        boardId = data.subscribeId;
        url = data.path;
        // options is stored as its string form, or null when absent, and passed on as extra when
        // the sale page opens.
        extra = data.options != null ? String.valueOf(data.options) : null;
        sourceType = data.title;

        // The start state comes from the data's flag rather than from comparing startTime with the
        // clock.
        if (!data.isStarted) {
            showStartTime();
            checkSubscription();
        } else {
            showCountdown();
        }

        if (!TextUtils.isEmpty(data.img)) {
            // The toString() passed to tag(...) here is the same value passed in
            // onDetachedFromWindow. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, with
            // no alpha.
            Picasso.with(getContext())
                    .load(data.img)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .tag(toString())
                    .centerCrop()
                    .transform(new RoundedTransformation(cornerRadius, 0))
                    .into(mContentImage);
        }
    }

    /**
     * Before-start state: the mask and the reminder icon are shown, and the countdown view shows
     * the start time formatted as hours and minutes plus a fixed label.
     */
    private void showStartTime() {
        mMask.setVisibility(VISIBLE);
        mSubscribe.setVisibility(VISIBLE);
        mSubscribe.setImageResource(R.drawable.goodscollection_reminding);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm 开始", Locale.getDefault());
        mCountDownView.setText(dateFormat.format(new Date(startTime)));
    }

    /**
     * Started state: it hides the mask and the subscribe button and counts down the wall-clock
     * time left. For example, if endTime is 90,000 ms from now, the countdown starts at 90,000; if
     * endTime has already passed, onFinish runs at once and no timer is started.
     */
    private void showCountdown() {
        mMask.setVisibility(GONE);
        mSubscribe.setVisibility(GONE);
        mCountDownView.setLabel("仅剩");
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            onFinish();
        } else {
            mCountDownView.startCountDown(remaining);
        }
    }

    /**
     * Only signed-in users are queried. Otherwise the button keeps the unsubscribed icon set by
     * showStartTime, and tapping it leads to sign-in.
     */
    private void checkSubscription() {
        // check sub state
        if (AccountManager.isLoggedIn()) {
            MomosoApiService.getRestAdapter()
                    .create(TemplateAPI.class)
                    .isFlashBoardSubscribed(boardId, new MomosoApiCallback<BoardSubStateResp>() {
                        @Override
                        public void onSuccess(@NonNull BoardSubStateResp data,
                                              Response response) {
                            // The reply can arrive after the view has left the window, so the view
                            // is updated only while it is attached. Any state above zero counts as
                            // subscribed.
                            if (ViewCompat.isAttachedToWindow(FlashBuyView.this)) {
                                setIsSubscribed(data.state > 0);
                            }
                        }

                        @Override
                        public void onFailed(@NonNull BoardSubStateResp error,
                                             Response rawResponse) {
                            if (ViewCompat.isAttachedToWindow(FlashBuyView.this)) {
                                Timber.w(getResources().getString(R.string.sub_status_check_failed));
                                setIsSubscribed(false);
                            }
                        }

                        @Override
                        public void onNetworkFailure(RetrofitError retrofitError) {
                            if (ViewCompat.isAttachedToWindow(FlashBuyView.this)) {
                                Timber.w(getResources().getString(R.string.sub_status_check_failed));
                                setIsSubscribed(false);
                            }
                        }
                    });
        }
    }

    /**
     * Before the start, a subscribed board shows the reminded icon and the button is disabled so
     * it cannot be tapped again. After the start, the button is hidden. Either way, the progress
     * bar from a pending request is hidden.
     */
    final void setIsSubscribed(boolean subed) {
        if (!started) {
            mSubscribe.setImageResource(subed ? R.drawable.goodscollection_reminded :
                    R.drawable.goodscollection_reminding);
            mSubscribe.setVisibility(VISIBLE);
            mSubscribe.setEnabled(!subed);
        } else {
            mSubscribe.setVisibility(View.GONE);
        }
        mProgressBar.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides the progress bar and cancels a pending image load through the toString() tag used
        // in setFlashInfo.
        super.onDetachedFromWindow();
        mProgressBar.setVisibility(View.GONE);
        Picasso.with(getContext()).cancelTag((Object) this.toString());
    }

    @Override
    public void onClick(View v) {
        if (v == mSubscribe) {

            // Without a board id there is nothing to subscribe to, so the tap is ignored.
            if (TextUtils.isEmpty(boardId)) return;

            // A signed-in user's tap sends the subscribe request; otherwise sign-in opens with a
            // source label and the board id.
            if (!AccountManager.isLoggedIn()) {
                // not login
                SignInActivity.start(v.getContext(),
                        "flash_board_subscription", boardId);
            } else {
                // already login
                subscribe();
                // These success events are recorded when the request is sent, before the server
                // replies.
                AnalyticsProxy.newEvent().setCategory("HomeHeader").setAction("FlashSaleSuccess").addLabel(boardId).track();
                DaldeRioAnalytics.sourceFor("HomeHeader", "FlashSaleSuccess")
                        .put("board_id", boardId)
                        .send();
            }

        } else if (mContentImage == v) {
            // Before the start, a tap only shows a toast and records a failed event. After the
            // start, it records the event and opens the sale page with the stored url, title and
            // extra.
            if (!started) {

                Toast.makeText(getContext(), R.string.flash_not_started, Toast.LENGTH_SHORT).show();
                AnalyticsProxy.newEvent().setCategory("HomeHeader").setAction("FlashSaleFailed").addLabel(boardId).track();
                DaldeRioAnalytics.sourceFor("HomeHeader", "FlashSaleFailed")
                        .put("board_id", boardId)
                        .send();
            } else {
                AnalyticsProxy.newEvent().setCategory("HomeHeader").setAction("FlashSaleBoard").addLabel(boardId).track();
                DaldeRioAnalytics.sourceFor("HomeHeader", "FlashSaleBoard")
                        .put("board_id", boardId)
                        .send();
                LightningActivity.start(getContext(), url, null, sourceType, extra, "home", null);
            }
        }
    }

    /**
     * Shows the progress bar while the request runs. Success marks the board subscribed; failure
     * or a network error hides the bar and shows a toast. All of this happens only while the view
     * is still attached.
     */
    private void subscribe() {
        mProgressBar.setVisibility(VISIBLE);
        MomosoApiService.getRestAdapter()
                .create(TemplateAPI.class)
                .subscribeFlashBoard(boardId, new MomosoApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse data, Response response) {
                        if (ViewCompat.isAttachedToWindow(FlashBuyView.this)) {
                            setIsSubscribed(true);
                            mProgressBar.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull BaseResponse error, Response rawResponse) {
                        if (ViewCompat.isAttachedToWindow(FlashBuyView.this)) {
                            mProgressBar.setVisibility(GONE);
                            ToastUtils.showShort(R.string.subscribe_failed);

                        }
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError retrofitError) {
                        if (ViewCompat.isAttachedToWindow(FlashBuyView.this)) {
                            mProgressBar.setVisibility(GONE);
                            ToastUtils.showShort(R.string.subscribe_failed);
                        }
                    }
                });
    }

    /**
     * Nothing to do per tick, because FlashCountDownView already redraws its own text on every
     * tick.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * Reached from the countdown view's finish callback or directly from showCountdown when
     * endTime has passed. It shows the end text and the mask, hides the subscribe button and
     * disables the image so it no longer handles taps.
     */
    @Override
    public void onFinish() {
        mCountDownView.setText("闪购结束");
        mMask.setVisibility(VISIBLE);
        mSubscribe.setVisibility(GONE);
        mContentImage.setEnabled(false);

        if (finishListener != null) finishListener.onFlashFinish(boardId);
    }

    public interface OnFlashFinishListener {

        /**
         * Called when the flash sale countdown has finished.
         *
         * @param boardId the board whose flash sale finished
         */
        void onFlashFinish(String boardId);
    }
}
