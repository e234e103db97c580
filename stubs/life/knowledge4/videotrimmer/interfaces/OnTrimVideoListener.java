/* Stand-in for K4LVideoTrimmer 1.x (life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener): the end of a trim. */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    /** The saved video, a file Uri in the destination folder. */
    void getResult(Uri uri);

    /** The user cancelled. */
    void cancelAction();
}
