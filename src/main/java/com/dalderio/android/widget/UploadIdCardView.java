/*
 * A compound view that holds one ID-card photo slot, from capture through encryption to upload.
 * Tapping the empty slot starts the camera activity through the invoker Activity; the host passes
 * the result to loadFromIntent or encryptPath, which runs ImageEncryptTask to show a preview and
 * produce an encrypted file. onEncryptFinished stores that file and its key and tells the
 * listener; upload then sends the file and forwards progress and completion to the same listener.
 * loadImage instead fetches an existing encrypted photo through ImageDecryptTask and records its
 * key as the original, so getChangeStatus can report add, modify, delete or unchanged.
 */
package com.dalderio.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.dalderio.android.R;

import com.dalderio.android.address.idcard.IdcardCameraActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import timber.log.Timber;

public class UploadIdCardView extends LinearLayout implements View.OnClickListener {
    /**
     * Path of the last photo handed to the encrypt task; cleared when the user deletes the photo.
     */
    private String idCardPath;
    /**
     * Key of the photo now shown; null means the slot is empty and a tap opens the camera.
     */
    private String currentKey;
    /**
     * Key of the photo loaded through loadImage; the baseline for getChangeStatus.
     */
    private String originalKey;
    private UploadIdCardView$ImageEncryptTask encryptTask;
    private UploadIdCardView$ImageDecryptTask decryptTask;
    /**
     * The latest successful encryption result; upload sends its file.
     */
    private UploadIdCardView$EncryptPhoto encryptedPhoto;
    /**
     * Package-private so the tasks can set the image and show the clear button directly.
     */
    ImageView photoView;
    ImageView clearButton;
    private FrameLayout frameContainer;
    private TextView hintText;
    private int placeholderResId;
    private int backgroundResId;
    private TextView tipText;
    private UploadIdCardView$IdCard idCard;
    private ProgressBar progressBar;
    /**
     * Holds the Activity without keeping it reachable, so results come back to it through
     * startActivityForResult with requestCode.
     */
    private WeakReference<Activity> invokerRef;
    private int requestCode;
    private UploadIdCardView$OnIdCardPhotoProcessListener processListener;

    public UploadIdCardView(Context context) {
        super(context);
        // Set before initViews in every constructor, since initViews reads both resource ids.
        this.placeholderResId = R.drawable.upload_id_card_view_res_2;
        this.backgroundResId = R.drawable.upload_id_card_view_res;
        this.initViews(context);
    }

