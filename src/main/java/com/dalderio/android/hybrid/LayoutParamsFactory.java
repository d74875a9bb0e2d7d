/*
 * Converts parsed layout templates into the platform or library LayoutParams that each parent
 * container expects. Every public to* method gets width and height through width/height and size.
 * For classes that have margins it then fills them through applyMargins, and it copies the extra
 * fields the target class knows, such as gravity, weight or RelativeLayout rules. Dimensions
 * resolve against the system Resources from resources(), and one factor from scaleOf applies to
 * both sizes and margins. A null template yields WRAP_CONTENT on both axes and no margins.
 */
package com.dalderio.android.hybrid;

import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONObject;
import org.velrenex.lightning.hybrid.LightningFlowLayoutParams;
import org.velrenex.lightning.hybrid.LightningFrameLayoutParams;
import org.velrenex.lightning.hybrid.LightningLayoutParamable;
import org.velrenex.lightning.hybrid.LightningLayoutParams;
import org.velrenex.lightning.hybrid.LightningLinearLayoutParams;
import org.velrenex.lightning.hybrid.LightningRelativeLayoutParams;
import org.velrenex.lightning.hybrid.LightningRelativeLayoutParamsProcessor;
import org.velrenex.lightning.hybrid.MarginLayout;

/**
 * Turns the layout_params templates into the LayoutParams class that each parent needs. Sizes go
 * through LightningHelper.parseDimension; a missing width or height means WRAP_CONTENT. With
 * is_ratio_scale and a positive scale_ratio, fixed pixel sizes and margins are multiplied by
 * scale_ratio.
 */
public final class LayoutParamsFactory {

    private LayoutParamsFactory() {
    }

    private static Resources resources() {
        // Uses the system Resources rather than a Context's, so no Context is needed here and
        // units resolve against the system display metrics.
        return Resources.getSystem();
    }

    private static float scaleOf(LightningLayoutParamable params) {
        if (params != null && params.isRatioScale() && params.getScaleRatio() > 0D) {
            return (float) params.getScaleRatio();
        }
        return 1F;
    }

