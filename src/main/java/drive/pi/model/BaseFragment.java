package drive.pi.model;

import android.support.v4.app.Fragment;

/**
 * A page of the accident report. Subclasses override reloadData to refresh what they show.
 */
public class BaseFragment extends Fragment {

    public void reloadData() {
    }
}
