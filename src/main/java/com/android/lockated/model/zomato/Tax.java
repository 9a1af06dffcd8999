/*
 * One tax line from an order bill, parsed by Gson field by field from capitalised keys. Costs
 * arrive in three forms: displayCost as ready-made text, unitCost and totalCost as floats, and
 * oldTotalCost as an int. The same amount can therefore be held with different precision depending
 * on the field.
 */
package com.android.lockated.model.zomato;

import com.google.gson.annotations.SerializedName;

public class Tax {

    @SerializedName("Choice_text")
    public String choiceText;
    @SerializedName("Display_cost")
    public String displayCost;
    @SerializedName("Type")
    public String type;
    /**
     * As an int, this field rejects a fractional JSON value: "Old_total_cost": 52.5 fails Gson
     * parsing, while "Total_cost": 52.5 becomes 52.5f.
     */
    @SerializedName("Old_total_cost")
    public int oldTotalCost;
    /**
     * A float keeps about seven significant digits, so large or finely split amounts are rounded,
     * and a value such as 0.1 is stored only approximately.
     */
    @SerializedName("Unit_cost")
    public float unitCost;
    @SerializedName("Item_id")
    public int itemId;
    @SerializedName("Item_name")
    public String itemName;
    @SerializedName("Total_cost")
    public float totalCost;
    /**
     * Tag ids arrive as one string and are not split into a list here.
     */
    @SerializedName("Tag_ids")
    public String tagIds;
    @SerializedName("Quantity")
    public int quantity;
    @SerializedName("Tax_id")
    public int taxId;

    public String getChoiceText() {
        return choiceText;
    }

    public String getDisplayCost() {
        return displayCost;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getOldTotalCost() {
        return oldTotalCost;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTagIds() {
        return tagIds;
    }

    public int getTaxId() {
        return taxId;
    }

    public float getTotalCost() {
        return totalCost;
    }

    public String getType() {
        return type;
    }

    public float getUnitCost() {
        return unitCost;
    }

    public void setChoiceText(String choiceText) {
        this.choiceText = choiceText;
    }

    public void setDisplayCost(String displayCost) {
        this.displayCost = displayCost;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setOldTotalCost(int oldTotalCost) {
        this.oldTotalCost = oldTotalCost;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTaxId(int taxId) {
        this.taxId = taxId;
    }

    public void setTotalCost(float totalCost) {
        this.totalCost = totalCost;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitCost(float unitCost) {
        this.unitCost = unitCost;
    }
}
