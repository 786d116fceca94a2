/*
 * Declares no fields, so parsing into it ignores every key in the reply.
 */
package consumer.app.co.za.rain.models.idm;

public class RsrpForTowerResponse {


}
