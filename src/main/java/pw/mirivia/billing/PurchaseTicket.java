/*
 * Holds one purchase's order id, receipt and consumed flag, with each accessor synchronized on the
 * ticket. Only markConsumed changes state here, and orderId and receipt stay null.
 */
package pw.mirivia.billing;

final public class PurchaseTicket {
    private String orderId;

    private String receipt;

    private boolean consumed;

    public PurchaseTicket() {
        System.currentTimeMillis();
    }

    public final synchronized String getOrderId() {
        return orderId;
    }

    synchronized public final boolean isConsumed() {
        return consumed;
    }

    synchronized public final void markConsumed() {
        consumed = true;
    }

    synchronized public final boolean hasReceipt() {
        return receipt != null;
    }

    synchronized public final String getReceipt() {
        return receipt;
    }
}
