// Stand-in for com.oppwa.mobile.connect.provider.ITransactionListener (card-payment SDK).
package com.oppwa.mobile.connect.provider;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.payment.BrandsValidation;
import com.oppwa.mobile.connect.payment.CheckoutInfo;
import com.oppwa.mobile.connect.payment.ImagesRequest;

public interface ITransactionListener {

    void brandsValidationRequestSucceeded(BrandsValidation validation);

    void brandsValidationRequestFailed(PaymentError error);

    void imagesRequestSucceeded(ImagesRequest request);

    void imagesRequestFailed();

    void paymentConfigRequestSucceeded(CheckoutInfo info);

    void paymentConfigRequestFailed(PaymentError error);

    void transactionCompleted(Transaction transaction);

    void transactionFailed(Transaction transaction, PaymentError error);
}
