/*
 * Robolectric tests of the compra_plugIn purchase screen and of how its purchases reach the rest
 * of the app. The first test checks the starting state, then taps the loan toggle while the
 * billing service answers unavailable, and expects nothing to be recorded. The second test feeds
 * PURCHASED and then REFUNDED responses for banner01 straight into ResponseHandler. Each time it
 * checks the toggle, helper.IsPurcase and the banner on a freshly built main_2. After every action
 * the main looper is idled, so work posted to the UI thread runs before the assertions.
 */
package com.bellebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ToggleButton;

import config.helper;

import main.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import video_library.main_2;

@RunWith(RobolectricTestRunner.class)
public class compra_plugInTest {
	/**
	 * Shared application context, passed to PurchaseDatabase, ResponseHandler and helper so they
	 * all use the same stored data.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Casts without checking, so every id passed here must belong to a ToggleButton in the
	 * screen's layout.
	 */
	private ToggleButton toggle(compra_plugIn a, int id) {
		return (ToggleButton) a.findViewById(id);
	}

	@Test
	public void unaRichiestaDiAcquistoTornaSenzaPagamento() {
		compra_plugIn plugin = Robolectric.buildActivity(compra_plugIn.class).setup().get();
		// Runs work that setup posted to the main thread, so the toggles show their loaded state
		// before they are checked.
		ShadowLooper.idleMainLooper();
		for (int id : new int[] {R.id.Bill_Banner_Remove_toggleButton, R.id.Bill_Ricerca_toggleButton,
				R.id.Bill_Lista_Desideri_toggleButton, R.id.Bill_Prestiti_toggleButton}) {
			assertTrue(toggle(plugin, id).isShown());
			assertFalse(toggle(plugin, id).isChecked());
		}
		assertEquals(View.GONE, plugin.findViewById(R.id.bill_Ritardi_linearLayout).getVisibility());

		ToggleButton prestiti = toggle(plugin, R.id.Bill_Prestiti_toggleButton);
		// The click starts a purchase request, and the idle that follows lets its asynchronous
		// answer arrive.
		prestiti.performClick();
		ShadowLooper.idleMainLooper();
		// With the service unavailable, the toggle must go back to unchecked and stay enabled.
		assertFalse(prestiti.isChecked());
		assertTrue(prestiti.isEnabled());
		String log = ((android.widget.TextView) plugin.findViewById(R.id.log)).getText().toString();
		assertTrue(log, log.contains("loan01: request purchase returned RESULT_SERVICE_UNAVAILABLE"));
		// No row may exist for loan01 after a failed request.
		assertFalse(new PurchaseDatabase(app).queryPurchasedItemsById("loan01"));
	}

	@Test
	public void unAcquistoRegistratoSbloccaIlModuloEUnRimborsoLoRiblocca() {
		ActivityController<compra_plugIn> controller = Robolectric.buildActivity(compra_plugIn.class).setup();
		ToggleButton banner = toggle(controller.get(), R.id.Bill_Banner_Remove_toggleButton);

		// Simulates a PURCHASED response for banner01 with time 1L and null as the last argument,
		// without going through the billing service.
		ResponseHandler.purchaseResponse(app, Consts.PurchaseState.PURCHASED, "banner01", 1L, null);
		ShadowLooper.idleMainLooper();
		assertTrue(banner.isChecked());
		// Once owned, the toggle is expected to be checked and disabled.
		assertFalse(banner.isEnabled());
		assertTrue(helper.IsPurcase("banner01", app));
		// A new main_2 is built because the banner's visibility is checked on a fresh screen, and
		// it must be GONE once the module is bought.
		main_2 menu = Robolectric.buildActivity(main_2.class).setup().get();
		assertEquals(View.GONE, menu.findViewById(R.id.main_Banner).getVisibility());

		// Reopened, the screen reads the purchase back from the database.
		ToggleButton riaperto = toggle(Robolectric.buildActivity(compra_plugIn.class).setup().get(), R.id.Bill_Banner_Remove_toggleButton);
		ShadowLooper.idleMainLooper();
		assertTrue(riaperto.isChecked());

		// The later time 2L marks the refund as coming after the purchase, and it must uncheck and
		// re-enable the toggle.
		ResponseHandler.purchaseResponse(app, Consts.PurchaseState.REFUNDED, "banner01", 2L, null);
		ShadowLooper.idleMainLooper();
		assertFalse(riaperto.isChecked());
		assertTrue(riaperto.isEnabled());
		assertFalse(helper.IsPurcase("banner01", app));
		// Rebuilt for the same reason as before: a new menu instance must show the banner again
		// after the refund.
		menu = Robolectric.buildActivity(main_2.class).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.main_Banner).getVisibility());
	}
}
