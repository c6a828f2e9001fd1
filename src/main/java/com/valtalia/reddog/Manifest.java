/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.valtalia.reddog;

public final class Manifest {
    public static final class permission {
        public static final String reddog = "getui.permission.GetuiService.com.wkq.reddog";
    }
}
