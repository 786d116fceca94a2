/*
 * Carries one invoice's amounts, dates, number, status and balance as seven String fields with
 * plain getters and setters. Nothing is parsed, formatted or checked, so each value keeps whatever
 * text the caller supplied.
 */
package consumer.app.co.za.rain.models;

public class InvoiceModel {

    /**
     * Amounts and dates are kept as text. Callers that need arithmetic or date comparison must
     * parse them themselves, and any field never set reads as null.
     */
    private String bill_amount;
    private String bill_amount_due;
    private String bill_date;
    private String bill_number;
    private String bill_status;
    private String current_balance;
    private String payment_due_date;

    /**
     * Leaves all seven fields null until their setters run, for callers that fill the bean one
     * field at a time.
     */
    public InvoiceModel() {

    }

    /**
     * Arguments are assigned by position and all are Strings, so swapping two of them, such as
     * bill_date and payment_due_date, still compiles and stores each value in the wrong field.
     */
    public InvoiceModel(String bill_amount, String bill_amount_due, String bill_date, String bill_number, String bill_status, String current_balance, String payment_due_date) {
        this.bill_amount = bill_amount;
        this.bill_amount_due = bill_amount_due;
        this.bill_date = bill_date;
        this.bill_number = bill_number;
        this.bill_status = bill_status;
        this.current_balance = current_balance;
        this.payment_due_date = payment_due_date;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public String getBill_amount_due() {
        return bill_amount_due;
    }

    public void setBill_amount_due(String bill_amount_due) {
        this.bill_amount_due = bill_amount_due;
    }

    public String getBill_date() {
        return bill_date;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public String getBill_status() {
        return bill_status;
    }

    public void setBill_status(String bill_status) {
        this.bill_status = bill_status;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public String getPayment_due_date() {
        return payment_due_date;
    }

    public void setPayment_due_date(String payment_due_date) {
        this.payment_due_date = payment_due_date;
    }

}
