package drive.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.accidenttool.CameraFragment;
import drive.pi.accidenttool.ListFragment;
import drive.pi.model.AccidentToolData;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The accident report screen, opened as the home screen's rows open it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentToolActivityTest {

    /**
     * Robolectric's application context, used for intents, preferences and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private AccidentToolActivity activity;
    private ViewPager viewPager;

    /**
     * Stands in for the device's media provider, which Android asks to scan the file:// output of
     * a camera intent: it answers with the scanned file's own URI, so the test reads its path.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * The method name is ignored; whatever path is passed comes back as a file URI under
         * EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        /**
         * Returning true marks the provider as loaded; the other operations return empty results
         * because the tests rely only on call.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void emptyReport() {
        // Registered under the media store authority before each test, so media requests made by
        // the activity reach the stub instead of finding no provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The singleton lives on across tests, so captured paths, location and people are reset.
        // Otherwise index 0 of mImagesCaptured could hold an earlier test's photo.
        AccidentToolData data = AccidentToolData.getInstance();
        data.mImagesCaptured.clear();
        data.mLocation = null;
        data.mPeople = "";
    }

    private void open(boolean freshForm) {
        // True is used where a new report is expected, such as the location lookup. False is used
        // when viewing an earlier report's files.
        Intent intent = new Intent(app, AccidentToolActivity.class).putExtra("freshForm", freshForm);
        // setup takes the activity through creation to a resumed, visible state, so the pager and
        // its first pages exist before a helper reads them.
        activity = Robolectric.buildActivity(AccidentToolActivity.class, intent).setup().get();
        viewPager = (ViewPager) activity.findViewById(R.id.container);
    }

    /** The page that the tab shows now. */
    private Fragment page(int tab) {
        // Selecting the tab and then idling the main looper lets the pager's pending fragment
        // transactions run before the page is looked up.
        viewPager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        // The tab's AccidentHostFragment keeps its real page in its child fragment manager under
        // hosted_fragment. A page pushed into a tab, such as the file list, is what this returns
        // instead of the original page.
        AccidentHostFragment host = (AccidentHostFragment) viewPager.getAdapter().instantiateItem(viewPager, tab);
        return host.getChildFragmentManager().findFragmentById(R.id.hosted_fragment);
    }

    private void tapCameraRow(int row) {
        ((ListView) page(0).getView().findViewById(R.id.homeList)).performItemClick(null, row, 0);
        // Idling runs the fragment change or activity start that the row click queued.
        ShadowLooper.idleMainLooper();
    }

    private File mediaFile(String folder, String name) throws Exception {
        // Files go under the same PI folder that AppUtil.writeLog uses, in the AccidentPhotos or
        // AccidentVideos subfolder the activity reads.
        File file = new File(Environment.getExternalStorageDirectory(), "PI/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so the test stops instead of
        // silently reusing a leftover.
        assertTrue(file.createNewFile());
        return file;
    }

    /** The list page pushed into the first tab, checked against the one file it must show. */
    private ListView listedPage(File file) {
        Fragment list = page(0);
        assertTrue(list instanceof ListFragment);
        ListView listView = (ListView) list.getView().findViewById(R.id.list);
        // Exactly one entry is expected: the single file that was created.
        assertEquals(1, listView.getAdapter().getCount());
        // Measuring and laying out at 480 by 800 makes the ListView build its row views; without
        // this, getChildAt(0) has no row to read.
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 800);
        assertEquals(file.getName(), ((TextView) listView.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        return listView;
    }

    @Test
    public void takePhotoStartsTheCameraAndRecordsThePath() {
        open(true);
        tapCameraRow(0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(23, started.requestCode);
        String path = ((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The name must be IMG, eight digits, an underscore, six digits and .jpg; the photo name
        // used in the next test follows the same pattern.
        assertTrue(path, path.matches(".*/PI/AccidentPhotos/IMG\\d{8}_\\d{6}\\.jpg"));
        // The path is recorded when the camera starts, before any result returns, and @Before
        // emptied the list, so it sits at index 0.
        assertEquals(path, AccidentToolData.getInstance().mImagesCaptured.get(0));
    }

    @Test
    public void viewPhotosListsThemOnAPageThatBackPops() throws Exception {
        File photo = mediaFile("AccidentPhotos", "IMG01022026_101010.jpg");
        open(true);
        // With a fresh report, row 1 lists photos.
        tapCameraRow(1);
        listedPage(photo);

        // Back first pops the pushed list page: tab 0 shows the camera page again and no exit
        // dialog appears, unlike back on the plain report.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(page(0) instanceof CameraFragment);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aListedPageOutlivesItsTabBeingSwipedAway() throws Exception {
        File photo = mediaFile("AccidentPhotos", "IMG01022026_101010.jpg");
        open(true);
        tapCameraRow(1);
        // Swiping to tabs 1 and 2 moves tab 0 away, and its pushed list page must still be there
        // on return.
        page(1);
        page(2);
        listedPage(photo);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(page(0) instanceof CameraFragment);
        // After the pop, a list page is added again through the activity to check that tab 0 can
        // show a list a second time.
        activity.addFragment(activity.getSupportFragmentManager(), ListFragment.newInstance(null), 0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(page(0) instanceof ListFragment);
    }

    @Test
    public void recordVideoStartsTheVideoCamera() {
        open(true);
        tapCameraRow(2);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, intent.getAction());
        String path = ((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Video names follow VID_, eight digits, an underscore, six digits and .mp4, as the file
        // made in the next test does.
        assertTrue(path, path.matches(".*/PI/AccidentVideos/VID_\\d{8}_\\d{6}\\.mp4"));
    }

    @Test
    public void viewVideosOfAnEarlierReportOpensOneInAVideoViewer() throws Exception {
        File video = mediaFile("AccidentVideos", "VID_20260102_101010.mp4");
        open(false);
        // With freshForm false, the same row 1 lists videos rather than the photos a fresh report
        // lists.
        tapCameraRow(1);
        listedPage(video).performItemClick(null, 0, 0);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(video), viewer.getData());
        assertEquals("video/*", viewer.getType());
    }

    @Test
    public void nextShowsTheLocationTab() {
        open(true);
        // The camera page's Next button moves the pager to index 1.
        page(0).getView().findViewById(R.id.goToStep2Btn).performClick();
        assertEquals(1, viewPager.getCurrentItem());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("Location", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    @Test
    public void aFreshReportRecordsTheLastKnownLocation() {
        // The permission and a last known network location are set before open, because a fresh
        // report reads the location while it starts.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(40.5);
        location.setLongitude(-74.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        open(true);

        // A delta of 0 demands the exact latitude that was stored.
        assertEquals(40.5, AccidentToolData.getInstance().mLocation.getLatitude(), 0);
        String shown = ((TextView) page(1).getView()).getText().toString();
        // The location tab must show both coordinates, 40.5 and -74.25.
        assertTrue(shown, shown.contains("40.5") && shown.contains("-74.25"));
    }

    @Test
    public void peopleAreKeptInTheReportAndMailed() {
        open(true);
        ((EditText) page(2).getView()).setText("Dee Fox, other driver");
        // The action_settings menu item sends the report; clickMenuItem returns true only if the
        // activity handled it.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));

        // The started intent is a chooser, so the mail itself is read from its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Dee Fox, other driver", AccidentToolData.getInstance().mPeople);
        assertEquals(Constants.EMAIL_ADDRS[0], mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // No location was set and @Before cleared it, so the body must use the no-location text
        // next to the typed people.
        assertTrue(text, text.contains("Dee Fox, other driver") && text.contains("No location known."));
    }

    @Test
    public void myInfoShowsTheSavedContact() {
        // commit writes the preferences synchronously, so the contact is stored before the
        // activity opens.
        app.getSharedPreferences("PI_LAWIMPACT", Context.MODE_PRIVATE).edit().putString(Constants.MYNAME, "Ann Lee")
                .putString(Constants.MYPHONE, "+15550100").putString(Constants.MYEMAIL, "ann@example.com").commit();
        open(false);
        // Tab 3 joins name, phone and email with newlines.
        assertEquals("Ann Lee\n+15550100\nann@example.com", ((TextView) page(3).getView()).getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingTheReport() {
        open(true);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit the Report?", shadowOf(dialog).getMessage().toString());
        // Pressing Yes must finish the activity once the main looper runs the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
