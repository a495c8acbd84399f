// Stand-in for gdx-pay's OfferType (gdx-pay is not served here): the kinds of product.
package com.badlogic.gdx.pay;

public enum OfferType {
    CONSUMABLE
}
