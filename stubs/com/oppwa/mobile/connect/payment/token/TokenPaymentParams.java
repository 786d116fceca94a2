// Stand-in for com.oppwa.mobile.connect.payment.token.TokenPaymentParams (card-payment SDK): a payment with a stored card token.
package com.oppwa.mobile.connect.payment.token;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

public class TokenPaymentParams extends PaymentParams {

    private final String tokenId;

    public TokenPaymentParams(String checkoutId, String tokenId, String paymentBrand) throws PaymentException {
        super(checkoutId, paymentBrand);
        this.tokenId = tokenId;
    }
}
