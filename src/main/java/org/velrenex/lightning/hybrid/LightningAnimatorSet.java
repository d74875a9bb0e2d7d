/*
 * Holder for a group of LightningAnimator entries with ordering, offset, interpolator and raw
 * callback data.
 */
package org.velrenex.lightning.hybrid;

import java.util.List;

import org.json.JSONArray;

public class LightningAnimatorSet {

  public String ordering = "together";
  public int startOffset;
  public String interpolator;
  public List<LightningAnimator> animators;
  public JSONArray callbacks;
  public long lastBindingTime;

}
