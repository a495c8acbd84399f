// Stand-in for gdx-pay's PurchaseManagerConfig (gdx-pay is not served here): the offers a store is set up with.
package com.badlogic.gdx.pay;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManagerConfig {
    private final List<Offer> offers = new ArrayList<Offer>();

    public void addOffer(Offer offer) {
        offers.add(offer);
    }
}
