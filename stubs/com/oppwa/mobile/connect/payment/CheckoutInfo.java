// Stand-in for com.oppwa.mobile.connect.payment.CheckoutInfo (card-payment SDK); the stand-in service never sends one.
package com.oppwa.mobile.connect.payment;

public class CheckoutInfo {
}
