/*
 * The stages an order can report, from payment through delivery, collection, RICA and resource
 * allocation.
 */
package consumer.app.co.za.rain.enums;

public enum LogisticStatus {
    PaymentNotCompleted, OrderProcessed, QueuedForDelivery, PartiallyDelivered, Delivered, OrderCancelled,
    QueuedForCollection, PartiallyCollected, Collected, QueuedForRICA, PartialRICA, ResourceRequested,
    ResourceAllocated, RICAComplete, ResourceAllocationFailure
}
