// Stand-in for com.oppwa.mobile.connect.provider.Connect (card-payment SDK): the provider modes.
package com.oppwa.mobile.connect.provider;

public class Connect {

    public enum ProviderMode {
        TEST, LIVE
    }
}
