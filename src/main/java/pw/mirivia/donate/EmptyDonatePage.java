/*
 * Donate page whose build adds nothing beyond what DonatePage.build does.
 */
package pw.mirivia.donate;

public final class EmptyDonatePage extends DonatePage {

    @Override
    public void build() {
        super.build();
    }
}
