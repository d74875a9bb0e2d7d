/*
 * Builds the information page fragment. Once its content is attached, the fragment looks for a
 * RecyclerView under R.id.webview and swaps its private mScrollListener for a wrapper that also
 * drives the activity's DragTopLayout.
 */
package com.dalderio.android.activity.wardrobe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.hybrid.LightningFragment;

import org.velrenex.lightning.hybrid.LightningToolbar;

import java.lang.reflect.Field;

class HashTagActivity$HashTagFragmentAdapter$1 extends LightningFragment {
  final HashTagActivity$HashTagFragmentAdapter adapter;

  HashTagActivity$HashTagFragmentAdapter$1(HashTagActivity$HashTagFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected void attachContent(View webView, LightningToolbar toolbar) {
    super.attachContent(webView, toolbar);
    View webViewContent = webView.findViewById(R.id.webview);
    // Any other view type, or no view at all, leaves the content untouched.
    if (!(webViewContent instanceof RecyclerView)) {
      return;
    }
    RecyclerView recyclerView = (RecyclerView) webViewContent;
    try {
      // wrap the list's current scroll listener so the drag layout follows its scroll position
      Field scrollListenerField = RecyclerView.class.getDeclaredField("mScrollListener");
      scrollListenerField.setAccessible(true);
      RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) scrollListenerField.get(recyclerView);
      // A list without a listener keeps none. A missing field or a failed access is only printed,
      // and the listener stays as it was.
      if (listener != null) {
        recyclerView.setOnScrollListener(new HashTagActivity$HashTagFragmentAdapter$1$1(this, listener));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
