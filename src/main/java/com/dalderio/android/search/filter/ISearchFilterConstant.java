/*
 * Empty package-private marker interface that SearchFilterPresenter implements.
 */
package com.dalderio.android.search.filter;

interface ISearchFilterConstant {}
