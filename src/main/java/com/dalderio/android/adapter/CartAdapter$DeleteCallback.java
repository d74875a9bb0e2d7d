/*
 * Notified by the cart adapter after the server confirms a cart entry's deletion and the row has
 * been removed from the list.
 */
package com.dalderio.android.adapter;

public interface CartAdapter$DeleteCallback {

  public void onDeleted();

}
