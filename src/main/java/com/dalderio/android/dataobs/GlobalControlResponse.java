/*
 * Holds the global app control settings returned by the server and carries them between Android
 * components. Gson fills the fields from the JSON keys named in each @SerializedName, and only
 * fields marked @Expose take part. GlobalControlResponse wraps one Control. Control holds flags,
 * strings, a tab list and nested objects, and VersionDetail in turn nests a Promo. Every
 * Parcelable here writes its fields in a fixed order in writeToParcel, and its Parcel constructor
 * reads them back in exactly that order, so the two must be changed together.
 */
package com.dalderio.android.dataobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.main.MainTabs;

import java.util.ArrayList;

public class GlobalControlResponse extends BaseResponse implements Parcelable {

  /**
   * Prints only the control field, which in turn uses Control's toString.
   */
  @Override public String toString() {
    return "GlobalControlResponse{"
        + "control="
        + control
        + '}';
  }

  public GlobalControlResponse() {
  }

  @Expose @SerializedName("control") public Control control;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Only control is written. writeParcelable records the class name before the data, and a null
   * control is written as a null marker that reads back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.control, 0);
  }

  /**
   * Must mirror writeToParcel. Control's class loader lets readParcelable find the class named in
   * the stream.
   */
  protected GlobalControlResponse(Parcel in) {
    this.control =
        in.readParcelable(Control.class.getClassLoader());
  }

  /**
   * Android finds this through reflection, so it must stay public, static, final and named
   * CREATOR.
   */
  public static final Creator<GlobalControlResponse> CREATOR = new Creator<GlobalControlResponse>() {
    @Override public GlobalControlResponse createFromParcel(Parcel source) {
      return new GlobalControlResponse(source);
    }

    @Override public GlobalControlResponse[] newArray(int size) {
      return new GlobalControlResponse[size];
    }
  };

  /**
   * The JSON body of the "control" key. Several Java field names differ from their JSON keys; for
   * example, "strings" fills shopping and "images" fills globalImages.
   */
  public static class Control implements Parcelable {
    @Expose @SerializedName("customer_service") public boolean isCustomerServiceOn;
    @Expose @SerializedName("strings") public ShoppingProcedureInfo shopping;
    @Expose @SerializedName("new_version") public boolean hasNewVersion;
    @Expose @SerializedName("version_details") public VersionDetail versionDetail;
    @Expose @SerializedName("switches") public Switches switches;
    /**
     * Tabs are parcelled as a typed list, so MainTabs must expose a CREATOR for the read side.
     */
    @Expose @SerializedName("nav_tabs") public ArrayList<MainTabs> navTabs;
    @Expose @SerializedName("search_prompt") public String searchPrompt;
    @Expose @SerializedName("search_keyword") public String searchKeyword;
    @Expose @SerializedName("images") public GlobalImages globalImages;
    @Expose @SerializedName("customer_service_phone_number") public String customerServicePhoneNumber;


    public Control() {
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * The write order here is the wire format read by Control(Parcel). Inserting, removing or
     * reordering a line without the same change there shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The boolean goes out as one byte, 1 for true and 0 for false.
      dest.writeByte(this.isCustomerServiceOn ? (byte) 1 : (byte) 0);
      dest.writeParcelable(this.shopping, 0);
      // The test is written inverted, but the result is the same as the line above: true gives 1
      // and false gives 0.
      dest.writeByte(!this.hasNewVersion ? (byte) 0 : (byte) 1);
      dest.writeParcelable(this.versionDetail, 0);
      dest.writeParcelable(this.switches, 0);
      // writeTypedList writes a count and then each element; a null list is written as -1, and
      // createTypedArrayList turns that back into null.
      dest.writeTypedList(this.navTabs);
      dest.writeString(this.searchPrompt);
      dest.writeString(this.searchKeyword);
      dest.writeParcelable(this.globalImages, 0);
      dest.writeString(this.customerServicePhoneNumber);
    }

    protected Control(Parcel in) {
      // Any nonzero byte reads back as true.
      this.isCustomerServiceOn = in.readByte() != 0;
      this.shopping =
          in.readParcelable(ShoppingProcedureInfo.class.getClassLoader());
      // Equivalent to readByte() != 0; a byte of 1 gives true.
      this.hasNewVersion = !(in.readByte() == 0);
      this.versionDetail =
          in.readParcelable(VersionDetail.class.getClassLoader());
      this.switches =
          in.readParcelable(Switches.class.getClassLoader());
      // Rebuilds each tab with MainTabs.CREATOR, matching the typed-list write.
      this.navTabs = in.createTypedArrayList(MainTabs.CREATOR);
      this.searchPrompt = in.readString();
      this.searchKeyword = in.readString();
      this.globalImages = in.readParcelable(GlobalImages.class.getClassLoader());
      this.customerServicePhoneNumber = in.readString();
    }

    public static final Creator<Control> CREATOR =
        new Creator<Control>() {

          public Control createFromParcel(Parcel source) {
            return new Control(source);
          }

          public Control[] newArray(int size) {
            return new Control[size];
          }
        };

  }

  /**
   * A title and body pair that sits inside VersionDetail as its promo; both strings may be null if
   * the JSON omits them.
   */
  public static class Promo implements Parcelable {
    @Expose @SerializedName("title") public String title;
    @Expose @SerializedName("content") public String content;

    @Override public String toString() {
      return "Promo{" +
          "title='" + title + '\'' +
          ", content='" + content + '\'' +
          '}';
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.title);
      dest.writeString(this.content);
    }

    public Promo() {
    }

    protected Promo(Parcel in) {
      this.title = in.readString();
      this.content = in.readString();
    }

    public static final Parcelable.Creator<Promo> CREATOR =
        new Parcelable.Creator<Promo>() {
          @Override public Promo createFromParcel(Parcel source) {
            return new Promo(source);
          }

          @Override public Promo[] newArray(int size) {
            return new Promo[size];
          }
        };
  }

  /**
   * Three free-text strings taken from the "strings" object. They are parcelled in declaration
   * order.
   */
  public static class ShoppingProcedureInfo implements Parcelable {
    @Expose @SerializedName("shopping_procedure") public String procedureString;
    @Expose @SerializedName("mall_coupon") public String mallCoupon;
    @Expose @SerializedName("itemshow_reward_desc") public String itemshowRewardDesc;

    @Override public String toString() {
      return "ShoppingProcedureInfo{" +
          "procedureString='" + procedureString + '\'' +
          "mallCoupon='" + mallCoupon + '\'' +
          '}';
    }

    public ShoppingProcedureInfo() {
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.procedureString);
      dest.writeString(this.mallCoupon);
      dest.writeString(this.itemshowRewardDesc);
    }

    protected ShoppingProcedureInfo(Parcel in) {
      this.procedureString = in.readString();
      this.mallCoupon = in.readString();
      this.itemshowRewardDesc = in.readString();
    }

    public static final Parcelable.Creator<ShoppingProcedureInfo> CREATOR =
        new Parcelable.Creator<ShoppingProcedureInfo>() {
          @Override public ShoppingProcedureInfo createFromParcel(Parcel source) {
            return new ShoppingProcedureInfo(source);
          }

          @Override public ShoppingProcedureInfo[] newArray(int size) {
            return new ShoppingProcedureInfo[size];
          }
        };
  }

  /**
   * Feature toggles from the "switches" object; currently only the fans_module flag.
   */
  public static class Switches implements Parcelable {
    @Expose @SerializedName("fans_module") public boolean fansModule;

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      // Written as one byte, 1 or 0, and read back with != 0.
      dest.writeByte(this.fansModule ? (byte) 1 : (byte) 0);
    }

    public Switches() {
    }

    protected Switches(Parcel in) {
      this.fansModule = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Switches> CREATOR =
        new Parcelable.Creator<Switches>() {
          @Override public Switches createFromParcel(Parcel source) {
            return new Switches(source);
          }

          @Override public Switches[] newArray(int size) {
            return new Switches[size];
          }
        };
  }

  public static class VersionDetail implements Parcelable {
    /**
     * The false initializer is kept when Gson builds the object through the no-arg constructor and
     * the is_force key is absent.
     */
    @Expose @SerializedName("is_force") public boolean isForceUpgrade = false;
    @Expose @SerializedName("promo") public Promo promo;
    @Expose @SerializedName("url") public String url;
    @Expose @SerializedName("device") public String device;
    /**
     * A primitive, so it stays 0 when version_code is missing from the JSON.
     */
    @Expose @SerializedName("version_code") public int versionCode;
    @Expose @SerializedName("md5") public String md5;
    @Expose @SerializedName("version") public String version;

    public VersionDetail() {
    }

    /**
     * Reads promo first and the force flag second. This follows writeToParcel rather than the
     * field declaration order, and that order must be kept.
     */
    protected VersionDetail(Parcel in) {
      this.promo = in.readParcelable(Promo.class.getClassLoader());
      this.isForceUpgrade = in.readByte() != 0;
      this.url = in.readString();
      this.device = in.readString();
      this.versionCode = in.readInt();
      this.md5 = in.readString();
      this.version = in.readString();
    }

    @Override public String toString() {
      return "VersionDetail{" +
          "promo=" + promo +
          ", isForceUpgrade=" + isForceUpgrade +
          ", url='" + url + '\'' +
          ", device='" + device + '\'' +
          ", versionCode=" + versionCode +
          ", md5='" + md5 + '\'' +
          ", version='" + version + '\'' +
          '}';
    }

    /**
     * Returns "" only when promo itself is null. If promo exists but its title is null, the result
     * is null; for example, a promo built from {"content":"x"} yields null here.
     */
    public String getPromoTitle() {
      return promo == null ? "" : promo.title;
    }

    /**
     * Same rule as getPromoTitle, applied to content.
     */
    public String getPromoContent() {
      return promo == null ? "" : promo.content;
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      // Unlike the other nested writes in this file, this one passes the caller's flags on to
      // Promo rather than 0.
      dest.writeParcelable(this.promo, flags);
      dest.writeByte(this.isForceUpgrade ? (byte) 1 : (byte) 0);
      dest.writeString(this.url);
      dest.writeString(this.device);
      // versionCode is the only int in these classes; readInt in the constructor must stay in the
      // same position.
      dest.writeInt(this.versionCode);
      dest.writeString(this.md5);
      dest.writeString(this.version);
    }

    public static final Parcelable.Creator<VersionDetail> CREATOR =
        new Parcelable.Creator<VersionDetail>() {
          @Override public VersionDetail createFromParcel(Parcel source) {
            return new VersionDetail(source);
          }

          @Override public VersionDetail[] newArray(int size) {
            return new VersionDetail[size];
          }
        };
  }
}
