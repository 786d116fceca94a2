package consumer.app.co.za.rain.services.devops.coverage;

/**
 * The "total" object of a coverage reply; no field of it is read.
 */
public class CoverageTotal {
}
