/*
 * Dialog-style screen that lets the user put one item, named by the "item_id" intent extra, into
 * an album. onCreate sizes the window, reads the item id, builds the toolbar and a three-column
 * grid adapter, and then asks AlbumDialogPresenter to load albums; that callback comes back
 * through showAlbums. A lazily built alert dialog collects a name for a new album. Confirming it
 * passes the name and item id to the presenter, whose callbacks later call hideInputDialog.
 */
package com.dalderio.android.favors;

import com.dalderio.android.log.DaldeRioAnalytics$Element;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseActivity;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.favors.data.Album;
import com.dalderio.android.favors.data.FavorsAPI;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;

import java.util.List;

@ILogElement
public class AlbumDialogActivity extends BaseActivity {
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private iOSStyleToolbarInjector toolbarInjector;
    @InjectView(R.id.main_view)
    LinearLayout mMainContainer;

    private AlbumDialogAdapter adapter;

    private String itemId;

    private EditText inputView;
    private AlertDialog dialog;

    /**
     * Records an analytics source element for this screen, keyed by the caller's simple class
     * name. item_id is added to that element only when non-empty, but the intent always carries
     * the extra, even when it is null.
     */
    public static Intent newIntent(@NonNull Context context, String itemId) {
        DaldeRioAnalytics$Element action = DaldeRioAnalytics.sourceFor(AlbumDialogActivity.class, context.getClass().getSimpleName());
        if (!TextUtils.isEmpty(itemId)) {
            action.put("item_id", itemId);
        }

        Intent intent = new Intent(context, AlbumDialogActivity.class);
        intent.putExtra("item_id", itemId);
        return intent;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_album_dialog;
    }

    /**
     * Protected, so a subclass can return a different presenter; createPresenter just returns
     * this.
     */
    protected AlbumDialogPresenter newPresenter() {
        RetrofitRepoWrapper<FavorsAPI> repository = MomosoApiService.createRepository(FavorsAPI.class, getClass().getName());
        return new AlbumDialogPresenter(this, repository);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window height is the smaller of DeviceInfo.longSide minus 200 and 1000: a long side of
        // 1920 gives 1000, and one of 1100 gives 900.
        params.height = Math.min(DeviceInfo.longSide - 200, 1000);
        getWindow().setAttributes(params);

        itemId = getIntent().getStringExtra("item_id");
        if (TextUtils.isEmpty(itemId)) {
            finish();
        }

        // Toolbar and recycler view are set up before the load starts, because the load's callback
        // calls showAlbums, which uses adapter.
        setupToolbar();
        setupRecyclerView();

        ((AlbumDialogPresenter) presenter).loadAlbums();
    }

    private void setupToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.add_to_album)
                .setBackNavEnabled(false)
                .createIn(mMainContainer);
    }

    private void setupRecyclerView() {
        // Albums are laid out three per grid row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        // itemId must already be read from the intent at this point, since the adapter receives it
        // at construction.
        adapter = new AlbumDialogAdapter(this, (AlbumDialogPresenter) presenter, itemId);
        mRecyclerView.setAdapter(adapter);
    }

    void showAlbums(List<Album> albums) {
        adapter.setAlbums(albums);
    }

    void showInputDialog() {
        // The dialog and its EditText are built once and reused on later calls. inputView is
        // assigned only here, so onInputConfirmed depends on showInputDialog having run first.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.new_album_title));

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            inputView = new EditText(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Margins are in pixels: 50 above the field and 20 below.
            params.setMargins(0, 50, 0, 20);
            inputView.setLayoutParams(params);
            inputView.setSingleLine();
            inputView.setCursorVisible(false);
            layout.addView(inputView);
            builder.setView(layout);

            // Confirm sends the typed name to the presenter, and cancel only dismisses. Both
            // listeners are attached once, when the dialog is first built.
            builder.setPositiveButton(getString(R.string.confirm), (dialogInterface, which) -> onInputConfirmed(dialogInterface, which));
            builder.setNegativeButton(getContext().getString(R.string.cancel), (dialogInterface, which) -> dismissOnClick(dialogInterface, which));
            dialog = builder.create();
        }
        // Clears text left from a previous use before each show.
        inputView.setText("");
        dialog.show();
    }

    /**
     * The name is passed untrimmed; the presenter rejects only an empty one, so a name of spaces
     * still reaches the server.
     */
    final void onInputConfirmed(DialogInterface dialog, int which) {
        ((AlbumDialogPresenter) presenter).createAlbum(inputView.getText().toString(), itemId);
    }

    static void dismissOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Does nothing when the dialog was never built or is not showing. The create-album callback
     * calls it after every outcome.
     */
    void hideInputDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // toolbarInjector is assigned in setupToolbar during onCreate, and it is unbound before
        // the base class tears down.
        toolbarInjector.unbind();
        super.onDestroy();
    }
}
