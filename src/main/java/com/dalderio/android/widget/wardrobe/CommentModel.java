/*
 * Sends or deletes a comment for a wardrobe item, reporting through the presenter's callback, and
 * cancels outstanding requests.
 */
package com.dalderio.android.widget.wardrobe;

import com.dalderio.android.bean.wardrobe.Comment;

public interface CommentModel {

    void sendComment(String wardrobeId, Comment comment, CommentPrensenter.Callback callback);

    void deleteComment(String wardrobeId, Comment comment, CommentPrensenter.Callback callback);

    void cancelRequests();

}
