package consumer.app.co.za.rain.models;

/**
 * Element of ServicesResponse.addons; no fields are read.
 */
public class Addon {
}
