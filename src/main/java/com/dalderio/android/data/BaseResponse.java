/*
 * Serves as the base for API responses: Gson fills error and message, and the helpers turn them
 * into the checks MomosoApiCallback uses to pick success or failure. A subclass that wants these
 * two fields in a Parcel must call the two parcel helpers at the same position when writing and
 * when reading.
 */
package com.dalderio.android.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class BaseResponse {

    @Expose @SerializedName(value = "error") public String error;
    @Expose @SerializedName(value = "message") public String message;

    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    public boolean isOk() {
        // Compares case-insensitively, so ok also counts; a null message gives false.
        return "OK".equalsIgnoreCase(message);
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorOrMessage() {
        return TextUtils.isEmpty(error) ? message : error;
    }

    protected void writeBaseToParcel(Parcel dest) {
        // A presence byte precedes error, so the reader knows whether a string follows; message is
        // always written.
        dest.writeByte(hasError() ? (byte) 1 : (byte) 0);
        if (hasError()) {
            dest.writeString(this.error);
        }
        dest.writeString(this.message);
    }

    protected void readBaseFromParcel(Parcel in) {
        boolean hasError = in.readByte() != 0;
        if (hasError) {
            this.error = in.readString();
        }
        this.message = in.readString();
    }

    /**
     * A null object counts as failed; optString returns an empty string for a missing key, so a
     * response without message is not failed.
     */
    public static boolean isFailed(JSONObject response) {
        return response == null
                || "Failed".equalsIgnoreCase(response.optString("message"));
    }
}
