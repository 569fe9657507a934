/*
 * Tests the Archivio sub-menu of main_2: backup at position 0, restore at 1 and backup folder at
 * 2. Setup replaces the AsyncTask executor with a direct one, so the copy work finishes inside the
 * click that starts it. It then opens main-menu entry 3. One test backs up, deletes the film,
 * restores and expects the film back. The other restores with no backup file and expects
 * ImportFail with the database left unchanged.
 */
package menu_principale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;

import com.google.common.util.concurrent.MoreExecutors;

import database.DB_Scheda;

import java.io.File;

import main.home.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import video_library.main_2;
import video_library.main_2Test;

@RunWith(RobolectricTestRunner.class)
public class sotto_menu_gestione_dbTest {
	private main_2 menu;
	private ListView archivio;

	@Before
	public void apriArchivio() {
		// A direct executor makes background tasks run synchronously, so their toasts exist when
		// the assertions read them.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
		menu = Robolectric.buildActivity(main_2.class).setup().get();
		// Position 3 of the main menu is Archivio, the entry that fills
		// menu_gestore_schede_menu_listView.
		main_2Test.scegli((ListView) menu.findViewById(R.id.main_manu_listView), 3);
		archivio = (ListView) menu.findViewById(R.id.menu_gestore_schede_menu_listView);
	}

	/**
	 * Counts the rows returned by getAllSchede(true), using a fresh connection each time.
	 */
	private int film() {
		DB_Scheda db = new DB_Scheda(menu).open();
		Cursor c = db.getAllSchede(true);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	/**
	 * Restore asks for confirmation first. The positive button is pressed, then the looper is
	 * idled so the result toast is shown.
	 */
	private void ripristina() {
		main_2Test.scegli(archivio, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void unBackupPoiUnRipristinoRiportanoIlFilm() {
		DB_Scheda db = new DB_Scheda(menu).open();
		long id = db.insertScheda("Alien", "", 117, 1979, 8, "", "9.90", true, 2);
		db.close();

		// Backup is expected to write a non-empty copy named R.string.nomedb into Backup_Films on
		// external storage.
		main_2Test.scegli(archivio, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(menu.getString(R.string.ExportSuccess), ShadowToast.getTextOfLatestToast());
		File copia = new File(new File(Environment.getExternalStorageDirectory(), "Backup_Films"), menu.getString(R.string.nomedb));
		assertTrue(copia.length() > 0);

		db = new DB_Scheda(menu).open();
		// Removes the film after the backup, so only a working restore can bring it back.
		db.DeleteById(id);
		db.close();
		assertEquals(0, film());

		ripristina();
		assertEquals(menu.getString(R.string.ImportSuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(1, film());

		// The folder entry shows a dialog whose message must equal the backup file's parent
		// directory.
		main_2Test.scegli(archivio, 2);
		AlertDialog cartella = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(copia.getParent(), ((android.widget.TextView) cartella.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void unRipristinoSenzaBackupLasciaIlDatabase() {
		DB_Scheda db = new DB_Scheda(menu).open();
		db.insertScheda("Alien", "", 117, 1979, 8, "", "9.90", true, 2);
		db.close();
		// Confirms that no backup file exists, so the restore below has nothing to read.
		assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "Backup_Films"), menu.getString(R.string.nomedb)).exists());

		ripristina();
		assertEquals(menu.getString(R.string.ImportFail), ShadowToast.getTextOfLatestToast());
		assertEquals(1, film());
	}
}
