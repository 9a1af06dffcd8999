/*
 * Groups the line items of one order bill into eight lists, each filled by Gson from a capitalised
 * JSON key such as "Dishes" or "Voucher_discounts". Key matching is case-sensitive, so a
 * lower-case "dishes" key would leave the list untouched. Every list starts empty, so a missing
 * key yields an empty list. An explicit JSON null replaces the list with null.
 */
package com.android.lockated.model.zomato;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetail {

    @SerializedName("Taxes")
    public ArrayList<Tax> taxes = new ArrayList<>();
    @SerializedName("Loyalty_discounts")
    public ArrayList<LoyaltyDiscount> loyaltyDiscounts = new ArrayList<>();
    /**
     * Filled only from the exact key "Subtotal2"; a plain "Subtotal" key would be ignored.
     */
    @SerializedName("Subtotal2")
    public ArrayList<Subtotal2> subtotal2 = new ArrayList<>();
    @SerializedName("Salt_discounts")
    public ArrayList<SaltDiscount> saltDiscounts = new ArrayList<>();
    @SerializedName("Dishes")
    public ArrayList<Dish> dishes = new ArrayList<>();
    @SerializedName("Charges")
    public ArrayList<Charge> charges = new ArrayList<>();
    @SerializedName("Total")
    public ArrayList<Total> total = new ArrayList<>();
    @SerializedName("Voucher_discounts")
    public ArrayList<VoucherDiscount> voucherDiscounts = new ArrayList<>();

    /**
     * The getters hand out the live lists, so adding or removing items through them changes this
     * object.
     */
    public ArrayList<Charge> getCharges() {
        return charges;
    }

    public ArrayList<Dish> getDishes() {
        return dishes;
    }

    public ArrayList<LoyaltyDiscount> getLoyaltyDiscounts() {
        return loyaltyDiscounts;
    }

    public ArrayList<SaltDiscount> getSaltDiscounts() {
        return saltDiscounts;
    }

    public ArrayList<Subtotal2> getSubtotal2() {
        return subtotal2;
    }

    public ArrayList<Tax> getTaxes() {
        return taxes;
    }

    public ArrayList<Total> getTotal() {
        return total;
    }

    public ArrayList<VoucherDiscount> getVoucherDiscounts() {
        return voucherDiscounts;
    }

    /**
     * The setters replace the list reference outright. Passing null makes the matching getter
     * return null afterwards.
     */
    public void setCharges(ArrayList<Charge> charges) {
        this.charges = charges;
    }

    public void setDishes(ArrayList<Dish> dishes) {
        this.dishes = dishes;
    }

    public void setLoyaltyDiscounts(ArrayList<LoyaltyDiscount> loyaltyDiscounts) {
        this.loyaltyDiscounts = loyaltyDiscounts;
    }

    public void setSaltDiscounts(ArrayList<SaltDiscount> saltDiscounts) {
        this.saltDiscounts = saltDiscounts;
    }

    public void setSubtotal2(ArrayList<Subtotal2> subtotal2) {
        this.subtotal2 = subtotal2;
    }

    public void setTaxes(ArrayList<Tax> taxes) {
        this.taxes = taxes;
    }

    public void setTotal(ArrayList<Total> total) {
        this.total = total;
    }

    public void setVoucherDiscounts(ArrayList<VoucherDiscount> voucherDiscounts) {
        this.voucherDiscounts = voucherDiscounts;
    }
}
