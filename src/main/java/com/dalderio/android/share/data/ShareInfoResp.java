/*
 * Holds the share content returned by the server; Gson fills the exposed fields by their JSON
 * names. The Parcelable support lets the object travel in Intents and Bundles. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because Parcel data
 * carries no field names. Besides the title, text, link and images, the class carries layout data
 * for a QR-code image and the list of platforms the content may go to.
 */
package com.dalderio.android.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShareInfoResp extends BaseResponse implements Parcelable {

    /**
     * The share commands use this as the summary or description, and as the title when the title
     * is empty.
     */
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("desc_hint")
    public String descHint;
    /**
     * May be empty: the Qzone command then overwrites it with a fallback, and the WeChat command
     * loads the bundled share_logo instead.
     */
    @Expose
    @SerializedName("image")
    public String imageUrl;
    @Expose
    @SerializedName("img_hint")
    public String hintImageUrl;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("title_hint")
    public String titleHint;
    @Expose
    @SerializedName("url")
    public String shareUrl;
    @Expose
    @SerializedName("image_original_size")
    public String orgImgUrl;

    @Expose
    @SerializedName("qr_code_bg_src")
    public String QRBackgroundUrl;

    @Expose
    @SerializedName("qr_code_icon_src")
    public String QRIconUrl;

    /**
     * Gson builds Integer elements here from the generic element type.
     */
    @Expose
    @SerializedName("qr_code_pos")
    public List<Integer> QRPosition;

    /**
     * A primitive, so it reads as 0 when the JSON omits it.
     */
    @Expose
    @SerializedName("qr_code_size")
    public int QRCodeSize;

    @Expose
    @SerializedName("share_to")
    public List<String> sharePlatforms;

    @Expose
    @SerializedName("qr_code_bg_size")
    public List<Integer> QRBgSize;

    /**
     * Android rebuilds instances and arrays from a Parcel through this static CREATOR, which
     * Parcelable requires.
     */
    public static final Creator<ShareInfoResp> CREATOR = new Creator<ShareInfoResp>() {
        @Override
        public ShareInfoResp createFromParcel(Parcel source) {
            return new ShareInfoResp(source);
        }

        @Override
        public ShareInfoResp[] newArray(int size) {
            return new ShareInfoResp[size];
        }
    };

    /**
     * Lists every declared field, including the lists; the WeChat command logs this string before
     * sending.
     */
    @Override
    public String toString() {
        return "ShareInfoResp{" +
                "content='" + content + '\'' +
                ", descHint='" + descHint + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", hintImageUrl='" + hintImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", titleHint='" + titleHint + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", orgImgUrl='" + orgImgUrl + '\'' +
                ", QRBackgroundUrl='" + QRBackgroundUrl + '\'' +
                ", QRIconUrl='" + QRIconUrl + '\'' +
                ", QRPosition=" + QRPosition +
                ", QRCodeSize=" + QRCodeSize +
                ", sharePlatforms=" + sharePlatforms +
                ", QRBgSize=" + QRBgSize +
                '}';
    }

    /**
     * No-argument constructor for Gson and for plain construction.
     */
    public ShareInfoResp() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.descHint);
        dest.writeString(this.imageUrl);
        dest.writeString(this.hintImageUrl);
        dest.writeString(this.title);
        dest.writeString(this.titleHint);
        dest.writeString(this.shareUrl);
        dest.writeString(this.orgImgUrl);
        dest.writeString(this.QRBackgroundUrl);
        dest.writeString(this.QRIconUrl);
        // writeList tags each Integer with its type, and readList in the constructor reads those
        // tags back.
        dest.writeList(this.QRPosition);
        dest.writeInt(this.QRCodeSize);
        dest.writeStringList(this.sharePlatforms);
        dest.writeList(this.QRBgSize);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same position in both methods.
     */
    protected ShareInfoResp(Parcel in) {
        this.content = in.readString();
        this.descHint = in.readString();
        this.imageUrl = in.readString();
        this.hintImageUrl = in.readString();
        this.title = in.readString();
        this.titleHint = in.readString();
        this.shareUrl = in.readString();
        this.orgImgUrl = in.readString();
        this.QRBackgroundUrl = in.readString();
        this.QRIconUrl = in.readString();
        // readList appends into a list that already exists, so an empty list is created first.
        this.QRPosition = new ArrayList<Integer>();
        in.readList(this.QRPosition, List.class.getClassLoader());
        this.QRCodeSize = in.readInt();
        // Reads back what writeStringList wrote, giving null if null was written.
        this.sharePlatforms = in.createStringArrayList();
        this.QRBgSize = new ArrayList<Integer>();
        in.readList(this.QRBgSize, List.class.getClassLoader());
    }
}
