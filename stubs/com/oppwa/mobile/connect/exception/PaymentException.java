// Stand-in for com.oppwa.mobile.connect.exception.PaymentException (card-payment SDK).
package com.oppwa.mobile.connect.exception;

public class PaymentException extends Exception {

    public PaymentException(String message) {
        super(message);
    }

    public PaymentError getError() {
        // Each call makes a new error from the message, while the SDK's getError returns the error
        // the exception was built with.
        return new PaymentError(getMessage());
    }
}