    private static int size(String value, float scale) {
        if (TextUtils.isEmpty(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int px = LightningHelper.parseDimension(resources(), value);
        // Only positive pixel sizes are scaled; 0 and the negative MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) constants pass through unchanged. Example: a parsed 100 with scale 1.5
        // becomes 150.
        return px > 0 ? Math.round(px * scale) : px;
    }

    private static int margin(String side, String all, float scale) {
        // A per-side value wins over the shared margin; the chosen value is scaled and rounded
        // whatever its sign.
        String value = TextUtils.isEmpty(side) ? all : side;
        return Math.round(LightningHelper.parseDimension(resources(), value) * scale);
    }

    /**
     * Returns the object it was given, typed as its own subclass, so callers can go on to set
     * gravity or weight on it.
     */
    private static <T extends ViewGroup.MarginLayoutParams> T applyMargins(T lp, MarginLayout margins, float scale) {
        if (margins != null) {
            lp.setMargins(
                    margin(margins.getMarginLeft(), margins.getMargin(), scale),
                    margin(margins.getMarginTop(), margins.getMargin(), scale),
                    margin(margins.getMarginRight(), margins.getMargin(), scale),
                    margin(margins.getMarginBottom(), margins.getMargin(), scale));
        }
        return lp;
    }

    private static int width(LightningLayoutParamable params) {
        return params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : size(params.getWidth(), scaleOf(params));
    }

    private static int height(LightningLayoutParamable params) {
        return params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : size(params.getHeight(), scaleOf(params));
    }

    private static int gravity(String gravity) {
        // -1 is the unset gravity these LayoutParams classes start with, so an empty or "none"
        // value leaves the parent's default in force.
        return TextUtils.isEmpty(gravity) || "none".equals(gravity) ? -1 : LightningHelper.parseGravity(gravity);
    }

    public static ViewGroup.MarginLayoutParams toMarginLayoutParams(LightningLayoutParams params) {
        return applyMargins(new ViewGroup.MarginLayoutParams(width(params), height(params)), params, scaleOf(params));
    }

    public static AbsListView.LayoutParams toAbsListLayoutParams(LightningLayoutParams params) {
        // AbsListView.LayoutParams has no margins, so none are applied here.
        return new AbsListView.LayoutParams(width(params), height(params));
    }

    public static RecyclerView.LayoutParams toRecyclerLayoutParams(LightningLayoutParams params) {
        return applyMargins(new RecyclerView.LayoutParams(width(params), height(params)), params, scaleOf(params));
    }

    public static GridLayoutManager.LayoutParams toGridLayoutParams(LightningLayoutParams params) {
        return applyMargins(new GridLayoutManager.LayoutParams(width(params), height(params)), params, scaleOf(params));
    }

    public static StaggeredGridLayoutManager.LayoutParams toStaggeredLayoutParams(LightningLayoutParams params) {
        return applyMargins(new StaggeredGridLayoutManager.LayoutParams(width(params), height(params)), params, scaleOf(params));
    }

    public static FrameLayout.LayoutParams toFrameLayoutParams(LightningFrameLayoutParams params) {
        FrameLayout.LayoutParams lp = applyMargins(new FrameLayout.LayoutParams(width(params), height(params)), params, scaleOf(params));
        if (params != null) {
            lp.gravity = gravity(params.gravity);
        }
        return lp;
    }

    public static LinearLayout.LayoutParams toLinearLayoutParams(LightningLinearLayoutParams params) {
        LinearLayout.LayoutParams lp = applyMargins(new LinearLayout.LayoutParams(width(params), height(params)), params, scaleOf(params));
        if (params != null) {
            lp.weight = params.weight;
            lp.gravity = gravity(params.gravity);
        }
        return lp;
    }

    public static FlowLayout.LayoutParams toFlowLayoutParams(LightningFlowLayoutParams params) {
        FlowLayout.LayoutParams lp = applyMargins(new FlowLayout.LayoutParams(width(params), height(params)), params, scaleOf(params));
        if (params != null) {
            // Weight and gravity are set only when positive, so 0, "none" and empty values leave
            // FlowLayout's defaults.
            if (params.layoutWeight > 0) {
                lp.setWeight(params.layoutWeight);
            }
            int g = gravity(params.layoutGravity);
            if (g > 0) {
                lp.setGravity(g);
            }
        }
        return lp;
    }

    /**
     * Anchor rules ("layout_below": "title") point at the sibling whose template id is "title";
     * parent rules ("layout_alignParentRight": true) are set when true.
     */
    public static RelativeLayout.LayoutParams toRelativeLayoutParams(LightningRelativeLayoutParams params) {
        RelativeLayout.LayoutParams lp = applyMargins(new RelativeLayout.LayoutParams(width(params), height(params)), params, scaleOf(params));
        if (params != null && params.rules != null) {
            JSONObject rules = params.rules;
            String[] names = LightningRelativeLayoutParamsProcessor.RULES;
            // Each verb must sit at the same index as its name in
            // LightningRelativeLayoutParamsProcessor.RULES; reordering either list attaches the
            // rules to the wrong verb.
            int[] verbs = {
                    RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF, RelativeLayout.ABOVE, RelativeLayout.BELOW,
                    RelativeLayout.ALIGN_BASELINE, RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_TOP,
                    RelativeLayout.ALIGN_RIGHT, RelativeLayout.ALIGN_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT,
                    RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_IN_PARENT,
                    RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL
            };
            for (int i = 0; i < names.length; i++) {
                // A key absent from the template adds no rule, and a flag that is present but
                // false adds none either.
                if (!rules.has(names[i])) {
                    continue;
                }
                // Indices 0 to 8 are the anchor verbs, LEFT_OF through ALIGN_BOTTOM, which need a
                // sibling id; the rest are parent or centre flags that take no subject. addRule
                // wants a view id, so positiveHash turns the anchor name into one, and it only
                // matches a sibling whose id was made the same way.
                if (i <= 8) {
                    String anchor = rules.optString(names[i]);
                    if (!TextUtils.isEmpty(anchor)) {
                        lp.addRule(verbs[i], LightningHelper.positiveHash(anchor));
                    }
                } else if (rules.optBoolean(names[i])) {
                    lp.addRule(verbs[i]);
                }
            }
        }
        return lp;
    }
}
