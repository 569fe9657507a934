/*
 * Stand-in for the store's billing client (not rebuilt here): hands the store's answers to the
 * registered observer. purchaseResponse is the path a purchase answer takes: it is recorded in
 * PurchaseDatabase, then the observer hears of it. Nothing in the app calls it; only a test does.
 */
package com.bellebex;

import android.content.Context;

import java.util.function.Consumer;

public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	/** Runs the call on the registered observer's handler, if an observer is registered. */
	private static void notifica(final Consumer<PurchaseObserver> chiamata) {
		final PurchaseObserver observer;
		synchronized (ResponseHandler.class) {
			observer = sPurchaseObserver;
		}
		if (observer != null) {
			observer.mHandler.post(new Runnable() {
				public void run() {
					chiamata.accept(observer);
				}
			});
		}
	}

	static void checkBillingSupportedResponse(final boolean supported) {
		notifica(o -> o.onBillingSupported(supported));
	}

	static void responseCodeReceived(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		notifica(o -> o.onRequestPurchaseResponse(request, responseCode));
	}

	static void responseCodeReceived(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode responseCode) {
		notifica(o -> o.onRestoreTransactionsResponse(request, responseCode));
	}

	public static void purchaseResponse(Context context, final Consts.PurchaseState purchaseState,
			final String productId, final long purchaseTime, final String developerPayload) {
		PurchaseDatabase db = new PurchaseDatabase(context);
		if (purchaseState == Consts.PurchaseState.PURCHASED) {
			db.insertPurchasedItem(productId, purchaseTime);
		} else if (purchaseState == Consts.PurchaseState.REFUNDED) {
			db.DeletePurchasedItemsById(productId);
		}
		db.close();
		notifica(o -> o.onPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload));
	}
}
