/*
 * Declares the app's C2D_MESSAGE permission name as a string constant, nested under
 * Manifest.permission for lookup from code.
 */
package com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common;

public final class Manifest {
    public static final class permission {
        /** PushService */
        public static final String C2D_MESSAGE="com.daldavel.threekingdomdefense.normal.freefull.google.cn.android.common.permission.C2D_MESSAGE";
}
}
