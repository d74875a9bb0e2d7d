package com.dalderio.android.common;

/**
 * Implementations return their label from getLabel(); no other members are declared.
 */
public interface Metadata<From, To> {
  /**
   * @return the label of this metadata
   */
  String getLabel();
}
