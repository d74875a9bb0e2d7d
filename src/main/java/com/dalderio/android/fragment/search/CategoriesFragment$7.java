/*
 * Reports a failed suggestion request as a toast in the fragment's activity; nothing is retried,
 * but the next text change sends a fresh request.
 */
package com.dalderio.android.fragment.search;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoriesFragment$7 implements Response.ErrorListener {

        final CategoriesFragment fragment;

        CategoriesFragment$7(CategoriesFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
                VolleyHelper.errorToast(fragment.getActivity(), error);
        }
}
