/*
 * Maps one service entry of a JSON reply through Gson, with each field bound to its snake_case key
 * by @SerializedName. Fields use the types Gson binds directly: most are Strings, spend_limit is a
 * Boolean, status is an Integer, and addons, meta and discount_products are nested types or lists.
 * Keys missing from the JSON leave their fields null. toString turns the current field values back
 * into JSON with a default Gson instance.
 */
package consumer.app.co.za.rain.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServicesResponse {

    @SerializedName("activation_date")
    @Expose
    private String activationDate;
    @SerializedName("addons")
    @Expose
    private List<Addon> addons = null;
    @SerializedName("associated_resource")
    @Expose
    private String associatedResource;
    @SerializedName("current_speed")
    @Expose
    private String currentSpeed;
    /**
     * With element type Object, Gson decodes JSON objects into maps, numbers into Double, text
     * into String and arrays into lists, so callers must check each element's runtime type.
     */
    @SerializedName("discount_products")
    @Expose
    private List<Object> discountProducts = null;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("offpeak_usage")
    @Expose
    private String offpeakUsage;
    @SerializedName("peak_usage")
    @Expose
    private String peakUsage;
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * Declared as Object, so a JSON object here becomes a Gson map, not a typed class, and a JSON
     * null or missing key leaves it null.
     */
    @SerializedName("scheduled_action")
    @Expose
    private Object scheduledAction;
    @SerializedName("service_reference")
    @Expose
    private String serviceReference;
    /**
     * A Boolean wrapper, so an absent key gives null rather than false. Unboxing it into a boolean
     * without a null check throws NullPointerException.
     */
    @SerializedName("spend_limit")
    @Expose
    private Boolean spendLimit;
    @SerializedName("spend_limit_available")
    @Expose
    private String spendLimitAvailable;
    @SerializedName("spend_limit_consumed")
    @Expose
    private String spendLimitConsumed;
    @SerializedName("spend_limit_initial")
    @Expose
    private String spendLimitInitial;
    /**
     * An Integer wrapper, unlike the String status in ServiceModel and SimModel. It is null when
     * the key is missing, so check it before unboxing or comparing with ==.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("total_usage")
    @Expose
    private String totalUsage;
    @SerializedName("uop_mrc")
    @Expose
    private String uopMrc;
    @SerializedName("user_id")
    @Expose
    private String userId;


    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public List<Addon> getAddons() {
        return addons;
    }

    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }

    public String getAssociatedResource() {
        return associatedResource;
    }

    public void setAssociatedResource(String associatedResource) {
        this.associatedResource = associatedResource;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public List<Object> getDiscountProducts() {
        return discountProducts;
    }

    public void setDiscountProducts(List<Object> discountProducts) {
        this.discountProducts = discountProducts;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOffpeakUsage() {
        return offpeakUsage;
    }

    public void setOffpeakUsage(String offpeakUsage) {
        this.offpeakUsage = offpeakUsage;
    }

    public String getPeakUsage() {
        return peakUsage;
    }

    public void setPeakUsage(String peakUsage) {
        this.peakUsage = peakUsage;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Object getScheduledAction() {
        return scheduledAction;
    }

    public void setScheduledAction(Object scheduledAction) {
        this.scheduledAction = scheduledAction;
    }

    public String getServiceReference() {
        return serviceReference;
    }

    public void setServiceReference(String serviceReference) {
        this.serviceReference = serviceReference;
    }

    /**
     * May return null, as noted for the field, and not just true or false.
     */
    public Boolean getSpendLimit() {
        return spendLimit;
    }

    public void setSpendLimit(Boolean spendLimit) {
        this.spendLimit = spendLimit;
    }

    public String getSpendLimitAvailable() {
        return spendLimitAvailable;
    }

    public void setSpendLimitAvailable(String spendLimitAvailable) {
        this.spendLimitAvailable = spendLimitAvailable;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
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

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
