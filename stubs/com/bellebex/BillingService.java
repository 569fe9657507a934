/*
 * Stand-in for the store's billing client (not rebuilt here). Billing is reported supported,
 * restoring transactions finds nothing bought, and a purchase request is answered unpaid
 * (RESULT_SERVICE_UNAVAILABLE: no store takes payment here), so nothing is ever bought through it.
 */
package com.bellebex;

import android.content.Context;

public class BillingService {
	private Context mContext;

	public class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		ResponseHandler.checkBillingSupportedResponse(true);
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		// Answered before returning; the real service answers later, through the store.
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId, developerPayload),
				Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE);
		return true;
	}

	public boolean restoreTransactions() {
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind() {
		mContext = null;
	}
}
