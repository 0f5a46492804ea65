/*
 * Backs the main screen's pager with home, my-data and contact-us pages, each wrapped in an
 * AccidentHostFragment so deeper screens can be pushed within a tab. Each content fragment is
 * given its list labels from its own string array resource. HomeFragment is created with true and
 * MyDataFragment with false as the second argument. Titles and page count come from
 * R.array.tabsArr.
 */
package drive.pi;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import drive.pi.contactus.ContactUsFragment;
import drive.pi.home.HomeFragment;
import drive.pi.mydata.MyDataFragment;
import drive.pi.sampledrive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-screen tabs, each an AccidentHostFragment wrapping its content. They are created once and reused by
 * getItem.
 */
public class CustomPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] tabTitles;
    Context context;
    private List<Fragment> tabs;

    public CustomPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        tabs = new ArrayList<>();
        this.context = context;
        tabTitles = context.getResources().getStringArray(R.array.tabsArr);
        initializeTabs();
    }

    private void initializeTabs(){
        tabs.add(AccidentHostFragment.newInstance(HomeFragment.newInstance(context.getResources().getStringArray(R.array.homeArr),true)));
        tabs.add(AccidentHostFragment.newInstance(MyDataFragment.newInstance(context.getResources().getStringArray(R.array.myDataArr),false)));
        tabs.add(AccidentHostFragment.newInstance(ContactUsFragment.newInstance(context.getResources().getStringArray(R.array.contactusArr))));
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from tabsArr, not the list, so that array may hold at most three titles
        // or getItem fails for the extra positions.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
