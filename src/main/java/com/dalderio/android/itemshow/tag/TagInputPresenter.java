/*
 * Feeds TagInputActivity with hot tags, history and suggestions. While started, it listens on
 * EventBus for HotTagStateEvent, and on start it applies the state HotTagService last saved, so an
 * outcome is handled whether it came before or after the screen appeared. A success renders tags
 * from HotTagPrefs, a failure triggers a network fetch from here, and loading states wait for the
 * next event. Network callbacks check isDestroyed before touching the activity.
 */
package com.dalderio.android.itemshow.tag;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.service.ServiceState;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TagInputPresenter extends ActivityPresenter<TagInputActivity, RetrofitRepoWrapper<ItemShowAPI>> {

    public TagInputPresenter(TagInputActivity activity) {
        super(activity, MomosoApiService.createRepository(ItemShowAPI.class, "TagInputPresenter"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Registering before reading the saved state means an event posted in between is delivered
        // rather than lost; if both arrive, hasHotTags prevents drawing twice.
        applyState(HotTagService.getState());
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus invokes onEventMainThread on the main thread, so changing views here is allowed.
     */
    public void onEventMainThread(HotTagStateEvent event) {
        applyState(event.state);
    }

    private void applyState(ServiceState state) {
        switch (state) {
            case FIRST_TIME_FAILED:
            case FAILED:
                fetchHotTagsRemote();
                break;
            case SUCCESS:
                // Skipped once any title or chip exists. The history section is still added when
                // there are no saved hot tags.
                if (!display.hasHotTags()) {
                    List<String> tags = HotTagPrefs.getHotTags();
                    if (!CollectionUtils.isNullOrEmpty(tags)) {
                        display.addSectionTitle(display.getString(R.string.tag_section_hot));
                        for (String tag : tags) {
                            display.addTagChip(tag);
                        }
                    }
                    // History is appended after the hot tags; handleClearHistory relies on it
                    // being the last section.
                    restoreHotTags();
                }
                break;
            default:
                break;
        }
    }

    private void fetchHotTagsRemote() {
        // Unlike the SUCCESS path, history is shown here only when the response has hot tags; a
        // failure only shows a toast.
        if (!display.hasHotTags()) {
            repository.getWrapped().loadHotTags(new MomosoApiCallback<HotTagResp>() {
                @Override
                public void onSuccess(@NonNull HotTagResp hotTagResp, Response response) {
                    if (!isDestroyed()) {
                        if (!CollectionUtils.isNullOrEmpty(hotTagResp.tags)) {
                            display.addSectionTitle(display.getString(R.string.tag_section_hot));
                            for (String tag : hotTagResp.tags) {
                                display.addTagChip(tag);
                            }
                            restoreHotTags();
                        }
                    }
                }

                @Override
                public void onFailed(@NonNull HotTagResp hotTagResp, Response response) {
                    if (!isDestroyed()) {
                        ToastUtils.showLong(hotTagResp.message);
                    }
                }

                @Override
                public void onNetworkFailure(RetrofitError error) {
                    if (!isDestroyed()) {
                        ToastUtils.showLong(R.string.network_error);
                    }
                }
            });
        }
    }

    /**
     * Fetch suggestions for user input changing.
     * @param query current tag user input
     */
    void fetchSuggestions(String query) {
        repository.getWrapped().listTagSuggestion(query, new MomosoApiCallback<TagSuggestionsResp>() {
            @Override
            public void onSuccess(@NonNull TagSuggestionsResp suggestionsResp, Response response) {
                if (!isDestroyed()) {
                    // The query goes in as the locale argument, and the response's searchText lets
                    // the activity drop stale results.
                    display.updateSuggestions(query, suggestionsResp.searchText, suggestionsResp.suggestions);
                }
            }

            @Override
            public void onFailed(@NonNull TagSuggestionsResp suggestionsResp, Response response) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(suggestionsResp.message);
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                if (!isDestroyed()) {
                    ToastUtils.showLong(R.string.network_error);
                }
            }
        });
    }

    void restoreHotTags() {
        // Empty history adds nothing, not even the title or the clear button.
        List<String> tags = HotTagPrefs.getHistories();
        if (!CollectionUtils.isNullOrEmpty(tags)) {
            display.addSectionTitle(display.getString(R.string.tag_recent));
            for (String tag : tags) {
                display.addTagChip(tag);
            }
            display.addClearButton();
        }
    }
}
