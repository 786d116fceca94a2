// Stand-in for com.oppwa.mobile.connect.provider.TransactionType (card-payment SDK).
package com.oppwa.mobile.connect.provider;

public enum TransactionType {
    SYNC, ASYNC
}
