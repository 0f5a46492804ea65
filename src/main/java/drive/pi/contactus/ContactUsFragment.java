/*
 * Reuses HomeFragment's row list and argument handling, but routes taps to contact actions instead
 * of the report screens.
 */
package drive.pi.contactus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import drive.pi.home.HomeFragment;
import drive.pi.impactdetect.disclaimer.DisclaimerActivity;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

/**
 * Row 0 mails the app's address, row 1 shows the disclaimer again.
 */
public class ContactUsFragment extends HomeFragment {

    public static ContactUsFragment newInstance(String[] rows) {
        // The freshForm flag is passed as false; this subclass's taps never open the report, so
        // nothing reads it here.
        return withRows(new ContactUsFragment(), rows, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 opens the disclaimer, so an added row would do the same.
        if (position == 0) {
            AppUtil.sendMail(getActivity(), Constants.EMAIL_ADDRS, "Contact Us", "");
        } else {
            startActivity(new Intent(getActivity(), DisclaimerActivity.class));
        }
    }
}
