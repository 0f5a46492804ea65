/*
 * Edits up to three emergency contacts, each stored as a name, phone and email string in the
 * "PI_LAWIMPACT_EMERGENCY" preferences file. onCreate fills the nine fields from the stored
 * values, and the save button checks and writes each contact slot in turn. Contact 1 needs all
 * three fields. Contacts 2 and 3 are optional, but once their name and phone are given they also
 * need an email. Phone numbers without a "+1" prefix get one added before saving, and the screen
 * closes only when every check passes.
 */
package drive.pi.impactdetect.mycontact;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

public class EmergencyContactActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Fields with no number belong to slot 1, and the "2" and "3" fields map to the matching
     * EMERGENCY...2 and ...3 keys.
     */
    EditText mNameET,mPhoneET,mEmailET;
    EditText mName2ET,mPhone2ET,mEmail2ET;
    EditText mName3ET,mPhone3ET,mEmail3ET;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);

        sharedPreferences = getSharedPreferences("PI_LAWIMPACT_EMERGENCY", MODE_PRIVATE);
        // This single editor is reused for every slot write in the save handler.
        editor = sharedPreferences.edit();
        mNameET = (EditText) findViewById(R.id.name1Edit);
        mName2ET =  (EditText) findViewById(R.id.name2Edit);
        mName3ET =  (EditText) findViewById(R.id.name3Edit);
        mPhoneET =  (EditText) findViewById(R.id.phone1Edit);
        mEmailET = (EditText) findViewById(R.id.email1Edit);
        mPhone2ET = (EditText) findViewById(R.id.phone2Edit);
        mEmail2ET = (EditText) findViewById(R.id.email2Edit);
        mPhone3ET = (EditText) findViewById(R.id.phone3Edit);
        mEmail3ET = (EditText) findViewById(R.id.email3Edit);

        // A missing key reads as "", so a first run shows empty fields.
        mNameET.setText((sharedPreferences.getString(Constants.EMERGENCYNAME1, "")));
        mName2ET.setText((sharedPreferences.getString(Constants.EMERGENCYNAME2, "")));
        mName3ET.setText((sharedPreferences.getString(Constants.EMERGENCYNAME3, "")));
        mPhoneET.setText((sharedPreferences.getString(Constants.EMERGENCYPHONE1, "")));
        mPhone2ET.setText((sharedPreferences.getString(Constants.EMERGENCYPHONE2, "")));
        mPhone3ET.setText((sharedPreferences.getString(Constants.EMERGENCYPHONE3, "")));
        mEmailET.setText((sharedPreferences.getString(Constants.EMERGENCYEMAIL1, "")));
        mEmail2ET.setText((sharedPreferences.getString(Constants.EMERGENCYEMAIL2, "")));
        mEmail3ET.setText((sharedPreferences.getString(Constants.EMERGENCYEMAIL3, "")));

        Button saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Save Contact
                boolean mAllParamAdded=false;
                // Only the text length is checked, so a field holding just spaces counts as
                // filled.
                if(mNameET.getText().toString().length()>0 && mPhoneET.getText().toString().length()>0 && mEmailET.getText().toString().length()>0) {
                    mAllParamAdded=true;
                    // The prefix is written back into the EditText, so the shown and saved values
                    // match. A number already starting with "+1" is left alone, so saving twice
                    // does not double it; for example, "123" becomes "+1123".
                    if(!mPhoneET.getText().toString().startsWith("+1")){
                        mPhoneET.setText("+1"+mPhoneET.getText().toString());
                    }
                    editor.putString(Constants.EMERGENCYNAME1,mNameET.getText().toString());
                    editor.putString(Constants.EMERGENCYPHONE1,mPhoneET.getText().toString());
                    editor.putString(Constants.EMERGENCYEMAIL1,mEmailET.getText().toString());
                    // Each slot commits on its own, so slot 1 stays saved even if slot 2 or 3 then
                    // fails its check.
                    editor.commit();
                }
                else
                {
                    mAllParamAdded=false;
                    Toast.makeText(EmergencyContactActivity.this,"Fields cannot be Blank.",Toast.LENGTH_SHORT).show();
                }

                // If the name or phone is empty, the slot is treated as cleared and its keys are
                // set to empty strings below, even when an email was typed.
                if(mName2ET.getText().toString().length()>0 && mPhone2ET.getText().toString().length()>0) {
                    if(mEmail2ET.getText().toString().length()>0) {
                        if(!mPhone2ET.getText().toString().startsWith("+1")){
                            mPhone2ET.setText("+1"+mPhone2ET.getText().toString());
                        }
                        editor.putString(Constants.EMERGENCYNAME2,mName2ET.getText().toString());
                        editor.putString(Constants.EMERGENCYPHONE2,mPhone2ET.getText().toString());
                        editor.putString(Constants.EMERGENCYEMAIL2,mEmail2ET.getText().toString());
                        editor.commit();
                    }
                    else
                    {
                        // A slot with a name and phone but no email is not written, so its stored
                        // values are kept, and it keeps the screen open.
                        mAllParamAdded=false;
                        Toast.makeText(EmergencyContactActivity.this,"Fields cannot be Blank.",Toast.LENGTH_SHORT).show();
                    }

                }else
                {
                    // Storing "" means onCreate reads these keys back as empty text on the next
                    // visit.
                    editor.putString(Constants.EMERGENCYNAME2,"");
                    editor.putString(Constants.EMERGENCYPHONE2,"");
                    editor.putString(Constants.EMERGENCYEMAIL2,"");

                    editor.commit();

                }
                // Slot 3 follows the same rules as slot 2. Example: name "A", phone "123" and an
                // empty email give a toast and set mAllParamAdded to false. Slot 3's keys are left
                // untouched, and the screen stays open even though slots 1 and 2 were committed.
                if(mName3ET.getText().toString().length()>0 && mPhone3ET.getText().toString().length()>0) {
                    if(mEmail3ET.getText().toString().length()>0) {
                        if(!mPhone3ET.getText().toString().startsWith("+1")){
                            mPhone3ET.setText("+1"+mPhone3ET.getText().toString());
                        }
                        editor.putString(Constants.EMERGENCYNAME3,mName3ET.getText().toString());
                        editor.putString(Constants.EMERGENCYPHONE3,mPhone3ET.getText().toString());
                        editor.putString(Constants.EMERGENCYEMAIL3,mEmail3ET.getText().toString());
                        editor.commit();
                    }
                    else
                    {
                        mAllParamAdded=false;
                        Toast.makeText(EmergencyContactActivity.this,"Fields cannot be Blank.",Toast.LENGTH_SHORT).show();
                    }

                }else
                {
                    editor.putString(Constants.EMERGENCYNAME3,"");
                    editor.putString(Constants.EMERGENCYPHONE3,"");
                    editor.putString(Constants.EMERGENCYEMAIL3,"");

                    editor.commit();

                }
                // The flag is true only when contact 1 passed and no later contact failed, so the
                // screen stays open after a warning toast.
                if(mAllParamAdded){
                    finish();
                }

            }
        });
    }
}
