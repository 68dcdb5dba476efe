/*
 * Holds permission name constants: the app's own C2D_MESSAGE permission and the cloud-to-device
 * RECEIVE permission.
 */
package com.renravel.ncaaf2010;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renravel.ncaaf2010.permission.C2D_MESSAGE";
        public static final String RECEIVE="com.google.android.c2dm.permission.RECEIVE";
    }
}
