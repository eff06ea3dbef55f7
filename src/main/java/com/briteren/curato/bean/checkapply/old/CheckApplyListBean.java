/*
 * Describes one application list entry as fifteen string fields, and it can cross Android
 * component boundaries by Java serialization or as a Parcel. The Parcel constructor and
 * writeToParcel go through the fields in the same fixed order. CREATOR is what Android calls to
 * rebuild an instance from that stream.
 */
package com.briteren.curato.bean.checkapply.old;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/*申请单*/
public class CheckApplyListBean implements Serializable, Parcelable {

    public String apply_url;
    public String list_id;
    public String type;
    public String id;
    public String name;
    public String status;
    public String sender;
    public String create_time;
    public String apply_name;
    public String apply_name_en;
    public String thumb_url;
    public String apply_status;
    public String read;
    public String read_status;
    public String contact_name;

    @Override
    public String toString() {
        // Joins apply_name, name and apply_name again. String concatenation turns a null field
        // into the text null, so apply_name "A" with name null gives "AnullA".
        return apply_name + name + apply_name;
    }

    public CheckApplyListBean() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A new field has to go at
     * the same position in both methods, or every later field is read into the wrong slot.
     */
    protected CheckApplyListBean(Parcel in) {
        apply_url = in.readString();
        list_id = in.readString();
        type = in.readString();
        id = in.readString();
        name = in.readString();
        status = in.readString();
        sender = in.readString();
        create_time = in.readString();
        apply_name = in.readString();
        apply_name_en = in.readString();
        thumb_url = in.readString();
        apply_status = in.readString();
        read = in.readString();
        read_status = in.readString();
        contact_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apply_url);
        dest.writeString(list_id);
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(sender);
        dest.writeString(create_time);
        dest.writeString(apply_name);
        dest.writeString(apply_name_en);
        dest.writeString(thumb_url);
        dest.writeString(apply_status);
        dest.writeString(read);
        dest.writeString(read_status);
        dest.writeString(contact_name);
    }

    @Override
    public int describeContents() {
        // Zero, because the bean writes only strings and carries no file descriptors.
        return 0;
    }

    /**
     * Android needs this public static CREATOR to unparcel the bean. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<CheckApplyListBean> CREATOR = new Creator<CheckApplyListBean>() {
        @Override
        public CheckApplyListBean createFromParcel(Parcel in) {
            return new CheckApplyListBean(in);
        }

        @Override
        public CheckApplyListBean[] newArray(int size) {
            return new CheckApplyListBean[size];
        }
    };
}
