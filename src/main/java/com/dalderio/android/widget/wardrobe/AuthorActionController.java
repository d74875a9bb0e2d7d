/*
 * Opens the author profile screen for a user bound to a view: bindUser stores the user as the
 * view's tag, and onClick reads it back and passes it as the parcelable extra.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.activity.InstagramPersonActivity;
import com.dalderio.android.bean.wardrobe.User;

/**
 *
 * 点击逛逛达人"作者名信息"跳转至作者详情
 *
 */
public class AuthorActionController implements View.OnClickListener{

    public void bindUser(View v, User user) {
        v.setTag(user);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Object o = view.getTag();
        // Views whose tag is not a User are ignored.
        if (o instanceof User) {
            User user = (User)o;
            Intent intent = new Intent(view.getContext(), InstagramPersonActivity.class);
            intent.putExtra("parcelable", user);
            view.getContext().startActivity(intent);
        }
    }

}
