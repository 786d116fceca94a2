/*
 * Names three connection failure kinds: NO_IP, NO_COVERAGE, NO_CONNECTION.
 */
package consumer.app.co.za.rain.enums;

public enum ConnectionFailure {
    NO_IP, NO_COVERAGE, NO_CONNECTION
}
