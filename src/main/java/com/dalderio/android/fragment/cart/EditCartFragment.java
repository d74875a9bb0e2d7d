/*
 * Edits the cart, which arrives as a list of JSON strings. getIntent packs the strings into the
 * fragment arguments, and onCreate reads them back. onActivityCreated parses them on a background
 * thread and posts the list to mHandler, which builds an edit-mode CartAdapter. The done menu item
 * calls update, which sends the type-1 entries as spec_id/quantity pairs through
 * CartAPI.updateCart on the app's Volley queue. On success it finishes the activity with
 * RESULT_OK. onStop drops a queued parse result, cancels requests tagged with this fragment and
 * dismisses the progress dialog.
 */
package com.dalderio.android.fragment.cart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.adapter.CartAdapter;
import com.dalderio.android.api.CartAPI;
import com.dalderio.android.fragment.MomosoSwipeRefreshListFragment;
import com.dalderio.android.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCartFragment extends MomosoSwipeRefreshListFragment {

    public static final String TAG = "EditCartFragment";

    private List<String> mData;
    private CartAdapter mAdapter;
    private ProgressDialog mDialog;

    /**
     * Built with no looper argument, so it uses the looper of the thread that creates the
     * fragment; the adapter is therefore set there and not on the parse thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            List<JSONObject> json = (List<JSONObject>) msg.obj;
            mAdapter = new CartAdapter(getActivity(), json);
            mAdapter.setEditMode(true);
            setListAdapter(mAdapter);
        }
    };

    /**
     * The key "data" must match the one onCreate reads; each string is one cart entry in JSON
     * form.
     */
    public static Intent getIntent(Context context, ArrayList<String> data){
        Bundle args = new Bundle();
        args.putStringArrayList("data", data);

        return FragmentActivity.getIntent(context, EditCartFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns the list getIntent stored under "data"; mData is read by the parse thread and
        // never modified.
        mData = getArguments().getStringArrayList("data");
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        setEmptyText(getString(R.string.no_entries_in_cart));

        // Parse the cart entries off the main thread, then hand them to the handler
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<JSONObject> data = new ArrayList<JSONObject>();

                // Strings that fail to parse are skipped without notice, so the adapter can hold
                // fewer entries than mData.
                for (int i = 0; i < mData.size(); i++){
                    try {
                        JSONObject json = new JSONObject(mData.get(i));
                        data.add(json);
                    } catch (JSONException e) {
                    }
                }

                Message msg = new Message();
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item uses android.R.id.icon as its id, which is the value onOptionsItemSelected
        // matches to call update.
        MenuItem done = menu.add(Menu.NONE, android.R.id.icon, Menu.NONE, R.string.done);
        done.setIcon(R.drawable.ic_done_white_24dp);
        MenuItemCompat.setShowAsAction(done, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch (item.getItemId()){
            case android.R.id.icon:
                update();
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    private void update(){
        // mAdapter stays null until the handler receives the parse result, so tapping done before
        // then does nothing.
        if (mAdapter == null){
            return;
        }

        // The dialog is indeterminate and not cancelable. It is kept in mDialog so onStop can
        // dismiss it if the fragment stops mid-request.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.updating), true, false);
        mDialog = dialog;

        JSONArray data = new JSONArray();

        for (int i = 0; i < mAdapter.getCount(); i++){
            JSONObject json = mAdapter.getItem(i);
            int type = json.optInt("type");

            // Only type 1 entries are sent and every other type is left out. For example,
            // {"type":1,"quantity":2,"spec":{"sku":55}} becomes {"spec_id":55,"quantity":2}. When
            // "spec" is missing, spec.optLong throws a NullPointerException; the catch swallows it
            // and the entry is dropped.
            if (type == 1){
                JSONObject spec = json.optJSONObject("spec");

                JSONObject item = new JSONObject();

                try {
                    item.put("spec_id", spec.optLong("sku"));
                    item.put("quantity", json.optInt("quantity"));

                    data.put(item);
                } catch (Exception e) {
                }
            }
        }

        VolleyRequest request = new VolleyRequest(getActivity(),
                CartAPI.updateCart(data), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();

                        // On an error body the toast shows CommonHelper's message, with
                        // update_fail passed as the fallback text; the screen stays open so the
                        // user can retry.
                        if (CommonHelper.hasError(response)){
                            Toast.makeText(getActivity(), CommonHelper.getErrorMessage(response, getString(R.string.update_fail)), Toast.LENGTH_SHORT).show();
                        } else {
                            // RESULT_OK tells the starting activity that the cart changed before
                            // this one closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        VolleyHelper.errorToast(getActivity(), error);
                    }
                });

        // Tagging the request with this fragment lets cancelAll in onStop find and cancel it.
        DaldeRio.getApplication().getRequestQueue().add(request).setTag(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on every start, so it comes back after the activity is restarted.
        setTitle(getString(R.string.edit_cart));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes a parse result that is still queued, so the adapter is not set after the
        // fragment stops. Also cancels any pending update request and dismisses its dialog.
        mHandler.removeCallbacksAndMessages(null);
        DaldeRio.getApplication().getRequestQueue().cancelAll(this);
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
}
