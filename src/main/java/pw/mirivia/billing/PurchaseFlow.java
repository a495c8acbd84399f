/*
 * Package-private class whose constructor takes a PurchaseManager and keeps nothing from it.
 */
package pw.mirivia.billing;

final class PurchaseFlow {
    PurchaseFlow(PurchaseManager manager) {
    }
}
