/*
 * Renders a like button in a TextView for LikeItemShowPresenter: the count as text, and a heart
 * icon plus text color for the liked or unliked state. bind keeps a weak reference to the view,
 * resets the Boolean in-flight tag under R.id.progress, installs the click listener and draws both
 * parts; clicks go to the presenter's toggleLike. markLoading, isLoading and clearLoading read and
 * write that tag so the presenter can ignore taps while a request runs.
 */
package com.dalderio.android.itemshow.timeline.like;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseDisplay;

import java.lang.ref.WeakReference;

public class LikeItemShowDisplay implements View.OnClickListener, BaseDisplay {

    private WeakReference<TextView> viewRef;
    private LikeItemShowPresenter presenter;

    public LikeItemShowDisplay(LikeItemShowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public Context getContext() {
        return viewRef == null || viewRef.get() == null ? null : viewRef.get().getContext();
    }

    /**
     * A count of zero or below shows the like label instead of a number: 0 gives the label, and 3
     * gives "3".
     */
    void showCount(int count) {
        TextView view = viewRef.get();
        if (view != null) {
            if (count <= 0) {
                view.setText(R.string.itemshow_like_text);
            } else {
                view.setText(String.valueOf(count));
            }
        }
    }

    void markLoading() {
        TextView view = viewRef.get();
        if (view != null) {
            view.setTag(R.id.progress, true);
        }
    }

    boolean isLoading() {
        TextView view = viewRef.get();
        return view != null && (boolean) view.getTag(R.id.progress);
    }

    void clearLoading() {
        TextView view = viewRef.get();
        if (view != null) {
            view.setTag(R.id.progress, false);
        }
    }

    void showLikeState(boolean liked) {
        // Does nothing before the first bind or after the view has been collected.
        if (viewRef != null) {
            TextView view = viewRef.get();
            if (view != null) {
                if (liked) {
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_checked_shape,
                        0, 0, 0);
                    view.setTextColor(view.getContext().getResources().getColor(R.color.coral));
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_shape, 0, 0, 0);
                    view.setTextColor(view.getContext().getResources().getColor(R.color.silver));
                }
            }
        }
    }

    void bind(TextView view, boolean liked, int count) {
        // A null view keeps the earlier binding, if there is one.
        if (view != null) {
            viewRef = new WeakReference<>(view);
            view.setTag(R.id.progress, false);
            view.setOnClickListener(this);

            showCount(count);
            showLikeState(liked);
        }
    }

    @Override public void onClick(View v) {
        presenter.toggleLike();
    }

    public boolean isBound() {
        return viewRef != null && viewRef.get() != null;
    }
}
