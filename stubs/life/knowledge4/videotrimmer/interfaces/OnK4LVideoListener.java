/* Stand-in for K4LVideoTrimmer 1.x (life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener): the video is ready to show. */
package life.knowledge4.videotrimmer.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
