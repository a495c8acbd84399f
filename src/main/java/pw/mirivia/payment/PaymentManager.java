/*
 * Registers region-dependent consumable balance packs and tracks one current PurchaseSession at a
 * time. Starting a purchase marks the previous session purchased before replacing it. The
 * PaymentContext given at construction is kept for the manager's lifetime.
 */
package pw.mirivia.payment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.g.a_2;
import com.badlogic.gdx.g.b_2;
import com.badlogic.gdx.utils.Disposable;

import pw.mirivia.shop.packs.BalancePack;
import pw.mirivia.core.Region;
import pw.mirivia.billing.offers.PurchaseBatch;

public final class PaymentManager implements Disposable {
	
	private final PaymentContext context;
	
	/**
	 * Null until the first startPurchase call; afterwards it holds the most recent session.
	 */
	private PurchaseSession session;

	public PaymentManager(PaymentContext context) {
		this.context = context;
	}
	
	/**
	 * registers the consumable balance packs offered in the current region
	 */
	public void initBalancePacks() {
		PurchaseBatch consumables = new PurchaseBatch();
		
		// The full list is checked first, so a region matching both gets eight packs; the short
		// list gives six, sharing 150, 1000 and 2000 with the full list, and a region matching
		// neither leaves the batch empty.
		if (Region.usesFullPackList()) {
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_50.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_100.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_150.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_200.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_300.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_500.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_1000.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_2000.getProductId()));
		} else if (Region.usesShortPackList()) {
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_30.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_150.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_230.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_400.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_1000.getProductId()));
			
			consumables.add(new a_2()
				.a(b_2.CONSUMABLE)
				.a(BalancePack.BALANCE_2000.getProductId()));
		}
		
		new PurchaseCallback(this);
	}
	
	public PurchaseSession startPurchase(BalancePack pack) {
		Gdx.a.a("Payment", "buying an item " + pack);
		// The pack is used only in the log message; any earlier session is marked purchased before
		// the new one replaces it.
		if (session != null)
			session.markPurchased();
		session = new PurchaseSession();
		return session;
	}
	
	@Override
	public void dispose() {
	}
}
