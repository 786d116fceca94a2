// Stand-in for com.oppwa.mobile.connect.payment.PaymentParams (card-payment SDK): the checkout a payment belongs to.
package com.oppwa.mobile.connect.payment;

import com.oppwa.mobile.connect.exception.PaymentException;

public class PaymentParams {

    private final String checkoutId;
    private final String paymentBrand;
    private String shopperResultUrl;

    public PaymentParams(String checkoutId, String paymentBrand) throws PaymentException {
        if (checkoutId == null || checkoutId.trim().isEmpty()) {
            throw new PaymentException("Checkout id is missing");
        }
        this.checkoutId = checkoutId;
        this.paymentBrand = paymentBrand;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public PaymentParams setShopperResultUrl(String shopperResultUrl) {
        this.shopperResultUrl = shopperResultUrl;
        return this;
    }
}
