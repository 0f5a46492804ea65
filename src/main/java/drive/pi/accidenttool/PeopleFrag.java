/*
 * Edits the free-text list of people involved. The field starts from mPeople in the shared
 * AccidentToolData, and a TextWatcher writes every change back to that instance, so the report and
 * its mailed text see the latest input without a save step.
 */
package drive.pi.accidenttool;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import drive.pi.model.AccidentToolData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;

/**
 * The people involved, typed into one field that the report keeps as it changes.
 */
public class PeopleFrag extends BaseFragment {

    public PeopleFrag() {
    }

    public static PeopleFrag newInstance() {
        return new PeopleFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText peopleEdit = (EditText) inflater.inflate(R.layout.people_fragment, container, false);
        peopleEdit.setText(AccidentToolData.getInstance().mPeople);
        // Added after setText, so filling the field with the stored value does not fire the
        // watcher.
        peopleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the after-change hook is used: it receives the whole edited text, so
                // mPeople holds the full field rather than a change.
                AccidentToolData.getInstance().mPeople = s.toString();
            }
        });
        return peopleEdit;
    }
}
