// Stand-in for com.oppwa.mobile.connect.payment.card.CardPaymentParams (card-payment SDK): the card details of a payment.
package com.oppwa.mobile.connect.payment.card;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

public class CardPaymentParams extends PaymentParams {

    private final String number;
    private final String holder;
    private final String expiryMonth;
    private final String expiryYear;
    private final String cvv;

    public CardPaymentParams(String checkoutId, String number, String holder, String expiryMonth, String expiryYear, String cvv) throws PaymentException {
        this(checkoutId, "", number, holder, expiryMonth, expiryYear, cvv);
    }

    public CardPaymentParams(String checkoutId, String paymentBrand, String number, String holder, String expiryMonth, String expiryYear, String cvv) throws PaymentException {
        super(checkoutId, paymentBrand);
        // The card fields are stored without checks, whereas the SDK's constructor throws
        // PaymentException for invalid card details.
        this.number = number;
        this.holder = holder;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }
}
