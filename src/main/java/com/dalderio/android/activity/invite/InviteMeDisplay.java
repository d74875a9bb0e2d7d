/*
 * View contract the presenter drives: a liveness check, a context, code and content text, and
 * share targets.
 */
package com.dalderio.android.activity.invite;

import android.content.Context;

import java.util.ArrayList;

public interface InviteMeDisplay {

    boolean isActive();

    Context getContext();

    void setMyCode(String myCode);

    void setContent(String content);

    void showShareItems(ArrayList<InviteMePresenter.InviteShareItem> items);

}
