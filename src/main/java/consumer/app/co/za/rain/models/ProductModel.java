/*
 * Mutable bean for one shop product. It is filled either all at once through the six-argument
 * constructor or field by field through setters after the empty constructor. Every value, price
 * included, stays a string, and nothing here parses or checks it.
 */
package consumer.app.co.za.rain.models;

/**
 * A shop product; Productimage is either an image URL or the name of a drawable.
 */
public class ProductModel {

    private String Productimage;
    private String ProductName;
    /**
     * Price stays text. Any arithmetic or currency formatting is left to whoever reads it.
     */
    private String ProductPrice;
    private String BillingType;
    private String ProductId;
    private String ProductDescription;

    /**
     * Leaves all six fields null until setters fill them.
     */
    public ProductModel() {
    }

    /**
     * The arguments map one to one onto the fields in declaration order. Swapping two string
     * arguments at a call site compiles silently, so keep the order image, name, price, billing
     * type, id, description.
     */
    public ProductModel(String productimage, String productName, String productPrice, String billingType, String productId, String productDescription) {
        this.Productimage = productimage;
        this.ProductName = productName;
        this.ProductPrice = productPrice;
        this.BillingType = billingType;
        this.ProductId = productId;
        this.ProductDescription = productDescription;
    }

    public String getProductimage() {
        return Productimage;
    }

    public void setProductimage(String productimage) {
        // The field name differs from the parameter only in the case of its first letter, so this
        // assignment needs no "this." qualifier.
        Productimage = productimage;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(String productPrice) {
        ProductPrice = productPrice;
    }

    public String getBillingType() {
        return BillingType;
    }

    public void setBillingType(String billingType) {
        BillingType = billingType;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public void setProductDescription(String productDescription) {
        ProductDescription = productDescription;
    }
}
