/*
 * Lists two photo sources whose names equal the analytics action values the activity logs.
 */
package com.dalderio.android.camera;

enum PickPhotoActivity$PhotoSource {
   modify_avatar,
   post_item_show
}
