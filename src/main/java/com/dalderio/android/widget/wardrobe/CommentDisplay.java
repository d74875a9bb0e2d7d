/*
 * View side of the comment presenter: shows loading, adds and removes comments, reads and sets the
 * input text, and shows the reply target.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Context;

import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.bean.wardrobe.User;

public interface CommentDisplay {

    void showLoading();

    Context getContext();

    void addComment(Comment comment);

    void removeComment(Comment comment);

    void clearInput();

    String getInputText();

    void setInputText(String text);

    void showReplyTo(User user);

}
