package com.bellebex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own record of the modules bought: one row per product id, kept in its own database
 * file so that the film archive's backup and restore leave it alone.
 */
public class PurchaseDatabase {
	private static final String DATABASE_NAME = "purchase.db";
	private static final String PURCHASED_ITEMS_TABLE = "purchased";
	/**
	 * Named _id so a cursor from queryAllPurchasedItems can back a CursorAdapter, which needs that
	 * column.
	 */
	private static final String PURCHASED_PRODUCT_ID_COL = "_id";
	private static final String PURCHASED_TIME_COL = "purchaseTime";

	private final DatabaseHelper mDatabaseHelper;
	private final SQLiteDatabase mDb;

	public PurchaseDatabase(Context context) {
		mDatabaseHelper = new DatabaseHelper(context);
		// Opened writable once here; it stays open until close.
		mDb = mDatabaseHelper.getWritableDatabase();
	}

	public void close() {
		mDatabaseHelper.close();
	}

	/** Records a bought module; buying it again keeps one row. */
	public void insertPurchasedItem(String productId, long purchaseTime) {
		ContentValues values = new ContentValues();
		values.put(PURCHASED_PRODUCT_ID_COL, productId);
		values.put(PURCHASED_TIME_COL, purchaseTime);
		// _id is the primary key, so replace drops the old row for this product first; buying
		// again only updates the time.
		mDb.replace(PURCHASED_ITEMS_TABLE, null, values);
	}

	public void DeletePurchasedItemsById(String productId) {
		mDb.delete(PURCHASED_ITEMS_TABLE, PURCHASED_PRODUCT_ID_COL + "=?", new String[] {productId});
	}

	/** Every bought module, its product id in column "_id". */
	public Cursor queryAllPurchasedItems() {
		return mDb.query(PURCHASED_ITEMS_TABLE, new String[] {PURCHASED_PRODUCT_ID_COL}, null, null, null, null, null);
	}

	public boolean queryPurchasedItemsById(String productId) {
		Cursor cursor = mDb.query(PURCHASED_ITEMS_TABLE, new String[] {PURCHASED_PRODUCT_ID_COL},
				PURCHASED_PRODUCT_ID_COL + "=?", new String[] {productId}, null, null, null);
		try {
			// True when at least one row matches; the cursor is closed either way.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Version 1 of the schema; onCreate runs only when the file does not exist yet.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + PURCHASED_ITEMS_TABLE + " (" + PURCHASED_PRODUCT_ID_COL
					+ " TEXT PRIMARY KEY, " + PURCHASED_TIME_COL + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
