/*
 * One read-only result with id, title and data strings, filled only by deserialization.
 */
package br.com.evrinor.souesportal.core.bean;

public class BuscaResultado {

	private String id;
	private String title;
	private String data;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}
}
