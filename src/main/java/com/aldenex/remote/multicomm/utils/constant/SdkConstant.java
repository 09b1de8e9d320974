/*
 * Holds build flags, a tag string, brand codes and numeric literals named after their values.
 * Every boolean, int, long, double, float and String field here is a compile-time constant, so
 * Java inlines it into the classes that use it, and a changed value takes effect there only after
 * those classes are recompiled.
 */
package com.aldenex.remote.multicomm.utils.constant;

public class SdkConstant {
    //debug
    public static final boolean DEBUG = false;

    /**
     * Both version flags are fixed at true.
     */
    public static final boolean APP_NORMAL_VERSION = true;
    public static final boolean SDK_NORMAL_VERSION = true;

    public static final String TAG = "VIDAA_APP";

    /**
     * BRAND lists the same two codes as BRAND_101 and BRAND_102 in that order, so index 0 is lwe
     * and index 1 is wlw; as an array it is not inlined the way the String fields are.
     */
    public static final String[] BRAND = {"lwe", "wlw"};
    public static final String BRAND_101 = "lwe";
    public static final String BRAND_102 = "wlw";

    /**
     * Each NUM_ field holds the number in its name, with NUM_NEGATIVE_1 as -1. The sequence is
     * sparse, so a value such as 11 has no field.
     */
    public static final int NUM_NEGATIVE_1 = -1;
    public static final int NUM_0 = 0;
    public static final int NUM_1 = 1;
    public static final int NUM_2 = 2;
    public static final int NUM_3 = 3;
    public static final int NUM_4 = 4;
    public static final int NUM_5 = 5;
    public static final int NUM_6 = 6;
    public static final int NUM_7 = 7;
    public static final int NUM_8 = 8;
    public static final int NUM_9 = 9;
    public static final int NUM_10 = 10;
    public static final int NUM_12 = 12;
    public static final int NUM_14 = 14;
    public static final int NUM_16 = 16;
    public static final int NUM_17 = 17;
    public static final int NUM_19 = 19;
    public static final int NUM_20 = 20;
    public static final int NUM_21 = 21;
    public static final int NUM_22 = 22;
    public static final int NUM_24 = 24;
    public static final int NUM_25 = 25;
    public static final int NUM_28 = 28;
    public static final int NUM_29 = 29;
    public static final int NUM_30 = 30;
    public static final int NUM_31 = 31;
    public static final int NUM_32 = 32;
    public static final int NUM_36 = 36;
    public static final int NUM_40 = 40;
    public static final int NUM_43 = 43;
    public static final int NUM_44 = 44;
    public static final int NUM_48 = 48;
    public static final int NUM_56 = 56;
    public static final int NUM_60 = 60;
    public static final int NUM_80 = 80;
    public static final int NUM_100 = 100;
    public static final int NUM_112 = 112;
    public static final int NUM_120 = 120;
    public static final int NUM_200 = 200;
    public static final int NUM_292 = 292;
    public static final int NUM_300 = 300;
    public static final int NUM_324 = 324;
    public static final int NUM_1000 = 1000;
    public static final int NUM_2001 = 2001;
    public static final int NUM_3600 = 3600;
    public static final int NUM_1024 = 1024;

    /**
     * The lowercase l suffix makes these long literals, so NUM_LONG_1 is 1 as a long rather than
     * an int.
     */
    public static final long NUM_LONG_0 = 0l;
    public static final long NUM_LONG_1 = 1l;

    /**
     * ACCURACY_4 holds 1.0E-5 and ACCURACY_5 holds 1.0E-6, so the digit in each name is one less
     * than the exponent.
     */
    public static final double ACCURACY_4 = 1.0E-5;
    public static final double ACCURACY_5 = 1.0E-6;

    /**
     * Underscores in the ALPHA_ and SCALE_ names stand for the decimal point, so ALPHA_0_3 is
     * 0.3f, ALPHA_1_2 is 1.2f and SCALE_1_1_8 is 1.18f.
     */
    public static final float ALPHA_1 = 1.0f;
    public static final float ALPHA_0_3 = 0.3f;
    public static final float ALPHA_1_2 = 1.2f;

    public static final float SCALE_1 = 1.0f;
    public static final float SCALE_1_1_8 = 1.18f;
}
