/*
 * Carries a new shop's details between screens as a Parcelable, from name, phone, category and
 * coordinates through licences and bank account. The parcel constructor and writeToParcel must
 * keep the same field order, because Parcel strings are read back strictly in the order written. A
 * field added in only one place, or in a different position, shifts every later value into the
 * wrong field.
 */
package com.velnora.lewaimai.shop.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新建店铺的资料：前面几步填好后，整份交给设置提成这一步一起提交
 */

public class AddShopBean implements Parcelable {
    private String shopname;
    private String orderphone;
    private String category_id;
    private String coordinate_x;
    private String coordinate_y;
    private String shopaddress;
    private String tag;
    private String area_id;
    private String legalPerson;
    private String shop_account;
    private String password;
    private String business_license;
    private String food_license;
    private String quality_img;
    private String headbankname;
    private String province;
    private String city;
    private String bankname;
    private String bankname_no;
    private String bankusername;
    private String bankcard_no;

    /**
     * Leaves every field null, so every getter returns null.
     */
    public AddShopBean() {
    }

    /**
     * Reads the 21 strings in exactly the order writeToParcel wrote them; for example, the fifth
     * string read lands in coordinate_y because coordinate_y was the fifth written. A null written
     * by writeString comes back as null.
     */
    protected AddShopBean(Parcel in) {
        shopname = in.readString();
        orderphone = in.readString();
        category_id = in.readString();
        coordinate_x = in.readString();
        coordinate_y = in.readString();
        shopaddress = in.readString();
        tag = in.readString();
        area_id = in.readString();
        legalPerson = in.readString();
        shop_account = in.readString();
        password = in.readString();
        business_license = in.readString();
        food_license = in.readString();
        quality_img = in.readString();
        headbankname = in.readString();
        province = in.readString();
        city = in.readString();
        bankname = in.readString();
        bankname_no = in.readString();
        bankusername = in.readString();
        bankcard_no = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so it must
     * keep that name.
     */
    public static final Creator<AddShopBean> CREATOR = new Creator<AddShopBean>() {
        @Override
        public AddShopBean createFromParcel(Parcel in) {
            return new AddShopBean(in);
        }

        @Override
        public AddShopBean[] newArray(int size) {
            // Only allocates the array, with every slot null.
            return new AddShopBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order, matching the reads in the parcel constructor;
        // flags is not consulted, so the output is the same in every write context.
        dest.writeString(shopname);
        dest.writeString(orderphone);
        dest.writeString(category_id);
        dest.writeString(coordinate_x);
        dest.writeString(coordinate_y);
        dest.writeString(shopaddress);
        dest.writeString(tag);
        dest.writeString(area_id);
        dest.writeString(legalPerson);
        dest.writeString(shop_account);
        dest.writeString(password);
        dest.writeString(business_license);
        dest.writeString(food_license);
        dest.writeString(quality_img);
        dest.writeString(headbankname);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(bankname);
        dest.writeString(bankname_no);
        dest.writeString(bankusername);
        dest.writeString(bankcard_no);
    }

    /**
     * The getters return the stored text unchanged, or null when it is unset.
     */
    public String getShopname() {
        return shopname;
    }

    public String getOrderphone() {
        return orderphone;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCoordinate_x() {
        return coordinate_x;
    }

    public String getCoordinate_y() {
        return coordinate_y;
    }

    public String getShopaddress() {
        return shopaddress;
    }

    public String getTag() {
        return tag;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getShop_account() {
        return shop_account;
    }

    public String getPassword() {
        return password;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getFood_license() {
        return food_license;
    }

    public String getQuality_img() {
        return quality_img;
    }

    public String getHeadbankname() {
        return headbankname;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankname_no() {
        return bankname_no;
    }

    public String getBankusername() {
        return bankusername;
    }

    public String getBankcard_no() {
        return bankcard_no;
    }
}
