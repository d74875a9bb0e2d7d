/*
 * Shows a horizontal row of square avatars for users who liked a show, plus a count badge when the
 * row runs out of room. setUsers clears the row and adds one rounded avatar per usable user.
 * onLayout then places the avatars from the left, bottom-aligned within the padding, until the
 * next one would overlap the space held back for the badge; at that point it places the badge. A
 * tap on the badge reaches the registered listener only while that listener is still reachable and
 * a show id has been set. The static maxShowCount caps how many children onLayout considers, and
 * updateMaxShowCount derives it from the screen's short side.
 */
package com.dalderio.android.itemshow.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.itemshow.author.AuthorProfilePresenter;
import com.dalderio.android.user.User;
import com.dalderio.android.widget.RoundCornerImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LikedUserLayout extends LinearLayout {
    private AuthorProfilePresenter authorProfilePresenter;
    private int avatarSize;
    private int avatarSpacing;
    private int countViewHeight;
    private int countViewWidth;
    private TextView countView;

    private int userCount;
    private int totalCount;
    private String wardrobeShowId;

    /**
     * Shared by every instance; it stays 10 until updateMaxShowCount runs.
     */
    public static int maxShowCount = 10;

    /**
     * Counts how many avatars fit across the short side: one avatar, then as many avatar-plus-gap
     * steps as remain. For example, with a short side of 1080 px, avatars of 100 px and gaps of 20
     * px: (1080 - 100) / 120 = 8 by integer division, plus 1 gives 9.
     */
    public static void updateMaxShowCount(Context ctx) {
        int avatarSpacing = ctx.getResources().getDimensionPixelSize(R.dimen.king_size_2);
        int avatarSize = ctx.getResources().getDimensionPixelSize(R.dimen.king_size_x);
        maxShowCount = ((DeviceInfo.shortSide - avatarSize)/(avatarSpacing + avatarSize)) + 1;
    }

    public LikedUserLayout(Context context) {
        super(context);
        initViews();
    }

    public LikedUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LikedUserLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void setWardrobeShowId(String wardrobeShowId) {
        this.wardrobeShowId = wardrobeShowId;
    }

    /**
     * Held weakly, so the caller must keep its own reference to the listener; otherwise taps on
     * the badge are silently ignored once it is collected.
     */
    private WeakReference<LikedUserLayout$OnLikeTotalMemberClickListener> clickListener;

    private void initViews() {
        authorProfilePresenter = new AuthorProfilePresenter();
        setOrientation(HORIZONTAL);

        final Context ctx = getContext();
        avatarSize = ctx.getResources().getDimensionPixelSize(R.dimen.king_size_x);
        avatarSpacing = ctx.getResources().getDimensionPixelSize(R.dimen.king_size_2);

        // The badge is created here but not yet attached; setUsers or onLayout adds it as a child
        // when needed.
        countView = new TextView(getContext());
        final DrawableBuilder drawableBuilder = new DrawableBuilder();
        drawableBuilder.setCornerRadius(DeviceInfo.size1Dp * 4)
                .setColor(getResources().getColor(R.color.king_like_count_bg))
                .setStrokeColor(getResources().getColor(R.color.king_like_count_stroke))
                .setStrokeWidth(1);
        countView.setBackgroundDrawable(drawableBuilder.build());
        countView.setTextColor(getResources().getColor(R.color.king_text_col_7));
        countView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // The badge is square and the same size as an avatar, so it fits into the row like one
        // more avatar.
        countViewWidth = avatarSize;
        countViewHeight = avatarSize;
        LayoutParams lp = new LayoutParams(countViewWidth, countViewHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        countView.setLayoutParams(lp);

        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountClick(v);
            }
        });
    }

    /**
     * Nothing happens until setWardrobeShowId has been given a non-empty id and a listener is
     * still alive.
     */
    private void onCountClick(View v) {
        if (clickListener != null && clickListener.get() != null &&
                !TextUtils.isEmpty(wardrobeShowId)) {
            clickListener.get().onLikeTotalMemberClick(this, wardrobeShowId, countView);
        }
    }

    /**
     * Passing null drops the listener, and later taps do nothing.
     */
    public void setOnLikeTotalMemberClickListener(LikedUserLayout$OnLikeTotalMemberClickListener l) {
        if (l != null) {
            clickListener = new WeakReference<>(l);

        } else {
            clickListener = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int pt = getPaddingTop();
        final int pb = getPaddingBottom();
        final int pl = getPaddingLeft();
        final int pr = getPaddingRight();
        int x = pl;
        // y is the inner height; subtracting a child's height from it bottom-aligns that child
        // inside the padding.
        final int y = b - t - pt - pb;

        final int count = getChildCount();

        // Right-hand limit for avatars, which holds back the badge's measured width, one gap and
        // the right padding.
        int totalWidth = r - l - countView.getMeasuredWidth() - avatarSpacing - pr;

        int maxCount = (count >= maxShowCount) ? maxShowCount : count;
        boolean exceedContainer = false;

        for (int i = 0; i < maxCount; i++) {
            final View child = getChildAt(i);

            // The badge is a TextView, so this check keeps it out of the avatar pass.
            if (child.getVisibility() == GONE || !(child instanceof ImageView)) {
                continue;
            }

            // avatars are square, so the width is used as the height as well
            final int childHeight = child.getMeasuredWidth();

            final int childWidth = child.getMeasuredWidth();
            final int cl = x;
            final int ct = pt + (y - childHeight);
            final int cr = x + childWidth;
            final int cb = ct + childHeight;

            // The first avatar that crosses the limit ends the pass, and the badge takes its x
            // position. Later avatars receive no new bounds in this pass.
            if (cr > totalWidth) {
                exceedContainer = true;
                break;
            }

            child.layout(cl, ct, cr, cb);
            x = cr + avatarSpacing;
        }

        // The badge is positioned only when the row overflowed; in that case it is attached here
        // if setUsers did not already attach it.
        if (exceedContainer){
            if (countView.getParent() == null) {
                addView(countView);
            }

            final int ct = pt + y - countViewHeight;
            final int cl = x;
            final int cr = x + countViewWidth;
            final int cb = ct + countViewHeight;

            countView.layout(cl, ct, cr, cb);
        }
    }

    /**
     * The avatar is tagged with its User and bound to the presenter by uId before its image is
     * requested at avatar size with a center crop.
     */
    private void addAvatar(int idx, User user) {
        final Context ctx = getContext();

        final RoundCornerImageView avatar = new RoundCornerImageView(ctx);

        avatar.setCornerRadius(DeviceInfo.size1Dp * 4);
        avatar.setTag(user);
        authorProfilePresenter.bindView(avatar, user.uId);

        LayoutParams layoutParams = new LayoutParams(avatarSize, avatarSize);
        addView(avatar, idx, layoutParams);

        CommonHelper.loadImage(ctx, user.avatarUrl).resize(avatarSize, avatarSize).centerCrop().into(avatar);
    }

    /**
     * Returns right after clearing the row when the list is null or empty, leaving the previous
     * totalCount and badge text untouched.
     */
    public void setUsers(int totalCount, List<User> members) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (members == null || members.size() == 0) {
            return;
        }

        // Counts every member, including those skipped below for missing data.
        userCount = members.size();

        // Walks the list backwards while appending, so the last member ends up leftmost.
        for (int i = userCount - 1; i >= 0; i--) {
            final User user = members.get(i);

            // A user without a uId or avatar URL gets no avatar.
            if (TextUtils.isEmpty(user.uId) || TextUtils.isEmpty(user.avatarUrl)) {
                continue;
            }
            addAvatar(getChildCount(), user);
        }

        this.totalCount = totalCount;
        countView.setText(String.valueOf(totalCount));

        // The badge is attached here only once the total reaches the cap; otherwise onLayout
        // attaches it if the avatars overflow.
        if (totalCount >= maxShowCount) {
            addView(countView);
            fitCountText(getContext(), String.valueOf(totalCount), countView);
        }
    }

    /**
     * Shrinks the badge text one pixel at a time from its current size. It stops when the measured
     * text width drops below margin or the size reaches the 10sp floor.
     */
    private void fitCountText(Context ctx, String text, TextView textView) {
        Paint tp = new Paint();
        Rect r = new Rect();
        float textSize = textView.getTextSize();
        int margin = -ctx.getResources().getDimensionPixelSize(R.dimen.king_size_2)*2;

        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP ,10,ctx.getResources().getDisplayMetrics());

        do {
            tp.setTextSize(textSize);
            tp.getTextBounds(text, 0, text.length(), r);
            if ((r.right - r.left) < margin || textSize <= minSize) {
                break;
            }
            textSize--;
        } while (true);

        // Decrementing by whole pixels can undershoot the floor. For example, starting at 33 px
        // with a 27.5 px floor, the loop stops at 27 px and this clamp raises it to 27.5 px.
        if (textSize < minSize) {
            textSize = minSize;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
