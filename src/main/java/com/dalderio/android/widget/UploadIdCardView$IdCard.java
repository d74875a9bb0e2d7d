/*
 * Which side of the ID card a view holds; it selects the tip text.
 */
package com.dalderio.android.widget;

public enum UploadIdCardView$IdCard {
    Front,
    Back
}
