/*
 * Carries one ServiceState from SearchService to listening presenters over EventBus.
 */
package com.dalderio.android.search;

import com.dalderio.android.service.ServiceState;

public class SearchHomeStateEvent {

  public final ServiceState state;

  public SearchHomeStateEvent(ServiceState state) {
    this.state = state;
  }

}
