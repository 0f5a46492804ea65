package drive.pi.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One photo or video file of the accident, as listed by ListFragment. The thumbnail is not
 * serialized.
 */
public class AccidentImageData implements Serializable {
    public String name;
    public String path;
    public boolean isVideo;
    public transient Bitmap thumbnail;
}
