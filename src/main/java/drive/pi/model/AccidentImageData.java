package drive.pi.model;

import android.graphics.Bitmap;

/**
 * One photo or video file of the accident, as listed by ListFragment.
 */
public class AccidentImageData {
    public String name;
    public String path;
    public boolean isVideo;
    public Bitmap thumbnail;
}
