/*
 * Tests the trial accounting inside helper.IsPurcase for modules that have not been bought. For
 * loan01, each call on a new day of the month adds one use to the funzione row, and a second call
 * on the same day adds nothing. The test expects false once the stored count reaches
 * costanti.Giorni_Prova - 1. The banner01 module gets no trial at all and never gets a row.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DB_ProvaFunzioni;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class helperTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns {prove, giorno} from the module's funzione row, or null when there is none. It opens
	 * and closes its own DB_ProvaFunzioni, so it always reads what is committed.
	 */
	private long[] prova(String modulo) {
		DB_ProvaFunzioni db = new DB_ProvaFunzioni(app).open();
		Cursor c = db.GetDB().rawQuery("SELECT prove, giorno FROM funzione WHERE descrizione=?", new String[] {modulo});
		long[] r = c.moveToFirst() ? new long[] {c.getLong(0), c.getLong(1)} : null;
		c.close();
		db.close();
		return r;
	}

	@Test
	public void laProvaContaUnUsoAlGiornoEFinisce() {
		// Only the day of the month is stored and compared, not a full date.
		int oggi = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertTrue(helper.IsPurcase("loan01", app));
		assertEquals(1L, prova("loan01")[0]);
		assertEquals(oggi, prova("loan01")[1]);
		// After the first use, the toast is expected to contain Giorni_Prova - 1 as the remaining
		// count.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(costanti.Giorni_Prova - 1)));

		// The same day is counted once.
		assertTrue(helper.IsPurcase("loan01", app));
		assertEquals(1L, prova("loan01")[0]);

		// Another day counts one more use.
		DB_ProvaFunzioni db = new DB_ProvaFunzioni(app).open();
		SQLiteDatabase sql = db.GetDB();
		// Stores a day different from today: 2 if today is the 1st, otherwise 1. The next call
		// then sees a new day and counts one more use.
		sql.execSQL("UPDATE funzione SET giorno=? WHERE descrizione=?", new Object[] {oggi == 1 ? 2 : 1, "loan01"});
		db.close();
		assertTrue(helper.IsPurcase("loan01", app));
		assertEquals(2L, prova("loan01")[0]);

		// A trial run out.
		db = new DB_ProvaFunzioni(app).open();
		// Sets the count to Giorni_Prova - 1, the point at which the test expects the trial to be
		// over.
		db.UpdateProva("loan01", costanti.Giorni_Prova - 1);
		db.close();
		assertFalse(helper.IsPurcase("loan01", app));
	}

	@Test
	public void ilModuloBannerNonHaProva() {
		assertFalse(helper.IsPurcase("banner01", app));
		// Checks that no trial row was created by the call above.
		assertEquals(null, prova("banner01"));
	}
}
