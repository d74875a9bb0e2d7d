/*
 * Shows the flash pin header layout, which holds an avatar row, a title, an expand image and a
 * countdown text. onCreate derives a rounded transformation and an avatar size from dimension
 * resources. onViewCreated binds the view fields through the generated injector, and
 * onActivityCreated then passes the hosting activity to the avatar and header setup. onDestroyView
 * clears the bindings again.
 */
package com.dalderio.android.fragment.featrue.flashpin;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.picasso.RoundedTransformation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.ItemDetailActivity;

/**
 * Avatars fragment in the flash pin state.
 */
public class FlashPinAvatarsHeaderFragment extends Fragment {

    LinearLayout avatars;
    TextView flashPinTitle;
    ImageView expandView;
    TextView countDown;
    private RoundedTransformation transformation;
    private int avatarSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ring width is read as a pixel size from resources, so it follows screen density.
        transformation = new RoundedTransformation(getResources().getDimensionPixelSize
                (R.dimen.avatar_ring_width), 0);
        avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_detail_flash_pin_avatar_header, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before onActivityCreated runs, so the view fields are set by the time
        // setupAvatars and setupHeader receive the activity.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an ItemDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        ItemDetailActivity activity = (ItemDetailActivity) getActivity();
        setupAvatars(activity);
        setupHeader(activity);
    }

    private void setupHeader(ItemDetailActivity activity) {
    }

    private void setupAvatars(ItemDetailActivity activity) {
    }

    void expand() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset, the view fields stay null until the next onViewCreated binds them again.
        ButterKnife.reset(this);
    }
}
