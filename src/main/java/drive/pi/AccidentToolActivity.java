/*
 * Hosts the accident report as swipeable tabs. onCreate reads the tab titles and the freshForm
 * extra, builds the pager adapter with that flag, and binds a TabLayout to the ViewPager. Tab
 * fragments call back in through moveToPage to switch tabs and through addFragment to push a
 * screen into the current tab's host. Back presses, including the Up button, go first to the
 * back-stack handler, and the exit prompt appears only when that handler returns false.
 */
package drive.pi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import drive.pi.accidenttool.CameraFragment;
import drive.pi.accidenttool.LocationFrag;
import drive.pi.accidenttool.MyInfoFrag;
import drive.pi.accidenttool.PeopleFrag;
import drive.pi.model.AccidentToolData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

import java.util.ArrayList;

public class AccidentToolActivity extends AppCompatActivity {


    /**
     * The adapter that provides a hosting fragment for each of the tabs.
     */
    private AccidentPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * One slot per tab, filled by SectionsPagerAdapter.getItem through set(position, …).
     */
    private ArrayList<BaseFragment> mFragArr;
    private String[] tabs;
    /**
     * Whether the report is started anew. It is false when the launching intent has no extras or
     * no freshForm key, and it is passed to the pager adapter.
     */
    private boolean mFreshForm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        tabs = getResources().getStringArray(R.array.accidentToolTabsArr);

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mFreshForm = bundle.getBoolean("freshForm");
        }
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Filled with nulls so that set(position, …) has an index to replace; set on a shorter
        // list throws IndexOutOfBoundsException.
        mFragArr = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            mFragArr.add(null);
        }
        // The layout's title bar is hidden here, and navigation uses the action bar's Up arrow
        // enabled above.
        findViewById(R.id.appTitleBar).setVisibility(View.GONE);
        // Create the adapter that will return a fragment for each of the tabs.
        mSectionsPagerAdapter = new AccidentPagerAdapter(getSupportFragmentManager(),this,mFreshForm);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per page of the pager's adapter and keeps tab selection and swiping in
        // step.
        tabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * Called by tab fragments. For example, CameraFragment's step-2 button passes 1 to show the
     * second tab.
     */
    public void  moveToPage(int pageNo){
        mViewPager.setCurrentItem(pageNo);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                // Up goes through onBackPressed, so it gets the same back-stack handling and exit
                // prompt as the back key.
                onBackPressed();
                break;

            case R.id.action_settings:
                // Opens an email to the configured address whose body is the string form of the
                // shared AccidentToolData singleton.
                AppUtil.sendMail(this, Constants.EMAIL_ADDRS,"Please Contact me", AccidentToolData.getInstance().toString());
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Takes the fragment the adapter gives for the visible page and has it replace its content
     * with frag, passing true. That fragment must be an AccidentHostFragment, or the cast throws
     * ClassCastException.
     */
    public void addFragment(FragmentManager fragMgr, BaseFragment frag, int presentPos, int nextPos) {
        ((AccidentHostFragment) mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem())).replaceFragment(frag, true);
    }



    /**
     * Each getItem call builds a new tab fragment, stores it in mFragArr and returns it. Page
     * order is camera, location, people, then my info, and positions past 3 give null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    mFragArr.set(position,CameraFragment.newInstance(mFreshForm));
                    return mFragArr.get(position);
                case 1:
                    mFragArr.set(position,LocationFrag.newInstance(mFreshForm));
                    return mFragArr.get(position);
                case 2:
                    mFragArr.set(position,PeopleFrag.newInstance());
                    return mFragArr.get(position);
                case 3:
                    mFragArr.set(position, MyInfoFrag.newInstance());
                    return mFragArr.get(position);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }

    @Override
    public void onBackPressed() {
        // handleBackPressed is tried first; the exit prompt appears only when it returns false.
        if (!AccidentBackStackFragment.handleBackPressed(getSupportFragmentManager())) {
            AppUtil.showDialog(this,null,"Do you want to exit the Report?");
        }
    }

    /**
     * Called by tab fragments such as CameraFragment to open a screen, for example a media list,
     * inside the current tab's host.
     */
    public void addFragment(BaseFragment frag) {
        ((AccidentHostFragment) mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem())).replaceFragment(frag, true);
    }

}
