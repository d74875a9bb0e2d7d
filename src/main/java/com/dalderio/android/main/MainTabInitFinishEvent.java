package com.dalderio.android.main;

/**
 * Posted when MainTabsService has stored the tabs it received
 */
public class MainTabInitFinishEvent {}
