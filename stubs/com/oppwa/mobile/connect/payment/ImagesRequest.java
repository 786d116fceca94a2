// Stand-in for com.oppwa.mobile.connect.payment.ImagesRequest (card-payment SDK); the stand-in service never sends one.
package com.oppwa.mobile.connect.payment;

public class ImagesRequest {
}
