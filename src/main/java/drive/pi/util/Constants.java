/*
 * Holds the string keys the screens share: intent extras, shared-preference keys for the user's
 * contact and three emergency contacts, Android permission names and the mail recipients. Each
 * permission constant is the platform's Manifest.permission value under a local name, so AppUtil's
 * request helpers and checks such as LocationFrag's use the same strings.
 */
package drive.pi.util;

import android.Manifest;

/**
 * Preference keys, intent extras and permission names shared by the screens.
 */
public class Constants {

    /**
     * Flag and extra keys; each value equals its constant's name.
     */
    public static final String SHOWDISCLAIMER = "SHOWDISCLAIMER";
    public static final String NAVIGATETOHOMEEXTRA = "NAVIGATETOHOMEEXTRA";
    public static final String FROMSPLASH = "FROMSPLASH";

    /**
     * Keys in the PI_LAWIMPACT preferences that MyInfoFrag reads for the user's own name, phone
     * and email.
     */
    public static final String MYNAME = "MYNAME";
    public static final String MYPHONE = "MYPHONE";
    public static final String MYEMAIL = "MYEMAIL";

    /**
     * Numbered one to three, one set of name, phone and email per emergency contact.
     */
    public static final String EMERGENCYNAME1 = "EMERGENCYNAME1";
    public static final String EMERGENCYNAME2 = "EMERGENCYNAME2";
    public static final String EMERGENCYNAME3 = "EMERGENCYNAME3";
    public static final String EMERGENCYPHONE1 = "EMERGENCYPHONE1";
    public static final String EMERGENCYPHONE2 = "EMERGENCYPHONE2";
    public static final String EMERGENCYPHONE3 = "EMERGENCYPHONE3";
    public static final String EMERGENCYEMAIL1 = "EMERGENCYEMAIL1";
    public static final String EMERGENCYEMAIL2 = "EMERGENCYEMAIL2";
    public static final String EMERGENCYEMAIL3 = "EMERGENCYEMAIL3";

    /**
     * These keep Android's own permission strings, so they go straight into checkSelfPermission
     * and requestPermissions.
     */
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String ACCESS_NETWORK_STATE = Manifest.permission.ACCESS_NETWORK_STATE;
    public static final String GETACCOUNTS_ACTION = Manifest.permission.GET_ACCOUNTS;
    public static final String READ_EXTERNAL_ACTION = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_ACTION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String CAMERA_ACTION = Manifest.permission.CAMERA;
    public static final String READ_CALENDAR_ACTION = Manifest.permission.READ_CALENDAR;
    public static final String WRITE_CALENDAR_ACTION = Manifest.permission.WRITE_CALENDAR;

    /**
     * Where the app's mails go. A placeholder address: put the real one here.
     */
    public static final String[] EMAIL_ADDRS = {"report@example.com"};
}