    public UploadIdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.placeholderResId = R.drawable.upload_id_card_view_res_2;
        this.backgroundResId = R.drawable.upload_id_card_view_res;
        this.applyAttributes(context, attrs, 0);
        this.initViews(context);
    }

    public UploadIdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.placeholderResId = R.drawable.upload_id_card_view_res_2;
        this.backgroundResId = R.drawable.upload_id_card_view_res;
        this.applyAttributes(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    public UploadIdCardView$IdCard getIdCard() {
        return this.idCard;
    }

    /**
     * Updates the tip text right away, so the side can be changed after construction.
     */
    public void setIdCard(UploadIdCardView$IdCard idCard) {
        this.idCard = idCard;
        this.refreshTip();
    }

    public void setInvoker(Activity invoker) {
        this.invokerRef = new WeakReference<>(invoker);
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    // Compares the key loaded from the server with the key of the current photo.
    public UploadIdCardView$IdChangeStatus getChangeStatus() {
        // Examples: original empty, current "a1" gives Add; original "a1", current null gives Del;
        // "a1" and "b2" give Mod; both empty, or both "a1", give Same. After loadImage both keys
        // match, a new encryption makes it Mod, and clearing makes it Del.
        return TextUtils.isEmpty(this.originalKey) && !TextUtils.isEmpty(this.currentKey)?UploadIdCardView$IdChangeStatus.Add:(!TextUtils.isEmpty(this.originalKey) && TextUtils.isEmpty(this.currentKey)?UploadIdCardView$IdChangeStatus.Del:(!TextUtils.isEmpty(this.originalKey) && !TextUtils.isEmpty(this.currentKey) && !this.originalKey.equals(this.currentKey)?UploadIdCardView$IdChangeStatus.Mod:UploadIdCardView$IdChangeStatus.Same));
    }

    /**
     * True for a loaded or newly encrypted photo, even before any upload.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(this.currentKey);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    public void loadImage(String key, String url) {
        // Both keys are set to the same value so the status reads Same until the user changes the
        // photo.
        this.originalKey = key;
        this.currentKey = key;
        Timber.d("loadImage url=%s", new Object[]{url});
        // A cancelled AsyncTask does not reach onPostExecute, so an older download cannot
        // overwrite the newer image.
        if(this.decryptTask != null && (AsyncTask.Status.RUNNING == this.decryptTask.getStatus() || AsyncTask.Status.PENDING == this.decryptTask.getStatus())) {
            this.decryptTask.cancel(true);
        }

        this.decryptTask = new UploadIdCardView$ImageDecryptTask(this);
        this.decryptTask.execute(new String[]{key, url});
    }

    private void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.frameContainer = new FrameLayout(this.getContext());
        this.photoView = new ImageView(context);
        this.photoView.setImageResource(this.placeholderResId);
        this.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.hintText = new TextView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        this.photoView.setOnClickListener(this);
        this.frameContainer.addView(this.photoView, lp);
        this.hintText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.hintText.setText(R.string.for_customs_clearance);
        this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5F);
        this.hintText.setTextColor(Color.WHITE);
        this.hintText.setBackgroundResource(R.drawable.upload_id_card_view_bg);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        this.frameContainer.addView(this.hintText, lp);
        this.frameContainer.setBackgroundResource(this.backgroundResId);
        this.clearButton = new ImageView(context);
        this.clearButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.clearButton.setImageResource(R.drawable.upload_id_card_view_image);
        // 26dp in pixels for this screen, e.g. 52px at a density of 2.0.
        int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.0F, context.getResources().getDisplayMetrics());
        lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        this.clearButton.setOnClickListener(this);
        this.clearButton.setVisibility(View.GONE);
        this.frameContainer.addView(this.clearButton, lp);
        // Zero height with weight 1 lets the photo frame take all vertical space the tip text
        // leaves.
        LayoutParams linearLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        linearLayoutParams.weight = 1.0F;
        this.addView(this.frameContainer, linearLayoutParams);
        linearLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tipText = new TextView(context);
        this.tipText.setGravity(Gravity.CENTER);
        this.tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        this.tipText.setTextColor(this.getResources().getColor(R.color.black65));
        // Must run after tipText is created, since refreshTip writes to it.
        this.refreshTip();
        this.addView(this.tipText, linearLayoutParams);
    }

    private void refreshTip() {
        // Any value other than Front, including an unset null, shows the back-side tip.
        if(UploadIdCardView$IdCard.Front == this.idCard) {
            this.tipText.setText(R.string.id_card_front);
        } else {
            this.tipText.setText(R.string.id_card_back);
        }

    }

    public UploadIdCardView$OnIdCardPhotoProcessListener getIdCardPhotoProcessListener() {
        return this.processListener;
    }

    public void setIdCardPhotoProcessListener(UploadIdCardView$OnIdCardPhotoProcessListener processListener) {
        this.processListener = processListener;
    }

    public void loadFromIntent(Intent data) {
        // Expects the camera result under the "path" extra; the rest matches encryptPath.
        this.idCardPath = data.getStringExtra("path");
        // Cancels an unfinished encryption so only the newest photo's result reaches
        // onEncryptFinished.
        if(this.encryptTask != null && (AsyncTask.Status.RUNNING == this.encryptTask.getStatus() || AsyncTask.Status.PENDING == this.encryptTask.getStatus())) {
            this.encryptTask.cancel(true);
        }

        this.encryptTask = new UploadIdCardView$ImageEncryptTask(this.getContext(), this);
        this.encryptTask.execute(new String[]{this.idCardPath});
    }

    /**
     * Same as loadFromIntent but takes the path directly.
     */
    public void encryptPath(@NonNull String path) {
        this.idCardPath = path;
        if(this.encryptTask != null && (AsyncTask.Status.RUNNING == this.encryptTask.getStatus() || AsyncTask.Status.PENDING == this.encryptTask.getStatus())) {
            this.encryptTask.cancel(true);
        }

        this.encryptTask = new UploadIdCardView$ImageEncryptTask(this.getContext(), this);
        this.encryptTask.execute(new String[]{this.idCardPath});
    }

    /**
     * The progress bar is created once, on first use, and then only shown or hidden.
     */
    final void showProgress() {
        if(this.progressBar == null) {
            this.progressBar = new ProgressBar(this.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            this.frameContainer.addView(this.progressBar, lp);
        }

        this.progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Called from upload progress with a whole percentage from 0 to 100.
     */
    private void notifyProgress(int progress) {
        if(this.processListener != null) {
            this.processListener.onProgress(this, this.idCard, progress);
        }

    }

    @Override
    public void onClick(View view) {
        // The analytics event is sent for every click, before the target view is checked.
        DaldeRioAnalytics.actionNamed("pick_idCard").send();
        // Taps on the photo only open the camera while no photo is held; a filled slot ignores
        // them.
        if(view == this.photoView && this.currentKey == null) {
            // setInvoker must have been called first, since invokerRef is read here.
            if(this.invokerRef.get() != null) {
                Intent intent = new Intent(this.getContext(), IdcardCameraActivity.class);
                this.invokerRef.get().startActivityForResult(intent, this.requestCode);
            }
        } else if(view == this.clearButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            // Deletion needs confirmation: the positive button runs clearPhoto, the negative one
            // only dismisses.
            builder.setMessage(R.string.confirm_delete_id_photo).setPositiveButton(17039370, (dialog, which) ->
                this.clearPhoto(dialog, which)
            ).setNegativeButton(17039360, (dialog, which) ->
                dismissDialog(dialog, which)
            );
            builder.show();
        }

    }

    /**
     * Resets the slot to its empty state: placeholder image, no clear button, no photo, no key.
     */
    final void clearPhoto(DialogInterface dialog, int which) {
        this.photoView.setImageResource(this.placeholderResId);
        this.clearButton.setVisibility(View.GONE);
        this.encryptedPhoto = null;
        this.currentKey = null;
        if(this.processListener != null) {
            // A null photo tells the listener the photo was removed.
            this.processListener.onEncrypted(this, this.idCard, (UploadIdCardView$EncryptPhoto)null);
        }
        this.idCardPath = null;
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which)  {
        dialog.dismiss();
    }

    public boolean hasEncryptedFile() {
        // The file must still exist on disk, e.g. a temp file deleted since encryption makes this
        // false.
        return this.encryptedPhoto != null && this.encryptedPhoto.file != null && this.encryptedPhoto.file.exists();
    }

    public void upload(String uploadKey, String token) {
        // Without an encrypted file, the call only logs and no listener callback fires.
        if(hasEncryptedFile()) {
            UploadManager manager = new UploadManager();
            // Sends the encrypted Base64 file, not the preview JPEG; completion and progress come
            // back through the two lambdas.
            manager.put(this.encryptedPhoto.getFile(), uploadKey, token, (key, info, response) ->
                this.onUploadComplete(key, info, response),
                new UploadOptions(null, null, false, (key, p) ->
                    this.onUploadProgress(key, p),
                    null
                )
            );
        } else {
            Timber.d("can not upload now. file not found!");
        }

    }

    private void onUploadComplete(String key, ResponseInfo info, JSONObject response) {
        if(this.processListener != null) {
            // Error is always passed as null; success comes from the response's isOK().
            this.processListener.onUploaded(this, this.idCard, (Throwable)null, info.isOK(), this.encryptedPhoto);
        }

    }

    private void onUploadProgress(String key, double percent) {
        // Converts a 0.0–1.0 fraction to a truncated percentage, e.g. 0.456 becomes 45.
        this.notifyProgress((int)(percent * 100.0D));
    }

    void showPreview(File result) {
        if(result != null) {
            // Fills and crops the preview into the photo view and shows the clear button.
            Picasso.with(this.getContext()).load(result).fit().centerCrop().into(this.photoView);
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            // A null preview empties the key so the slot acts as empty again.
            this.currentKey = null;
            this.clearButton.setVisibility(View.GONE);
        }

    }

    void onEncryptFinished(UploadIdCardView$EncryptPhoto encryptedPhoto) {
        // On failure only a toast is shown; any earlier photo and key stay as they were.
        if(encryptedPhoto == null) {
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.id_card_shot_failed), Toast.LENGTH_SHORT).show();
        } else {
            this.encryptedPhoto = encryptedPhoto;
            // The new random key differs from originalKey, so getChangeStatus turns to Add or Mod.
            this.currentKey = encryptedPhoto.key;
            if(this.processListener != null) {
                this.processListener.onEncrypted(this, this.idCard, encryptedPhoto);
            }
        }

    }

    /**
     * Cancels both tasks whatever their state; the host calls this when the view's work should
     * stop.
     */
    public void cancelTasks() {
        if(this.encryptTask != null) {
            this.encryptTask.cancel(true);
        }

        if(this.decryptTask != null) {
            this.decryptTask.cancel(true);
        }

    }

    /**
     * Null until a photo is chosen, and again after the photo is cleared.
     */
    public String getIdCardPath() {
        return this.idCardPath;
    }
}
