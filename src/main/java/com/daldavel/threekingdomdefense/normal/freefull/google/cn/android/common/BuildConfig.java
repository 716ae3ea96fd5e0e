package com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
