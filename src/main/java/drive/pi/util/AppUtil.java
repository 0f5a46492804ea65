/*
 * Static helpers shared by the app's screens: permission checks and one-at-a-time permission
 * requests, appending text to a log file on external storage, opening a mail chooser, and a yes/no
 * dialog that can finish an activity. Each request method passes one permission constant to
 * requestPermission, which always sends the same PERMISSION_REQUEST_CODE. A result handler
 * therefore cannot tell these requests apart by code and has to look at the permissions array.
 * None of the helpers keep state between calls.
 */
package drive.pi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AppUtil {

    /**
     * DisclaimerActivity chains its permission requests on results with this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 20;

    public static boolean isPermissionAvailable(Context context, String permission) {
        // True only when the permission is granted now; a denied or never-asked permission both
        // give false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestReadPhonePermession(Activity activity) {
        requestPermission(activity, Constants.READ_PHONE_STATE);
    }

    public static void requestAccessNwStatePermession(Activity activity) {
        requestPermission(activity, Constants.ACCESS_NETWORK_STATE);
    }

    public static void requestGetAccountsPermession(Activity activity) {
        requestPermission(activity, Constants.GETACCOUNTS_ACTION);
    }

    public static void requestReadExtStoragePermession(Activity activity) {
        requestPermission(activity, Constants.READ_EXTERNAL_ACTION);
    }

    public static void requestWriteExtStoragePermession(Activity activity) {
        requestPermission(activity, Constants.WRITE_EXTERNAL_ACTION);
    }

    public static void requestCoarsePermession(Activity activity) {
        requestPermission(activity, Constants.ACCESS_COARSE_LOCATION);
    }

    public static void requestFinePermession(Activity activity) {
        requestPermission(activity, Constants.ACCESS_FINE_LOCATION);
    }

    public static void requestCameraPermession(Activity activity) {
        requestPermission(activity, Constants.CAMERA_ACTION);
    }

    public static void requestReadCalendar(Activity activity) {
        requestPermission(activity, Constants.READ_CALENDAR_ACTION);
    }

    public static void requestWriteCalendar(Activity activity) {
        requestPermission(activity, Constants.WRITE_CALENDAR_ACTION);
    }

    private static void requestPermission(Activity activity, String permission) {
        // The permission is wrapped in a one-element array, so each system prompt and each result
        // covers exactly one permission.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Appends text to PI/log.txt on external storage, beside the accident photos and videos.
     */
    public static void writeLog(String text) {
        File dir = new File(Environment.getExternalStorageDirectory(), "PI");
        // If the folder already exists this does nothing; if it cannot be made, opening the writer
        // below fails and ends in the catch.
        dir.mkdirs();
        // The true flag opens the file in append mode, so each call adds to the end and no
        // separator is inserted; callers must supply their own newlines. Try-with-resources closes
        // the file even when write throws.
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(text);
        } catch (IOException e) {
            // A failed write is only logged at debug level, so the caller never learns the text
            // was lost.
            Log.d("AppUtil", "Could not write the log.", e);
        }
    }

    public static void sendMail(Context context, String[] to, String subject, String body) {
        // SENDTO with a bare mailto: URI offers only apps that handle mailto; the recipients
        // travel in EXTRA_EMAIL, not in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The mail intent is wrapped in a chooser, so the intent actually started is the chooser
        // and the mail intent sits inside it under EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, "Send mail"));
    }

    /**
     * Yes finishes the activity; No only closes the dialog.
     */
    public static void showDialog(final Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null);
        // With a null title the dialog shows only the message and its two buttons.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
