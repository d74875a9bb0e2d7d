/*
 * Reads the device's camera count once, when the class is first loaded.
 */
package com.dalderio.android.helper;

import android.hardware.Camera;

public class CameraHelper {

    public static final int cameraCount = Camera.getNumberOfCameras();

}
