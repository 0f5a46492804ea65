/*
 * Shows the report's location in one text view. When the arguments mark a fresh form and
 * fine-location permission is granted, onCreateView first stores the device's last known fix in
 * the shared AccidentToolData. In every case it then shows that object's location text.
 */
package drive.pi.accidenttool;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drive.pi.model.AccidentToolData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

/**
 * Shows the accident's location. A fresh form first takes the device's last known location.
 */
public class LocationFrag extends BaseFragment {

    /**
     * Argument key set by newInstance; onCreateView reads the arguments without a null check, so
     * the page must be created through newInstance.
     */
    private static final String ARG_FRESH_FORM = "freshForm";

    public LocationFrag() {
    }

    public static LocationFrag newInstance(boolean freshForm) {
        LocationFrag fragment = new LocationFrag();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FRESH_FORM, freshForm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = (TextView) inflater.inflate(R.layout.text_fragment, container, false);
        if (getArguments().getBoolean(ARG_FRESH_FORM)
                && AppUtil.isPermissionAvailable(getActivity(), Constants.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // GPS is tried first, and the network provider only when GPS has no fix; if both are
            // null the stored location becomes null, which getLocationText reports as no location
            // known.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            AccidentToolData.getInstance().mLocation = location;
        }
        textView.setText(AccidentToolData.getInstance().getLocationText());
        return textView;
    }
}
