/*
 * Lets the user pick a filter for the one photo passed in under the "photo.edit.data" argument.
 * The screen is built in code as a GPUImageView that fills the space above a 64dp horizontal list
 * from ImageFilterAdapter. Once the view exists, the stored index is read from the photo's
 * orientation and clamped to the list. The preview and the adapter are then both set to that
 * index. Later choices arrive as FilterSelectionEvent while the fragment is resumed; each is
 * written back into the photo and logged, and the host reads the result through getImage.
 */
package com.dalderio.android.camera.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.camera.filter.FilterSelectionEvent;
import com.dalderio.android.camera.filter.ImageFilterAdapter;
import com.dalderio.android.camera.filter.ImageFilterProvider;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Filter step of the photo editor: the photo with the chosen filter above the row of filters.
 * The photo keeps the chosen filter's index in its orientation, which getImage hands back.
 */
public class FilterFragment extends BaseFragment<FragmentPresenter> {
    /**
     * Never null after onCreate, so later methods use it without checks.
     */
    private ItemShowImage image;
    private GPUImageView gpuImageView;
    private ImageFilterAdapter adapter;

    @Override
    protected FragmentPresenter createPresenter() {
        // The filter step keeps its state in the fragment; it has no presenter.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without a bundle, and that case is
        // handled like a missing photo.
        image = getArguments() == null ? null : getArguments().getParcelable("photo.edit.data");
        if (image == null) {
            ToastUtils.showShortCentered(R.string.tip_error_edit_photo);
            // After the toast, the screen still opens with an empty photo.
            image = new ItemShowImage();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        gpuImageView = new GPUImageView(inflater.getContext());
        // A height of 0 with weight 1 gives the preview all the height the list leaves over.
        root.addView(gpuImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        RecyclerView filterList = new RecyclerView(inflater.getContext());
        filterList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ImageFilterAdapter(inflater.getContext());
        filterList.setAdapter(adapter);
        root.addView(filterList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dpToPx(inflater.getContext(), 64)));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A remote path takes precedence over the local one, as in the other steps.
        String path = image.hasRemotePath() ? image.getRemotePath() : image.getPath();
        // With no path the preview stays empty, but the filter index below is still applied.
        if (path != null) {
            gpuImageView.setImage(new File(path));
        }
        // Here the orientation field holds the filter index, not a rotation.
        int index = image.getOrientation();
        // Any value outside 0 to FILTERS.size() - 1 falls back to 0, the unfiltered photo. For
        // example, 90 is at least 8, so it becomes 0.
        if (index < 0 || index >= ImageFilterProvider.FILTERS.size()) {
            index = 0;
        }
        // The highlight and the preview filter are set from the same index so they agree from the
        // start.
        adapter.setSelectedPosition(index);
        gpuImageView.setFilter(ImageFilterProvider.createFilter(index));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is subscribed only while resumed, and the unregister in onPause keeps the
        // pair balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * EventBus runs this on the main thread, which the view calls below need.
     */
    public void onEventMainThread(FilterSelectionEvent event) {
        // The index is stored in the photo so that getImage returns the latest choice.
        image.setOrientation(event.position);
        // Each choice builds a fresh filter instance for the preview.
        gpuImageView.setFilter(ImageFilterProvider.createFilter(event.position));
        // event.position comes from the adapter, whose rows are exactly FILTERS, so the lookup
        // stays in range.
        DaldeRioAnalytics.actionNamed("Filter")
                .put("filter", ImageFilterProvider.FILTERS.get(event.position).name)
                .send();
    }

    /**
     * The photo with the chosen filter's index.
     */
    public ItemShowImage getImage() {
        // Returns the object held here, which each selection changes in place, not a copy.
        return image;
    }
}
