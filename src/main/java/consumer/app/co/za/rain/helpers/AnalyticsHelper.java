/*
 * Packs string parameters into a Bundle and logs it to Firebase Analytics under the given event
 * name.
 */
package consumer.app.co.za.rain.helpers;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import consumer.app.co.za.rain.utilities.Globals;

import java.util.Map;

public class AnalyticsHelper {


    /**
     * Puts one parameter and, when Globals.EMAIL is set, an "email" parameter. If type is itself
     * "email", the Globals value overwrites value because it is put second.
     */
    public static void LogCustomEvent(FirebaseAnalytics firebaseAnalytics, String eventTitle, String type, String value){

        Bundle fireBaseBundle = new Bundle();
        fireBaseBundle.putString(type, value);
        if(Globals.EMAIL != null) {
            fireBaseBundle.putString("email", Globals.EMAIL);
        }
        firebaseAnalytics.logEvent(eventTitle, fireBaseBundle);
    }

    /**
     * Copies every map entry as a string parameter; no email is attached here.
     */
    public static void LogCustomEventMultipleParams(FirebaseAnalytics firebaseAnalytics, String eventTitle, Map<String, String> events){
        Bundle fireBaseBundle = new Bundle();
        for (String key : events.keySet()) {
            fireBaseBundle.putString(key, events.get(key));
        }
        firebaseAnalytics.logEvent(eventTitle, fireBaseBundle);
    }
}
