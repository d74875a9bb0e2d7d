/*
 * Connects the sticker picker fragment to stored sticker data. loadStickers pushes the saved
 * groups to the display. While the fragment is resumed, the presenter takes selection events from
 * the event bus and adds the chosen sticker to the edit view unless the five-sticker cap blocks
 * it. Only stickers that are actually added are logged to analytics.
 */
package com.dalderio.android.camera.fragment;

import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.camera.sticker.StickerGroup;
import com.dalderio.android.camera.sticker.StickerSelectionEvent;
import com.dalderio.android.camera.sticker.StickerService;
import com.dalderio.android.camera.utils.StickerUtils;
import com.dalderio.android.log.DaldeRioAnalytics;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StickerFragmentPresenter extends FragmentPresenter<StickerFragment, BaseRepository> {

    private List<StickerGroup> stickerGroups;

    @Override protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so selections posted while the fragment is
        // paused are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public StickerFragmentPresenter(StickerFragment stickerFragment, BaseRepository repository) {
        super(stickerFragment, repository);
    }

    public void loadStickers() {
        stickerGroups = StickerService.loadGroups(display.getContext());
        display.showStickerGroups(stickerGroups);
    }

    public List<StickerGroup> getStickerGroups() {
        return stickerGroups;
    }

    public void onEventMainThread(StickerSelectionEvent event) {
        if (isStickerFull()) {
            // When full, a theme sticker is only accepted while exactly one of that type is present
            String stickerType = StickerUtils.getStickerType(event.sticker.getLocalImageUri()
                .toString());
            // Example: with five placed stickers, exactly one of them of the theme type, a theme
            // selection is added and makes six. The next theme selection sees two of that type and
            // is dropped, and so is a selection of any other type.
            if (!"主题贴纸".equals(stickerType)
                || display.getStickerEditView().countStickersOfType(stickerType) != 1) {
                return;
            }
        }
        StickerUtils.addSticker(display.getContext(), display.getStickerEditView(),
            event.sticker.getLocalImageUri());
        DaldeRioAnalytics.actionNamed("Add")
            .put("sticker", event.sticker.getImageFileName())
            .send();
    }

    /**
     * Five or more placed stickers count as full.
     */
    boolean isStickerFull() {
        return display.getStickerEditView().getStickerCount() >= 5;
    }
}
