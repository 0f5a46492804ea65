/*
 * Lists the strings passed to newInstance and acts on taps. withRows stores the rows and the
 * freshForm flag in the fragment arguments; onCreateView reads the rows into an ArrayAdapter and
 * registers the fragment as its own click listener. onItemClick routes each tap, and subclasses
 * reuse withRows and openAccidentTool while overriding only onItemClick.
 */
package drive.pi.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import drive.pi.AccidentToolActivity;
import drive.pi.impactdetect.mycontact.EmergencyContactActivity;
import drive.pi.sampledrive.R;

/**
 * Lists its rows; a tap opens the row's screen. Row 0 opens the accident report, with freshForm
 * true for a new one. MyDataFragment and ContactUsFragment list their rows the same way.
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_ROWS = "rows";
    private static final String ARG_FRESH_FORM = "freshForm";

    public static HomeFragment newInstance(String[] rows, boolean freshForm) {
        return withRows(new HomeFragment(), rows, freshForm);
    }

    /**
     * Generic so each subclass gets its own type back; it replaces any earlier arguments, and
     * setArguments must run before the fragment is attached.
     */
    protected static <T extends HomeFragment> T withRows(T fragment, String[] rows, boolean freshForm) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_ROWS, rows);
        args.putBoolean(ARG_FRESH_FORM, freshForm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.list_fragment, container, false);
        // The rows come from the arguments, so a recreated page lists the same strings; each
        // string lands in R.id.textView.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.home_list_item, R.id.textView,
                getArguments().getStringArray(ARG_ROWS)));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            openAccidentTool();
        } else {
            startActivity(new Intent(getActivity(), EmergencyContactActivity.class));
        }
    }

    protected void openAccidentTool() {
        Intent intent = new Intent(getActivity(), AccidentToolActivity.class);
        // The extra key is the literal string freshForm, the same one the test puts on its
        // intents; the value is the flag withRows stored.
        intent.putExtra("freshForm", getArguments().getBoolean(ARG_FRESH_FORM));
        startActivity(intent);
    }
}
