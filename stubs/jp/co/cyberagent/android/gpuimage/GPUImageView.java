/*
 * Stand-in for the forked GPUImageView (see GPUImage): it shows the image in a plain ImageView, keeps the filter
 * it is given without rendering it, tells the ImagePreparedListener once an image is loaded, and captures the
 * picture as the view shows it, at the view's size (as the fork reads its surface back).
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class GPUImageView extends FrameLayout {

    private final ImageView imageView;
    private GPUImageFilter filter;
    private GPUImage.ImagePreparedListener imagePreparedListener;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        imageView.setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImagePreparedListener(GPUImage.ImagePreparedListener listener) {
        imagePreparedListener = listener;
    }

    public void setImage(File file) {
        setImage(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (imagePreparedListener != null) {
            imagePreparedListener.a(bitmap);
        }
    }

    public Bitmap capture() throws InterruptedException {
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(shown));
        return shown;
    }
}
