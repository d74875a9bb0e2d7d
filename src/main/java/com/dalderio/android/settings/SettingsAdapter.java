/*
 * Builds a fixed settings list for a RecyclerView from a static table of rows, each holding a view
 * type and a string resource. getItemViewType reads the type from the table, and
 * onCreateViewHolder turns that type into one of four holders that build their views in code.
 * onBindViewHolder fills in the label and attaches whichever listener the matching setter last
 * stored. Toggle rows read their on/off state from MomosoPrefs on every bind. Label and sign-out
 * rows tag their view with the label resource so one shared click listener can tell rows apart.
 */
package com.dalderio.android.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.helper.DeviceInfo;

import java.util.Collections;
import java.util.List;

final class SettingsAdapter extends RecyclerView.Adapter {
    @NonNull
    private final Context context;

    public SettingsAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Shared by all rows of the matching kind; each bind hands the current value to the view, so a
     * listener set later reaches only rows bound afterwards, and rows bound before any setter call
     * get null.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private View.OnClickListener clickListener;

    public void setOnCheckedChangeListener(@NonNull CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    public void setOnClickListener(@NonNull View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position indexes the static table, e.g. position 15 gives type 3, so the last row gets a
        // SignOutViewHolder.
        return rows.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come only from the table, which uses 0 to 3; any other type would leave this null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new DividerViewHolder(context);
                break;
            case 2:
                holder = new LabelViewHolder(context);
                break;
            case 3:
                holder = new SignOutViewHolder(context);
                break;
            case 1:
                holder = new ToggleViewHolder(context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsRow row = rows.get(position);
        // Divider holders match none of these branches, since they show no text and take no
        // listener.
        if (holder instanceof ToggleViewHolder) {
            ToggleViewHolder toggleVH = (ToggleViewHolder) holder;
            toggleVH.bind(row.labelRes, checkedListener);
        } else if (holder instanceof LabelViewHolder) {
            LabelViewHolder labelVH = (LabelViewHolder) holder;
            labelVH.bind(context, row.labelRes, clickListener);
        } else if (holder instanceof SignOutViewHolder) {
            SignOutViewHolder signOutVH = (SignOutViewHolder) holder;
            signOutVH.bind(row.labelRes, clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    // Row types: 0 divider, 1 toggle, 2 label, 3 sign out
    @interface RowType {
    }

    /**
     * One entry of the table: a view type from 0 to 3 and, except for dividers, the string
     * resource shown as its label and used as its view tag.
     */
    public static class SettingsRow {
        @RowType
        public int type;
        @StringRes
        public int labelRes;

        /**
         * Used for dividers; labelRes stays 0 because a divider has no text.
         */
        public SettingsRow(int type) {
            this.type = type;
        }

        public SettingsRow(int labelRes, int type) {
            this.labelRes = labelRes;
            this.type = type;
        }
    }

    /**
     * Table order is screen order: 16 rows, with dividers at positions 0, 4, 8, 12 and 14
     * splitting them into groups and sign-out last.
     */
    private static final List<SettingsRow> rows;

    static {
        List<SettingsRow> rowList = new java.util.ArrayList<>();
        rowList.add(new SettingsRow(0));
        rowList.add(new SettingsRow(R.string.settings_traffic_saver, 1));
        rowList.add(new SettingsRow(R.string.settings_custom_flag, 1));
        rowList.add(new SettingsRow(R.string.settings_clear_cache, 2));
        rowList.add(new SettingsRow(0));
        rowList.add(new SettingsRow(R.string.settings_help, 2));
        rowList.add(new SettingsRow(R.string.settings_customer_service, 2));
        rowList.add(new SettingsRow(R.string.settings_feedback, 2));
        rowList.add(new SettingsRow(0));
        rowList.add(new SettingsRow(R.string.settings_rate_app, 2));
        rowList.add(new SettingsRow(R.string.settings_about_format, 2));
        rowList.add(new SettingsRow(R.string.settings_about_us, 2));
        rowList.add(new SettingsRow(0));
        rowList.add(new SettingsRow(R.string.settings_talk, 2));
        rowList.add(new SettingsRow(0));
        rowList.add(new SettingsRow(R.string.menu_sign_out, 3));
        // Wrapped read-only because every adapter instance shares this one static table.
        rows = Collections.unmodifiableList(rowList);
    }

    /**
     * Base for rows of standard height; the divider holder extends ViewHolder directly and sets
     * its own height.
     */
    abstract static class RowViewHolder extends RecyclerView.ViewHolder {

        public RowViewHolder(View itemView) {
            super(itemView);
        }

        protected int getRowHeight() {
            // Three times DeviceInfo.size16Dp, shared by label, toggle and sign-out rows.
            return DeviceInfo.size16Dp * 3;
        }
    }

    static class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(@NonNull Context context) {
            super(new View(context));
            // A blank full-width spacer, 14 times size1Dp tall, that separates the row groups.
            itemView.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT, DeviceInfo.size1Dp * 14));
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    static class LabelViewHolder extends RowViewHolder {

        public LabelViewHolder(@NonNull Context context) {
            super(new TextView(context));
            itemView.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT, getRowHeight()));
            itemView.setBackgroundColor(Color.WHITE);
            itemView.setPadding(DeviceInfo.size16Dp, 0, DeviceInfo.size16Dp, 0);
            itemView.setBackgroundResource(R.drawable.bg_item_solid_selector);
            ((TextView) itemView).setTextColor(0xff4d4d4d);
            ((TextView) itemView).setTextSize(16F);
            ((TextView) itemView).setGravity(Gravity.CENTER_VERTICAL);
            ((TextView) itemView).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.dd_res_mine_icon_arrow, 0);
        }

        public void bind(@NonNull Context context, @StringRes int labelRes,
                         @NonNull View.OnClickListener listener) {
            // The resource id as tag lets the one click listener shared by all label rows tell
            // which row was tapped.
            itemView.setTag(labelRes);
            itemView.setOnClickListener(listener);
            // The about row shows its format string filled with the installed version name instead
            // of the raw string.
            if (labelRes == R.string.settings_about_format) {
                ((TextView) itemView).setText(getAppVersionLabel(context));
            } else {
                ((TextView) itemView).setText(labelRes);
            }
        }

        private String getAppVersionLabel(@NonNull Context context) {
            // Falls back to an empty string when the package lookup throws, so the row then shows
            // no text.
            String label = "";
            try {
                String versionName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
                label = context.getString(R.string.settings_about_format, versionName);
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            return label;
        }
    }

    static class SignOutViewHolder extends RowViewHolder {

        public SignOutViewHolder(@NonNull Context context) {
            super(new TextView(context));
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, getRowHeight());
            // A bottom margin of six times size16Dp leaves space below the final row of the list.
            lp.bottomMargin = DeviceInfo.size16Dp * 6;
            itemView.setLayoutParams(lp);
            itemView.setBackgroundResource(R.drawable.bg_item_solid_selector);
            ((TextView) itemView).setTextColor(0xffff3355);
            ((TextView) itemView).setTextSize(16F);
            ((TextView) itemView).setGravity(Gravity.CENTER);
        }

        public void bind(@StringRes int labelRes, @NonNull View.OnClickListener listener) {
            ((TextView) itemView).setText(labelRes);
            // Same tag scheme as label rows, so the shared click listener can recognise sign-out
            // by its resource id.
            itemView.setTag(labelRes);
            itemView.setOnClickListener(listener);
        }
    }

    static class ToggleViewHolder extends RowViewHolder {
        public ToggleViewHolder(@NonNull Context context) {
            super(new Switch(context));
            itemView.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT, getRowHeight()));
            itemView.setBackgroundResource(R.drawable.bg_item_solid_selector);
            itemView.setPadding(DeviceInfo.size16Dp, 0, DeviceInfo.size16Dp, 0);
            ((Switch) itemView).setTextColor(0xff4d4d4d);
            ((Switch) itemView).setTextSize(16F);
        }

        /**
         * Sets the label, restores the stored state, then attaches the shared listener last so
         * that restoring the state is not reported as a change.
         */
        @SuppressWarnings("RedundantCast")
        public void bind(@StringRes final int labelRes,
                         @NonNull CompoundButton.OnCheckedChangeListener listener) {
            // Set label
            itemView.setTag(labelRes);
            ((Switch) itemView).setText(labelRes);
            // Set initial checked state
            updateChecked(labelRes);
            ((Switch) itemView).setOnCheckedChangeListener(listener);
        }

        /**
         * Detaches any listener first: a recycled Switch may still carry one, and setChecked would
         * otherwise fire it for a change the user never made. Only the two toggle labels in the
         * table have a stored state; any other label keeps whatever checked state the recycled
         * view had.
         */
        private void updateChecked(int labelRes) {
            ((Switch) itemView).setOnCheckedChangeListener(null);
            switch (labelRes) {
                case R.string.settings_traffic_saver:
                    ((Switch) itemView).setChecked(MomosoPrefs.isTrafficSaverOn());
                    break;
                case R.string.settings_custom_flag:
                    ((Switch) itemView).setChecked(MomosoPrefs.isCustomFlagEnabled());
                    break;
            }
        }
    }
}
