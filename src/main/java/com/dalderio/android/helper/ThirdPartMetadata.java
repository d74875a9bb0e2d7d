/*
 * Moves a third-party login profile between screens as a Parcel. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, with platformType as an int and expiresIn
 * as a long among the strings; the two lists must stay in step, since a Parcel is read back by
 * position and not by name. CREATOR is how the platform rebuilds the object.
 */
package com.dalderio.android.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third-party (WeChat, Weibo, QQ) account that signs up or binds a phone: the platform's ids,
 * tokens and profile, plus the phone and password the user adds. Passed as "parcelable".
 */
public class ThirdPartMetadata implements Parcelable {

    /** Platform code the older API takes as "site"/"source", e.g. "wechat". */
    public String platform;
    public int platformType;
    public String source;
    public String userId;
    public String openId;
    public String unionId;
    public String token;
    public String tokenSecret;
    public String accessToken;
    public String refreshToken;
    public long expiresIn;
    public String nickname;
    public String avatar;
    public String avatarUrl;
    public String gender;
    public String location;
    public String phone;
    public String password;

    public ThirdPartMetadata() {
    }

    protected ThirdPartMetadata(Parcel in) {
        platform = in.readString();
        platformType = in.readInt();
        source = in.readString();
        userId = in.readString();
        openId = in.readString();
        unionId = in.readString();
        token = in.readString();
        tokenSecret = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
        // Read as a long to match writeLong; an int read here would shift every later field.
        expiresIn = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        avatarUrl = in.readString();
        gender = in.readString();
        location = in.readString();
        phone = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platform);
        // platformType goes in as an int in the second slot, the only non-string besides
        // expiresIn.
        dest.writeInt(platformType);
        dest.writeString(source);
        dest.writeString(userId);
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeString(token);
        dest.writeString(tokenSecret);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeLong(expiresIn);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(avatarUrl);
        dest.writeString(gender);
        dest.writeString(location);
        dest.writeString(phone);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<ThirdPartMetadata> CREATOR = new Creator<ThirdPartMetadata>() {
        @Override
        public ThirdPartMetadata createFromParcel(Parcel source) {
            return new ThirdPartMetadata(source);
        }

        @Override
        public ThirdPartMetadata[] newArray(int size) {
            // Empty slots, filled by the Parcel when it reads an array of these.
            return new ThirdPartMetadata[size];
        }
    };
}
