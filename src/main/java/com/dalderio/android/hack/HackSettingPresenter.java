/*
 * Copies the edited endpoint sets and selections from HackSettingActivity into EndPointSettings.
 * It then re-initializes MomosoApiService and DynamicAPIService with the application, posts an
 * EndPointChangedEvent on the default EventBus, and finishes the activity.
 */
package com.dalderio.android.hack;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.template.DynamicAPIService;

import de.greenrobot.event.EventBus;

public class HackSettingPresenter
    extends ActivityPresenter<HackSettingActivity, BaseRepository> {

  public HackSettingPresenter(HackSettingActivity activity) {
    super(activity);
  }

  void applySettings() {
    EndPointSettings.setApiEndpoints(display.getApiEndpoints());
    EndPointSettings.setSelectedApi(display.getSelectedApi());

    EndPointSettings.setCdnEndpoints(display.getCdnEndpoints());
    EndPointSettings.setSelectedCdn(display.getSelectedCdn());

    EndPointSettings.setImageEndpoints(display.getImageEndpoints());
    EndPointSettings.setSelectedImage(display.getSelectedImage());

    // The settings are stored before init runs and before the event is posted, so both see the new
    // values.
    MomosoApiService.init(display.getApplication());
    DynamicAPIService.init(display.getApplication());
    EventBus.getDefault().post(new EndPointChangedEvent());

    display.finish();
  }
}
