/*
 * Shows a disclaimer screen whose agree button starts a chain of runtime permission requests,
 * asking each time for the first permission not yet held. A grant that comes back under
 * AppUtil.PERMISSION_REQUEST_CODE re-enters the chain, so permissions are asked for one at a time.
 * Once every check passes, Constants.SHOWDISCLAIMER is stored as false and the activity closes. If
 * it was launched with the navigate-to-home extra, it then opens MyContactActivity marked as
 * coming from the splash path. The editor created in onCreate is shared with the permission chain.
 */
package drive.pi.impactdetect.disclaimer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import drive.pi.impactdetect.mycontact.MyContactActivity;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The grant and denial callbacks do nothing here, so the flow is driven by
 * onRequestPermissionsResult. Only results under other request codes reach EasyPermissions.
 */
public class DisclaimerActivity extends Activity implements EasyPermissions.PermissionCallbacks{
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Stays false unless the launching intent carries Constants.NAVIGATETOHOMEEXTRA as true, and
     * decides whether finishing leads on to the contact screen.
     */
    boolean mNavigateToHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        // The disclaimer flag lives in its own preferences file, apart from the contact data.
        sharedPreferences = getSharedPreferences("PI_LAWIMPACT_DISCLAIMER", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // getExtras returns null when the intent has no extras, and the guard then keeps
        // mNavigateToHome at its default of false.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mNavigateToHome = b.getBoolean(Constants.NAVIGATETOHOMEEXTRA);
        }
        Button agreeBtn = (Button) findViewById(R.id.iagreeBtn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping agree does not write the flag directly, because it is only written when
                // checkPermessions finds every permission held. Tapping with all of them already
                // granted therefore finishes at once.
                checkPermessions();
            }
        });

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant under PERMISSION_REQUEST_CODE re-runs the chain so the next missing permission is
        // asked for. A denial or an empty result leaves the screen open until the agree button is
        // tapped again.
        if(requestCode==AppUtil.PERMISSION_REQUEST_CODE){
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The chain is re-entered before the log line, and it may finish the activity
                // right away if this grant was the last one missing.
                checkPermessions();
                System.out.println("Request for Permession Again!");

            }
        }else{

            // Forward other results to EasyPermissions
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
@Override
    protected void onResume() {

        super.onResume();

        AppUtil.writeLog(" \n Application Resumed "+"\n");
    }

    /**
     * Each call requests at most one permission, the first missing one in this fixed order: phone
     * state, network state, accounts, read and write storage, coarse and fine location, camera,
     * accounts, then read and write calendar. Example: if only camera and write calendar are
     * missing, the first call asks for camera. After that grant, the second call asks for write
     * calendar, and after that grant the third call reaches the final else.
     */
    private void checkPermessions(){


        if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this, Constants.READ_PHONE_STATE)){
            AppUtil.requestReadPhonePermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this, Constants.ACCESS_NETWORK_STATE)){
            AppUtil.requestAccessNwStatePermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this, Constants.GETACCOUNTS_ACTION)){
            AppUtil.requestGetAccountsPermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this,Constants.READ_EXTERNAL_ACTION)) {
            AppUtil.requestReadExtStoragePermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this,Constants.WRITE_EXTERNAL_ACTION)) {
            AppUtil.requestWriteExtStoragePermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this,Constants.ACCESS_COARSE_LOCATION)) {
            AppUtil.requestCoarsePermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this,Constants.ACCESS_FINE_LOCATION)) {
            AppUtil.requestFinePermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this,Constants.CAMERA_ACTION)) {
            AppUtil.requestCameraPermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this, Constants.GETACCOUNTS_ACTION)){
            AppUtil.requestGetAccountsPermession(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this, Constants.READ_CALENDAR_ACTION)) {
            AppUtil.requestReadCalendar(DisclaimerActivity.this);
        }else if(!AppUtil.isPermissionAvailable(DisclaimerActivity.this, Constants.WRITE_CALENDAR_ACTION)){
            AppUtil.requestWriteCalendar(DisclaimerActivity.this);
        }else{
            // commit writes synchronously, so the flag is stored before the screen closes.
            editor.putBoolean(Constants.SHOWDISCLAIMER,false);
            editor.commit();
            // finish only marks the activity to close, so this is still a usable context for the
            // intent built below.
            finish();
            if(mNavigateToHome) {
                Intent intent = new Intent(this, MyContactActivity.class);
                // FROMSPLASH set to true makes MyContactActivity open HomeActivity after a save or
                // a skip.
                intent.putExtra(Constants.FROMSPLASH,true);
                startActivity(intent);
            }

        }
    }
}
