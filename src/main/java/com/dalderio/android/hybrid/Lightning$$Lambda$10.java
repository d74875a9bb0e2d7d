/*
 * Listens for link clicks on a LinkableTextView and calls Lightning.onLinkClicked. The captured
 * LightningTextView comes first, then the clicked view and the link text. Instances come only from
 * create, because the constructor is private.
 */
package com.dalderio.android.hybrid;

import com.dalderio.android.widget.LinkableTextView;

import org.velrenex.lightning.hybrid.LightningTextView;

final class Lightning$$Lambda$10 implements LinkableTextView.OnLinkClickedListener {
  private final Lightning lightning;
  private final LightningTextView textView;

  private Lightning$$Lambda$10(Lightning lightning, LightningTextView textView) {
    this.lightning = lightning;
    this.textView = textView;
  }

  @Override
  public void onLinkClicked(LinkableTextView view, CharSequence linkText) {
    this.lightning.onLinkClicked(this.textView, view, linkText);
  }

  public static LinkableTextView.OnLinkClickedListener create(Lightning lightning,
      LightningTextView textView) {
    return new Lightning$$Lambda$10(lightning, textView);
  }
}
