package com.dalderio.android.template.resp;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.template.data.NavigationTab;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of GET /page_view/main_navigation: the home navigation tabs in display order.
 */
public class MainNavigationResp extends BaseResponse {
    @Expose @SerializedName("tabs") public List<NavigationTab> tabs;
}
