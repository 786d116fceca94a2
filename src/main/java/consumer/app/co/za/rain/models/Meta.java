package consumer.app.co.za.rain.models;

/**
 * ServicesResponse.meta; no fields are read.
 */
public class Meta {
}
