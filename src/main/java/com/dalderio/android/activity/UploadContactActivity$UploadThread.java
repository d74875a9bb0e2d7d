/*
 * Reads the device contacts and uploads them off the calling thread. The context must also
 * implement the upload listener, because run casts it to receive the result.
 */
package com.dalderio.android.activity;

import android.content.Context;

import com.dalderio.android.helper.ContactHelper;
import com.dalderio.android.helper.ContactHelper$OnContactUploadListener;

import org.json.JSONArray;

class UploadContactActivity$UploadThread extends Thread {
        private JSONArray contacts;
        private Context context;

        UploadContactActivity$UploadThread(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void run() {
            contacts = ContactHelper.readContacts(context);
            ContactHelper.uploadContacts((ContactHelper$OnContactUploadListener)context, contacts);
        }
    }
