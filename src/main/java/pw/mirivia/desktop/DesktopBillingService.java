/*
 * Desktop billing class; it adds nothing to the empty BillingService interface.
 */
package pw.mirivia.desktop;

import pw.mirivia.billing.BillingService;

public final class DesktopBillingService implements BillingService {
}
