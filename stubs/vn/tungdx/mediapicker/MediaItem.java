/*
 * Stand-in for the media picker library's MediaItem: one picked picture, as the uri of the
 * original file and the uri of its cropped copy (null when it was not cropped; the stand-in
 * picker never crops).
 */
package vn.tungdx.mediapicker;

import android.content.Context;
import android.net.Uri;

public class MediaItem {
    private final Uri uriOrigin;
    private final Uri uriCropped;

    public MediaItem(Uri uriOrigin, Uri uriCropped) {
        this.uriOrigin = uriOrigin;
        this.uriCropped = uriCropped;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public Uri getUriCropped() {
        return uriCropped;
    }

    // The picker hands back file uris, whose path is the file's path.
    public String getPathOrigin(Context context) {
        return uriOrigin == null ? null : uriOrigin.getPath();
    }

    public String getPathCropped(Context context) {
        return uriCropped == null ? null : uriCropped.getPath();
    }
}
