/*
 * The view-side contract that HongBaoPresenter drives. The presenter reads the order id and
 * whether the dialog is showing, and pushes the invite code and the content or error state.
 */
package com.dalderio.android.order;

import com.dalderio.android.base.BaseDisplay;

public interface HongBaoDisplay extends BaseDisplay {

    void setInviteCode(String code);

    String getOrderId();

    boolean isDialogShowing();

    void showContent();

    void showError();
}
