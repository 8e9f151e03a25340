/*
 * Integer ids for bindable properties, passed to notifyPropertyChanged and turned back into names
 * by the mapper's InnerBrLookup; 0, named _all, refers to every property at once.
 */
package com.galsavia.common;

/**
 * Data-binding property ids.
 */
public class BR {
  public static final int _all = 0;

  public static final int amIOn = 1;

  public static final int buttonEnabled = 2;

  public static final int buttonTitle = 3;

  public static final int cell = 4;

  public static final int detail = 5;

  public static final int enabled = 6;

  public static final int processing = 8;

  public static final int selected = 9;

  public static final int shouldShowMute = 10;

  public static final int switchStatus = 11;

  public static final int text = 12;

  public static final int title = 13;

  public static final int watermarkPosition = 14;
}
