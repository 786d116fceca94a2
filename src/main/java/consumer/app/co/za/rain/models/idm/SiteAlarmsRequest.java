/*
 * Declares no fields, so Gson serializes it as an empty object.
 */
package consumer.app.co.za.rain.models.idm;

public class SiteAlarmsRequest {
}
