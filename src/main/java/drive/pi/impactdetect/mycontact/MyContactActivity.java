/*
 * Edits the user's own name, phone and email, kept in the "PI_LAWIMPACT" preferences file under
 * Constants.MYNAME, MYPHONE and MYEMAIL. Saving needs all three fields, adds "+1" to the phone
 * when it is missing, commits and closes. Skipping closes without writing anything. On both paths,
 * when the screen was launched with FROMSPLASH set to true, as DisclaimerActivity does,
 * HomeActivity is started after finishing.
 */
package drive.pi.impactdetect.mycontact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import drive.pi.HomeActivity;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

public class MyContactActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    EditText mNameET,mPhoneET,mEmailET;
    /**
     * Stays false when the intent has no extras, so on that path the screen just closes.
     */
    boolean mFromSplash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contact);

        sharedPreferences = getSharedPreferences("PI_LAWIMPACT", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mFromSplash = b.getBoolean(Constants.FROMSPLASH);
        }
        mNameET = (EditText) findViewById(R.id.nameEdit);
        mPhoneET =  (EditText) findViewById(R.id.phoneEdit);
        mEmailET = (EditText) findViewById(R.id.emailEdit);

        mNameET.setText((sharedPreferences.getString(Constants.MYNAME, "")));
        mPhoneET.setText((sharedPreferences.getString(Constants.MYPHONE, "")));
        mEmailET.setText((sharedPreferences.getString(Constants.MYEMAIL, "")));

        Button saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Save Contact
                if(mNameET.getText().toString().length()>0 && mPhoneET.getText().toString().length()>0 && mEmailET.getText().toString().length()>0) {

                    // The prefix goes into the field first, so the stored phone includes it; for
                    // example, "123" is stored as "+1123".
                    if(!mPhoneET.getText().toString().startsWith("+1")){
                        mPhoneET.setText("+1"+mPhoneET.getText().toString());
                    }
                    editor.putString(Constants.MYNAME,mNameET.getText().toString());
                    editor.putString(Constants.MYPHONE,mPhoneET.getText().toString());
                    editor.putString(Constants.MYEMAIL,mEmailET.getText().toString());
                    editor.commit();
                    // Finishing before starting HomeActivity removes this screen from the back
                    // stack, so pressing back from home does not return here.
                    finish();
                    if(mFromSplash){
                        Intent homeIntent= new Intent(MyContactActivity.this, HomeActivity.class);
                        startActivity(homeIntent);
                    }
                }
                else
                {
                    Toast.makeText(MyContactActivity.this,"Fields cannot be Blank.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button skipBtn = (Button) findViewById(R.id.skipBtn);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping leaves any previously stored values as they were.
                finish();
                if(mFromSplash){
                    Intent homeIntent= new Intent(MyContactActivity.this, HomeActivity.class);
                    startActivity(homeIntent);
                }
            }
        });
    }
}
