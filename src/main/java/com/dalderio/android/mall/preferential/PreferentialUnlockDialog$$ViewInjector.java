package com.dalderio.android.mall.preferential;

import butterknife.ButterKnife;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the dialog's views and click handlers by resource id. ButterKnife.inject(this, this) in
 * onCreate reaches it after setContentView, so every id must exist in pref_unlock_dialog.
 */
public class PreferentialUnlockDialog$$ViewInjector<T extends PreferentialUnlockDialog>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T dialog, Object source) {
        // Every lookup is required. A missing id or a view of the wrong type fails here with a
        // message naming the field, instead of surfacing later as a null.
        dialog.titleView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689591, "field 'titleView'"), 2131689591,
                "field 'titleView'");
        dialog.valueView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689881, "field 'valueView'"), 2131689881,
                "field 'valueView'");
        dialog.descView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689632, "field 'descView'"), 2131689632,
                "field 'descView'");
        dialog.hintView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689907, "field 'hintView'"), 2131689907,
                "field 'hintView'");
        // This view is both a field and a click target, so one lookup serves both the cast and the
        // listener.
        View view = (View) finder.findRequiredView(source, 2131689908, "field 'momentView' and method 'toMoment'");
        dialog.momentView = (TextView) finder.castView(view, 2131689908, "field 'momentView'");
        view.setOnClickListener(new PreferentialUnlockDialog$$ViewInjector$1(this, dialog));
        // Same pattern as the moment view: one lookup gives the field and the toWechat handler.
        View view1 = (View) finder.findRequiredView(source, 2131689497, "field 'wechatView' and method 'toWechat'");
        dialog.wechatView = (TextView) finder.castView(view1, 2131689497, "field 'wechatView'");
        view1.setOnClickListener(new PreferentialUnlockDialog$$ViewInjector$2(this, dialog));
        dialog.continueView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689910, "field 'continueView'"), 2131689910,
                "field 'continueView'");
        dialog.requirementStub = (ViewStub) finder.castView(
                (View) finder.findRequiredView(source, 2131689909, "field 'requirementStub'"), 2131689909,
                "field 'requirementStub'");
        dialog.unlockCountView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131689911, "field 'unlockCountView'"), 2131689911,
                "field 'unlockCountView'");
        ((View) finder.findRequiredView(source, 2131689561, "method 'onClose'"))
                .setOnClickListener(new PreferentialUnlockDialog$$ViewInjector$3(this, dialog));
    }

    @Override
    public void reset(T dialog) {
        dialog.titleView = null;
        dialog.valueView = null;
        dialog.descView = null;
        dialog.hintView = null;
        dialog.momentView = null;
        dialog.wechatView = null;
        dialog.continueView = null;
        dialog.requirementStub = null;
        dialog.unlockCountView = null;
    }
}
