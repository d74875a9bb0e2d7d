/*
 * Horizontal LinearLayout that inflates horizontal_three_line_text into itself and exposes its
 * icon, two text views and a Dot. With attributes, the gaga styleable sets the icon, both texts,
 * their sizes and their colours. Missing sizes keep the inflated ones, and missing colours fall
 * back to the platform's light-theme text colours. Only the attribute constructors call init.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;

public class HorizontalThreeLineText extends LinearLayout {
    public static final String TAG = HorizontalThreeLineText.class.getSimpleName();
    private ImageView icon;
    private TextView primaryText;
    private TextView secondaryText;
    private Dot dot;

    public HorizontalThreeLineText(Context context) {
        // Skips init, so nothing is inflated and every getter returns null.
        super(context);
    }

    public HorizontalThreeLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HorizontalThreeLineText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // With attachToRoot true, the inflated children are added directly into this layout.
        LayoutInflater.from(context).inflate(R.layout.horizontal_three_line_text, this, true);

        icon = (ImageView) findViewById(R.id.icon);
        primaryText = (TextView) findViewById(R.id.primary_text);
        secondaryText = (TextView) findViewById(R.id.secondary_text);
        dot = (Dot) findViewById(R.id.dot);

        // defStyle is used as the default style attribute, with no default style resource.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.gaga, defStyle, 0);

        // A missing icon or text attribute yields null, which leaves the image empty or the text
        // blank.
        icon.setImageDrawable(typedArray.getDrawable(R.styleable.gaga_icon));
        primaryText.setText(typedArray.getString(R.styleable.gaga_primaryText));
        secondaryText.setText(typedArray.getString(R.styleable.gaga_secondaryText));

        // getDimension and getTextSize both return pixels, so the PX unit avoids scaling twice:
        // 16sp at a scaled density of 2 arrives as 32 and is set as 32 px.
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.gaga_primaryTextSize, primaryText.getTextSize()));
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.gaga_secondaryTextSize, secondaryText.getTextSize()));

        // These defaults replace any colour the inflated layout set, whenever the attribute is
        // absent.
        primaryText.setTextColor(typedArray.getColor(R.styleable.gaga_primaryTextColor,
                getResources().getColor(android.R.color.primary_text_light)));
        secondaryText.setTextColor(typedArray.getColor(R.styleable.gaga_secondaryTextColor,
                getResources().getColor(android.R.color.secondary_text_light)));

        // Recycled only after every attribute has been read.
        typedArray.recycle();

        // Set after inflation, so every child is centred vertically in the row.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getPrimaryText() {
        return primaryText;
    }

    public TextView getSecondaryText() {
        return secondaryText;
    }

    public Dot getDot() {
        return dot;
    }
}
