/*
 * Holds its creation time and a purchased flag that only turns true; synchronized accessors share
 * the flag across threads.
 */
package pw.mirivia.payment;

/** a purchase session started by PaymentManager **/
public final class PurchaseSession {
	
	private final long startTime = System.currentTimeMillis();
	
	private boolean purchased;

	public synchronized boolean isPurchased() {
		return purchased;
	}
	
	public synchronized void markPurchased() {
		this.purchased = true;
	}
}
