// Stand-in for com.oppwa.mobile.connect.provider.Transaction (card-payment SDK): a parcelable payment attempt.
package com.oppwa.mobile.connect.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

public class Transaction implements Parcelable {

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    private final String checkoutId;
    private TransactionType transactionType;
    private String redirectUrl;

    public Transaction(PaymentParams paymentParams) throws PaymentException {
        if (paymentParams == null) {
            throw new PaymentException("Payment params are missing");
        }
        checkoutId = paymentParams.getCheckoutId();
    }

    private Transaction(Parcel in) {
        checkoutId = in.readString();
        String type = in.readString();
        transactionType = type == null ? null : TransactionType.valueOf(type);
        redirectUrl = in.readString();
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * For a Transaction built from params this is always null, whereas the SDK fills it in for
     * ASYNC transactions.
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkoutId);
        dest.writeString(transactionType == null ? null : transactionType.name());
        dest.writeString(redirectUrl);
    }
}
