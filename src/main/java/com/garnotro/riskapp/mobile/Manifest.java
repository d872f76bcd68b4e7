/*
 * Holds the custom C2DM message permission name as a constant.
 */
package com.garnotro.riskapp.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garnotro.osha.permission.C2D_MESSAGE";
    }
}
