/*
 * Robolectric tests that follow the first-run screens in order. The launcher, SplashScreen, starts
 * either DisclaimerActivity or HomeActivity depending on a stored SHOWDISCLAIMER flag. After I
 * Agree, the disclaimer requests ten permissions one at a time, clears the flag and opens
 * MyContactActivity. That screen and EmergencyContactActivity each save their fields to their own
 * preference file. Each test builds the screen it checks with the intent the previous screen would
 * send, then asserts on started intents, toasts and stored preferences.
 */
package drive.pi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import drive.pi.impactdetect.disclaimer.DisclaimerActivity;
import drive.pi.impactdetect.mycontact.EmergencyContactActivity;
import drive.pi.impactdetect.mycontact.MyContactActivity;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The first-run path: splash, disclaimer, own contact, emergency contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Robolectric's application, used for preferences, permission grants and the record of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the launcher activity as Android does, and returns the intent it starts after its wait.
     */
    private Intent launchApp() throws Exception {
        // The launch intent comes from the manifest, and its component names the launcher class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is narrowed to Activity so buildActivity accepts it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashScreen.class, launcher);
        // setup runs the splash to its resumed state, where its wait begins.
        Robolectric.buildActivity(launcher, launch).setup();
        // Polls for up to 100 rounds, each a 100 ms sleep followed by running due main-looper
        // tasks, and returns the first started activity; a splash that starts nothing within that
        // window fails the test.
        for (int waited = 0; waited < 10000; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // Activities started from any context are recorded on the application, so the splash's
            // start is found here.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("SplashScreen opened nothing");
    }

    /** The README's start command: the app launched, followed to the screen the splash opens. */
    @Test
    public void launcherOpensTheDisclaimerFirst() throws Exception {
        Intent next = launchApp();
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        // The splash must pass NAVIGATETOHOMEEXTRA as true to the disclaimer.
        assertTrue(next.getBooleanExtra(Constants.NAVIGATETOHOMEEXTRA, false));
        Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get();
        String button = ((TextView) disclaimer.findViewById(R.id.iagreeBtn)).getText().toString();
        assertEquals("I Agree", button);
        // Printed so a console run shows which screen the launcher reached.
        System.out.println("SplashScreen opened " + next.getComponent().getShortClassName() + ", which shows [" + button + "]");
    }

    @Test
    public void splashOpensHomeOnceTheDisclaimerIsAccepted() throws Exception {
        // A stored SHOWDISCLAIMER of false in PI_LAWIMPACT_DISCLAIMER makes the splash skip the
        // disclaimer.
        app.getSharedPreferences("PI_LAWIMPACT_DISCLAIMER", Context.MODE_PRIVATE).edit().putBoolean(Constants.SHOWDISCLAIMER, false).commit();
        assertEquals(HomeActivity.class.getName(), launchApp().getComponent().getClassName());
    }

    @Test
    public void disclaimerAsksEachPermissionThenOpensMyContact() throws Exception {
        Intent intent = new Intent(app, DisclaimerActivity.class).putExtra(Constants.NAVIGATETOHOMEEXTRA, true);
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        File log = new File(Environment.getExternalStorageDirectory(), "PI/log.txt");
        // Starting the disclaimer appends "Application Resumed" to PI/log.txt, the file
        // AppUtil.writeLog writes.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Application Resumed"));
        activity.findViewById(R.id.iagreeBtn).performClick();
        // The order matters: each permission is asked only after the previous one's result
        // arrives.
        String[] permissions = {Constants.READ_PHONE_STATE, Constants.ACCESS_NETWORK_STATE, Constants.GETACCOUNTS_ACTION,
                Constants.READ_EXTERNAL_ACTION, Constants.WRITE_EXTERNAL_ACTION, Constants.ACCESS_COARSE_LOCATION,
                Constants.ACCESS_FINE_LOCATION, Constants.CAMERA_ACTION, Constants.READ_CALENDAR_ACTION,
                Constants.WRITE_CALENDAR_ACTION};
        for (String permission : permissions) {
            // The latest request must be exactly this one permission with the shared request code,
            // so a skipped or merged request fails here.
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(AppUtil.PERMISSION_REQUEST_CODE, request.requestCode);
            assertArrayEquals(new String[]{permission}, request.requestedPermissions);
            // The screen must not finish while any permission is still unanswered.
            assertFalse(activity.isFinishing());
            shadowOf(app).grantPermissions(permission);
            // Granting in the shadow and then calling the result callback stands for the user
            // accepting, which makes the activity ask for the next permission.
            activity.onRequestPermissionsResult(AppUtil.PERMISSION_REQUEST_CODE, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // The flag is now stored as false, so the next launch goes home, as the splash test above
        // expects.
        assertFalse(app.getSharedPreferences("PI_LAWIMPACT_DISCLAIMER", Context.MODE_PRIVATE).getBoolean(Constants.SHOWDISCLAIMER, true));
        assertTrue(activity.isFinishing());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MyContactActivity.class.getName(), next.getComponent().getClassName());
        // FROMSPLASH tells MyContactActivity it is part of the first run.
        assertTrue(next.getBooleanExtra(Constants.FROMSPLASH, false));
    }

    @Test
    public void myContactSavesWithThePrefixAndGoesHome() {
        // With FROMSPLASH true, a successful save must open HomeActivity.
        Intent intent = new Intent(app, MyContactActivity.class).putExtra(Constants.FROMSPLASH, true);
        MyContactActivity activity = Robolectric.buildActivity(MyContactActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.nameEdit)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText("5550100");
        ((EditText) activity.findViewById(R.id.emailEdit)).setText("ann@example.com");
        activity.findViewById(R.id.saveBtn).performClick();

        SharedPreferences preferences = app.getSharedPreferences("PI_LAWIMPACT", Context.MODE_PRIVATE);
        assertEquals("Ann Lee", preferences.getString(Constants.MYNAME, null));
        // A phone entered as 5550100 is stored as +15550100; a plus and 1 are put in front of a
        // number that lacks them.
        assertEquals("+15550100", preferences.getString(Constants.MYPHONE, null));
        assertEquals("ann@example.com", preferences.getString(Constants.MYEMAIL, null));
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myContactRefusesBlankFields() {
        // No extras are given, so FROMSPLASH is absent here.
        MyContactActivity activity = Robolectric.buildActivity(MyContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameEdit)).setText("Ann Lee");
        // Only the name is filled; phone and email stay blank, which must block the save.
        activity.findViewById(R.id.saveBtn).performClick();

        assertEquals("Fields cannot be Blank.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing is written when the save is refused.
        assertFalse(app.getSharedPreferences("PI_LAWIMPACT", Context.MODE_PRIVATE).contains(Constants.MYNAME));
    }

    @Test
    public void emergencyContactsAreSaved() {
        EmergencyContactActivity activity = Robolectric.buildActivity(EmergencyContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name1Edit)).setText("Bo");
        ((EditText) activity.findViewById(R.id.phone1Edit)).setText("5550101");
        ((EditText) activity.findViewById(R.id.email1Edit)).setText("bo@example.com");
        ((EditText) activity.findViewById(R.id.name2Edit)).setText("Cy");
        ((EditText) activity.findViewById(R.id.phone2Edit)).setText("+15550102");
        ((EditText) activity.findViewById(R.id.email2Edit)).setText("cy@example.com");
        activity.findViewById(R.id.saveBtn).performClick();

        // Emergency contacts use their own file, PI_LAWIMPACT_EMERGENCY, apart from the user's own
        // contact.
        SharedPreferences preferences = app.getSharedPreferences("PI_LAWIMPACT_EMERGENCY", Context.MODE_PRIVATE);
        assertEquals("Bo", preferences.getString(Constants.EMERGENCYNAME1, null));
        // The same prefix rule applies: 5550101 becomes +15550101, while +15550102 below is kept
        // as typed.
        assertEquals("+15550101", preferences.getString(Constants.EMERGENCYPHONE1, null));
        assertEquals("bo@example.com", preferences.getString(Constants.EMERGENCYEMAIL1, null));
        assertEquals("Cy", preferences.getString(Constants.EMERGENCYNAME2, null));
        assertEquals("+15550102", preferences.getString(Constants.EMERGENCYPHONE2, null));
        assertEquals("cy@example.com", preferences.getString(Constants.EMERGENCYEMAIL2, null));
        // The untouched third contact is stored as an empty string, not left out; a missing key
        // would give the null default.
        assertEquals("", preferences.getString(Constants.EMERGENCYNAME3, null));
        // Saving finishes the screen even without a FROMSPLASH extra.
        assertTrue(activity.isFinishing());
    }
}
