/*
 * Screen for editing a favorites album's title and description, or deleting the album. newIntent
 * packs the album into the intent, and onCreate reads it back and either fills the two text fields
 * or shows an error toast and closes when it is missing. The toolbar save action and the confirmed
 * delete dialog both pass the album id to AlbumEditPresenter, which sends the request and closes
 * the screen on success.
 */
package com.dalderio.android.favors;

import com.dalderio.android.log.DaldeRioAnalytics$Element;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

@ILogElement
public class AlbumEditActivity extends AbsSwipeBackActivity {

  private iOSStyleToolbarInjector toolbarInjector;

  @InjectView(R.id.container) LinearLayout mMainContainer;
  @InjectView(R.id.edit_title) EditText mTitleText;
  @InjectView(R.id.edit_desc) EditText mDescText;
  @InjectView(R.id.album_delete) TextView mDeleteButton;

  private Album album;
  private AlertDialog confirmDialog;

  @Override protected ActivityPresenter createPresenter() {
    // saveAlbum and confirmDelete cast presenter to AlbumEditPresenter, so this must keep
    // returning one, as newPresenter does.
    return newPresenter();
  }

  /**
   * Records album_id on the analytics element for the calling screen when one is returned, then
   * parcels the album under extra.album, the key onCreate reads; album is only dereferenced when a
   * source element exists.
   */
  public static Intent newIntent(@NonNull Context context, Album album) {
    DaldeRioAnalytics$Element source =
        DaldeRioAnalytics.sourceFor(AlbumEditActivity.class,
            context.getClass().getSimpleName());

    if (source != null) {
      source.put("album_id", album.id);
    }

    Intent intent = new Intent(context, AlbumEditActivity.class);
    intent.putExtra("extra.album", album);
    return intent;
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_album_edit;
  }

  protected AlbumEditPresenter newPresenter() {
    return new AlbumEditPresenter(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // An intent not built by newIntent may lack extra.album, leaving album null, which the branch
    // below handles before any view uses it.
    album = getIntent().getParcelableExtra("extra.album");

    if (album == null) {
      ToastUtils.showShort(R.string.error);
      finish();
    } else {
      // Only reached with an album, so toolbarInjector stays null on the early-finish path, and
      // onDestroy checks for that.
      initToolbar();
      populateViews();
    }
  }

  private void initToolbar() {
    toolbarInjector = new iOSStyleToolbarInjector.Builder().setTitleRes(R.string.title_fav_album)
        .setActionTitleRes(R.id.toolbar_action1, R.string.save)
        .setActionClickListener(R.id.toolbar_action1, view -> saveAlbum(view))
        .createIn(mMainContainer);
  }

  /**
   * Sends the raw field text; the empty-title and empty-id checks happen in
   * AlbumEditPresenter.editAlbum.
   */
  private void saveAlbum(View view) {
    String title = mTitleText.getText().toString();
    String desc = mDescText.getText().toString();
    ((AlbumEditPresenter) presenter).editAlbum(album.id, title, desc);
  }

  private void populateViews() {
    mTitleText.setText(album.title);

    // Puts the cursor after the last character, e.g. the title "Trips" gives position 5; skipped
    // for null or empty titles.
    if (!TextUtils.isEmpty(album.title)) {
      mTitleText.setSelection(album.title.length());
    }

    mDescText.setText(album.desc);
  }

  void showDeleteDialog() {
    // The dialog is built once and reused, so repeated delete taps show the same instance.
    if (confirmDialog == null) {
      confirmDialog = new AlertDialog.Builder(this).setMessage(R.string.delete_album_tips)
          .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
          .setPositiveButton(R.string.delete, (dialog, which) -> confirmDelete(dialog, which))
          .create();
    }

    confirmDialog.show();
  }

  static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Deletion and closing the screen on success both happen in AlbumEditPresenter.deleteAlbum.
   */
  final void confirmDelete(DialogInterface dialog, int which) {
    ((AlbumEditPresenter) presenter).deleteAlbum(album.id);
  }

  /**
   * Bound to the delete view by the generated injector; it only asks for confirmation, and
   * deletion waits for the dialog's positive button.
   */
  @OnClick public void onDelete(View view) {
    showDeleteDialog();
  }

  @Override protected void onDestroy() {
    if (toolbarInjector != null) {
      toolbarInjector.unbind();
    }
    super.onDestroy();
  }
}
