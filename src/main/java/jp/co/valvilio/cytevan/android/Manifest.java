/*
 * Declares the app's custom C2D_MESSAGE permission name as a string constant.
 */
package jp.co.valvilio.cytevan.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.valvilio.cytevan.android.permission.C2D_MESSAGE";
    }
}
