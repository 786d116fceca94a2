// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid): what an instance id lookup gives.
package com.google.firebase.iid;

/**
 * Has no getId, which the firebase-iid interface also declares.
 */
public interface InstanceIdResult {
    String getToken();
}
