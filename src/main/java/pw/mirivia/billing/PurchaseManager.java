/*
 * Builds a store offer list for the running platform and hands out purchase tickets. initStore
 * fills a gdx-pay PurchaseManagerConfig with six consumable balance offers, using the Google ids
 * on Android and the iOS ids on iOS, then creates a PurchaseFlow for this manager. buyItem keeps
 * one current PurchaseTicket in currentPurchase and marks the earlier ticket consumed before
 * replacing it.
 */
package pw.mirivia.billing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import pw.mirivia.core.DeviceInfo;
import pw.mirivia.nicklists.Product;

public final class PurchaseManager implements Disposable {
    private final BillingService service;
    /**
     * Ticket from the latest buyItem call; null until the first call and replaced on each later
     * call.
     */
    private PurchaseTicket currentPurchase;

    public PurchaseManager(BillingService service) {
        this.service = service;
    }

    public final void initStore() {
        final com.badlogic.gdx.pay.PurchaseManagerConfig info = new com.badlogic.gdx.pay.PurchaseManagerConfig();
        if (DeviceInfo.isAndroid()) {
            info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_50_GOOGLE.getId()));
            info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_160_GOOGLE.getId()));
            info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_500_GOOGLE.getId()));
            info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_1150_GOOGLE.getId()));
            info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_1800_GOOGLE.getId()));
            info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_3750_GOOGLE.getId()));
        } else {
            // A platform that is neither Android nor iOS adds no offers, so the config stays
            // empty.
            if (DeviceInfo.isIos()) {
                info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_50_IOS.getId()));
                info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_160_IOS.getId()));
                info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_500_IOS.getId()));
                info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_1150_IOS.getId()));
                info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_1800_IOS.getId()));
                info.addOffer(new com.badlogic.gdx.pay.Offer().setType(com.badlogic.gdx.pay.OfferType.CONSUMABLE).setIdentifier(Product.BALANCE_3750_IOS.getId()));
            }
        }
        new PurchaseFlow(this);
    }

    public final PurchaseTicket buyItem(Product product, String playerId) {
        // A null product still logs as "null", but getId below then throws a NullPointerException
        // after currentPurchase has already been replaced.
        Gdx.app.log("Payment", "buying an item " + product);
        // Closing the previous ticket first means a caller still holding it sees isConsumed()
        // return true once a second buyItem call has run.
        if (currentPurchase != null) {
            currentPurchase.markConsumed();
        }
        currentPurchase = new PurchaseTicket();
        product.getId();
        return currentPurchase;
    }

    /**
     * The empty body meets the Disposable contract, so calling dispose has no effect.
     */
    @Override
    public final void dispose() {
    }
}
