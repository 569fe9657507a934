/*
 * Builds one aste_Struct_Asta from the local database tables for the record id_Edit. Every table
 * helper is opened first and closed at the end. In between, the record's row supplies title,
 * description, duration and year, and the cover picture is reached through a cover-to-image link.
 * Detail rows are then appended in a fixed order: Durata, Anno, one per actor, writer and director
 * (each with an optional picture), then genres, languages and subtitles. Genres, languages and
 * subtitles all take their text from DB_Tipologia. If the record does not exist, the struct comes
 * back with its lists empty and its fields unset.
 */
package aste;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import database.DB_Attori;
import database.DB_Genere;
import database.DB_Lingua;
import database.DB_Regista;
import database.DB_Scheda;
import database.DB_Scheda_Copertina;
import database.DB_Scrittori;
import database.DB_SottoTitoli;
import database.DB_Tipologia;
import database.DB_image;

public class aste_Carica_Struct {

	/**
	 * id_Edit selects the record and also keys every list query below.
	 */
	public aste_Struct_Asta Carica_Struct(Context context,long id_Edit) {
		aste_Struct_Asta Asta_Prodotto_Attuale= new aste_Struct_Asta();
		
		DB_Scheda myScheda=new DB_Scheda(context);
		DB_Scheda_Copertina  myCopertina=new DB_Scheda_Copertina(context);
		DB_image myImage= new DB_image(context);
		Cursor Image;
		DB_Attori myAttori= new DB_Attori(context);
		DB_Scrittori myScrittori= new DB_Scrittori(context);
		DB_Regista myRegisti=new DB_Regista(context);
		DB_Tipologia myTipologie= new DB_Tipologia(context);
		DB_Genere myGenere=new DB_Genere(context);
		DB_Lingua myLingua = new DB_Lingua(context);
		DB_SottoTitoli mySottotitoli= new DB_SottoTitoli(context);
		Cursor rst_Scheda,rst,rst_Attori,rst_Scrittori,rst_Regista,rsCopertina;
		byte[] FotoCamera;
		Bitmap bmp;
		String mGenere,mLingua;
		
		// DB_Tipologia has to be open as well, because the genre, language and subtitle loops call
		// it while their own cursors are being read.
		myScheda.open();
		myCopertina.open();
		myImage.open();
		myAttori.open();
		myScrittori.open();
		myRegisti.open();
		myGenere.open();

		myLingua.open();
		myTipologie.open();
		
		mySottotitoli.open();
	
		rst_Scheda=myScheda.getSchedaById(id_Edit);
		// Every read up to the closing brace before the close calls sits inside this check, so a
		// missing record skips all of them.
		if (rst_Scheda.moveToFirst()==true) {
			// The cover is looked up by the row's Rec_id column rather than by id_Edit.
			rsCopertina =myCopertina.getImageByScheda(rst_Scheda.getLong(rst_Scheda.getColumnIndex("Rec_id")));
			if (rsCopertina.moveToFirst()) {
				Image = myImage.getImageById(rsCopertina.getLong(rsCopertina.getColumnIndex("id_image")));
				if (Image.moveToFirst()==true) {
					// A failure here is only logged; FotoAsta stays null and loading carries on
					// with the text fields.
					try {
						  FotoCamera= Image.getBlob(Image.getColumnIndex("myImage"));
						 // An empty blob leaves FotoAsta unset; decodeByteArray returns null for
						 // bytes it cannot decode.
						 if ( FotoCamera.length>0)  {
						       bmp = BitmapFactory.decodeByteArray(FotoCamera, 0,
							    		  FotoCamera.length);
							  Asta_Prodotto_Attuale.FotoAsta=bmp;
						    }
					
						 
					} catch (Exception e) {
						Log.v("ENZO", "Errore load record image: " + e.getMessage());
		
					}
					
				}
			}
			Asta_Prodotto_Attuale.nome=rst_Scheda.getString(rst_Scheda.getColumnIndex("titolo"));
			Asta_Prodotto_Attuale.descrizione=rst_Scheda.getString(rst_Scheda.getColumnIndex("descrizione"));
			
			// Durata and Anno are always the first two detail rows, copied as stored strings.
			Asta_Prodotto_Attuale.Dettaglio.add(new aste_Struct_Dettaglio("Durata",rst_Scheda.getString(rst_Scheda.getColumnIndex("durata"))));
			Asta_Prodotto_Attuale.Dettaglio.add(new aste_Struct_Dettaglio("Anno",rst_Scheda.getString(rst_Scheda.getColumnIndex("anno"))));
			
			rst_Attori= myAttori.getAllFromSchede(id_Edit);
			if (rst_Attori.moveToFirst()==true){
				do {
					byte[] byteImage = rst_Attori.getBlob(rst_Attori.getColumnIndex("myImage"));
					// bmp is reassigned on every row, so a null or empty blob gives that row no
					// picture instead of reusing the previous row's.
					if(byteImage!=null){
						if (byteImage.length > 0) {
							bmp  = BitmapFactory.decodeByteArray(byteImage, 0,
								byteImage.length);
						} else bmp=null;
					} else bmp=null;

						// The value joins name and alias with two spaces, e.g. "Name" and "Alias"
						// give "Name  Alias".
						Asta_Prodotto_Attuale.Dettaglio.add(
								new aste_Struct_Dettaglio("Attori",
										rst_Attori
										.getString(rst_Attori
												.getColumnIndex("nome"))
												+ "  "
												+ rst_Attori
												.getString(rst_Attori
														.getColumnIndex("alias")), bmp));
						
				  } while (rst_Attori.moveToNext()==true);
			} 
		
		rst_Scrittori= myScrittori.getAllFromSchede(id_Edit);
		if (rst_Scrittori.moveToFirst()==true){
			
			do {
				byte[] byteImage = rst_Scrittori.getBlob(rst_Scrittori.getColumnIndex("myImage"));
				if(byteImage!=null){
					if (byteImage.length > 0) {
						  bmp = BitmapFactory.decodeByteArray(byteImage, 0,
							byteImage.length);
					} else bmp=null;
				} else bmp=null;
			
					Asta_Prodotto_Attuale.Dettaglio.add(new aste_Struct_Dettaglio("Scrittori",rst_Scrittori.getString(rst_Scrittori.getColumnIndex("nome"))+"  "+ 
										rst_Scrittori.getString(rst_Scrittori.getColumnIndex("alias")),bmp));
					
				} while (rst_Scrittori.moveToNext()==true);
			}
			
		rst_Regista=myRegisti.getAllFromSchede(id_Edit);
		if (rst_Regista.moveToFirst()==true){
			
			do {

				byte[] byteImage = rst_Regista.getBlob(rst_Regista.getColumnIndex("myImage"));
				if(byteImage!=null){
					
					if (byteImage.length > 0) {
						  bmp = BitmapFactory.decodeByteArray(byteImage, 0,
							byteImage.length);
					} else bmp=null;
				}  else bmp=null;
				Asta_Prodotto_Attuale.Dettaglio.add(new aste_Struct_Dettaglio("Regista",rst_Regista.getString(rst_Regista.getColumnIndex("nome"))+"  "+ 
												rst_Regista.getString(rst_Regista.getColumnIndex("alias")),bmp));
				} while (rst_Regista.moveToNext()==true);
			}
		
		// The same rst cursor variable is reused for the genre, language and subtitle queries.
		rst=myGenere.getAllFromSchede(id_Edit);
		if (rst.moveToFirst()==true){
			
			do {
				// The genre text comes from DB_Tipologia through the row's id_tipologia, not from
				// DB_Genere itself.
				mGenere=myTipologie.GetDescrizioneTipologia(rst.getLong(rst.getColumnIndex("id_tipologia")));
				Asta_Prodotto_Attuale.Dettaglio.add(new aste_Struct_Dettaglio("Genere",mGenere));
			} while (rst.moveToNext()==true);
			
		}

		rst=myLingua.getAllFromSchede(id_Edit);
		if (rst.moveToFirst()==true){
			
			do {
				// Languages are resolved through DB_Tipologia by id_tipologia, the same way as
				// genres.
				mLingua=myTipologie.GetDescrizioneTipologia(rst.getLong(rst.getColumnIndex("id_tipologia")));
				Asta_Prodotto_Attuale.Dettaglio.add(new aste_Struct_Dettaglio("Lingua",mLingua));
			} while (rst.moveToNext()==true);
			
		}
		rst=mySottotitoli.getAllFromSchede(id_Edit);
		if (rst.moveToFirst()==true){
			
			do {
				mLingua=myTipologie.GetDescrizioneTipologia(rst.getLong(rst.getColumnIndex("id_tipologia")));
				// Subtitle rows use the same lookup and are labelled "Sottotitolo".
				Asta_Prodotto_Attuale.Dettaglio.add(new aste_Struct_Dettaglio("Sottotitolo",mLingua));
			} while (rst.moveToNext()==true);
			
		}
		}
		
		
		// These calls run whether or not the record was found, matching the opens above one for
		// one.
		mySottotitoli.close();
		myLingua.close();
		myGenere.close();
		
		myTipologie.close();
		
		myRegisti.close();
		myScheda.close();
		
		myCopertina.close();
		myImage.close();
		myAttori.close();
		myScrittori.close();
		return Asta_Prodotto_Attuale;
	}
	
}
