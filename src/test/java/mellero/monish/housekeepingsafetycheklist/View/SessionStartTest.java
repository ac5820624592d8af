/*
 * Walks the start of a session from the launcher intent. NewLoginActivity checks the API address
 * and signs in, then NewSettingActivity picks company, site and period and hands over to
 * MasterMenuActivity. The tests read and seed the values DataHandler stores (BaseUrl, UserName,
 * COCode, SiteCOde, AccountPeriod, IsFirstTime). IsFirstTime "No" makes the launcher skip sign-in,
 * and logout clears it. The remaining tests cover the master menu's cards and leave dialog, and
 * the update download reaching the package installer or failing.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import mellero.monish.housekeepingsafetycheklist.AppUpdate.AppUpdaterActivity;
import mellero.monish.housekeepingsafetycheklist.Model.Constants;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.ServerTestBase;
import mellero.monish.housekeepingsafetycheklist.WeeklyHr.WeeklyIssueSelectionActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that start a session, run from the launcher: API address, sign-in, company/site/period,
 * master menu, logout and app update.
 */
public class SessionStartTest extends ServerTestBase {

    /**
     * DataHandler over the application context, used to read back what screens stored and to seed
     * IsFirstTime.
     */
    private final DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());

    /** Robolectric's device has no ANDROID_ID, which the server's sign-in needs; a phone always has one. */
    private static NewLoginActivity launcher() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        // The package manager's launch intent starts NewLoginActivity as the home screen would. A
        // finished setup skips the form only for this intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(NewLoginActivity.class, launch).setup().get();
    }

    /** The sign-in form, once its version check has offered the stand-in's newer version. */
    private static NewLoginActivity signInForm() throws Exception {
        final NewLoginActivity login = launcher();
        // peekNextStartedActivity leaves the intent in place, so olderVersionIsOffered... can
        // still take AppUpdaterActivity with next().
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    private static void signInWith(Activity login, String userCode, String password) {
        ((EditText) login.findViewById(R.id.edt_UserCode)).setText(userCode);
        ((EditText) login.findViewById(R.id.edt_Password)).setText(password);
        login.findViewById(R.id.btn_Login).performClick();
    }

    private static void pick(Activity screen, int spinnerId, final String text) throws Exception {
        final Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        // The spinner's items load asynchronously, so this waits until there is at least one.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are matched with equals against the shown text, so an item that is not that
            // exact string is never picked.
            if (spinner.getAdapter().getItem(i).equals(text)) {
                spinner.setSelection(i);
                // The test waits until the selection is reported, before the next spinner, whose
                // items depend on it, is used.
                waitFor(() -> spinner.getSelectedItem().equals(text));
                return;
            }
        }
        // If no item matches, the test fails with the missing text in the message.
        throw new AssertionError("no " + text);
    }

    @Test
    public void apiAddressIsRefusedEmptySavedAndRestoredAtStart() throws Exception {
        // The working address is kept so it can be typed into the settings form later.
        String address = Constants.BASE_URL;
        Constants.BASE_URL = "";
        NewLoginActivity login = launcher();
        // With BASE_URL empty, sign-in is refused with a toast and the API settings screen opens.
        signInWith(login, "demo", "demo123");
        assertEquals("Please Set API Address", ShadowToast.getTextOfLatestToast());
        ApiSettingActivity setting = next(login, ApiSettingActivity.class);

        EditText field = (EditText) setting.findViewById(R.id.edt_BaseUrl);
        // Saving an empty field shows an error and stores nothing, so BaseUrl still reads "".
        setting.findViewById(R.id.btn_Save).performClick();
        assertEquals("Enter API Address", field.getError().toString());
        assertEquals("", data.getData("BaseUrl"));

        field.setText(address);
        setting.findViewById(R.id.btn_Save).performClick();
        assertEquals(address, data.getData("BaseUrl"));
        assertTrue(setting.isFinishing());
        // The only flag on the way back to sign-in is FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(setting).peekNextStartedActivity().getFlags());
        next(setting, NewLoginActivity.class);

        Constants.BASE_URL = "";
        // Running the application's onCreate again must reload BASE_URL from the saved BaseUrl
        // value.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(address, Constants.BASE_URL);
    }

    @Test
    public void signInIsRefusedOnEmptyFieldsAndWrongPasswordThenSetupReachesMasterMenu() throws Exception {
        NewLoginActivity login = signInForm();
        signInWith(login, "", "demo123");
        assertEquals("Enter User Code", ((EditText) login.findViewById(R.id.edt_UserCode)).getError());
        signInWith(login, "demo", "");
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.edt_Password)).getError());
        signInWith(login, "demo", "wrong");
        // The wrong password is refused by the server asynchronously, so the test polls for the
        // toast instead of reading it at once.
        waitFor(() -> "Invalid User Code or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        signInWith(login, "demo", "demo123");
        // A correct sign-in finishes the login screen and stores the user's name.
        waitFor(login::isFinishing);
        assertEquals("Dana Mills", data.getData("UserName"));
        NewSettingActivity setting = next(login, NewSettingActivity.class);
        pick(setting, R.id.spn_Company, "Mellero Foods");
        pick(setting, R.id.spn_Site, "North Plant");
        pick(setting, R.id.spn_Period, "2024-25");
        setting.findViewById(R.id.btn_Ok).performClick();
        waitFor(setting::isFinishing);
        next(setting, MasterMenuActivity.class);
        // The saved setup reads as company C01, site S01, account period 1 and IsFirstTime "No",
        // joined with spaces.
        assertEquals("C01 S01 1 No", data.getData("COCOde") + " " + data.getData("SiteCOde") + " "
                + data.getData("AccountPeriod") + " " + data.getData("IsFirstTime"));

        // With the setup finished the launcher goes straight on.
        NewLoginActivity again = launcher();
        // Once setup is done, a second launch finishes at once and opens the master menu instead
        // of the form.
        assertTrue(again.isFinishing());
        next(again, MasterMenuActivity.class);
    }

    @Test
    public void settingWithoutSessionSendsBackToSignIn() throws Exception {
        // IsFirstTime "No" without any sign-in means a finished setup with no server session.
        data.addData("IsFirstTime", "No");
        NewSettingActivity setting = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        // The setting screen's requests fail for lack of a session, so it closes with the session
        // toast.
        waitFor(setting::isFinishing);
        assertEquals("Invalid Session. Please try to login again.", ShadowToast.getTextOfLatestToast());
        // A finished setup skips the form only when the launcher starts the app.
        assertFalse(next(setting, NewLoginActivity.class).isFinishing());
    }

    @Test
    public void masterMenuCardsOpenTheirScreensBackAsksAndLogoutShowsSignIn() throws Exception {
        data.addData("IsFirstTime", "No");
        // With IsFirstTime "No", the launcher goes straight to the master menu.
        MasterMenuActivity menu = next(launcher(), MasterMenuActivity.class);
        int[] cards = {R.id.crd_assignmanpower, R.id.crd_line_report, R.id.crd_line_Weekly_Audit, R.id.crd_machine_report};
        Class<?>[] screens = {MenuActivity.class, SubMenuActivity.class, WeeklyIssueSelectionActivity.class, CovidMenuActivity.class};
        // Each card is paired by index with the screen class it must start; peek leaves the
        // intents in place.
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).peekNextStartedActivity().getComponent().getClassName());
        }
        menu.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to leave the application?", shadowOf(leave).getMessage());
        // The positive button of the leave dialog finishes the menu.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(menu::isFinishing);

        CovidMenuActivity covid = next(menu, CovidMenuActivity.class);
        covid.findViewById(R.id.img_Overflow).performClick();
        // Logout sits in the popup that the overflow image opens, so the click goes to the latest
        // popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_Logout).performClick();
        // Logout empties IsFirstTime, so the next launch shows the sign-in form again.
        assertEquals("", data.getData("IsFirstTime"));
        NewLoginActivity login = next(covid, NewLoginActivity.class);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.edt_UserCode).isShown());
    }

    @Test
    public void olderVersionIsOfferedTheUpdateWhoseDownloadReachesTheInstaller() throws Exception {
        // With storage permission granted, the update download can be written without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final AppUpdaterActivity updater = next(signInForm(), AppUpdaterActivity.class);
        // The download runs in the background; the installer intent shows up only once it has
        // finished.
        waitFor(() -> shadowOf(updater).peekNextStartedActivity() != null);
        Intent install = shadowOf(updater).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exactly two flags: read access to the file's URI for the installer, and a new task.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
        File file = new File(updater.getExternalFilesDir(null), "app-update.apk");
        assertTrue(install.getData().toString().endsWith("/app-update.apk"));
        // The downloaded bytes must equal the package file on disk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/app-update.apk")), Files.readAllBytes(file.toPath()));

        // This AppUrl names a file the server does not have, so the download fails.
        Intent missing = new Intent().putExtra("AppUrl", Constants.BASE_URL + "/download/none.apk");
        final AppUpdaterActivity failed = Robolectric.buildActivity(AppUpdaterActivity.class, missing).setup().get();
        waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        // After "Download Failed", no installer is started.
        assertNull(shadowOf(failed).getNextStartedActivity());
    }
}
