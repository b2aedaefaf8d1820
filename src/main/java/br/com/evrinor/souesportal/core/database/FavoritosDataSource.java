package br.com.evrinor.souesportal.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.evrinor.souesportal.core.bean.Favorito;

import java.util.ArrayList;
import java.util.List;

public class FavoritosDataSource {

	// Database fields
	private SQLiteDatabase db;
	private FavoritosHelper helper;
	/**
	 * Order matters: cursorToFavorito reads these columns by index 0 to 3.
	 */
	private String[] allColumns = { "_id", "plus_id", "name", "category" };

	public FavoritosDataSource(Context context) {
		helper = new FavoritosHelper(context);
	}

	/**
	 * Must run before any row method, since db is null until then.
	 */
	public void open() throws SQLException {
		db = helper.getWritableDatabase();
	}

	/**
	 * Closing the helper also closes db, so call open again before further use.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Insere uma linha na tabela de favoritos
	 * 
	 * @param plus_id
	 * @param name
	 * @param category
	 * @return instancia de {@link Favorito} com os dados inseridos
	 */
	public Favorito addRow(int plus_id, String name, int category) {
		ContentValues values = new ContentValues();
		values.put("plus_id", plus_id);
		values.put("name", name);
		values.put("category", category);
		// insert returns the new row id, or -1 on failure. A plus_id that is already stored is not
		// rejected here.
		long insert_id = db.insert("favorites", null, values);

		// The row is read back by its generated _id so the returned Favorito carries that id.
		Cursor cursor = db.query("favorites", allColumns,
				"_id = " + insert_id, null, null,
				null, null);
		cursor.moveToFirst();
		Favorito favorito = cursorToFavorito(cursor);
		cursor.close();
		return favorito;
	}

	/**
	 * Remove uma linha da tabela de favoritos
	 * 
	 * @param favorito
	 */
	public void dropRow(Favorito favorito) {
		int plus_id = favorito.getPlus_id();
		// Deletes every row with this plus_id; the Favorito's own _id is not used.
		db.delete("favorites", "plus_id = " + plus_id, null);
	}

	/**
	 * Retorna todas as linhas da Tabela de Favoritos
	 * 
	 * @return {@link List} de {@link Favorito}
	 */
	public List<Favorito> getRows() {
		List<Favorito> favoritos = new ArrayList<Favorito>();

		Cursor cursor = db.query("favorites", allColumns, null,
				null, null, null, null);
		// On an empty table the cursor is already after last, so the loop is skipped and an empty
		// list is returned.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Favorito favorito = cursorToFavorito(cursor);
			favoritos.add(favorito);
			cursor.moveToNext();
		}
		cursor.close();
		return favoritos;
	}

	/**
	 * Verifica se o item já está como favorito
	 * 
	 * @param plus_id
	 * @return TRUE se não encontrado
	 */
	public boolean checkRow(int plus_id) {
		Cursor cursor = db.query("favorites", allColumns,
				"plus_id = " + plus_id, null, null,
				null, null);
		int count = cursor.getCount();
		cursor.close();
		// The sense is inverted: true means no row exists for plus_id.
		return count == 0;
	}

	private Favorito cursorToFavorito(Cursor cursor) {
		Favorito favorito = new Favorito();
		favorito.setId(cursor.getLong(0));
		favorito.setPlus_id(cursor.getInt(1));
		favorito.setName(cursor.getString(2));
		favorito.setCategory(cursor.getInt(3));
		return favorito;
	}
}
