/*
 * Shows a horizontal row of round avatars for the users who liked a show. A rounded count badge
 * follows the avatars when they don't all fit. setLikedUsers fills the row from a list, while
 * addLikedUser and removeLikedUser add one avatar at the front or remove one by user id and keep
 * likeCount and the badge text in step. onLayout places the avatars itself, bottom-aligned, and
 * adds the badge as a child when room runs out. A tap on the badge reaches the registered listener
 * only after a show id has been set.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.dataobs.Wardrobe;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LikedUserLayout extends LinearLayout {

    /**
     * The sizes and the spacing are read from the Wardrobe singleton in init.
     */
    private int avatarSize;
    private int countWidth;
    private int countHeight;
    private int spacing;
    private TextView countView;
    /**
     * Total shown in the badge. It can be larger than the number of avatars, since setLikedUsers
     * takes it from totalMember.
     */
    private int likeCount;
    private int memberCount;

    private AuthorActionController authorAction;
    /**
     * Held weakly so the layout doesn't keep the listener alive; once the listener is collected,
     * badge taps are ignored.
     */
    private WeakReference<OnLikeTotalMemberClickListener> clickListener;
    private String wardrobeShowId;

    public interface OnLikeTotalMemberClickListener {
        void onLikeTotalMemberClick(LikedUserLayout layout, String wardrobeId, TextView likeCountView);
    }

    public LikedUserLayout(Context context) {
        super(context);
        init();
    }

    public LikedUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikedUserLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setWardrobeShowId(String showId) {
        wardrobeShowId = showId;
    }

    private void init() {
        // One controller is shared by every avatar as its click listener.
        authorAction = new AuthorActionController();

        setOrientation(HORIZONTAL);
        avatarSize = Wardrobe.getInstance().getGap();
        spacing = Wardrobe.getInstance().getPadding();

        countView = new TextView(getContext());
        // The badge is created here, but setLikedUsers or onLayout adds it as a child. It is
        // square, itemWidth on each side, with a 16-radius background.
        Drawable bg = new DrawableBuilder()
                .radius(16)
                .color(getResources().getColor(R.color.dalderio_red_bg))
                .build();
        countView.setBackgroundDrawable(bg);
        countView.setTextColor(Color.WHITE);
        countView.setGravity(Gravity.CENTER);
        countWidth = Wardrobe.getInstance().getItemWidth();
        countHeight = Wardrobe.getInstance().getItemWidth();
        LayoutParams countParams = new LayoutParams(countWidth, countHeight);
        countParams.gravity = Gravity.CENTER_VERTICAL;
        countView.setLayoutParams(countParams);

        countView.setOnClickListener(v -> handleCountClick(LikedUserLayout.this, v));
    }

    private void notifyCountClick(View v) {
        // The listener is called only if it is set, still reachable and a non-empty show id is
        // known.
        if (clickListener != null && clickListener.get() != null && !TextUtils.isEmpty(wardrobeShowId)) {
            clickListener.get().onLikeTotalMemberClick(this, wardrobeShowId, countView);
        }
    }

    /**
     * Passing null clears the listener.
     */
    public void setOnLikeTotalMemeberClickListener(OnLikeTotalMemberClickListener listener) {
        if (listener != null) {
            clickListener = new WeakReference<>(listener);
        } else {
            clickListener = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int height = b - t - paddingTop - paddingBottom;

        // At most getColumnCount children are placed, and room for the badge plus spacing is kept
        // on the right. For example, with a width of 300, a badge 40 wide, spacing 8, no padding
        // and 50px avatars, boundaryX is 252. Avatars go at 0, 58, 116 and 174, the next would end
        // at 282, and the badge is placed at 232.
        int maxCount = Wardrobe.getInstance().getColumnCount();
        int count = getChildCount();
        int boundaryX = r - l - countView.getMeasuredWidth() - spacing - paddingRight;
        count = count >= maxCount ? maxCount : count;
        int curX = paddingLeft;
        boolean needTotalMember = false;

        // place avatars left to right until one would overlap the count view
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE
                    || !(view instanceof ImageView)) {
                continue;
            }

            int width = view.getMeasuredWidth();
            int curRight = curX + view.getMeasuredWidth();
            if (curRight > boundaryX) {
                needTotalMember = true;
                break;
            }

            // Avatars are square and bottom-aligned, so the measured width is also used as the
            // height.
            view.layout(curX, paddingTop + height - width, curRight, paddingTop + height);
            curX = curRight + spacing;
        }

        if (needTotalMember) {
            // The badge may not be a child yet, so it is added during layout right after the last
            // avatar that fits.
            if (countView.getParent() == null) {
                addView(countView);
            }
            int curTop = paddingTop + height - countHeight;
            int curRight = curX + countWidth;
            countView.layout(curX, curTop, curRight, paddingTop + height);
        }
    }

    /**
     * Users without an id or avatar are ignored, the same check like() makes. The avatar goes in
     * at index 0, so the newest liker is leftmost, and the row is made visible again in case a
     * removal hid it.
     */
    public void addLikedUser(final User user) {
        if (user == null || TextUtils.isEmpty(user.getId()) || TextUtils.isEmpty(user.getAvatarUrl())) {
            return;
        }

        likeCount = likeCount + 1;
        countView.setText(String.valueOf(likeCount));
        addAvatar(0, user);

        setVisibility(VISIBLE);
    }

    private void addAvatar(int index, User user) {
        // Each avatar is tagged with its User so that removeLikedUser can find it by id; the image
        // is resized and center-cropped to avatarSize.
        CircleImageView imageView = new CircleImageView(getContext());
        imageView.setBorderWidth(0);
        imageView.setTag(user);
        imageView.setOnClickListener(authorAction);
        addView(imageView, index, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        CommonHelper.loadImage(getContext(), user.getAvatarUrl())
                .resize(avatarSize, avatarSize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Only the first avatar whose User id matches is removed, and likeCount drops only when a
     * match is found. The id is compared through String.valueOf, so a null id compares as the text
     * "null".
     */
    public void removeLikedUser(String userId) {
        int count = getChildCount();
        if (count == 0 || TextUtils.isEmpty(userId)) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof CircleImageView) {
                Object tag = ((CircleImageView) child).getTag();
                if (tag instanceof User
                        && userId.equals(String.valueOf(((User) tag).getId()))) {
                    child.setOnClickListener(null);
                    removeView(child);
                    likeCount = likeCount - 1;
                    countView.setText(String.valueOf(likeCount));
                    break;
                }
            }
        }

        // The row hides once it has no children left.
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    /**
     * Existing children are cleared, then avatars are appended in reverse list order, so the last
     * user in the list ends up leftmost. Users without an id or avatar are skipped. A null or
     * empty list returns before likeCount or the badge text are updated.
     */
    public void setLikedUsers(int totalMember, List<User> users) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (users == null || users.size() == 0) {
            return;
        }

        memberCount = users.size();
        User user;
        for (int i = memberCount - 1; i >= 0; i--) {
            user = users.get(i);
            if (TextUtils.isEmpty(user.getId()) || TextUtils.isEmpty(user.getAvatarUrl())) {
                continue;
            }

            addAvatar(getChildCount(), user);
        }

        // totalMember, not the list size, drives the badge text. The badge is added only when that
        // total reaches the column count.
        likeCount = totalMember;
        countView.setText(String.valueOf(totalMember));
        if (totalMember >= Wardrobe.getInstance().getColumnCount()) {
            addView(countView);
            fitTextSize(getContext(), String.valueOf(totalMember), countView);
        }
    }

    // shrinks the text until it fits the count view, but not below 10sp
    private void fitTextSize(Context context, String text, TextView textView) {
        Paint finalPaint = new Paint();

        Rect bound = new Rect();

        float textSize = textView.getTextSize();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cell_2dp);
        // The available width is the item width minus 2dp on each side.
        int width = Wardrobe.getInstance().getItemWidth() - padding * 2;
        float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());

        do {
            finalPaint.setTextSize(textSize);
            finalPaint.getTextBounds(text, 0, text.length(), bound);
            if (bound.right - bound.left < width) {
                break;
            }
            // Steps down one pixel at a time. For example, from 40px with a 26px floor (10sp at
            // density 2.6), the loop stops at 26px at the latest.
            textSize = textSize - 1;

            if (textSize <= minTextSize) {
                break;
            }
        } while (true);

        // Keeps the final size from going below the 10sp floor.
        textSize = textSize < minTextSize ? minTextSize : textSize;

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Static bridge that the badge click lambda uses to reach notifyCountClick.
     */
    static void handleCountClick(LikedUserLayout layout, View v) {
        layout.notifyCountClick(v);
    }

}
