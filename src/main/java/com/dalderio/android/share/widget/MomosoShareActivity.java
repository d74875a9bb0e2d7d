/*
 * Runs a transparent, title-less share sheet: the intent carries the share target, object id,
 * share info and the class names of the item factory and display to create, and onCreate builds
 * that display and factory before handing control to MomosoSharePresenter. The presenter calls
 * back into populateItems and applyInfo to fill the grid and bind the info, while clicks on grid
 * cells go back to the presenter through the tag set on each cell. Weibo results arrive through
 * onNewIntent or a restored onCreate and are routed to onResponse, and a ShareActionResultEvent
 * from the event bus closes the screen. Every finish plays a slide-down animation first, and the
 * real finish happens only when that animation ends.
 */
package com.dalderio.android.share.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.share.DefaultShareDisplay;
import com.dalderio.android.share.DefaultShareItemFactory;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.ShareDisplay;
import com.dalderio.android.share.ShareItemFactory;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@ILogElement
public class MomosoShareActivity extends AppCompatActivity
        implements View.OnClickListener, IWeiboHandler.Response {

    /**
     * True only while the exit animation runs, set and cleared by its listener; while it is true
     * playExitAnimation ignores new requests, so repeated finish calls do not restart the
     * slide-out.
     */
    boolean animating = false;
    private ShareItemFactory itemFactory;
    private MomosoSharePresenter presenter;

    private ShareDisplay shareDisplay;

    /**
     * Creates the factory named in the intent by reflection, falling back to
     * DefaultShareItemFactory when no class is given, the class cannot be loaded, or newInstance
     * or setActivity throws, so the result is never null.
     */
    private ShareItemFactory createItemFactory() {
        Class<? extends ShareItemFactory> aClass = getItemFactoryClass();
        ShareItemFactory factory = null;
        if (aClass != null) {
            try {
                factory = aClass.newInstance();
                factory.setActivity(this);
            } catch (Throwable e) {
                e.printStackTrace();
                factory = null;
            }
        }

        if (factory == null) {
            factory = new DefaultShareItemFactory();
            factory.setActivity(this);
        }

        return factory;
    }

    /**
     * Same fallback pattern as createItemFactory: a missing or failing display class yields a
     * DefaultShareDisplay bound to this activity.
     */
    private ShareDisplay createDisplay() {
        Class<? extends ShareDisplay> aClass = getDisplayClass();
        ShareDisplay display = null;
        if (aClass != null) {
            try {
                display = aClass.newInstance();
                display.setActivity(this);
            } catch (Throwable e) {
                e.printStackTrace();
                display = null;
            }
        }

        if (display == null) {
            display = new DefaultShareDisplay();
            display.setActivity(this);
        }

        return display;
    }

    public ShareItemFactory getItemFactory() {
        return itemFactory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The display must exist before setContentView, because it supplies the layout id and
        // later every view the activity touches.
        shareDisplay = createDisplay();
        itemFactory = createItemFactory();

        setContentView(shareDisplay.getLayoutId());
        // Binds the display's annotated view fields to the freshly inflated content; this has to
        // follow setContentView or the lookups find nothing.
        ButterKnife.inject(shareDisplay, findViewById(android.R.id.content));

        // When the activity is recreated, the launching intent is passed to the Weibo API so a
        // share result started before recreation still reaches onResponse.
        if (savedInstanceState != null) {
            //noinspection ConstantConditions
            ShareProvider.getInstance().createWeiboApi(this).handleWeiboResponse(getIntent(), this);
        }

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The presenter reads the intent extras through this activity, so it is created only after
        // the display and factory are ready.
        presenter = new MomosoSharePresenter(this);
        presenter.loadShareData();

        // Registration lets onEventMainThread receive ShareActionResultEvent; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * A missing extra makes Class.forName receive null and throw; that exception, like an unknown
     * class name, is caught and yields null so createItemFactory uses its default.
     */
    private Class<? extends ShareItemFactory> getItemFactoryClass() {
        Intent intent = getIntent();
        Class<ShareItemFactory> aClass = null;
        try {
            aClass = (Class<ShareItemFactory>) Class.forName(
                    intent.getStringExtra(ExtraKey.ITEM_FACTORY_CLASS_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aClass;
    }

    private Class<? extends ShareDisplay> getDisplayClass() {
        Intent intent = getIntent();
        Class<? extends ShareDisplay> aClass = null;
        try {
            aClass = (Class<? extends ShareDisplay>) Class.forName(
                    intent.getStringExtra(ExtraKey.DISPLAY_CLASS_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aClass;
    }

    /**
     * Builds the launch intent; the target and id are added only when present, and the factory and
     * display class names are always written, with the defaults filled in for nulls, so the
     * activity always finds both extras.
     */
    public static Intent createIntent(
            @NonNull Context context,
            @Nullable ShareTarget shareTarget,
            @Nullable String id,
            @Nullable ShareInfoResp shareInfoResp,
            @Nullable Class<? extends ShareItemFactory> itemFactoryCls,
            @Nullable Class<? extends ShareDisplay> displayCls) {

        Intent intent = new Intent(context, MomosoShareActivity.class);
        if (shareTarget != null) {
            intent.putExtra(ExtraKey.SHARE_TYPE, shareTarget.name());
        }

        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(ExtraKey.OBJECT_ID, id);
        }

        // Stored as a Parcelable and read back by getShareInfo; a null info leaves the presenter
        // to fetch it when a target is set.
        intent.putExtra(ExtraKey.INFO, shareInfoResp);

        if (displayCls == null) {
            displayCls = DefaultShareDisplay.class;
        }

        if (itemFactoryCls == null) {
            itemFactoryCls = DefaultShareItemFactory.class;
        }

        intent.putExtra(ExtraKey.ITEM_FACTORY_CLASS_NAME, itemFactoryCls.getName());
        intent.putExtra(ExtraKey.DISPLAY_CLASS_NAME, displayCls.getName());

        // The analytics source is recorded only when both a target and an id are known, tagged
        // with the calling context's simple class name.
        if (shareTarget != null && !TextUtils.isEmpty(id)) {
            DaldeRioAnalytics.sourceFor(MomosoShareActivity.class, context.getClass().getSimpleName())
                    .put("target", shareTarget.name()).put("obj_id", id);
        }

        return intent;
    }

    public static void startForTarget(
            @NonNull Context context,
            @NonNull ShareTarget shareTarget, @NonNull String objectId) {

        context.startActivity(createIntent(context, shareTarget, objectId, null, null, null));
    }

    public static void startWithInfo(
            @NonNull Context context, @NonNull ShareInfoResp shareInfo) {

        context.startActivity(createIntent(context, null, null, shareInfo, null, null));
    }

    public static void startWithInfoAndTarget(
            @NonNull Context context, @NonNull ShareInfoResp infoResp,
            @NonNull ShareTarget type, @NonNull String objectId) {

        context.startActivity(createIntent(context, type, objectId, infoResp, null, null));
    }

    /**
     * Returns null when the extra is absent or names no ShareTarget constant, because valueOf
     * throws for unknown names and that is swallowed.
     */
    public ShareTarget getShareTarget() {
        ShareTarget shareTarget = null;
        if (getIntent().hasExtra(ExtraKey.SHARE_TYPE)) {
            try {
                shareTarget = ShareTarget.valueOf(getIntent().getStringExtra(ExtraKey.SHARE_TYPE));
            } catch (Throwable ignored) {
            }
        }

        return shareTarget;
    }

    public void onEventMainThread(ShareActionResultEvent event) {
        finish();
    }

    /**
     * Releasing the presenter first makes any network callback still pending see isReleased and
     * skip touching this activity.
     */
    @Override
    protected void onDestroy() {
        presenter.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Performs the real finish once the exit animation ends; the zero transition stops a second
     * window animation playing after the slide-out.
     */
    public void finishActivity() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Defers finishing to the exit animation, whose end listener calls finishActivity.
     */
    @Override
    public void finish() {
        playExitAnimation(true);
    }

    public ShareInfoResp getShareInfo() {
        return getIntent().getParcelableExtra(ExtraKey.INFO);
    }

    public String getObjectId() {
        return getIntent().getStringExtra(ExtraKey.OBJECT_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo returns its result by delivering a new intent to this activity, which is handed to
        // the SDK so onResponse is called.
        super.onNewIntent(intent);
        //noinspection ConstantConditions
        ShareProvider.getInstance().createWeiboApi(this).handleWeiboResponse(intent, this);
    }

    /**
     * Content is hidden while the presenter fetches info, so it is shown here before the info is
     * bound.
     */
    void applyInfo(ShareInfoResp infoResp) {
        if (!isContentVisible()) {
            setContentVisible(true);
        }
        shareDisplay.bindShareInfo(infoResp);
    }

    /**
     * Adds one TextView cell per item to the display's grid, with the item's icon above its label,
     * and relies on the grid's column count being positive for the width division.
     */
    void populateItems(ArrayList<ShareDisplayItem> items) {
        GridLayout container = shareDisplay.getShareContainer();

        int columnCount = container.getColumnCount();
        // Splits the device's short side evenly between columns, for example a short side of 1080
        // px and 4 columns gives cells 270 px wide.
        int w = DeviceInfo.shortSide / columnCount;
        int count = items.size();
        int mb = getResources().getDimensionPixelSize(R.dimen.dimen_xl);

        for (int i = 0; i < count; i++) {
            ShareDisplayItem item = items.get(i);
            TextView tv = new TextView(this);
            tv.setText(item.descTextRes);
            tv.setTextColor(getResources().getColor(R.color.text_dark_gray));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                           getResources().getDimensionPixelSize(R.dimen.text_normal));
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv.setId(item.id);
            tv.setCompoundDrawablePadding(
                    getResources().getDimensionPixelSize(R.dimen.dimen_default));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, item.imageRes, 0, 0);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = w;
            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.bottomMargin = mb;

            // only the first row gets a top margin
            if ((i / columnCount) == 0) {
                lp.topMargin = mb;
            }

            tv.setLayoutParams(lp);
            tv.setOnClickListener(this);
            // onClick reads this tag back to find which item was pressed, and the view id set
            // above equals the item id.
            tv.setTag(item);
            container.addView(tv);
            playExitAnimation(false);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only cells created in populateItems carry a ShareDisplayItem tag, so other views with
        // this listener are ignored, as are clicks once the presenter is null.
        if (tag instanceof ShareDisplayItem && presenter != null) {
            //noinspection ConstantConditions
            presenter.onItemClick((ShareDisplayItem) tag);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        presenter.handleWeiboResponse(baseResponse);
    }

    /**
     * INVISIBLE rather than GONE keeps the content's layout space while it is hidden.
     */
    public void setContentVisible(boolean visible) {
        if (visible)
            shareDisplay.getViewGroup().setVisibility(View.VISIBLE);
        else
            shareDisplay.getViewGroup().setVisibility(View.INVISIBLE);
    }

    public boolean isContentVisible() {
        return shareDisplay.getViewGroup().getVisibility() == View.VISIBLE;
    }

    /**
     * Plays slide-in when exit is false and slide-out with a finishing listener when exit is true;
     * either is skipped while an exit animation is running.
     */
    private void playExitAnimation(boolean exit) {
        if (!animating) {
            Animation animation;
            if (!exit) {
                animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
            } else {
                animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        finishActivity();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            shareDisplay.getViewGroup().startAnimation(animation);
        }
    }

    /**
     * Intent extra keys shared by createIntent as the writer and the getters in this activity as
     * readers.
     */
    static class ExtraKey {
        static final String INFO = "com.dalderio.android.share.info";
        static final String OBJECT_ID = "com.dalderio.android.share.objectid";
        static final String SHARE_TYPE = "com.dalderio.android.share.sharetype";
        static final String ITEM_FACTORY_CLASS_NAME = "com.dalderio.android.share.itemfactory.class";
        static final String DISPLAY_CLASS_NAME = "com.dalderio.android.share.display.class";
    }
}
