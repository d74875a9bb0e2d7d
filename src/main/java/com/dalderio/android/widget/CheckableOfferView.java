/*
 * A radio-style offer option that keeps its own checked flag and mirrors it on checkIcon. toggle
 * goes through setChecked, so the image follows every change. Getters expose the icon, title and
 * saving views.
 */
package com.dalderio.android.widget;

import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;

public class CheckableOfferView extends LinearLayout implements Checkable {
    public static final String TAG = CheckableOfferView.class.getSimpleName();
    private ImageView checkIcon, icon;
    private TextView title;
    private TextView saving;
    /**
     * isChecked reads this flag, never the image.
     */
    private boolean checked;

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSaving() {
        return saving;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkIcon.setImageResource(this.checked ? R.drawable.btn_radio_on_selected_focus
                                                          : R.drawable.btn_radio_off_selected_focus);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    protected CheckableOfferView() {
        super(null);
    }
}
