package drive.pi.model;

import android.location.Location;

import java.util.ArrayList;

/**
 * The app's one accident report, filled in by the report's tabs and mailed as its text.
 */
public class AccidentToolData {

    private static AccidentToolData instance;

    /**
     * Paths of the photos taken.
     */
    public ArrayList<String> mImagesCaptured = new ArrayList<>();
    /**
     * Where the accident happened; null while no location is known.
     */
    public Location mLocation;
    /**
     * The people involved: other drivers, witnesses.
     */
    public String mPeople = "";

    public static AccidentToolData getInstance() {
        if (instance == null) {
            instance = new AccidentToolData();
        }
        return instance;
    }

    public String getLocationText() {
        if (mLocation == null) {
            return "No location known.";
        }
        return "Latitude " + mLocation.getLatitude() + ", longitude " + mLocation.getLongitude();
    }

    @Override
    public String toString() {
        StringBuilder report = new StringBuilder("Photos taken:\n");
        for (String path : mImagesCaptured) {
            report.append(path).append('\n');
        }
        return report.append("\nLocation:\n").append(getLocationText())
                .append("\n\nPeople involved:\n").append(mPeople).toString();
    }
}
