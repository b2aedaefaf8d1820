/*
 * In-memory row of the favorites table, with id for _id and plus_id, name and category for the
 * columns of the same names.
 */
package br.com.evrinor.souesportal.core.bean;

public class Favorito {

	/**
	 * Has only a setter, so the row id cannot be read back through this class.
	 */
	private long id;
	private int plus_id;
	private String name;
	private int category;

	public void setId(long id) {
		this.id = id;
	}

	public int getPlus_id() {
		return plus_id;
	}

	public void setPlus_id(int plus_id) {
		this.plus_id = plus_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}
}
