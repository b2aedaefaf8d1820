/*
 * Opens favoritos.db and creates the favorites schema the first time the database is opened.
 */
package br.com.evrinor.souesportal.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Cria o banco com a tabela de favoritos.
 */
public class FavoritosHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "favoritos.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs.
	 */
	private static final int DATABASE_VERSION = 1;

	public FavoritosHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id autoincrement gives each row a unique id, and the other three columns reject null.
		db.execSQL("create table favorites (_id integer primary key autoincrement, plus_id integer not null, name text not null, category integer not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table and recreates it empty, so every stored favorite is lost.
		db.execSQL("drop table if exists favorites");
		onCreate(db);
	}
}
