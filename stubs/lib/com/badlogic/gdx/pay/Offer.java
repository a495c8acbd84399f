// Stand-in for gdx-pay's Offer (gdx-pay is not served here): a product's type and store id.
package com.badlogic.gdx.pay;

public class Offer {
    private OfferType type;
    private String identifier;

    public Offer setType(OfferType type) {
        this.type = type;
        return this;
    }

    public Offer setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }
}
