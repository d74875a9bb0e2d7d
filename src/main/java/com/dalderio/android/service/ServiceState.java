/*
 * Lists load states, separating first-time loading and failure from later ones.
 */
package com.dalderio.android.service;

public enum ServiceState {
  FIRST_TIME_FAILED, FIRST_TIME_LOADING, FAILED, LOADING, SUCCESS
}
