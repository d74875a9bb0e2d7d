/*
 * Binds PreferentialUnlockDialog's annotated view fields to the views in its content layout and
 * wires three click listeners. It uses ButterKnife's Finder to look up each id in source and cast
 * the view to the field's type. inject must run after setContentView: every lookup is required, so
 * a missing id fails right there. The dialog calls it at the end of onCreate. reset nulls the nine
 * fields it set but leaves the click listeners attached to the views.
 */
package com.dalderio.android.mall.preferential;

import butterknife.ButterKnife;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class PreferentialUnlockDialog$$ViewInjector<T extends PreferentialUnlockDialog>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T dialog, Object source) {
        dialog.titleView = finder.castView(
                finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title,
                "field 'titleView'");
        dialog.valueView = finder.castView(
                finder.findRequiredView(source, R.id.value, "field 'valueView'"), R.id.value,
                "field 'valueView'");
        dialog.descView = finder.castView(
                finder.findRequiredView(source, R.id.desc, "field 'descView'"), R.id.desc,
                "field 'descView'");
        dialog.hintView = finder.castView(
                finder.findRequiredView(source, R.id.hint, "field 'hintView'"), R.id.hint,
                "field 'hintView'");
        // The moment view is looked up once and used for both the field and the listener. The
        // description string names both, so an error for a missing id points at both uses.
        View view = finder.findRequiredView(source, R.id.moment, "field 'momentView' and method 'toMoment'");
        dialog.momentView = finder.castView(view, R.id.moment, "field 'momentView'");
        view.setOnClickListener(new PreferentialUnlockDialog$$ViewInjector$1(this, dialog));
        View view1 = finder.findRequiredView(source, R.id.wechat, "field 'wechatView' and method 'toWechat'");
        dialog.wechatView = finder.castView(view1, R.id.wechat, "field 'wechatView'");
        view1.setOnClickListener(new PreferentialUnlockDialog$$ViewInjector$2(this, dialog));
        dialog.continueView = finder.castView(
                finder.findRequiredView(source, R.id.btn_continue, "field 'continueView'"), R.id.btn_continue,
                "field 'continueView'");
        // This binds the ViewStub itself, not its layout. The dialog later makes the stub visible
        // in onStart, which inflates it in place.
        dialog.requirementStub = finder.castView(
                finder.findRequiredView(source, R.id.requirement_stub, "field 'requirementStub'"), R.id.requirement_stub,
                "field 'requirementStub'");
        dialog.unlockCountView = finder.castView(
                finder.findRequiredView(source, R.id.unlock_count, "field 'unlockCountView'"), R.id.unlock_count,
                "field 'unlockCountView'");
        ((View) finder.findRequiredView(source, R.id.close, "method 'onClose'"))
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
