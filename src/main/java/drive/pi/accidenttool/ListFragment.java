/*
 * Builds a list page from a serializable list of AccidentImageData passed to newInstance. The list
 * travels in the fragment arguments, onCreate reads it back into mItems, and onCreateView binds it
 * to a ListView whose rows show each item's name and thumbnail. A row tap sends an ACTION_VIEW
 * intent for the item's file, typed as video or image by its isVideo flag.
 */
package drive.pi.accidenttool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.model.AccidentImageData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists photos or videos, thumbnail and name each; a tap opens the file in a viewer.
 */
public class ListFragment extends BaseFragment {

    /**
     * Arguments key under which newInstance stores the list and onCreate reads it back.
     */
    private static final String ARG_ITEMS = "items";

    /**
     * Starts empty, so a page made with a null list still binds an adapter with zero rows;
     * onCreate replaces it only when arguments exist.
     */
    private ArrayList<AccidentImageData> mItems = new ArrayList<>();

    public ListFragment() {
    }

    /**
     * A null list shows no rows. The list is kept in the arguments, so a page restored from saved
     * state shows it too.
     */
    public static ListFragment newInstance(ArrayList<AccidentImageData> items) {
        ListFragment fragment = new ListFragment();
        if (items != null) {
            Bundle args = new Bundle();
            args.putSerializable(ARG_ITEMS, items);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked because the Bundle returns a plain Serializable; items that
            // went through serialization come back with a null thumbnail, since that field is
            // transient.
            mItems = (ArrayList<AccidentImageData>) getArguments().getSerializable(ARG_ITEMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.list_fragment, container, false);
        listView.setAdapter(new ArrayAdapter<AccidentImageData>(getActivity(), R.layout.home_list_item, R.id.textView, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass inflates or reuses home_list_item and fills textView from the
                // item's toString; the next lines overwrite that text with the name and set the
                // thumbnail.
                View row = super.getView(position, convertView, parent);
                AccidentImageData item = getItem(position);
                ((TextView) row.findViewById(R.id.textView)).setText(item.name);
                ((ImageView) row.findViewById(R.id.iconImage)).setImageBitmap(item.thumbnail);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads mItems, the same list the adapter was given, so the clicked position maps
                // one to one onto it.
                AccidentImageData item = mItems.get(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(item.path)), item.isVideo ? "video/*" : "image/*");
                startActivity(intent);
            }
        });
        return listView;
    }
}
