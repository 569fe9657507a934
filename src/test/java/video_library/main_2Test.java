/*
 * Tests main_2, the main menu, and provides static helpers that other tests use. connetti and
 * soloWifi set the network state. testi collects visible texts, and scegli fires a list item as if
 * it were tapped. The tests check the six main entries, the Video sub-menu, the forum intent and
 * what a recreated menu shows. They also check that Wi-Fi alone is enough to open Aste without a
 * toast.
 */
package video_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class main_2Test {

	/** Robolectric reports no network unless told; the menus need one for Plugin and Aste. */
	public static void connetti(boolean connesso) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Mobile and Wi-Fi both get the same state, with subtype 0 and marked available.
		NetworkInfo.State stato = connesso ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState dettaglio = connesso ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		for (int tipo : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(cm).setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(dettaglio, tipo, 0, true, stato));
		}
	}

	/** A device with Wi-Fi alone: it has no mobile network type at all. */
	public static void soloWifi() {
		connetti(true);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Setting null for the mobile type leaves the device with no mobile network entry at all,
		// instead of a disconnected one.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/**
	 * Walks the tree depth-first, taking a view's own text before its children's. Visibility is
	 * checked on each TextView alone, not on its ancestors.
	 */
	public static List<String> testi(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(testi(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	public static void scegli(ListView lista, int posizione) {
		// Builds the row view through the adapter and passes it with its position and id to
		// performItemClick. This fires the item listener without a laid-out list.
		lista.performItemClick(lista.getAdapter().getView(posizione, null, lista), posizione, lista.getAdapter().getItemId(posizione));
	}

	@Test
	public void menuPrincipale_mostraLeVociEApreIlSottomenuVideo() {
		connetti(true);
		ActivityController<main_2> controller = Robolectric.buildActivity(main_2.class).setup();
		main_2 menu = controller.get();
		ListView lista = (ListView) menu.findViewById(R.id.main_manu_listView);
		List<String> voci = new ArrayList<String>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// The first visible text of each row is taken as its label.
			voci.add(testi(lista.getAdapter().getView(i, null, lista)).get(0));
		}
		assertEquals(List.of("Clienti", "Video", "Aste", "Archivio", "Plugin", "Segnala errori"), voci);

		scegli(lista, 1);
		ListView sottomenu = (ListView) menu.findViewById(R.id.menu_gestore_schede_menu_listView);
		List<String> videoVoci = new ArrayList<String>();
		for (int i = 0; i < sottomenu.getAdapter().getCount(); i++) {
			videoVoci.add(testi(sottomenu.getAdapter().getView(i, null, sottomenu)).get(0));
		}
		assertEquals(List.of("Nuovo film", "Elenco film", "Elenco prestiti", "Lista desideri"), videoVoci);

		// Position 5, Segnala errori, must start an ACTION_VIEW intent whose data contains
		// "forum".
		scegli(lista, 5);
		Intent forum = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, forum.getAction());
		assertTrue(forum.getDataString().contains("forum"));

		// Recreated, the menu shows the Video sub-menu again and opens no forum.
		main_2 ricreato = controller.recreate().get();
		assertNull(shadowOf(ricreato).getNextStartedActivity());
		assertNotNull(ricreato.findViewById(R.id.menu_gestore_schede_menu_listView));
	}

	@Test
	public void unMenuRicreatoSenzaSceltaMostraLoSplashEIlSoloWifiBastaPerLeAste() {
		soloWifi();
		// Recreated with no entry chosen, the menu must show the splash layout and no sub-menu.
		main_2 menu = Robolectric.buildActivity(main_2.class).setup().recreate().get();
		assertNotNull(menu.findViewById(R.id.linearLayout211));
		assertNull(menu.findViewById(R.id.menu_gestore_schede_menu_listView));

		// Position 2 is Aste. With only Wi-Fi, it must open its sub-menu and show no toast.
		scegli((ListView) menu.findViewById(R.id.main_manu_listView), 2);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNotNull(menu.findViewById(R.id.menu_gestore_schede_menu_listView));
	}
}
