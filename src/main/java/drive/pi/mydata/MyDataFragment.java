package drive.pi.mydata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import drive.pi.home.HomeFragment;
import drive.pi.impactdetect.mycontact.MyContactActivity;

/**
 * Row 0 opens the accident report as it stands (freshForm false), row 1 the user's own contact.
 */
public class MyDataFragment extends HomeFragment {

    public static MyDataFragment newInstance(String[] rows, boolean freshForm) {
        return withRows(new MyDataFragment(), rows, freshForm);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            openAccidentTool();
        } else {
            startActivity(new Intent(getActivity(), MyContactActivity.class));
        }
    }
}
