package com.dalderio.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.address.data.Address;
import com.dalderio.android.address.idcard.IdcardCameraActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** ID card photos taken with the camera are encrypted, uploaded to Qiniu and put on the address. */
@RunWith(BackendTestRunner.class)
public class UploadIdCardTest {

    /** Takes a photo for one side of the card and hands it back to the upload screen. */
    private static void takePhoto(UploadIdCardActivity upload, View side) throws Exception {
        Jobs.tap(photoOf(side));
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(IdcardCameraActivity.class.getName(), camera.getComponent().getClassName());
        IdcardCameraActivity shot = Jobs.start(IdcardCameraActivity.class, camera);
        View preview = shot.findViewById(com.dalderio.android.R.id.preview);
        java.lang.reflect.Field field = preview.getClass().getDeclaredField("captureButton");
        field.setAccessible(true);
        Jobs.tap(((View) field.get(preview)));
        Jobs.idleUntil("photo saved", shot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, shadowOf(shot).getResultIntent());
    }

    /** The side's photo: it shows the placeholder until a photo is taken, then the photo. */
    private static ImageView photoOf(View side) throws Exception {
        java.lang.reflect.Field photo = side.getClass().getDeclaredField("photoView");
        photo.setAccessible(true);
        return (ImageView) photo.get(side);
    }

    /** A new shopper's address, stored on the backend and as the checkout hands it to the upload screen. */
    private static Address newAddress() throws Exception {
        String me = Shopper.signInNew();
        Address address = new Address();
        address.id = CheckoutEndpoints.addAddress(ShopBackend.shared(), me, "Emma", "4 Pier Road");
        address.receiver = "Emma";
        address.mobile_number = "13900000000";
        address.province = "Shanghai";
        address.city = "Shanghai";
        address.district = "Pudong";
        address.street = "4 Pier Road";
        return address;
    }

    @Test
    public void uploadsBothSidesToTheAddress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The device: a mounted card for the photo files (the camera is Robolectric's shadow).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Address address = newAddress();

        UploadIdCardActivity upload = Jobs.start(UploadIdCardActivity.class,
                UploadIdCardActivity.newIntent(RuntimeEnvironment.getApplication(), address));
        takePhoto(upload, upload.idCardFront);
        takePhoto(upload, upload.idCardBack);
        Jobs.idleUntil("both encrypted", () -> upload.idCardFront.hasEncryptedFile() && upload.idCardBack.hasEncryptedFile());
        // each side shows the photo taken at a picture's height, not in a strip under the customs hint
        float picture = 96 * upload.getResources().getDisplayMetrics().density;
        for (View side : new View[] {upload.idCardFront, upload.idCardBack}) {
            ImageView photo = photoOf(side);
            Jobs.idleUntil("the photo shows", () -> Screens.afterTick(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicHeight() > picture));
        }
        Jobs.tap(upload.saveAndContinue);
        Jobs.idleUntil("address updated", () -> CheckoutEndpoints.addressField(ShopBackend.shared(), address.id, "card_back") != null);
        assertTrue(ShopBackend.shared().log.toString().contains("/address/idcard_upload_token"));
        assertTrue(CheckoutEndpoints.addressField(ShopBackend.shared(), address.id, "card_front") != null);

        // the user comes back to the address, as the app reads it now, and replaces both photos: one update
        String front = CheckoutEndpoints.addressField(ShopBackend.shared(), address.id, "card_front");
        String back = CheckoutEndpoints.addressField(ShopBackend.shared(), address.id, "card_back");
        address.receiverIdCard = new com.dalderio.android.address.data.IdCard();
        address.receiverIdCard.cardFront = new com.google.gson.Gson().fromJson(front, com.dalderio.android.address.data.CardInfo.class);
        address.receiverIdCard.cardback = new com.google.gson.Gson().fromJson(back, com.dalderio.android.address.data.CardInfo.class);
        UploadIdCardActivity again = Jobs.start(UploadIdCardActivity.class,
                UploadIdCardActivity.newIntent(RuntimeEnvironment.getApplication(), address));
        for (View side : new View[] {again.idCardFront, again.idCardBack}) {
            java.lang.reflect.Field field = side.getClass().getDeclaredField("clearButton");
            field.setAccessible(true);
            View clear = (View) field.get(side);
            Jobs.idleUntil("the old photo shows", () -> Screens.afterTick(clear::isShown));
            Jobs.tap(clear);
            Jobs.tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            takePhoto(again, side);
        }
        Jobs.idleUntil("both encrypted", () -> again.idCardFront.hasEncryptedFile() && again.idCardBack.hasEncryptedFile());
        Jobs.tap(again.saveAndContinue);
        Jobs.idleUntil("both new photos on the address", () -> !front.equals(CheckoutEndpoints.addressField(ShopBackend.shared(), address.id, "card_front"))
                && !back.equals(CheckoutEndpoints.addressField(ShopBackend.shared(), address.id, "card_back")));
        assertEquals(2, ShopBackend.shared().log.stream().filter(line -> line.contains("/address/update/" + address.id)).count());
    }
}
