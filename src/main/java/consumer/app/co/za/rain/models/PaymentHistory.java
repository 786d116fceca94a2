/*
 * Plain bean for one bill. All three values are held as strings and pass unchanged through the
 * setters and getters, with no parsing or checking here.
 */
package consumer.app.co.za.rain.models;

/**
 * One past bill; billDate is kept as "dd MMM yyyy" and billAmount as the raw string.
 */
public class PaymentHistory {

    private String billDate;
    private String billType;
    /**
     * Not converted to a number here, so any formatting the source used reaches the screen as it
     * is.
     */
    private String billAmount;

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }
}
