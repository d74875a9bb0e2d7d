/*
 * Binds the three view fields of InputInvitationActivity from a view source and routes the confirm
 * button's clicks to the activity's onClick. reset sets those fields back to null. The ButterKnife
 * Finder does each lookup, so inject needs a source whose layout holds these ids.
 */
package com.dalderio.android.invitation;

import butterknife.ButterKnife;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class InputInvitationActivity$$ViewInjector<T extends InputInvitationActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mMainContainer = finder.castView(finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'"), R.id.main_container, "field 'mMainContainer'");
        target.mInputCode = finder.castView(finder.findRequiredView(source, R.id.input_code, "field 'mInputCode'"), R.id.input_code, "field 'mInputCode'");
        // The view is kept in a local so the same instance both fills mConfirmBtn and receives the
        // listener. The description text names the field and method in the error raised if the id
        // is absent.
        View view = finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = finder.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'");
        view.setOnClickListener(new InputInvitationActivity$$ViewInjector$1(this, target));
    }

    @Override
    public void reset(T target) {
        target.mMainContainer = null;
        target.mInputCode = null;
        target.mConfirmBtn = null;
    }
}
