/*
 * Holds the custom permission name for cloud-to-device messages as a compile-time string constant.
 */
package fr.zenberel.arc_en_ciel;

public final class Manifest {

    public static final class permission {
        /**
         * Value: "fr.zenberel.arc_en_ciel.gcm.permission.C2D_MESSAGE"
         */
        public static final String C2D_MESSAGE = "fr.zenberel.arc_en_ciel.gcm.permission.C2D_MESSAGE";
    }

}
