/*
 * Builds a toolbar with a back arrow, a title and a row of action views, inserts it at the top of
 * a LinearLayout or FrameLayout, and returns a handle for changing it later. A Builder only
 * collects title, background and per-id action settings. createIn inflates the toolbar layout,
 * binds its views onto a new iOSStyleToolbarInjector through ButterKnife, adds it to the container
 * and then applies those settings. An action click goes to that action's own listener, or else to
 * the weakly held OnItemActionListener on the returned object. The view fields stay set until
 * unbind clears them.
 */
package com.dalderio.android.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class iOSStyleToolbarInjector {

    /**
     * Receives the clicked view and its id, which is the action id given to the Builder, for
     * actions that have no click listener of their own.
     */
    public static interface OnItemActionListener {
        public void onItemAction(int id, View view);
    }

    @InjectView(R.id.toolbar)
    public Toolbar toolbar;
    @InjectView(R.id.back_nav)
    public ImageView backNav;
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.element_container)
    public LinearLayout elementContainer;
    @InjectView(R.id.holder)
    public View holder;

    /**
     * Held weakly, so the toolbar does not keep the listener alive. The caller must keep its own
     * strong reference, or clicks are dropped once the listener is collected.
     */
    WeakReference<OnItemActionListener> listenerRef;

    /**
     * Package-private: outside this package, instances come only from Builder.createIn, which
     * binds the view fields before returning.
     */
    iOSStyleToolbarInjector() {
    }

    /**
     * Drops the back arrow's click handler, then nulls every bound field through
     * ButterKnife.reset. Afterwards setTitle and setBackNavVisibility do nothing, but addAction
     * reads title, elementContainer and holder directly, so call it only before unbinding.
     */
    public void unbind() {
        backNav.setOnClickListener(null);
        ButterKnife.reset(this);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public void setTitle(String text) {
        if (this.title != null) {
            this.title.setText(text);
        }
    }

    public void setBackNavVisibility(int visibility) {
        if (this.backNav != null) {
            this.backNav.setVisibility(visibility);
        }
    }

    /**
     * Adds an image action after the toolbar is built. It fills a throwaway ActionDesc so
     * Builder.createImageView can make the ImageView with this id and listener. The fallback
     * routing to OnItemActionListener from applyTo is not attached here, so a null clickListener
     * leaves the view without a click handler.
     */
    public void addAction(@IdRes int id, @DrawableRes int imgRes, View.OnClickListener clickListener) {
        iOSStyleToolbarInjector.Builder.ActionDesc actionDesc = new iOSStyleToolbarInjector.Builder.ActionDesc();
        iOSStyleToolbarInjector.Builder.ImageAttrs imgAttrs = new iOSStyleToolbarInjector.Builder.ImageAttrs();
        imgAttrs.imageRes = imgRes;
        actionDesc.clickListener = clickListener;
        actionDesc.imageAttrs = imgAttrs;
        actionDesc.id = id;
        iOSStyleToolbarInjector.Builder.createImageView(this.title.getContext(), actionDesc);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // The right margin is set only when the container already holds more than two children.
        // For example, with three children present the new fourth view gets it, while a view added
        // next to two children gets none.
        int size8Dp = this.elementContainer.getResources().getDimensionPixelSize(R.dimen.size_8dp);
        if (this.elementContainer.getChildCount() > 2) {
            lp.rightMargin = size8Dp;
        }
        this.elementContainer.addView(actionDesc.view, lp);
        // GONE matches what applyTo does when actions exist, so the holder stops taking space.
        this.holder.setVisibility(View.GONE);
    }

    /**
     * Setters only store plain fields, and nothing touches views until createIn calls applyTo.
     * Setters may therefore run in any order, and the last value set wins. Resource ids count as
     * unset when zero or negative, and colors when exactly 0.
     */
    public static class Builder {
        private boolean backNavEnabled = true;
        private int backNavIconRes;
        /**
         * Public and replaceable. If a caller sets it to null, applyTo stops after the back arrow,
         * so the background and actions are skipped too.
         */
        public TextAttrs titleAttrs = new TextAttrs();
        /**
         * Null until the first action setter runs. The list order is the order in which action
         * views are appended to elementContainer.
         */
        public ArrayList<ActionDesc> actions;
        private OnItemActionListener itemActionListener;
        private int backgroundRes;

        public Builder() {

        }

        public Builder setBackNavIconRes(@DrawableRes int iconRes) {
            backNavIconRes = iconRes;
            return this;
        }

        public Builder setBackNavEnabled(boolean enabled) {
            backNavEnabled = enabled;
            return this;
        }

        public Builder setTitleRes(@StringRes int stringRes) {
            titleAttrs.textRes = stringRes;
            return this;
        }

        public Builder setTitle(String text) {
            titleAttrs.text = text;
            return this;
        }

        public Builder setTitleColorRes(@ColorRes int colorRes) {
            titleAttrs.colorRes = colorRes;
            return this;
        }

        /**
         * Pixels: applyTo passes this value with COMPLEX_UNIT_PX.
         */
        public Builder setTitleTextSize(int dimenPixelSize) {
            titleAttrs.textSize = dimenPixelSize;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleAttrs.color = color;
            return this;
        }

        public Builder setBackgroundRes(@DrawableRes int res) {
            backgroundRes = res;
            return this;
        }

        /**
         * Every action setter goes through findOrCreateAction, so several calls with one id build
         * a single action. For example, setActionImage(a, img) followed by setActionTitleRes(a,
         * str) yields one ActionDesc holding both, which is shown as text.
         */
        public Builder setActionTitleRes(@IdRes int id, @StringRes int strRes) {
            ensureActionList();
            Builder.ActionDesc actionDesc = findOrCreateAction(actions, id);
            if (actionDesc.textAttrs == null) {
                actionDesc.textAttrs = new TextAttrs();
            }
            actionDesc.textAttrs.textRes = strRes;
            return this;
        }

        /**
         * Linear search by id; an unknown id gets a new ActionDesc appended at the end. It returns
         * null only for a null list, which the public setters avoid by calling ensureActionList
         * first.
         */
        private ActionDesc findOrCreateAction(ArrayList<ActionDesc> actionList, int id) {
            if (actionList != null) {
                ActionDesc actionDesc;
                for (int i = 0, len = actionList.size(); i < len; i ++) {
                    actionDesc = actionList.get(i);
                    if (actionDesc.id == id) {
                        return actionDesc;
                    }
                }

                actionDesc = new ActionDesc();
                actionDesc.id = id;
                actionList.add(actionDesc);
                return actionDesc;
            } else {
                return null;
            }
        }

        private void ensureActionList() {
            if (actions == null) {
                actions = new ArrayList<>(3);
            }
        }

        /**
         * Callers must pass a non-null list, because a null one makes findOrCreateAction return
         * null and the next line would then fail.
         */
        private void setActionImageRes(ArrayList<ActionDesc> actionList, @IdRes int id, @DrawableRes int imgRes) {
            Builder.ActionDesc actionDesc = findOrCreateAction(actionList, id);
            if (actionDesc.imageAttrs == null) {
                actionDesc.imageAttrs = new ImageAttrs();
            }
            actionDesc.imageAttrs.imageRes = imgRes;
        }

        public Builder setActionImage(@IdRes int id, @DrawableRes int imgRes) {
            ensureActionList();
            setActionImageRes(actions, id, imgRes);
            return this;
        }

        public Builder setActionTextColor(@IdRes int id, int color) {
            ensureActionList();
            Builder.ActionDesc actionDesc = findOrCreateAction(actions, id);
            if (actionDesc.textAttrs == null) {
                actionDesc.textAttrs = new TextAttrs();
            }
            actionDesc.textAttrs.color = color;
            return this;
        }

        public Builder setActionClickListener(@IdRes int id, View.OnClickListener listener) {
            ensureActionList();
            ActionDesc actionDesc = findOrCreateAction(actions, id);
            actionDesc.clickListener = listener;
            return this;
        }

        /**
         * Must run after ButterKnife.inject, since every step reads the bound fields. A title text
         * resource beats plain text, and a color resource beats a raw color.
         */
        private void applyTo(Context context, iOSStyleToolbarInjector injector) {
            if (backNavIconRes > 0) {
                injector.backNav.setImageResource(backNavIconRes);
            }

            if (backNavEnabled) {
                injector.backNav.setVisibility(View.VISIBLE);
                // The back arrow calls onBackPressed on the hosting Activity through goBack.
                injector.backNav.setOnClickListener(v -> goBack(v));
            } else {
                injector.backNav.setVisibility(View.INVISIBLE);
            }

            if (titleAttrs == null) {
                return;
            }

            if (titleAttrs.textRes > 0) {
                injector.title.setText(titleAttrs.textRes);
            } else {
                injector.title.setText(titleAttrs.text);
            }

            if (titleAttrs.colorRes > 0) {
                injector.title.setTextColor(injector.title.getContext().getResources().getColor(titleAttrs.colorRes));
            } else if (titleAttrs.color != 0) {
                injector.title.setTextColor(titleAttrs.color);
            }

            if (titleAttrs.textSize > 0) {
                injector.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleAttrs.textSize);
            }

            if (backgroundRes > 0) {
                injector.toolbar.setBackgroundResource(backgroundRes);
            }


            // With no actions, the holder is INVISIBLE and keeps its space in the layout. With at
            // least one action it becomes GONE and takes none. An empty list passes the null check
            // below and then adds nothing.
            injector.holder.setVisibility(CollectionUtils.isNullOrEmpty(actions) ? View.INVISIBLE : View.GONE);

            if (actions == null) {
                return;
            }

            final int size = actions.size();

            // One shared fallback for all actions that lack their own listener. It reads
            // listenerRef at click time, so a listener set after creation still gets clicks.
            View.OnClickListener onClickListener = v -> notifyItemAction(injector, v);

            for (int i = 0; i < size; i ++) {
                ActionDesc action = actions.get(i);
                // Views are kept on the ActionDesc and created again when the kept one already has
                // a parent. Text wins when both text and
                // image are set. An action with neither (for example, only a click listener) gets
                // no view and is skipped.
                if (action.view == null || action.view.getParent() != null) {
                    if (action.textAttrs != null) {
                        createTextView(context, action);
                    } else if (action.imageAttrs != null) {
                        createImageView(context, action);
                    }
                }
                if (action.view != null) {
                    // Full height; a picture gets a fixed width of three times DeviceInfo.size16Dp,
                    // a word at least that width and more to show whole. addAction uses wrap_content.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(action.textAttrs != null
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : DeviceInfo.size16Dp * 3, FrameLayout.LayoutParams.MATCH_PARENT);
                    action.view.setMinimumWidth(DeviceInfo.size16Dp * 3);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    // createImageView and createTextView already attach an action's own listener,
                    // so only actions without one get the fallback.
                    if (action.clickListener == null) {
                        action.view.setOnClickListener(onClickListener);
                    }
                    action.view.setPadding(DeviceInfo.size8Dp, 0, DeviceInfo.size8Dp, 0);
                    injector.elementContainer.addView(action.view, lp);
                }
            }

            if (itemActionListener != null) {
                injector.setOnItemActionListener(itemActionListener);
            }
        }

        /**
         * Does nothing when the view's context is not an Activity.
         */
        private static void goBack(View v) {
            if (!(v.getContext() instanceof Activity)) return;

            ((Activity)v.getContext()).onBackPressed();
        }

        /**
         * With no listener set, or one already collected, the click is ignored.
         */
        private static void notifyItemAction(iOSStyleToolbarInjector injector, View v) {
            if (injector.listenerRef != null && injector.listenerRef.get() != null) {
                injector.listenerRef.get().onItemAction(v.getId(), v);
            }
        }

        /**
         * Expects imageAttrs to be non-null. The scale type falls back to CENTER_INSIDE, and the
         * new view replaces any one kept in action.view.
         */
        static void createImageView(Context context, ActionDesc action) {
            ImageView imageView = new ImageView(context);
            imageView.setId(action.id);
            imageView.setImageResource(action.imageAttrs.imageRes);
            if (action.imageAttrs.scaleType != null) {
                imageView.setScaleType(action.imageAttrs.scaleType);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            if (action.clickListener != null) {
                imageView.setOnClickListener(action.clickListener);
            }
            action.view = imageView;
        }

        /**
         * The text and color fallbacks match the title's. Here, though, a positive textSize goes
         * through setTextSize(float), which Android reads as sp, before textSizeSp is tried, while
         * the title reads textSize as pixels.
         */
        static void createTextView(Context context, ActionDesc action) {
            TextView textView = new TextView(context);
            TextAttrs textAttrs = action.textAttrs;
            if (textAttrs.textRes > 0) {
                textView.setText(textAttrs.textRes);
            } else {
                textView.setText(textAttrs.text);
            }
            if (textAttrs.colorRes > 0) {
                textView.setTextColor(context.getResources().getColor(textAttrs.colorRes));
            } else if (textAttrs.color != 0) {
                textView.setTextColor(textAttrs.color);
            }
            if (textAttrs.textSize > 0) {
                textView.setTextSize(textAttrs.textSize);
            } else if (textAttrs.textSizeSp > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textAttrs.textSizeSp);
            }
            textView.setId(action.id);
            if (action.clickListener != null) {
                textView.setOnClickListener(action.clickListener);
            }
            textView.setGravity(Gravity.CENTER);
            action.view = textView;
        }

        /**
         * Zero means unset for every numeric field, and that choice drives the fallbacks in
         * applyTo and createTextView.
         */
        static class TextAttrs {
            public int textRes;
            public String text;
            public int colorRes;
            public int color;
            public float textSize;
            public float textSizeSp;

        }

        static class ImageAttrs {
            public int imageRes;
            public ImageView.ScaleType scaleType;
        }

        /**
         * view holds the last view built for this action.
         */
        static class ActionDesc {
            public int id;
            public ImageAttrs imageAttrs;
            public TextAttrs textAttrs;
            public View.OnClickListener clickListener;
            public View view;
        }

        @SuppressWarnings("ResourceType")
        public iOSStyleToolbarInjector createIn(LinearLayout container) {
            // Only vertical containers are accepted, so the toolbar inserted at index 0 sits above
            // the existing content. Other orientations throw IllegalArgumentException.
            if (container.getOrientation() != LinearLayout.VERTICAL) {
                throw new IllegalArgumentException("only support for vertical orientation");
            }
            iOSStyleToolbarInjector injector = new iOSStyleToolbarInjector();
            Context context = container.getContext();
            // Inflating against the container without attaching gives the toolbar layout params of
            // the container's type before addView.
            Toolbar toolbar = (Toolbar) LayoutInflater
                    .from(context)
                    .inflate(R.layout.layout_common_ios_style_toolbar, container, false);
            // Zero content insets let the inflated layout reach both edges of the toolbar.
            toolbar.setContentInsetsAbsolute(0, 0);

            // Binding must precede applyTo, which reads every bound field.
            ButterKnife.inject(injector, toolbar);

            container.addView(toolbar, 0);

            applyTo(context, injector);

            return injector;
        }

        @SuppressWarnings("ResourceType")
        public iOSStyleToolbarInjector createIn(FrameLayout container) {
            iOSStyleToolbarInjector injector = new iOSStyleToolbarInjector();

            // When the frame holds exactly one child with frame params, that child is centered.
            // The toolbar then overlays it at the top rather than pushing it down.
            if (container.getChildCount() == 1) {
                View view = container.getChildAt(0);
                ViewGroup.LayoutParams wLp = view.getLayoutParams();
                if (wLp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams)wLp).gravity = Gravity.CENTER;
                }
            }

            Context context = container.getContext();
            Toolbar toolbar = (Toolbar) LayoutInflater
                    .from(context)
                    .inflate(R.layout.layout_common_ios_style_toolbar, container, false);
            toolbar.setContentInsetsAbsolute(0, 0);

            ButterKnife.inject(injector, toolbar);

            // The cast holds because the toolbar was inflated against a FrameLayout parent.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            lp.gravity = Gravity.TOP;

            // Added last, so it draws above the existing child.
            container.addView(toolbar);

            applyTo(context, injector);

            return injector;
        }
    }

    enum ActionType {
        Text, Image, Other
    }


}
