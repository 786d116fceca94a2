/*
 * Declares no fields, so Gson ignores every key when parsing into it.
 */
package consumer.app.co.za.rain.models.login;

public class UserAcceptanceCheckResponse {
}
