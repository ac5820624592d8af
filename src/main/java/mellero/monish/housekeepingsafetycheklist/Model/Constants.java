/*
 * Static values shared across the app: a base address, an app code, a key name and two font file
 * names.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class Constants {

    /**
     * Not final, so code may reassign it while running.
     */
    public static String BASE_URL = "";
    public static final String APP_CODE = "ME19";
    public static final String Key_Server = "Cookie";
 
    public static final String Dosis_Medium = "dmsans_regular.ttf";
    public static final String Dosis_SemiBold = "dmsans_medium.ttf";
}
