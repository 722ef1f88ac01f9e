/*
 * Declares the permission name strings as constants, grouped in a nested permission class.
 */
package com.garnotia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garnotia.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "garnotia.permission.MAPS_RECEIVE";
    }
}
