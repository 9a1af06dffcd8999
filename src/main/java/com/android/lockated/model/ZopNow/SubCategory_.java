/*
 * Category node built recursively from JSON. It reads its own strings, delegates parent_category
 * to ParentCategory_, reads products_count and turns each sub_categories element into another
 * SubCategory_. The Parcelable path carries only the five string fields, so the parent, the count
 * and the children are lost across a parcel. Gson annotations name the same keys for use with that
 * library.
 */
package com.android.lockated.model.ZopNow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategory_ implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("food_coupons_allowed")
    public String foodCouponsAllowed;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("parent_category")
    public ParentCategory_ parentCategory;
    @SerializedName("products_count")
    public Integer productsCount;
    /**
     * Declared as a list of Object, but the JSON constructor only ever adds SubCategory_
     * instances, so callers cast elements back to that type.
     */
    @SerializedName("sub_categories")
    public ArrayList<Object> subCategories = new ArrayList<>();

    /**
     * Restores the five strings in writeToParcel's order; parentCategory and productsCount come
     * back null and subCategories stays empty.
     */
    public SubCategory_(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        foodCouponsAllowed = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Parses with org.json; a missing key or wrong type throws JSONException, which is caught
     * below and leaves every later field unset.
     */
    public SubCategory_(JSONObject o) {

        try {

            id = o.getString("id");
            name = o.getString("name");
            url = o.getString("url");
            foodCouponsAllowed = o.getString("food_coupons_allowed");
            imageUrl = o.getString("image_url");

            // parent_category must be a JSON object, and building that object is handed to
            // ParentCategory_.
            parentCategory = new ParentCategory_(o.getJSONObject("parent_category"));

            // getInt throws JSONException when the key is absent or its value cannot be converted
            // to an int.
            productsCount = o.getInt("products_count");

            JSONArray a = o.getJSONArray("sub_categories");

            // Each child runs this same constructor, so the whole tree is built depth first. It
            // stops at leaves whose sub_categories array is empty, or whose key is missing, in
            // which case the error is caught inside that child.
            for (int i = 0; i < a.length(); i++) {
                SubCategory_ category = new SubCategory_(a.getJSONObject(i));
                subCategories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<SubCategory_> CREATOR = new Creator<SubCategory_>() {
        @Override
        public SubCategory_ createFromParcel(Parcel in) {
            return new SubCategory_(in);
        }

        @Override
        public SubCategory_[] newArray(int size) {
            return new SubCategory_[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFoodCouponsAllowed() {
        return foodCouponsAllowed;
    }

    public void setFoodCouponsAllowed(String foodCouponsAllowed) {
        this.foodCouponsAllowed = foodCouponsAllowed;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ParentCategory_ getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(ParentCategory_ parentCategory) {
        this.parentCategory = parentCategory;
    }

    public Integer getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(Integer productsCount) {
        this.productsCount = productsCount;
    }

    public ArrayList<Object> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(ArrayList<Object> subCategories) {
        this.subCategories = subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the five string fields are flattened; nested objects and the count are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(foodCouponsAllowed);
        dest.writeString(imageUrl);
    }
}
