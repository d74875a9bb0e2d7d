/*
 * Stand-in for the forked GPUImage that the app was built with: the served GPUImage 1.4.0 supplies the filters,
 * but not the fork's ImagePreparedListener. This class keeps only what the app and GPUImageView use; it renders
 * nothing (an OpenGL renderer is not rebuilt here).
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    /** Told when the image given to a GPUImageView is loaded (the fork's name for the method is not known). */
    public interface ImagePreparedListener {
        void a(Bitmap bitmap);
    }
}
