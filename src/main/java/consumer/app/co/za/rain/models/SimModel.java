/*
 * Holds one SIM service's identity, product, usage and spend-limit values as a mutable bean. It is
 * filled either by the 19-argument constructor or by setters after the no-argument one. Every
 * value except availableSpend is stored as an unparsed String, and availableSpend is a primitive
 * int. Getters return fields unchanged, so the object is only as consistent as the values given to
 * it.
 */
package consumer.app.co.za.rain.models;

public class SimModel {

    /**
     * Status, usage, tariff and spend-limit values are all text here, so a status of "1" and the
     * Integer 1 in ServicesResponse must be converted before they can be compared.
     */
    private
    String serviceId,
            associatedResource,
            serviceName,
            productId,
            serviceReference,
            spendLimit,
            spendlimitAvailable,
            spendLimitConsumed,
            spendLimitInitial,
            status,
            totalUsage,
            uopMrc,
            userId,
            productImage,
            productName,
            productDescription,
            spendLimitTariff,
            tariff;
    /**
     * A primitive int, so an instance from the no-argument constructor reads 0, which looks the
     * same as a real zero balance.
     */
    private int availableSpend;

    /**
     * Leaves every String null and availableSpend 0 until the setters run.
     */
    public SimModel() {
    }

    /**
     * Arguments are assigned by position, and the first eighteen are all Strings. Swapping two of
     * them, such as spendLimitConsumed and spendLimitInitial, still compiles and stores each value
     * in the wrong field. availableSpend is an Integer that must not be null.
     */
    public SimModel(String serviceId, String associatedResource, String serviceName,
                    String productId, String serviceReference,
                    String spendLimit, String spendlimitAvailable,
                    String spendLimitConsumed, String spendLimitInitial,
                    String status, String totalUsage, String uopMrc,
                    String userId, String productImage, String productName,
                    String productDescription, String spendLimitTariff,
                    String tariff, Integer availableSpend) {
        this.serviceId = serviceId;
        this.associatedResource = associatedResource;
        this.serviceName = serviceName;
        this.productId = productId;
        this.serviceReference = serviceReference;
        this.spendLimit = spendLimit;
        this.spendlimitAvailable = spendlimitAvailable;
        this.spendLimitConsumed = spendLimitConsumed;
        this.spendLimitInitial = spendLimitInitial;
        this.status = status;
        this.totalUsage = totalUsage;
        this.uopMrc = uopMrc;
        this.userId = userId;
        this.productImage = productImage;
        this.productName = productName;
        this.productDescription = productDescription;
        this.spendLimitTariff = spendLimitTariff;
        this.tariff = tariff;
        // The Integer is auto-unboxed into the int field, so passing null throws
        // NullPointerException here, while 25 stores 25.
        this.availableSpend = availableSpend;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAssociatedResource() {
        return associatedResource;
    }

    public void setAssociatedResource(String associatedResource) {
        this.associatedResource = associatedResource;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServiceReference() {
        return serviceReference;
    }

    public void setServiceReference(String serviceReference) {
        this.serviceReference = serviceReference;
    }

    public String getSpendLimit() {
        return spendLimit;
    }

    public void setSpendLimit(String spendLimit) {
        this.spendLimit = spendLimit;
    }

    public String getSpendlimitAvailable() {
        return spendlimitAvailable;
    }

    public void setSpendlimitAvailable(String spendlimitAvailable) {
        this.spendlimitAvailable = spendlimitAvailable;
    }

    public String getSpendLimitConsumed() {
        return spendLimitConsumed;
    }

    public void setSpendLimitConsumed(String spendLimitConsumed) {
        this.spendLimitConsumed = spendLimitConsumed;
    }

    public String getSpendLimitInitial() {
        return spendLimitInitial;
    }

    public void setSpendLimitInitial(String spendLimitInitial) {
        this.spendLimitInitial = spendLimitInitial;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalUsage() {
        return totalUsage;
    }

    public void setTotalUsage(String totalUsage) {
        this.totalUsage = totalUsage;
    }

    public String getUopMrc() {
        return uopMrc;
    }

    public void setUopMrc(String uopMrc) {
        this.uopMrc = uopMrc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getSpendLimitTariff() {
        return spendLimitTariff;
    }

    public void setSpendLimitTariff(String spendLimitTariff) {
        this.spendLimitTariff = spendLimitTariff;
    }

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    /**
     * Returns the primitive value, which is 0 when neither the constructor nor the setter supplied
     * one.
     */
    public int getAvailableSpend() {
        return availableSpend;
    }

    public void setAvailableSpend(int availableSpend) {
        this.availableSpend = availableSpend;
    }
}
