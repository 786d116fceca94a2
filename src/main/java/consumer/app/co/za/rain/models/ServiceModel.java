/*
 * Holds one service's identity, product, usage, spend-limit and migration details as a mutable
 * bean. It is filled either through the 35-argument constructor or through setters after the
 * no-argument constructor. Most values stay as Strings exactly as given, while product, order,
 * schedule, add-on and migration data stay as org.json JSONObject and JSONArray references.
 * Several fields, including position, hasSpendLimit, isGOTSIM, config and uopMrcNew, can only be
 * set through setters, so code that uses the constructor must set them afterwards when it needs
 * them. No method validates or converts anything, and every getter returns the stored field
 * unchanged.
 */
package consumer.app.co.za.rain.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceModel {

    /**
     * Usage, spend-limit, price and tariff values are all kept as text exactly as supplied.
     * Nothing here parses them, so callers doing arithmetic must convert the text and handle null
     * or non-numeric values themselves.
     */
    private String
            serviceId,
            associatedResource,
            serviceName,
            productId,
            offpeak_usage, peak_usage,
            serviceReference,
            spendLimit,
            category,
            spendlimitAvailable,
            spendLimitConsumed,
            spendLimitInitial,
            status,
            totalUsage,
            scheduleActionType,
            productPlanName,
            uopMrc,
            price,
            userId,
            productImage,
            productName,
            productDescription,
            spendLimitTariff,
            tariff,
            migrateName,
            migrateDescription,
            migratePrice,
            migrateId,
            spendLimitTariffMax,
            spendLimitTariffMin,
            activationDate,
            billingType,
            uopMrcNew;

    /**
     * Set only through setPosition, so both constructors leave it at 0. A 0 read back cannot tell
     * an unset position from one set to 0.
     */
    private int position;
    /**
     * Held as a double, although the full constructor takes an int. Values from that constructor
     * are therefore whole numbers widened to double, while setAvailableSpend can store fractions.
     */
    private double availableSpend;

    /**
     * Of these three, only isConnected is a constructor argument. hasSpendLimit and isGOTSIM start
     * false and change only through their setters. hasSpendLimit is independent of the String
     * spendLimit field, so the two can disagree.
     */
    private boolean isConnected,
            isGOTSIM,
            hasSpendLimit;

    /**
     * These org.json objects are kept by reference, and the getters hand back the stored instance.
     * Changes a caller makes to one are therefore seen by every holder of this model. Neither
     * constructor sets any of the four, so each stays null until its setter runs.
     */
    private JSONObject scheduledAction,product, order, config;

    public boolean isHasSpendLimit() {
        return hasSpendLimit;
    }

    public void setHasSpendLimit(boolean hasSpendLimit) {
        this.hasSpendLimit = hasSpendLimit;
    }

    public JSONObject getScheduledAction() {
        return scheduledAction;
    }

    public void setScheduledAction(JSONObject scheduledAction) {
        this.scheduledAction = scheduledAction;
    }

    public boolean isGOTSIM() {
        return isGOTSIM;
    }

    public void setGOTSIM(boolean GOTSIM) {
        isGOTSIM = GOTSIM;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * activationDate and billingType are set only through setters, so the full constructor leaves
     * them null.
     */
    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public JSONObject getProduct() {
        return product;
    }

    public void setProduct(JSONObject product) {
        this.product = product;
    }

    public JSONObject getOrder() {
        return order;
    }

    public void setOrder(JSONObject order) {
        this.order = order;
    }

    /**
     * Declared after several accessors but part of the same state. addons and migrationProducts
     * come from the full constructor, while serviceAddons is filled only by setServiceAddons and
     * is null otherwise.
     */
    private JSONArray addons, serviceAddons, migrationProducts;

    /**
     * Leaves every reference field null, every number 0 and every boolean false, so callers must
     * set each value they later read.
     */
    public ServiceModel() {
    }

    /**
     * Arguments map to fields by position, not in field declaration order. Most are Strings, so
     * swapping neighbours such as offpeak_usage and peak_usage still compiles and stores each
     * value in the wrong field. availableSpend and productSpendLimit arrive as int. Eleven fields
     * are not parameters and keep their defaults: position, hasSpendLimit, isGOTSIM,
     * scheduledAction, product, order, config, serviceAddons, activationDate, billingType and
     * uopMrcNew.
     */
    public ServiceModel(String serviceId, String associatedResource, String serviceName,
                        String productId, String offpeak_usage,
                        String peak_usage, String serviceReference,
                        String spendLimit, String spendlimitAvailable,
                        String spendLimitConsumed, String spendLimitInitial,
                        String status, String totalUsage, String uopMrc,
                        String userId, String productImage, String productName,
                        String productDescription, String spendLimitTariff,
                        String tariff, String scheduleActionType, int availableSpend,String migrateName, String migrateDescription, String migratePrice, String migrateId,
                        JSONArray migrationProducts,String spendLimitTariffMax,String spendLimitTariffMin, JSONArray addons, String category, int productSpendLimit, String productPlanName, String price, boolean isConnected) {
        this.serviceId = serviceId;
        this.associatedResource = associatedResource;
        this.serviceName = serviceName;
        this.productId = productId;
        this.offpeak_usage = offpeak_usage;
        this.peak_usage = peak_usage;
        this.serviceReference = serviceReference;
        this.spendLimit = spendLimit;
        this.category = category;
        this.spendlimitAvailable = spendlimitAvailable;
        this.spendLimitConsumed = spendLimitConsumed;
        this.spendLimitInitial = spendLimitInitial;
        this.status = status;
        this.totalUsage = totalUsage;
        this.scheduleActionType= scheduleActionType;
        this.productPlanName = productPlanName;
        this.uopMrc = uopMrc;
        this.price = price;
        this.userId = userId;
        this.productImage = productImage;
        this.productName = productName;
        this.productDescription = productDescription;
        this.spendLimitTariff = spendLimitTariff;
        this.tariff = tariff;
        // The int argument widens to double here, so 150 is stored and later read back as 150.0.
        this.availableSpend = availableSpend;
        this.migrateName = migrateName;
        this.migrateDescription = migrateDescription;
        this.migratePrice = migratePrice;
        this.migrateId = migrateId;
        this.migrationProducts = migrationProducts;
        this.spendLimitTariffMax = spendLimitTariffMax;
        this.spendLimitTariffMin = spendLimitTariffMin;
        // This int is separate from the String spendLimit. Each comes from its own argument, and
        // nothing keeps the two in step.
        this.productSpendLimit = productSpendLimit;
        // The array is stored by reference, not copied, so later edits by the caller show up
        // through getAddons.
        this.addons = addons;
        this.isConnected = isConnected;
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

    public double getAvailableSpend() {
        return availableSpend;
    }

    public void setAvailableSpend(double availableSpend) {
        this.availableSpend = availableSpend;
    }

    /**
     * The accessor names use camel case while the field is peak_usage. The pair reads and writes
     * that field unchanged.
     */
    public String getPeakUsage() {
        return peak_usage;
    }

    public void setPeakUsage(String peak) {
        this.peak_usage = peak;
    }

    /**
     * In the same way, getOffPeakUsage and setOffPeakUsage read and write the offpeak_usage field.
     */
    public String getOffPeakUsage() {
        return offpeak_usage;
    }

    public void setOffPeakUsage(String offPeak) {
        this.offpeak_usage = offPeak;
    }

    public String getMigrateName() {
        return migrateName;
    }

    public void setMigrateName(String migrateName) {
        this.migrateName = migrateName;
    }

    public String getMigrateDescription() {
        return migrateDescription;
    }

    public void setMigrateDescription(String migrateDescription) {
        this.migrateDescription = migrateDescription;
    }

    public String getMigratePrice() {
        return migratePrice;
    }

    public void setMigratePrice(String migratePrice) {
        this.migratePrice = migratePrice;
    }

    public String getMigrateId() {
        return migrateId;
    }

    public void setMigrateId(String migrateId) {
        this.migrateId = migrateId;
    }

    /**
     * Returns null when the model came from the no-argument constructor and the setter never ran,
     * so check for null before iterating.
     */
    public JSONArray getMigrationProducts() {
        return migrationProducts;
    }

    public void setMigrationProducts(JSONArray migrationProducts) {
        this.migrationProducts = migrationProducts;
    }

    public String getSpendLimitTariffMax() {
        return spendLimitTariffMax;
    }

    public void setSpendLimitTariffMax(String spendLimitTariffMax) {
        this.spendLimitTariffMax = spendLimitTariffMax;
    }

    public String getSpendLimitTariffMin() {
        return spendLimitTariffMin;
    }

    public void setSpendLimitTariffMin(String spendLimitTariffMin) {
        this.spendLimitTariffMin = spendLimitTariffMin;
    }
    /**
     * scheduleActionType is a String set by the constructor, while scheduledAction is a JSONObject
     * set only through its setter. Nothing keeps the two consistent.
     */
    public String getScheduleActionType() {
        return scheduleActionType;
    }

    public void setScheduleActionType(String scheduleActionType) {
        this.scheduleActionType = scheduleActionType;
    }


    public JSONArray getAddons() {
        return addons;
    }

    public void setAddons(JSONArray addons) {
        this.addons = addons;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Declared beside its accessors rather than with the other fields. It is an int while
     * spendLimit, spendLimitInitial and the tariff limits are Strings, so comparing them needs a
     * parse first.
     */
    private int productSpendLimit;

    public int getProductSpendLimit() {
        return productSpendLimit;
    }

    public void setProductSpendLimit(int productSpendLimit) {
        this.productSpendLimit = productSpendLimit;
    }

    public String getProductPlanName() {
        return productPlanName;
    }

    public void setProductPlanName(String productPlanName) {
        this.productPlanName = productPlanName;
    }

    /**
     * Filled only through this setter and separate from addons, which the full constructor fills.
     */
    public JSONArray getServiceAddons() {
        return serviceAddons;
    }

    public void setServiceAddons(JSONArray serviceAddons) {
        this.serviceAddons = serviceAddons;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * isConnected is the only boolean the full constructor sets, taken from its last argument.
     */
    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * The configuration object is set only through setConfig and is null otherwise.
     */
    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }
    /**
     * Kept alongside uopMrc rather than replacing it. Both can hold values at once, and nothing
     * here chooses between them.
     */
    public String getUopMrcNew() {
        return uopMrcNew;
    }

    public void setUopMrcNew(String uopMrcNew) {
        this.uopMrcNew = uopMrcNew;
    }
}
