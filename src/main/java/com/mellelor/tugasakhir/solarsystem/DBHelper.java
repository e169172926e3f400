/*
 * Opens the database file and creates the single marker table the first time the database is
 * opened, with an autoincrement id and two text columns that hold the colours.
 */
package com.mellelor.tugasakhir.solarsystem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the table that holds the marker rows. The id is autoincrement, so the row seeded on the
 * first start is 1.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String TABLE_PENANDA = "penanda";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_WARNA_BIRU = "warna_biru";
	public static final String COLUMN_WARNA_HIJAU = "warna_hijau";

	private static final String DATABASE_NAME = "penanda.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		// SQLite stores this version number, and a later larger value makes the helper call
		// onUpgrade on the next open.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE_PENANDA + " (" + COLUMN_ID
				+ " integer primary key autoincrement, " + COLUMN_WARNA_BIRU + " text, "
				+ COLUMN_WARNA_HIJAU + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every saved colour, and onCreate then rebuilds it empty.
		db.execSQL("drop table if exists " + TABLE_PENANDA);
		onCreate(db);
	}
}
