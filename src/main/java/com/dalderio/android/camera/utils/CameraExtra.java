/*
 * Holds no state; its constructor only prints the ClassPreverifyPreventor class reference.
 */
package com.dalderio.android.camera.utils;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;

public class CameraExtra {
    public CameraExtra() {
        System.out.println(ClassPreverifyPreventor.class);
    }
}
