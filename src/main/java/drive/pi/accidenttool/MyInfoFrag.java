/*
 * Shows the contact stored in the "PI_LAWIMPACT" preferences as name, phone and email on three
 * lines, or a hint to add one when no name is stored.
 */
package drive.pi.accidenttool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

/**
 * The user's own contact, as MyContactActivity saved it.
 */
public class MyInfoFrag extends BaseFragment {

    public MyInfoFrag() {
    }

    public static MyInfoFrag newInstance() {
        return new MyInfoFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast straight to TextView, so the text_fragment layout must have a
        // TextView as its root element or this line throws.
        TextView textView = (TextView) inflater.inflate(R.layout.text_fragment, container, false);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PI_LAWIMPACT", Context.MODE_PRIVATE);
        String name = sharedPreferences.getString(Constants.MYNAME, "");
        // Only the name decides which text is shown: a stored name with empty phone and email
        // still gives the name followed by two empty lines.
        if (name.length() > 0) {
            textView.setText(name + "\n" + sharedPreferences.getString(Constants.MYPHONE, "")
                    + "\n" + sharedPreferences.getString(Constants.MYEMAIL, ""));
        } else {
            textView.setText("No contact saved. Add yours under My Data, My Contact.");
        }
        return textView;
    }
}
