package com.dalderio.android.common;

/**
 * Text separators shared by the screens that build display strings.
 */
public final class Constants {

  /** Ends a line in multi-line texts. */
  public static final String LINE_SEPARATOR = "\n";

  public static final String LINE_BREAK = "\n";

  /** Space between a label and the value that follows it. */
  public static final String ANY_WHITESPACE = " ";

  /** Single character between "name:value" pairs, e.g. an entry's attributes. */
  public static final String SEPARATOR = " ";

  private Constants() {
  }
}
