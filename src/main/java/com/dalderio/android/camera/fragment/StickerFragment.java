package com.dalderio.android.camera.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.camera.data.PhotoSticker;
import com.dalderio.android.camera.sticker.Sticker;
import com.dalderio.android.camera.sticker.StickerAdapter;
import com.dalderio.android.camera.sticker.StickerGroup;
import com.dalderio.android.camera.utils.StickerUtils;
import com.dalderio.android.camera.widget.StickerEditView;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.itemshow.data.ItemShowImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker step of the photo editor: the photo with its stickers over it, above the stickers on
 * offer. A tapped sticker is placed on the photo (StickerFragmentPresenter); getImageWithStickers
 * hands back the photo with the stickers as placed.
 */
public class StickerFragment extends BaseFragment<StickerFragmentPresenter> {
    private ItemShowImage image;
    private ImageView photoView;
    private StickerEditView stickerEditView;
    private StickerAdapter stickerAdapter;

    @Override
    protected StickerFragmentPresenter createPresenter() {
        return new StickerFragmentPresenter(this, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = getArguments() == null ? null : getArguments().getParcelable("photo.edit.data");
        if (image == null) {
            ToastUtils.showShortCentered(R.string.tip_error_edit_photo);
            image = new ItemShowImage();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        // The sticker layer covers the photo, shown centre-cropped as the edit screen shows it. Between the 48dp toolbar
        // and the 48dp sticker list it is the edit screen's photo area (between its two 48dp bars), so that a sticker's
        // position there is over the same photo point.
        FrameLayout photoFrame = new FrameLayout(inflater.getContext());
        photoView = new ImageView(inflater.getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoFrame.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stickerEditView = new StickerEditView(inflater.getContext());
        photoFrame.addView(stickerEditView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(photoFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        RecyclerView stickerList = new RecyclerView(inflater.getContext());
        stickerList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        stickerAdapter = new StickerAdapter(inflater.getContext());
        stickerList.setAdapter(stickerAdapter);
        root.addView(stickerList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dpToPx(inflater.getContext(), 48)));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String path = image.hasRemotePath() ? image.getRemotePath() : image.getPath();
        if (path != null) {
            photoView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        // Stickers placed earlier come back once the layer has its size.
        final ArrayList<PhotoSticker> placed = image.getStickers();
        if (!CollectionUtils.isNullOrEmpty(placed)) {
            stickerEditView.post(() -> StickerUtils.restoreStickers(getContext(), stickerEditView, placed));
        }
        presenter.loadStickers();
    }

    public StickerEditView getStickerEditView() {
        return stickerEditView;
    }

    /**
     * Offers the stickers of every group, in group order.
     */
    public void showStickerGroups(List<StickerGroup> groups) {
        List<Sticker> stickers = new ArrayList<>();
        if (groups != null) {
            for (StickerGroup group : groups) {
                if (group.stickers != null) {
                    stickers.addAll(group.stickers);
                }
            }
        }
        stickerAdapter.replaceStickers(stickers);
    }

    /**
     * The photo with the stickers as they are placed now; its size is the layer's size, which the
     * sticker positions refer to.
     */
    public ItemShowImage getImageWithStickers() {
        image.setStickers(new ArrayList<>(StickerUtils.getStickers(stickerEditView)));
        if (stickerEditView.getWidth() > 0 && stickerEditView.getHeight() > 0) {
            image.setWidth(stickerEditView.getWidth());
            image.setHeight(stickerEditView.getHeight());
        }
        return image;
    }
}
