/*
 * Declares no fields, so any reply parses with every key ignored.
 */
package consumer.app.co.za.rain.models.idm;

public class SiteAlarmsResponse {
}
