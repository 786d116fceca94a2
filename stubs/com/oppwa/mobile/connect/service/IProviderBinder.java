// Stand-in for com.oppwa.mobile.connect.service.IProviderBinder (card-payment SDK): what ConnectService's binder offers.
package com.oppwa.mobile.connect.service;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.Transaction;

/**
 * Lacks the SDK binder's checkout-info, brand-validation and image requests.
 */
public interface IProviderBinder {

    void initializeProvider(Connect.ProviderMode mode) throws PaymentException;

    void addTransactionListener(ITransactionListener listener);

    void submitTransaction(Transaction transaction) throws PaymentException;
}
