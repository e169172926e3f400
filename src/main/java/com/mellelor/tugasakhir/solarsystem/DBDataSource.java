/*
 * Wraps the marker table that DBHelper creates. The database field is set only by open(), so
 * open() must run before any other call. createWarna inserts a row and then reads it back by its
 * new id. getPenanda and getAllPenanda turn cursor rows into Penanda objects through
 * cursorToPenanda, and updatePenanda rewrites both colour texts of an existing id.
 */
package com.mellelor.tugasakhir.solarsystem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** Reads and writes the marker rows (Penanda), each colour as "R:G:B" text. */
public class DBDataSource {

	/**
	 * The order here is the order of the cursor's columns, which cursorToPenanda reads by position
	 * 0, 1 and 2, so reordering this array changes which value lands in which field.
	 */
	private static final String[] allColumns = { DBHelper.COLUMN_ID,
			DBHelper.COLUMN_WARNA_BIRU, DBHelper.COLUMN_WARNA_HIJAU };
	private static final String WHERE_ID = DBHelper.COLUMN_ID + " = ?";

	private final DBHelper dbHelper;
	private SQLiteDatabase database;

	public DBDataSource(Context context) {
		dbHelper = new DBHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public Penanda createWarna(String biru, String hijau) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.COLUMN_WARNA_BIRU, biru);
		values.put(DBHelper.COLUMN_WARNA_HIJAU, hijau);
		// insert returns the new row id, or -1 when the insert fails, and getPenanda(-1) then
		// finds no row and returns null.
		return getPenanda(database.insert(DBHelper.TABLE_PENANDA, null, values));
	}

	public Penanda getPenanda(long id) {
		Cursor cursor = database.query(DBHelper.TABLE_PENANDA, allColumns, WHERE_ID,
				new String[] { String.valueOf(id) }, null, null, null);
		// moveToFirst is false when no row has this id, so a missing id yields null rather than an
		// exception.
		Penanda penanda = cursor.moveToFirst() ? cursorToPenanda(cursor) : null;
		cursor.close();
		return penanda;
	}

	public ArrayList<Penanda> getAllPenanda() {
		ArrayList<Penanda> daftar = new ArrayList<Penanda>();
		Cursor cursor = database.query(DBHelper.TABLE_PENANDA, allColumns, null, null, null,
				null, null);
		// The cursor starts before the first row, so moveToNext visits each row once, and an empty
		// table gives an empty list.
		while (cursor.moveToNext())
			daftar.add(cursorToPenanda(cursor));
		cursor.close();
		return daftar;
	}

	public void updatePenanda(Penanda penanda) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.COLUMN_WARNA_BIRU, penanda.getWarna_biru());
		values.put(DBHelper.COLUMN_WARNA_HIJAU, penanda.getWarna_hijau());
		// An id that matches no row updates nothing and raises no error.
		database.update(DBHelper.TABLE_PENANDA, values, WHERE_ID,
				new String[] { String.valueOf(penanda.getId()) });
	}

	/**
	 * The cursor must already sit on a row.
	 */
	private Penanda cursorToPenanda(Cursor cursor) {
		Penanda penanda = new Penanda();
		penanda.setId(cursor.getLong(0));
		penanda.setWarna_biru(cursor.getString(1));
		penanda.setWarna_hijau(cursor.getString(2));
		return penanda;
	}
}
