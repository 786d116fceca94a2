// Stand-in for com.oppwa.mobile.connect.service.ConnectService (card-payment SDK): charges nothing and reports every payment as not made, unless a test calls setAnswerPaid(true).
package com.oppwa.mobile.connect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;

import java.util.ArrayList;
import java.util.List;

public class ConnectService extends Service {

    /**
     * The SDK's ConnectService has none of these static test hooks; being static, they are shared
     * by every binding within the process.
     */
    private static boolean answerPaid;
    private static String lastCheckoutId;
    private static Boolean lastPaid;

    private final ProviderBinder binder = new ProviderBinder();

    /** Test hook: when true, submitted transactions complete as paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static String getLastCheckoutId() {
        return lastCheckoutId;
    }

    /** The outcome of the last submitted transaction, or null when none was submitted. */
    public static Boolean getLastPaid() {
        return lastPaid;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static class ProviderBinder extends Binder implements IProviderBinder {

        private final List<ITransactionListener> listeners = new ArrayList<>();
        private Connect.ProviderMode mode;

        @Override
        public void initializeProvider(Connect.ProviderMode mode) throws PaymentException {
            if (mode == null) {
                throw new PaymentException("Provider mode is missing");
            }
            this.mode = mode;
        }

        @Override
        public void addTransactionListener(ITransactionListener listener) {
            listeners.add(listener);
        }

        @Override
        public void submitTransaction(Transaction transaction) throws PaymentException {
            if (mode == null) {
                throw new PaymentException("Provider is not initialized");
            }
            boolean paid = answerPaid;
            lastCheckoutId = transaction.getCheckoutId();
            lastPaid = paid;
            List<ITransactionListener> targets = new ArrayList<>(listeners);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (ITransactionListener listener : targets) {
                    if (paid) {
                        // The transaction is always reported as SYNC, so no redirect step follows,
                        // unlike the SDK, where a 3-D Secure payment comes back ASYNC with a
                        // redirect URL.
                        transaction.setTransactionType(TransactionType.SYNC);
                        listener.transactionCompleted(transaction);
                    } else {
                        listener.transactionFailed(transaction, new PaymentError("The payment was not made: no card was charged."));
                    }
                }
            });
        }
    }
}
