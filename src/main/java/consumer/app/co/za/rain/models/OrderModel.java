/*
 * Mutable row state for the orders list, filled field by field through setters before the row is
 * shown. The date is held as separate day, month and year strings beside the full date, and the
 * order's products as org.json arrays.
 */
package consumer.app.co.za.rain.models;

import org.json.JSONArray;

/**
 * One row of the orders list. statusView names the status colour: "PrimaryColor",
 * "GreenColor", "AccentColor" or "OrangeColor".
 */
public class OrderModel {

    /**
     * All of these are held as the exact strings set; amount is text, not a number, so any
     * formatting is the caller's.
     */
    private String fullDate, day, month, year, status, orderNumber, statusView, amount, productId, orderId, prodName, planNAme;
    /**
     * complete and GOTSIM stay false until set.
     */
    private boolean complete;
    private boolean GOTSIM;
    private JSONArray orderProducts;
    /**
     * The array is stored as passed, not copied, so later changes by the caller show through
     * getProductsForOrder.
     */
    private JSONArray productsForOrder;

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getStatusView() {
        return statusView;
    }

    public void setStatusView(String statusView) {
        this.statusView = statusView;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getPlanNAme() {
        return planNAme;
    }

    public void setPlanNAme(String planNAme) {
        this.planNAme = planNAme;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isGOTSIM() {
        return GOTSIM;
    }

    public void setGOTSIM(boolean GOTSIM) {
        this.GOTSIM = GOTSIM;
    }

    public void setOrderProducts(JSONArray orderProducts) {
        this.orderProducts = orderProducts;
    }

    public JSONArray getProductsForOrder() {
        return productsForOrder;
    }

    public void setProductsForOrder(JSONArray productsForOrder) {
        this.productsForOrder = productsForOrder;
    }
}
