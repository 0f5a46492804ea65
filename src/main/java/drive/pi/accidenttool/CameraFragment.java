/*
 * Shows the first step of the accident report: a four-row list whose labels and actions depend on
 * the fresh flag set through newInstance. Some rows launch the camera app to save a photo or video
 * under PI/AccidentPhotos or PI/AccidentVideos on external storage. Other rows scan one of those
 * folders, build thumbnails, and push a ListFragment of the results into the current tab through
 * AccidentToolActivity.addFragment. The fresh flag, the last built list and the button are static,
 * so every instance shares them. The button below the list moves the pager to the second tab.
 */
package drive.pi.accidenttool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.AccidentToolActivity;
import drive.pi.model.AccidentImageData;
import drive.pi.model.AccidentToolData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CameraFragment extends BaseFragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    
    private String[] mHomeArr;
    ListView mHomeLV;
    static Button mGoToStep2Btn;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mEditor;
    /**
     * Static field that holds the last instance built by newInstance.
     */
    static CameraFragment fragment = null;
    /**
     * Static, so the latest newInstance call sets the mode for every instance; it is not stored in
     * the fragment's arguments.
     */
    static boolean mIsfreshForm;
    /**
     * Request code for video capture, which is started from this fragment; photo capture uses 23
     * and goes through the activity.
     */
    final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 22;
    private String[] mUrlArr;
    /**
     * Uri that the last video capture was told to write to.
     */
    private Uri fileUri;

    public CameraFragment() {
    }

    @SuppressWarnings("unused")
    public static CameraFragment newInstance(boolean isFreshForm) {
        fragment = new CameraFragment();
        mIsfreshForm = isFreshForm;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever this reads is replaced in onCreateView, which always loads mHomeArr from
        // resources.
        if (getArguments() != null) {
            mHomeArr = getArguments().getStringArray(ARG_COLUMN_COUNT);
        }


    }

    /**
     * Files found by the last folder scan. Each scan replaces the list rather than adding to it,
     * and the list is handed to ListFragment.
     */
    static ArrayList<AccidentImageData> mTextArr;
    /**
     * Edge length in pixels of the square photo thumbnails.
     */
    final int THUMBSIZE = 50;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment, container, false);
        mSharedPreferences = getActivity().getSharedPreferences("McCoySharedPref", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mHomeArr = getResources().getStringArray(R.array.cameraArr);
        mHomeLV = (ListView) view.findViewById(R.id.homeList);
        mGoToStep2Btn = (Button) view.findViewById(R.id.goToStep2Btn);
        // A form that is not fresh gets the cameraArr1 labels, which match the different actions
        // rows 0 and 1 take in the click handler.
        if(!mIsfreshForm){
            mHomeArr = getResources().getStringArray(R.array.cameraArr1);
        }
        HomeAdapter homeAdapter = new HomeAdapter();
        mHomeLV.setAdapter(homeAdapter);
        final File videoStorageDir = new File(Environment.getExternalStorageDirectory(), "/PI/AccidentVideos");
        final File photoStorageDir = new File(Environment.getExternalStorageDirectory(), "/PI/AccidentPhotos");
        // The video folder is checked first, and if it cannot be created the photo folder is never
        // tried. Either failure returns null, so no view is shown and no listeners are set.
        if (!videoStorageDir.exists() && !videoStorageDir.mkdirs()) {

            Log.d("AccidentVideos", "Failed to create directory AccidentVideos.");
            return null;
        } else if (!photoStorageDir.exists() && !photoStorageDir.mkdirs()) {
            Log.d("AccidentPhotos", "Failed to create directory AccidentPhotos.");
            return null;
        }
        mHomeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Actions by row when fresh: 0 takes a photo, 1 lists photos, 2 records video, 3
                // lists videos. When not fresh: 0 lists photos, 1 lists videos, 2 records video, 3
                // lists videos. For example, tapping row 1 on a form that is not fresh scans
                // PI/AccidentVideos.
                switch (position) {
                    case 0:
                        if (mIsfreshForm)
                            dispatchTakePictureIntent();
                        else {
                            // When listFiles returns null, an empty list is shown.
                            File[] files = photoStorageDir.listFiles();
                            mTextArr = new ArrayList<>();
                            if (files != null) {
                                for (int i = 0; i < files.length; i++) {
                                    AccidentImageData accidentImageData = new AccidentImageData();
                                    accidentImageData.name = files[i].getName();
                                    accidentImageData.isVideo = false;
                                    accidentImageData.path = photoStorageDir.getAbsolutePath() + "/" + accidentImageData.name;
                                    // Decodes the whole image, then crops and scales it to a
                                    // THUMBSIZE square. All of this runs on the main thread inside
                                    // the click callback, once per file.
                                    Bitmap bitmap = BitmapFactory.decodeFile(accidentImageData.path);
                                    Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bitmap, THUMBSIZE, THUMBSIZE);
                                    accidentImageData.thumbnail = thumbImage;
                                    mTextArr.add(accidentImageData);

                                }
                            }
                            ((AccidentToolActivity) getActivity()).addFragment(ListFragment.newInstance(mTextArr));
                        }
                        break;
                    case 1:
                        if (mIsfreshForm) {
                            File[] files = photoStorageDir.listFiles();
                            mTextArr = new ArrayList<>();
                            if (files != null) {
                                for (int i = 0; i < files.length; i++) {
                                    AccidentImageData accidentImageData = new AccidentImageData();
                                    accidentImageData.name = files[i].getName();
                                    accidentImageData.isVideo = false;
                                    accidentImageData.path = photoStorageDir.getAbsolutePath() + "/" + accidentImageData.name;
                                    Bitmap bitmap = BitmapFactory.decodeFile(accidentImageData.path);
                                    Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bitmap, THUMBSIZE, THUMBSIZE);
                                    accidentImageData.thumbnail = thumbImage;
                                    mTextArr.add(accidentImageData);

                                }
                            }

                        } else {
                            File[] files = videoStorageDir.listFiles();
                            mTextArr = new ArrayList<>();
                            if (files != null) {
                                for (int i = 0; i < files.length; i++) {
                                    AccidentImageData accidentImageData = new AccidentImageData();
                                    accidentImageData.name = files[i].getName();
                                    accidentImageData.isVideo = true;
                                    accidentImageData.path = videoStorageDir.getAbsolutePath() + "/" + accidentImageData.name;
                                    // Video thumbnails are taken from a frame of the file at
                                    // MICRO_KIND size, not at THUMBSIZE.
                                    Bitmap thumbImage = ThumbnailUtils.createVideoThumbnail(accidentImageData.path, MediaStore.Images.Thumbnails.MICRO_KIND);
                                    accidentImageData.thumbnail = thumbImage;
                                    mTextArr.add(accidentImageData);

                                }
                            }
                        }
                        ((AccidentToolActivity) getActivity()).addFragment(ListFragment.newInstance(mTextArr));
                        break;
                    case 2:
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        // Builds a new timestamped VID_ file under PI/AccidentVideos and asks the
                        // camera app to write the recording there.
                        fileUri = getOutputMediaFileUri();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        // set the video image quality to high
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        // Started from the fragment, so the result comes back to this fragment
                        // with request code 22.
                        startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                        break;
                    case 3:
                        // Same scan as the video branch of row 1; with no files or an unreadable
                        // folder the list is empty.
                        File[] files = videoStorageDir.listFiles();
                        mTextArr = new ArrayList<>();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                AccidentImageData accidentImageData = new AccidentImageData();
                                accidentImageData.name = files[i].getName();
                                accidentImageData.isVideo = true;
                                accidentImageData.path = videoStorageDir.getAbsolutePath() + "/" + accidentImageData.name;
                                Bitmap thumbImage = ThumbnailUtils.createVideoThumbnail(accidentImageData.path, MediaStore.Images.Thumbnails.MICRO_KIND);
                                accidentImageData.thumbnail = thumbImage;
                                mTextArr.add(accidentImageData);

                            }
                        }
                        ((AccidentToolActivity) getActivity()).addFragment(ListFragment.newInstance(mTextArr));
                        break;
                }
            }
        });

        mGoToStep2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccidentToolActivity) getActivity()).moveToPage(1);
            }
        });
        return view;
    }

    /**
     * Supplies one row per mHomeArr label. getItem and getItemId return placeholder values because
     * the click listener works from the position alone.
     */
    class HomeAdapter extends BaseAdapter {

        LayoutInflater mLayoutInflater;

        public HomeAdapter() {
            mLayoutInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return mHomeArr.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then reused; the ViewHolder kept in the tag avoids
            // repeated findViewById calls on recycled rows.
            if (null == convertView) {
                convertView = mLayoutInflater.inflate(R.layout.home_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iconImage);
                convertView.setTag(viewHolder);


            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(mHomeArr[position]);
            // Icons follow the row position, not the label, so both label sets share them; rows
            // beyond 3 get the information icon.
            switch (position) {
                case 0:
                    viewHolder.imageView.setBackgroundResource(R.drawable.camera1);
                    break;
                case 1:
                    viewHolder.imageView.setBackgroundResource(R.drawable.camera2);
                    break;
                case 2:
                    viewHolder.imageView.setBackgroundResource(R.drawable.camera3);
                    break;
                case 3:
                    viewHolder.imageView.setBackgroundResource(R.drawable.camera4);
                    break;

                default:
                    viewHolder.imageView.setBackgroundResource(R.drawable.information_icon);
                    break;
            }


            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView imageView;
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
    }

    /**
     * Photo names are IMG plus the time as month, day, four-digit year, an underscore, then hours,
     * minutes and seconds. A shot at 14:30:05 therefore ends in _143005.jpg, and two shots in the
     * same second share one name.
     */
    private void dispatchTakePictureIntent() {
        String f_root_path = Environment.getExternalStorageDirectory().toString() + "/PI/AccidentPhotos/";
        SimpleDateFormat s = new SimpleDateFormat("MMddyyyy_HHmmss");

        String timeStamp = s.format(Calendar.getInstance().getTime());
        String imageFileName = "IMG" + timeStamp + ".jpg";
        String path = Environment.getExternalStorageDirectory().toString();

        File file = new File(path + "/PI/AccidentPhotos");
        file.mkdirs();
        File f = new File(f_root_path,imageFileName);
        // The path is recorded in the shared report data before the camera app runs, whether or
        // not a picture is saved afterwards.
        AccidentToolData.getInstance().mImagesCaptured.add(f.getAbsolutePath());

        Uri outputFileUri = Uri.fromFile(f);

        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);
        // Launched from the activity, so the result goes to the activity's onActivityResult with
        // request code 23, not to this fragment.
        getActivity().startActivityForResult(cameraIntent, 23);
    }

    private static Uri getOutputMediaFileUri(){
        return Uri.fromFile(getOutputMediaFile());
    }

    /**
     * Returns null only when the video folder is missing and cannot be created. Names are VID_
     * plus year, month, day, an underscore and the time to the second, ending in .mp4; this field
     * order differs from photo names.
     */
    private static File getOutputMediaFile(){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/PI/AccidentVideos");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                Log.d("AccidentVideos", "Failed to create directory MyCameraVideo.");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        String mImageName="VID_"+ timeStamp +".mp4";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);

        return mediaFile;
    }
}
