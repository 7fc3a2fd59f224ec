package com.bravator.summerpartycooking.utils;

import android.util.DisplayMetrics;

/**
 * Static fields that any class can set and read.
 */
public class Constant {
    public static DisplayMetrics metrics;
    public static int animationid, TEXT_SIZE;
}
