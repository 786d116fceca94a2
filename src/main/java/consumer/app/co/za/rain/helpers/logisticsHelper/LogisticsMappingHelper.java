/*
 * Turns a logistics status string into a LogisticStatus value by case-insensitive exact match,
 * falling back to PaymentNotCompleted.
 */
package consumer.app.co.za.rain.helpers.logisticsHelper;

import consumer.app.co.za.rain.enums.LogisticStatus;

public class LogisticsMappingHelper {

    public static LogisticStatus getLogisticStatus(String targetStatus) {
        // Lowercasing first means "Order Processed" and "ORDER PROCESSED" both match; null input
        // throws NullPointerException, and spaces are not trimmed, so " delivered" reaches the
        // default.
        switch (targetStatus.toLowerCase()) {
            case "payment not completed":
                return LogisticStatus.PaymentNotCompleted;

            case "order processed":
                return LogisticStatus.OrderProcessed;

            case "queued for delivery":
                return LogisticStatus.QueuedForDelivery;

            case "partially delivered":
                return LogisticStatus.PartiallyDelivered;

            case "delivered":
                return LogisticStatus.Delivered;

            case "order cancelled":
                return LogisticStatus.OrderCancelled;

            case "queued for collection":
                return LogisticStatus.QueuedForCollection;

            case "partially collected":
                return LogisticStatus.PartiallyCollected;

            case "collected":
                return LogisticStatus.Collected;

            case "queued for rica":
                return LogisticStatus.QueuedForRICA;

            case "partial rica":
                return LogisticStatus.PartialRICA;

            case "resource requested":
                return LogisticStatus.ResourceRequested;

            case "resource allocated":
                return LogisticStatus.ResourceAllocated;

            case "rica complete":
                return LogisticStatus.RICAComplete;

            case "resource allocation failure":
                return LogisticStatus.ResourceAllocationFailure;

            // Unknown text yields the same value as "payment not completed", so callers cannot
            // tell the two apart.
            default:
                return LogisticStatus.PaymentNotCompleted;
        }
    }
}
