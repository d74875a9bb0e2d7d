/*
 * Binds the login prompt: the required view is looked up by id, stored in loginView and given a
 * debounced click listener leading to onLoginClick. reset clears that field again.
 */
package com.dalderio.android.itemshow;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class LoginRequiredFragment$$ViewInjector<T extends LoginRequiredFragment> implements ButterKnife.Injector<T>
{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, final Object source)
    {
        final View view = finder.findRequiredView(source, R.id.view_login_required_fragment, "field \'loginView\' and method \'onLoginClicked\'");
        target.loginView = view;
        view.setOnClickListener(new LoginRequiredFragment$$ViewInjector$1(this, target));
    }

    @Override
    public void reset(final T target)
    {
        target.loginView = null;
    }
}
