/*
 * Empty interface that the platform billing classes implement; it declares no methods.
 */
package pw.mirivia.billing;

public interface BillingService {
}
