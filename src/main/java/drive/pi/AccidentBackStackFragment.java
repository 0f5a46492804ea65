package drive.pi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A fragment that keeps pages on its child back stack, popped by handleBackPressed.
 */
public class AccidentBackStackFragment extends Fragment {

    /**
     * Pops one page from the back stack of the host the user sees, nested hosts first.
     *
     * @return whether a page was popped
     */
    public static boolean handleBackPressed(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            // The pager adds the pages beside the current one too: only the current one has the
            // user visible hint.
            if (fragment instanceof AccidentBackStackFragment && fragment.isVisible() && fragment.getUserVisibleHint()) {
                FragmentManager childFm = fragment.getChildFragmentManager();
                if (handleBackPressed(childFm)) {
                    return true;
                }
                if (childFm.getBackStackEntryCount() > 0) {
                    childFm.popBackStack();
                    return true;
                }
            }
        }
        return false;
    }
}
