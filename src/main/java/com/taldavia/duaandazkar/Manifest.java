/*
 * Exposes one permission name as a string constant in a nested permission class.
 */
package com.taldavia.duaandazkar;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.taldavia.duaandazkar.permission.C2D_MESSAGE";
    }
}
