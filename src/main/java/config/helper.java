package config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;

import com.bellebex.PurchaseDatabase;

import database.DB_Attori;
import database.DB_BarCode;
import database.DB_Genere;
import database.DB_Lingua;
import database.DB_ProvaFunzioni;
import database.DB_Regista;
import database.DB_Scheda;
import database.DB_Scheda_Copertina;
import database.DB_Scrittori;
import database.DB_SottoTitoli;
import database.DB_image;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Static helpers shared by the screens: the purchase check, pictures, dates and deleting a film.
 */
public class helper {

	/**
	 * A module may be used when it was bought or, failing that, while its trial lasts; the banner
	 * module has no trial.
	 */
	public static boolean IsPurcase(String idModulo, Context context) {
		// The purchase record is closed before the trial check, also when the query throws.
		PurchaseDatabase acquisti = new PurchaseDatabase(context);
		boolean comprato;
		try {
			comprato = acquisti.queryPurchasedItemsById(idModulo);
		} finally {
			acquisti.close();
		}
		if (comprato) {
			return true;
		}
		// Reached only when not bought; the trial lasts Giorni_Prova days.
		return new DB_ProvaFunzioni(context).ProvaAttiva(idModulo, costanti.Giorni_Prova);
	}

	/**
	 * Scales the picture so that its longer side is Dimensione pixels, keeping its proportions.
	 */
	public static Bitmap ResizeBitmap(Bitmap Foto, int Dimensione) {
		int larghezza = Foto.getWidth();
		int altezza = Foto.getHeight();
		// The longer side sets the scale: 400x200 to 100 gives 0.25 and 100x50. A smaller picture
		// is enlarged the same way.
		float scala = (float) Dimensione / Math.max(larghezza, altezza);
		// At least 1 pixel a side, as createScaledBitmap rejects 0. For example, 1000x2 to 100
		// would round to a height of 0.
		int nuovaLarghezza = Math.max(1, Math.round(larghezza * scala));
		int nuovaAltezza = Math.max(1, Math.round(altezza * scala));
		return Bitmap.createScaledBitmap(Foto, nuovaLarghezza, nuovaAltezza, true);
	}

	/**
	 * "dd/MM/yyyy", as the screens show a date, into the stored "yyyy-MM-dd"; null stays null and
	 * text that does not parse gives "".
	 */
	public static String ConvertDateToString(String Data) {
		return converti(Data, "dd/MM/yyyy", "yyyy-MM-dd");
	}

	/**
	 * The stored "yyyy-MM-dd" back into "dd/MM/yyyy"; a missing date (a loan not yet back) gives "".
	 */
	public static String ConvertStringToDate(String Data) {
		String s = converti(Data, "yyyy-MM-dd", "dd/MM/yyyy");
		return s == null ? "" : s;
	}

	private static String converti(String Data, String da, String a) {
		if (Data == null) {
			return null;
		}
		SimpleDateFormat curFormater = new SimpleDateFormat(da);
		// Strict parsing: a 31st of February is rejected rather than rolled over into March.
		curFormater.setLenient(false);
		try {
			// parse reads only a leading date, so text after a valid date is ignored. The output
			// pattern follows the same default locale.
			return new SimpleDateFormat(a).format(curFormater.parse(Data.trim()));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * Reads a picture from the web on the calling thread; any failure gives null.
	 */
	public static Drawable LoadImageFromWebOperations(String url) {
		Drawable d = null;
		try {
			// Allows network use on the main thread. The relaxed policy stays on this thread
			// afterwards.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			InputStream is = (InputStream) new URL(url).getContent();
			d = Drawable.createFromStream(is, "src name");
			is.close();
		} catch (Exception e) {
			System.out.println("Exc=" + e);
		}
		return d;
	}

	/**
	 * True when an installed app answers the action; otherwise the message is shown with the offer
	 * to install the package, and false is returned.
	 */
	public static boolean Check_Package_Installed(final Activity activity, final String packageName, String action, String message) {
		// Any installed activity for the bare action counts, whatever its package.
		if (!activity.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty()) {
			return true;
		}
		new AlertDialog.Builder(activity)
			.setMessage(message)
			.setPositiveButton(activity.getString(main.home.R.string.Yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						// With no app for market: links this throws, and nothing opens.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
					} catch (Exception e) {
					}
				}
			})
			.setNegativeButton(activity.getString(main.home.R.string.No), null)
			.show();
		return false;
	}

	/**
	 * Deletes a film with its cover and picture, people, genres, languages, subtitles and barcode.
	 */
	public static void DeleteScheda(long id, Context context) {
		DB_Scheda_Copertina copertina = new DB_Scheda_Copertina(context);
		DB_image immagini = new DB_image(context);
		copertina.open();
		immagini.open();
		// Picture ids are read from the cover rows before those rows are deleted. In the other
		// order the pictures could no longer be found.
		Cursor rst = copertina.getImageByScheda(id);
		while (rst.moveToNext()) {
			immagini.DeleteById(rst.getLong(rst.getColumnIndex(DB_Scheda_Copertina.KEY_id_image)));
		}
		rst.close();
		copertina.DeleteByScheda(id);
		immagini.close();
		copertina.close();

		DB_Attori attori = new DB_Attori(context);
		attori.open();
		attori.DeleteByScheda(id);
		attori.close();
		DB_Scrittori scrittori = new DB_Scrittori(context);
		scrittori.open();
		scrittori.DeleteByScheda(id);
		scrittori.close();
		DB_Regista regista = new DB_Regista(context);
		regista.open();
		regista.DeleteByScheda(id);
		regista.close();
		DB_Genere genere = new DB_Genere(context);
		genere.open();
		genere.DeleteByScheda(id);
		genere.close();
		DB_Lingua lingua = new DB_Lingua(context);
		lingua.open();
		lingua.DeleteByScheda(id);
		lingua.close();
		DB_SottoTitoli sottotitoli = new DB_SottoTitoli(context);
		sottotitoli.open();
		sottotitoli.DeleteByScheda(id);
		sottotitoli.close();
		DB_BarCode barCode = new DB_BarCode(context);
		barCode.open();
		barCode.DeleteByScheda(id);
		barCode.close();

		// The film row goes last, after every row that refers to its id.
		DB_Scheda scheda = new DB_Scheda(context);
		scheda.open();
		scheda.DeleteById(id);
		scheda.close();
	}

	/**
	 * A person's photo as stored: PNG bytes; no photo gives null.
	 */
	public static byte[] convertDrawableToArrayByte(Drawable Foto) {
		if (Foto == null) {
			return null;
		}
		Bitmap bitmap;
		if (Foto instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) Foto).getBitmap();
		} else {
			// A drawable without a bitmap is drawn onto a new one at its own size, at least 1x1,
			// since a drawable with no intrinsic size reports -1.
			bitmap = Bitmap.createBitmap(Math.max(1, Foto.getIntrinsicWidth()), Math.max(1, Foto.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Foto.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			Foto.draw(canvas);
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}
}
