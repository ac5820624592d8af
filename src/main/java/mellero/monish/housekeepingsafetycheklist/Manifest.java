/*
 * Holds this app's own C2D_MESSAGE permission name as a string constant.
 */
package mellero.monish.housekeepingsafetycheklist;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "mellero.monish.housekeepingsafetycheklist.permission.C2D_MESSAGE";
    }
}
