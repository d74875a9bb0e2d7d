/*
 * Scans the text for matches of a regular expression and covers each match with a clickable span
 * drawn in the link colour, reporting clicks to a listener along with the matched text. The regex
 * and colour come from styled attributes or defaults. A static cache shares compiled patterns
 * across all instances. setLinkableText is the entry point that rebuilds the spans, and setPattern
 * and setLinkLabelColor re-run it on the current text; plain setText creates no links.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that turns every match of a regular expression into a clickable, coloured link.
 */
@SuppressWarnings("unused")
public class LinkableTextView extends TextView {

    public LinkableTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LinkableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Static and keyed by the regex string, so views that share a regex share one compiled
     * Pattern; entries are never removed.
     */
    private static HashMap<String, Pattern> patternCache = new HashMap<>(2);
    private ArrayList<Link> links;
    /**
     * Package-private so GeneralLinkSpan reads it at click time rather than capturing it when the
     * span is created.
     */
    OnLinkClickedListener linkClickedListener;
    private Pattern pattern;
    private int linkColor;

    private void initAttributes(Context context, AttributeSet attrs) {
        int color = context.getResources().getColor(R.color.app_color);
        String regex = null;
        if (null != attrs) {
            TypedArray custom = getContext().obtainStyledAttributes(attrs, R.styleable.LinkableTextView);
            if (null != custom) {
                color = custom.getColor(1, color);
                regex = custom.getString(0);
                custom.recycle();
            }
        }
        // The default marks hash-delimited words. In "see #Foo# now" the match covers "#Foo#",
        // characters 4 to 9, hashes included.
        if (TextUtils.isEmpty(regex)) regex = "#[^#]+#";
        this.linkColor = color;
        this.pattern = compilePattern(regex);
        setClickable(true);
        // LinkMovementMethod is required to make the link clickable in TextView
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An invalid or null regex makes Pattern.compile throw. The fallback ^$ is then cached under
     * that regex, and it can match only empty text, which setLinkableText never scans.
     */
    static Pattern compilePattern(String regex) {
        Pattern pattern = patternCache.get(regex);
        if (null == pattern) {
            try {
                pattern = Pattern.compile(regex);
            } catch (Exception e) {
                // never match.
                pattern = Pattern.compile("^$");
            }
            patternCache.put(regex, pattern);
        }
        return pattern;
    }

    public void setPattern(String regex) {
        try {
            this.pattern = compilePattern(regex);
            CharSequence text = getText();
            if (!TextUtils.isEmpty(text))
                setLinkableText(text);
        } catch (Exception ignored) {}
    }

    public void setLinkLabelColor(int color) {
        this.linkColor = color;
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text))
            setLinkableText(text);
    }

    public void setLinkableText(CharSequence text) {
        // With empty text or no pattern, span work is skipped and the text is set as it is.
        if (null == pattern || TextUtils.isEmpty(text)) {
            setText(text);
            return;
        }

        SpannableString spanString;
        // A SpannableString argument is reused and modified in place. Only GeneralLinkSpans are
        // stripped, so other spans it carries survive, and old links do not pile up when the text
        // is rescanned.
        if (text instanceof SpannableString) spanString = (SpannableString) text;
        else spanString = new SpannableString(text);
        for (GeneralLinkSpan old : spanString.getSpans(0, spanString.length(), GeneralLinkSpan.class))
            spanString.removeSpan(old);

        findLinks(spanString);
        if (null != links) {
            for (int i = 0; i < links.size(); i++) {
                Link label = links.get(i);
                spanString.setSpan(label.span, label.start, label.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spanString);
    }

    private void findLinks(Spannable span) {
        // The list is reused between calls and cleared first, so it holds only the matches of the
        // latest text.
        if (null == links) links = new ArrayList<>();
        links.clear();

        Matcher matcher = pattern.matcher(span);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            Link link = new Link();
            link.text = span.subSequence(start, end);
            // Each span stores the colour current at scan time, which is why changing the colour
            // requires a rescan.
            link.span = new GeneralLinkSpan(this, link.text.toString(), linkColor);
            link.start = start;
            link.end = end;
            this.links.add(link);
        }
    }

    public void setOnLinkClickedListener(OnLinkClickedListener listener) {
        this.linkClickedListener = listener;
    }

    public interface OnLinkClickedListener {
        void onLinkClicked(LinkableTextView view, CharSequence label);
    }

    @SuppressWarnings("StaticInnerClassMayBeStatic")
    static class GeneralLinkSpan extends ClickableSpan {
        private CharSequence text;
        /**
         * Held weakly so a span kept by the text does not keep the view reachable. A click after
         * the view has been collected does nothing.
         */
        private WeakReference<LinkableTextView> viewRef;
        private int color;

        public GeneralLinkSpan(LinkableTextView view, CharSequence text, int color) {
            this.text = text;
            this.viewRef = new WeakReference<>(view);
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            LinkableTextView textView = viewRef.get();
            if (null != textView && null != textView.linkClickedListener) {
                textView.linkClickedListener.onLinkClicked(textView, text);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // colour only, no underline
            ds.setColor(color);
        }
    }

    static class Link {
        public CharSequence text;
        public GeneralLinkSpan span;
        public int start;
        public int end;
    }
}
