/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalderio.android.camera;

class PickPhotoActivity$1 {
}
