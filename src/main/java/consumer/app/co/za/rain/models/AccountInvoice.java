/*
 * Plain holder of an invoice's number and date, set and read through its accessors; nothing checks
 * either value.
 */
package consumer.app.co.za.rain.models;

/**
 * One invoice of the account; billDate is kept as "dd MMM yyyy".
 */
public class AccountInvoice {

    private String billNumber;
    private String billDate;

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }
}
