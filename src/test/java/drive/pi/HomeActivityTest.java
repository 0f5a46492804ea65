/*
 * Robolectric tests of HomeActivity's three tabs and the intent each list row starts. Each test
 * opens the activity afresh in openHome. tapRow switches the ViewPager to a tab, finds that page's
 * fragment list and clicks a row. It then returns whatever the activity started.
 * AccidentToolActivity is opened from two tabs, and the "freshForm" extra tells the two apart.
 */
package drive.pi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import drive.pi.impactdetect.disclaimer.DisclaimerActivity;
import drive.pi.impactdetect.mycontact.EmergencyContactActivity;
import drive.pi.impactdetect.mycontact.MyContactActivity;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's tabs, and the screen each row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Rebuilt before every test, so started intents do not carry over between tests.
     */
    private HomeActivity activity;
    private ViewPager viewPager;

    @Before
    public void openHome() {
        // Runs the activity through create, start and resume, so the tabs and pager exist before
        // any lookup.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        viewPager = (ViewPager) activity.findViewById(R.id.container);
    }

    /** Taps a row of a tab and returns the intent that it started. */
    private Intent tapRow(int tab, int row) {
        // Switching pages alone is not enough. Idling the main looper lets the pager attach that
        // tab's fragment before its view is read.
        viewPager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        // Asks the pager's adapter for the fragment at this position and takes its view.
        View page = ((AccidentHostFragment) viewPager.getAdapter().instantiateItem(viewPager, tab)).getView();
        ListView list = (ListView) page.findViewById(R.id.list);
        // Fires the list's item-click handling for the given position with no row view and id 0.
        list.performItemClick(null, row, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsThreeTabsUnderTheTitleBar() {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Exactly three tabs, in this order and with these labels. The tab index passed to tapRow
        // follows this order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("My Data", tabs.getTabAt(1).getText());
        assertEquals("Contact Us", tabs.getTabAt(2).getText());
        // The screen shows its own title bar view and has no support action bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appTitleBar).getVisibility());
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void homeRowsOpenANewReportAndEmergencyContacts() {
        Intent report = tapRow(0, 0);
        assertEquals(AccidentToolActivity.class.getName(), report.getComponent().getClassName());
        // The Home tab's first row asks for a blank report ("freshForm" true).
        assertEquals(true, report.getExtras().get("freshForm"));
        assertEquals(EmergencyContactActivity.class.getName(), tapRow(0, 1).getComponent().getClassName());
    }

    @Test
    public void myDataRowsOpenTheReportAsItStandsAndMyContact() {
        Intent report = tapRow(1, 0);
        assertEquals(AccidentToolActivity.class.getName(), report.getComponent().getClassName());
        // The same activity reached from My Data gets "freshForm" false and so keeps the report as
        // it stands.
        assertEquals(false, report.getExtras().get("freshForm"));
        assertEquals(MyContactActivity.class.getName(), tapRow(1, 1).getComponent().getClassName());
    }

    @Test
    public void contactUsRowsMailUsAndShowTheDisclaimer() {
        Intent chooser = tapRow(2, 0);
        // The mail row does not start an email activity directly. It wraps a SENDTO intent with a
        // "mailto:" URI and the Constants.EMAIL_ADDRS recipients in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(Constants.EMAIL_ADDRS, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent disclaimer = tapRow(2, 1);
        assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
        // Opened from here, the disclaimer lacks NAVIGATETOHOMEEXTRA, unlike the splash path,
        // which sets it to true.
        assertFalse(disclaimer.hasExtra(Constants.NAVIGATETOHOMEEXTRA));
    }
}
