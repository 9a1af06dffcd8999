package com.android.lockated.model.zomato;

import e.g.d.b0.b_2;

import java.util.ArrayList;

/**
 * Unset object fields stay null and unset numbers read 0, so a missing value cannot be told apart
 * from a real zero.
 */
public class Tpdetails {

    @b_2("LinkCode")
    public int linkCode;
    @b_2("RestaurantDistance")
    public String restaurantDistance;
    @b_2("YourDeliveryRating")
    public int yourDeliveryRating;
    @b_2("UserPhone")
    public String userPhone;
    /**
     * tipEnabled is an int, not a boolean, so a caller testing it must decide which values count
     * as enabled.
     */
    @b_2("TipEnabled")
    public int tipEnabled;
    @b_2("RestaurantFeaturedImage")
    public String restaurantFeaturedImage;
    /**
     * orderStatus and deliveryStatus are bare ints with no meaning defined here, and an unset one
     * reads 0, the same as a real 0.
     */
    @b_2("OrderStatus")
    public int orderStatus;
    @b_2("PaymentMethod")
    public String paymentMethod;
    /**
     * orderTotalAmount and totalCost are separate floats, and nothing in this class keeps them
     * equal.
     */
    @b_2("OrderTotalAmount")
    public float orderTotalAmount;
    @b_2("RestaurantName")
    public String restaurantName;
    /**
     * id here is a String, whereas orderId and ThirdpartyTransaction.id are ints, so they cannot
     * be compared directly.
     */
    @b_2("Id")
    public String id;
    @b_2("RestaurantAddress")
    public String restaurantAddress;
    @b_2("CreatedTimestampStr")
    public String createdTimestampStr;
    @b_2("DeliveryAddressString")
    public String deliveryAddressString;
    /**
     * restaurantCostForTwo is a String while restaurantCostForOne is an int, so convert before
     * comparing them.
     */
    @b_2("RestaurantCostForTwo")
    public String restaurantCostForTwo;
    @b_2("DeliveryMessage")
    public String deliveryMessage;
    /**
     * Percentage and cap are whole numbers; applying 7 percent to a float total of 333.5 gives
     * 23.345, and rounding is left to the caller.
     */
    @b_2("TipPercentage")
    public int tipPercentage;
    @b_2("PaymentText")
    public String paymentText;
    @b_2("RestaurantAcceptanceRate")
    public String restaurantAcceptanceRate;
    @b_2("RestaurantLatitude")
    public float restaurantLatitude;
    @b_2("Currency")
    public String currency;
    /**
     * Longitudes between 64 and 128 degrees are stored in float steps of 2^-17, about 7.6e-6
     * degrees, which is under a metre.
     */
    @b_2("RestaurantLongitude")
    public float restaurantLongitude;
    @b_2("RestaurantAvgPickupTime")
    public int restaurantAvgPickupTime;
    @b_2("TipMax")
    public int tipMax;
    @b_2("TotalCost")
    public float totalCost;
    @b_2("Order")
    public String order;
    @b_2("RestaurantCostForOne")
    public int restaurantCostForOne;
    @b_2("UserPhoneCountryId")
    public int userPhoneCountryId;
    @b_2("DeliveryLabel")
    public String deliveryLabel;
    @b_2("RestaurantMinOrder")
    public int restaurantMinOrder;
    @b_2("DeliveryMode")
    public String deliveryMode;
    @b_2("RestaurantCostForTwoMultiplier")
    public int restaurantCostForTwoMultiplier;
    @b_2("BillNumber")
    public String billNumber;
    @b_2("RestaurantLocality")
    public String restaurantLocality;
    @b_2("DominosOrderID")
    public String dominosOrderID;
    /**
     * Typed as ThirdpartyTransaction_, which has no members, rather than ThirdpartyTransaction; it
     * carries no data and is null until set.
     */
    @b_2("thirdparty_transaction")
    public ThirdpartyTransaction_ thirdpartyTransaction;
    @b_2("RestaurantPhone")
    public String restaurantPhone;
    /**
     * The key string contains a space; keep it exactly as written when editing.
     */
    @b_2("Order Id")
    public int orderId;
    /**
     * The field itself is named getPaymentStatus, so its accessors become getGetPaymentStatus and
     * setGetPaymentStatus.
     */
    @b_2("getPaymentStatus")
    public int getPaymentStatus;
    @b_2("DeliveryStatus")
    public int deliveryStatus;
    /**
     * Starts empty, so getOrderDetails returns a list even when unset; each OrderDetail carries
     * its own section lists.
     */
    @b_2("OrderDetails")
    public ArrayList<OrderDetail> orderDetails = new ArrayList<>();
    @b_2("DishString")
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

    public String getId() {
        return id;
    }

    public int getLinkCode() {
        return linkCode;
    }

    public String getOrder() {
        return order;
    }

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
