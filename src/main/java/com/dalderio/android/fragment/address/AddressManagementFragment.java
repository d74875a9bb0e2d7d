/*
 * Shows the user's addresses in a pull-to-refresh list fetched from the address API. In Select
 * mode a tapped address is returned to the calling activity; in Edit mode it opens for editing.
 * The mode comes from the "mode" argument that newIntent writes. Every request is tagged with the
 * fragment so onDestroyView can cancel it. New and edited addresses both use request code 256, and
 * an OK result for it reloads the list. An address without receiver_id_card first prompts for an
 * ID code of a fixed length, which is sent to the server and then written into that row's JSON
 * locally.
 */
package com.dalderio.android.fragment.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.api.AddressAPI;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.RefreshHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.view.AddressViewHolder;
import com.dalderio.android.metadata.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagementFragment extends MomosoFragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    public static final String TAG = AddressManagementFragment.class.getSimpleName();

    /**
     * Select returns the tapped address to the caller; Edit opens it in the editor or asks for its
     * ID code first.
     */
    public enum ViewMode {
        Select, Edit
    }

    private ViewMode viewMode;
    private Menu menu;
    private AddressesAdapter adapter;
    /**
     * The last text typed in the ID code dialog. It is kept even when its length is rejected, so
     * the next dialog starts with it, and it survives recreation through the saved state.
     */
    private String lastInputIdCode;

    /**
     * These four are set by the view injector in onCreateView and cleared in onDestroyView, so
     * they are usable only while the view exists.
     */
    SwipeRefreshLayout refreshLayout;
    View emptyView;
    ListView listView;
    View newAddressView;

    public static Intent newIntent(Context context, ViewMode mode) {
        Bundle extras = new Bundle();
        // The mode is stored by its enum name so onCreate can turn it back with valueOf.
        extras.putString("mode", mode.name());
        return FragmentActivity.createIntent(context, AddressManagementFragment.class, extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter is created once per fragment and outlives the view, so rows are kept while
        // the view is rebuilt.
        adapter = new AddressesAdapter(getActivity(), new ArrayList<JSONObject>());

        if (savedInstanceState != null) {
            lastInputIdCode = savedInstanceState.getString("last_input_id_code");
        }

        // Without a "mode" argument the screen opens in Edit mode. A name that matches no ViewMode
        // makes valueOf throw IllegalArgumentException.
        String mode = getArguments().getString("mode", ViewMode.Edit.name());
        viewMode = ViewMode.valueOf(mode);
        adapter.setViewMode(viewMode);

    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_addresses, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String emptyTitle = getString(R.string.label_no_adderss);
        String emptyRetry = getString(R.string.label_reload);
        ViewHelper.setupEmptyView(emptyView, R.drawable.ic_address_empty_xxhdpi, emptyTitle, emptyRetry);
        RefreshHelper.setup(refreshLayout, null, this);
        // setRefreshing does not call the listener, so the spinner is shown and onRefresh is
        // called directly to start the first load.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These calls use views bound in onCreateView, so they must run after it; the same adapter
        // is attached to each new ListView.
        listView.setOnItemClickListener(this);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);

        // add footer
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_address, listView, false);
        // The footer is added as not selectable, so taps on it never reach onItemClick. It sits
        // after the rows, so row positions still match adapter indexes.
        listView.addFooterView(view, null, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isEditMode()) {
            setTitle(getString(R.string.title_menu_address));
        } else {
            setTitle(getString(R.string.title_activity_address_select));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses android.R.id.icon as the item id, which onOptionsItemSelected matches to switch
        // into Edit mode. The item is hidden in Edit mode, so it only appears in Select mode.
        MenuItem item = menu.add(0, android.R.id.icon, 0, null);
        menu.findItem(android.R.id.icon).setIcon(R.drawable.ic_edit_white_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (isEditMode()) {
            item.setVisible(false);
        }
        // Kept so setViewMode can hide the item later; it is cleared in onDestroyView.
        this.menu = menu;
    }

    private boolean isEditMode() {
        return viewMode == ViewMode.Edit;
    }

    /**
     * Only called from the menu item, so menu is already set here. Invalidating the data makes the
     * list rebuild every row, so each row's arrow follows the new mode.
     */
    private void setViewMode(ViewMode mode) {
        this.viewMode = mode;
        menu.findItem(android.R.id.icon).setVisible(!isEditMode());
        adapter.setViewMode(viewMode);
        adapter.notifyDataSetInvalidated();
    }

    public void newAddress(View view) {
        Intent intent = FragmentActivity.createIntent(
                getActivity(), EditAddressFragment.class, null);
        // Shares request code 256 with startEditAddress; onActivityResult reloads the list when
        // this returns RESULT_OK.
        startActivityForResult(intent, 256);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.icon:
                setViewMode(ViewMode.Edit);
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private void startEditAddress(Address addr) {
        Bundle extras = new Bundle();
        extras.putParcelable("address", addr);
        Intent intent = FragmentActivity.createIntent(
                getActivity(), EditAddressFragment.class, extras);
        startActivityForResult(intent, 256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 256:
                // A cancelled edit leaves the list as it is.
                if (resultCode == Activity.RESULT_OK) {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        menu = null;
        // Requests added in onRefresh and updateAddressCode carry this fragment as their tag, so
        // this cancels any still pending for it.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only when set, so a fresh screen restores null and the dialog starts empty.
        if (lastInputIdCode != null) {
            outState.putString("last_input_id_code", lastInputIdCode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefresh() {
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                getActivity(),
                AddressAPI.addressList(),
                null,
                resp -> AddressManagementFragment.this.handleAddressesResponse((JSONObject) resp),
                error -> AddressManagementFragment.this.onRefreshError(error)))
                .setTag(this);
    }

    private void handleAddressesResponse(JSONObject response) {
        // Clearing happens before the view and error checks, so an error reply or a reply after
        // teardown still empties the list, and the empty view shows.
        if (adapter.getCount() != 0) {
            adapter.clear();
        }

        // The reply can arrive after the view is destroyed, when refreshLayout and listView are
        // null.
        if (getView() != null) {
            refreshLayout.setRefreshing(false);
            if (!CommonHelper.hasError(response)) {
                // The rows are the objects under "addresses", in array order. addAll adds them all
                // in one call.
                JSONArray math = response.optJSONArray("addresses");
                List<JSONObject> set = new ArrayList<>();
                for (int i = 0; i < math.length(); ++i) {
                    set.add(math.optJSONObject(i));
                }
                adapter.addAll(set);
            }

            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
        }
    }

    final void onRefreshError(VolleyError error) {
        if (getView() != null) {
            // On failure the spinner stops and a toast appears, but the current rows stay, unlike
            // an error reply in handleAddressesResponse.
            refreshLayout.setRefreshing(false);
            VolleyHelper.errorToast(getActivity(), error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer can't be clicked, so position is always an adapter index here.
        JSONObject object = adapter.getItem(position);
        try {
            Address addr = Address.fromJson(object);
            if (isEditMode()) {
                // An address lacking receiver_id_card asks for the ID code instead of opening the
                // editor. Once the code is saved, the next tap opens the editor.
                if (!adapter.hasReceiverIdCard(position)) {
                    showEditDialog(position);
                } else {
                    startEditAddress(addr);
                }
            } else {
                // The address goes back under the key "parcelable", and the host activity closes
                // with RESULT_OK.
                Intent result = new Intent();
                result.putExtra("parcelable", addr);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        } catch (Exception e) {
            // the click is ignored when the address can't be read
        }
    }

    private void showEditDialog(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_add_address_input_id, null, false);
        EditText input = (EditText) ButterKnife.findById(view, R.id.dialog_entry);
        // Prefills the last entry with the cursor at its end, so a rejected code can be corrected
        // instead of retyped.
        input.setText(lastInputIdCode);
        input.setSelection(input.length());

        // The required length comes from an integer resource, and updateAddressCode compares the
        // typed length to it exactly.
        final int mustInputCount = getResources().getInteger(R.integer.required_id_code_length);
        // Both buttons close the dialog, even when the length check in updateAddressCode then
        // fails.
        new AlertDialog.Builder(getActivity())
                .setView(view)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(
                        android.R.string.ok,
                        (di, which) -> AddressManagementFragment.this.updateAddressCode(input, mustInputCount, position, di, which))
                .show();
    }

    private void updateAddressCode(EditText input, int mustInputCount, int position,
                                   DialogInterface di, int which) {
        // Saved before the length check so a rejected entry reappears next time. If the resource
        // were 18, a 17-character entry would only show the error toast and send nothing.
        lastInputIdCode = input.getText().toString();
        if (input.length() != mustInputCount) {
            Toast.makeText(getActivity(), R.string.error_fail_to_save_id_code, Toast.LENGTH_SHORT).show();
        } else {
            // position is the row clicked when the dialog opened. The same JSON object is captured
            // so the reply updates that object in place.
            JSONObject addrJson = adapter.getItem(position);
            DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(
                    getActivity(),
                    AddressAPI.putIdCard(addrJson.optString("id"), null, lastInputIdCode),
                    null,
                    resp -> AddressManagementFragment.this.handleUpdateResponse(addrJson, (JSONObject) resp),
                    err -> AddressManagementFragment.this.showError(err)
            )).setTag(this);
        }
    }

    private void handleUpdateResponse(JSONObject addr, JSONObject response) {
        if (getActivity() != null) {
            Context activity = getActivity();
            if (!CommonHelper.hasError(response)) {
                Toast.makeText(activity, R.string.success_to_save_id_code, Toast.LENGTH_SHORT).show();

                // update data
                JSONObject receiverIdCard = new JSONObject();
                try {
                    receiverIdCard.put("card_no", lastInputIdCode);
                    addr.put("receiver_id_card", receiverIdCard);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.wtf(TAG, e);
                }
            } else {
                // The server's error message is shown and the row stays unchanged.
                Toast.makeText(activity, CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showError(VolleyError error) {
        VolleyHelper.errorToast(getActivity(), error);
    }

    /**
     * Holds raw address JSON; the view mode only controls each row's "go" arrow.
     */
    static class AddressesAdapter extends ArrayAdapter<JSONObject> {

        private ViewMode viewMode;

        public AddressesAdapter(Context context, List<JSONObject> addrs) {
            super(context, R.layout.item_address, addrs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JSONObject addr = getItem(position);
            AddressViewHolder holder = AddressViewHolder.create(getContext(),
                    R.layout.item_address, addr, convertView, parent, false);

            // The arrow shows only in Edit mode. INVISIBLE keeps its space, so rows don't shift
            // when the mode changes.
            if (viewMode != ViewMode.Edit) {
                holder.go.setVisibility(View.INVISIBLE);
            } else {
                holder.go.setVisibility(View.VISIBLE);
            }

            return holder.rootView;
        }

        public void setViewMode(ViewMode viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * Only checks that the key exists; its content is not inspected.
         */
        public boolean hasReceiverIdCard(int position) {
            return getItem(position).has("receiver_id_card");
        }
    }
}
