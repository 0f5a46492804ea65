/*
 * Supplies the four pages of the accident report pager: camera, location, people and personal
 * info, each wrapped in an AccidentHostFragment so a step can push deeper pages inside its own
 * tab. The host fragments are built once in the constructor from the freshForm flag and handed out
 * again by getItem. The page count and titles come from R.array.accidentToolTabsArr.
 */
package drive.pi;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import drive.pi.accidenttool.CameraFragment;
import drive.pi.accidenttool.LocationFrag;
import drive.pi.accidenttool.MyInfoFrag;
import drive.pi.accidenttool.PeopleFrag;
import drive.pi.sampledrive.R;

import java.util.ArrayList;
import java.util.List;

public class AccidentPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] tabTitles;
    Context context;
    private List<Fragment> tabs;
    /**
     * Passed only to the camera and location steps, which switch their menus and actions on it.
     */
    boolean mFreshForm;
    public AccidentPagerAdapter(FragmentManager fm, Context context,boolean freshForm) {
        super(fm);
        tabs = new ArrayList<>();
        this.context = context;
        tabTitles = context.getResources().getStringArray(R.array.accidentToolTabsArr);
        mFreshForm = freshForm;
        initializeTabs();
    }

    private void initializeTabs(){
        tabs.add(AccidentHostFragment.newInstance(CameraFragment.newInstance(mFreshForm)));
        tabs.add(AccidentHostFragment.newInstance(LocationFrag.newInstance(mFreshForm)));
        tabs.add(AccidentHostFragment.newInstance(PeopleFrag.newInstance()));
        tabs.add(AccidentHostFragment.newInstance(MyInfoFrag.newInstance()));
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        // The count is the title array's length, not the list's, so that array may hold at most
        // four entries or getItem fails for the extra positions.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
