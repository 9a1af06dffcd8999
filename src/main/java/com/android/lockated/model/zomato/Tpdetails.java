/*
 * Holds the full detail of one third-party food order as Gson parses it: restaurant data, delivery
 * and tip settings, payment text, totals and the itemised bill in orderDetails. Gson reads each
 * public field by its exact, case-sensitive @SerializedName key. The getters and setters only pass
 * the fields through, so parsing does not depend on them. Similar values are typed differently,
 * some as text, some as int, some as float. A JSON value of the wrong kind for an int or float
 * field makes the whole parse fail, not just that field.
 */
package com.android.lockated.model.zomato;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Tpdetails {

    /**
     * Stored as an int, so a missing key gives 0, which cannot be told apart from a real 0.
     */
    @SerializedName("LinkCode")
    public int linkCode;
    /**
     * Kept as text exactly as sent, so any unit or formatting in it must be handled by whoever
     * reads it.
     */
    @SerializedName("RestaurantDistance")
    public String restaurantDistance;
    @SerializedName("YourDeliveryRating")
    public int yourDeliveryRating;
    @SerializedName("UserPhone")
    public String userPhone;
    /**
     * An int flag rather than a boolean: a JSON true or false here fails parsing, while 0 or 1 is
     * read as a number.
     */
    @SerializedName("TipEnabled")
    public int tipEnabled;
    @SerializedName("RestaurantFeaturedImage")
    public String restaurantFeaturedImage;
    /**
     * Kept as a raw int, like deliveryStatus below, with no mapping to named states in this class.
     */
    @SerializedName("OrderStatus")
    public int orderStatus;
    @SerializedName("PaymentMethod")
    public String paymentMethod;
    /**
     * orderTotalAmount and totalCost are separate float keys. Gson fills each only from its own
     * key and never derives one from the other.
     */
    @SerializedName("OrderTotalAmount")
    public float orderTotalAmount;
    @SerializedName("RestaurantName")
    public String restaurantName;
    /**
     * Id is text while "Order Id" below is an int. A numeric Id value is still accepted here and
     * kept in its string form.
     */
    @SerializedName("Id")
    public String id;
    @SerializedName("RestaurantAddress")
    public String restaurantAddress;
    @SerializedName("CreatedTimestampStr")
    public String createdTimestampStr;
    @SerializedName("DeliveryAddressString")
    public String deliveryAddressString;
    /**
     * Cost for two is text while cost for one is an int, so only the latter can be used in
     * arithmetic without parsing.
     */
    @SerializedName("RestaurantCostForTwo")
    public String restaurantCostForTwo;
    @SerializedName("DeliveryMessage")
    public String deliveryMessage;
    /**
     * tipPercentage and tipMax are whole numbers, so a fractional percentage such as 7.5 fails
     * parsing.
     */
    @SerializedName("TipPercentage")
    public int tipPercentage;
    @SerializedName("PaymentText")
    public String paymentText;
    @SerializedName("RestaurantAcceptanceRate")
    public String restaurantAcceptanceRate;
    /**
     * Coordinates are floats. Near a latitude of 19 adjacent floats are about 0.000002 degrees
     * apart, and near a longitude of 72 about 0.000008, so the sixth decimal may shift.
     */
    @SerializedName("RestaurantLatitude")
    public float restaurantLatitude;
    @SerializedName("Currency")
    public String currency;
    @SerializedName("RestaurantLongitude")
    public float restaurantLongitude;
    @SerializedName("RestaurantAvgPickupTime")
    public int restaurantAvgPickupTime;
    @SerializedName("TipMax")
    public int tipMax;
    @SerializedName("TotalCost")
    public float totalCost;
    /**
     * Order is read only from a JSON string or number; a nested object under this key fails
     * parsing.
     */
    @SerializedName("Order")
    public String order;
    @SerializedName("RestaurantCostForOne")
    public int restaurantCostForOne;
    /**
     * The phone's country id is kept apart from userPhone, which is text, so a leading plus sign
     * or zeros sent in a string are preserved.
     */
    @SerializedName("UserPhoneCountryId")
    public int userPhoneCountryId;
    @SerializedName("DeliveryLabel")
    public String deliveryLabel;
    /**
     * The minimum order is an int while orderTotalAmount is a float, so comparing them promotes
     * the int to float.
     */
    @SerializedName("RestaurantMinOrder")
    public int restaurantMinOrder;
    @SerializedName("DeliveryMode")
    public String deliveryMode;
    @SerializedName("RestaurantCostForTwoMultiplier")
    public int restaurantCostForTwoMultiplier;
    /**
     * The bill number is text, so leading zeros in a string value are kept.
     */
    @SerializedName("BillNumber")
    public String billNumber;
    @SerializedName("RestaurantLocality")
    public String restaurantLocality;
    @SerializedName("DominosOrderID")
    public String dominosOrderID;
    /**
     * The JSON key is lower case with an underscore, unlike its neighbours. Its type has no
     * fields, so this object is created but keeps none of the nested values.
     */
    @SerializedName("thirdparty_transaction")
    public ThirdpartyTransaction_ thirdpartyTransaction;
    @SerializedName("RestaurantPhone")
    public String restaurantPhone;
    /**
     * The key contains a space, so it matches only "Order Id" exactly; "OrderId" or "Order_Id"
     * would leave this at 0.
     */
    @SerializedName("Order Id")
    public int orderId;
    /**
     * The field takes the key's own name, which already begins with get, so its getter is
     * getGetPaymentStatus.
     */
    @SerializedName("getPaymentStatus")
    public int getPaymentStatus;
    @SerializedName("DeliveryStatus")
    public int deliveryStatus;
    /**
     * Starts as an empty list and stays so when the key is absent. An explicit JSON null sets it
     * to null, so callers of getOrderDetails may need a null check.
     */
    @SerializedName("OrderDetails")
    public ArrayList<OrderDetail> orderDetails = new ArrayList<>();
    /**
     * Dishes as one string, separate from the structured dish lists inside orderDetails.
     */
    @SerializedName("DishString")
    public String dishString;

    public String getBillNumber() {
        return billNumber;
    }

    public String getCreatedTimestampStr() {
        return createdTimestampStr;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeliveryAddressString() {
        return deliveryAddressString;
    }

    public String getDeliveryLabel() {
        return deliveryLabel;
    }

    public String getDeliveryMessage() {
        return deliveryMessage;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDishString() {
        return dishString;
    }

    public String getDominosOrderID() {
        return dominosOrderID;
    }

    public int getGetPaymentStatus() {
        return getPaymentStatus;
    }

    /**
     * Returns the text Id, not the numeric order id from getOrderId.
     */
    public String getId() {
        return id;
    }

    public int getLinkCode() {
        return linkCode;
    }

    public String getOrder() {
        return order;
    }

    /**
     * Returns the live list, so changes made through it show in this object.
     */
    public ArrayList<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public float getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public String getRestaurantAcceptanceRate() {
        return restaurantAcceptanceRate;
    }

    public String getRestaurantAddress() {
        return restaurantAddress;
    }

    public int getRestaurantAvgPickupTime() {
        return restaurantAvgPickupTime;
    }

    public int getRestaurantCostForOne() {
        return restaurantCostForOne;
    }

    public String getRestaurantCostForTwo() {
        return restaurantCostForTwo;
    }

    public int getRestaurantCostForTwoMultiplier() {
        return restaurantCostForTwoMultiplier;
    }

    public String getRestaurantDistance() {
        return restaurantDistance;
    }

    public String getRestaurantFeaturedImage() {
        return restaurantFeaturedImage;
    }

    public float getRestaurantLatitude() {
        return restaurantLatitude;
    }

    public String getRestaurantLocality() {
        return restaurantLocality;
    }

    public float getRestaurantLongitude() {
        return restaurantLongitude;
    }

    public int getRestaurantMinOrder() {
        return restaurantMinOrder;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getRestaurantPhone() {
        return restaurantPhone;
    }

    /**
     * Returns either null or an instance with no fields to read.
     */
    public ThirdpartyTransaction_ getThirdpartyTransaction() {
        return thirdpartyTransaction;
    }

    public int getTipEnabled() {
        return tipEnabled;
    }

    public int getTipMax() {
        return tipMax;
    }

    public int getTipPercentage() {
        return tipPercentage;
    }

    public float getTotalCost() {
        return totalCost;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getUserPhoneCountryId() {
        return userPhoneCountryId;
    }

    public int getYourDeliveryRating() {
        return yourDeliveryRating;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setCreatedTimestampStr(String createdTimestampStr) {
        this.createdTimestampStr = createdTimestampStr;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeliveryAddressString(String deliveryAddressString) {
        this.deliveryAddressString = deliveryAddressString;
    }

    public void setDeliveryLabel(String deliveryLabel) {
        this.deliveryLabel = deliveryLabel;
    }

    public void setDeliveryMessage(String deliveryMessage) {
        this.deliveryMessage = deliveryMessage;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDishString(String dishString) {
        this.dishString = dishString;
    }

    public void setDominosOrderID(String dominosOrderID) {
        this.dominosOrderID = dominosOrderID;
    }

    public void setGetPaymentStatus(int getPaymentStatus) {
        this.getPaymentStatus = getPaymentStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkCode(int linkCode) {
        this.linkCode = linkCode;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Replaces the list reference; null is stored as is.
     */
    public void setOrderDetails(ArrayList<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTotalAmount(float orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentText(String paymentText) {
        this.paymentText = paymentText;
    }

    public void setRestaurantAcceptanceRate(String restaurantAcceptanceRate) {
        this.restaurantAcceptanceRate = restaurantAcceptanceRate;
    }

    public void setRestaurantAddress(String restaurantAddress) {
        this.restaurantAddress = restaurantAddress;
    }

    public void setRestaurantAvgPickupTime(int restaurantAvgPickupTime) {
        this.restaurantAvgPickupTime = restaurantAvgPickupTime;
    }

    public void setRestaurantCostForOne(int restaurantCostForOne) {
        this.restaurantCostForOne = restaurantCostForOne;
    }

    public void setRestaurantCostForTwo(String restaurantCostForTwo) {
        this.restaurantCostForTwo = restaurantCostForTwo;
    }

    public void setRestaurantCostForTwoMultiplier(int restaurantCostForTwoMultiplier) {
        this.restaurantCostForTwoMultiplier = restaurantCostForTwoMultiplier;
    }

    public void setRestaurantDistance(String restaurantDistance) {
        this.restaurantDistance = restaurantDistance;
    }

    public void setRestaurantFeaturedImage(String restaurantFeaturedImage) {
        this.restaurantFeaturedImage = restaurantFeaturedImage;
    }

    public void setRestaurantLatitude(float restaurantLatitude) {
        this.restaurantLatitude = restaurantLatitude;
    }

    public void setRestaurantLocality(String restaurantLocality) {
        this.restaurantLocality = restaurantLocality;
    }

    public void setRestaurantLongitude(float restaurantLongitude) {
        this.restaurantLongitude = restaurantLongitude;
    }

    public void setRestaurantMinOrder(int restaurantMinOrder) {
        this.restaurantMinOrder = restaurantMinOrder;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public void setRestaurantPhone(String restaurantPhone) {
        this.restaurantPhone = restaurantPhone;
    }

    public void setThirdpartyTransaction(ThirdpartyTransaction_ thirdpartyTransaction) {
        this.thirdpartyTransaction = thirdpartyTransaction;
    }

    public void setTipEnabled(int tipEnabled) {
        this.tipEnabled = tipEnabled;
    }

    public void setTipMax(int tipMax) {
        this.tipMax = tipMax;
    }

    public void setTipPercentage(int tipPercentage) {
        this.tipPercentage = tipPercentage;
    }

    public void setTotalCost(float totalCost) {
        this.totalCost = totalCost;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPhoneCountryId(int userPhoneCountryId) {
        this.userPhoneCountryId = userPhoneCountryId;
    }

    public void setYourDeliveryRating(int yourDeliveryRating) {
        this.yourDeliveryRating = yourDeliveryRating;
    }
}
