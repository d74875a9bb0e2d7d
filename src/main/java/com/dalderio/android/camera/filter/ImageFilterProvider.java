package com.dalderio.android.camera.filter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The photo filters, in the order they are offered. A photo stores the index of its filter;
 * index 0 is the photo as taken.
 */
public final class ImageFilterProvider {
    public static final List<ImageFilter> FILTERS = Collections.unmodifiableList(Arrays.asList(
            new ImageFilter(0, "original"),
            new ImageFilter(1, "warm"),
            new ImageFilter(2, "cool"),
            new ImageFilter(3, "vivid"),
            new ImageFilter(4, "contrast"),
            new ImageFilter(5, "vintage"),
            new ImageFilter(6, "mono"),
            new ImageFilter(7, "vignette")));

    private ImageFilterProvider() {
    }

    /**
     * A new GPUImage filter for the index; an unknown index gives the plain filter.
     */
    public static GPUImageFilter createFilter(int index) {
        switch (index) {
            case 1:
                return new GPUImageWhiteBalanceFilter(6500.0f, 0.0f);
            case 2:
                return new GPUImageWhiteBalanceFilter(4000.0f, 0.0f);
            case 3:
                return new GPUImageSaturationFilter(1.5f);
            case 4:
                return new GPUImageContrastFilter(1.5f);
            case 5:
                return new GPUImageSepiaFilter();
            case 6:
                return new GPUImageGrayscaleFilter();
            case 7:
                return new GPUImageVignetteFilter();
            default:
                return new GPUImageFilter();
        }
    }
}
