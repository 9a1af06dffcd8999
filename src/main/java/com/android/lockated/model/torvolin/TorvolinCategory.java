package com.android.lockated.model.torvolin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One torvolin category with its fee. id and amount are boxed, so an absent value stays null.
 */
public class TorvolinCategory implements Parcelable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("amount")
    public Integer amount;

    /**
     * Reads in the order writeToParcel writes: id, name, amount; the boxed values go as
     * Serializable so a null survives.
     */
    public TorvolinCategory(Parcel in) {
        id = (Integer) in.readSerializable();
        name = in.readString();
        amount = (Integer) in.readSerializable();
    }

    public static final Creator<TorvolinCategory> CREATOR = new Creator<TorvolinCategory>() {
        @Override
        public TorvolinCategory createFromParcel(Parcel in) {
            return new TorvolinCategory(in);
        }

        @Override
        public TorvolinCategory[] newArray(int size) {
            return new TorvolinCategory[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(id);
        dest.writeString(name);
        dest.writeSerializable(amount);
    }
}
