package drive.pi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drive.pi.sampledrive.R;

/**
 * Wraps one tab's content so that later pages can be stacked inside the tab's own child container.
 */
public class AccidentHostFragment extends AccidentBackStackFragment {

    private Fragment fragment;
    public AccidentHostFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.host_fragment,container,false);
        // The fragment given to newInstance is placed without a back stack entry, so it is the
        // tab's root page. A host rebuilt from saved state keeps the pages that were restored.
        if(fragment!=null && savedInstanceState==null) replaceFragment(fragment,false);
        return view;
    }

    /**
     * With addToBackStack true, a back press pops to the previously hosted fragment.
     */
    public void replaceFragment(Fragment fragment,boolean addToBackStack){
        if(addToBackStack) {
            getChildFragmentManager().beginTransaction().replace(R.id.hosted_fragment, fragment).addToBackStack(null).commit();
        }else
            getChildFragmentManager().beginTransaction().replace(R.id.hosted_fragment, fragment).commit();
    }

    public static AccidentHostFragment newInstance( Fragment fragment){
        AccidentHostFragment hostFragment=new AccidentHostFragment();
        hostFragment.fragment=fragment;
        return hostFragment;
    }
}
