/*
 * Keeps a reference to the PaymentManager that created it.
 */
package pw.mirivia.payment;

final class PurchaseCallback {
	
	private PaymentManager manager;

	PurchaseCallback(PaymentManager manager) {
		this.manager = manager;
	}
}
