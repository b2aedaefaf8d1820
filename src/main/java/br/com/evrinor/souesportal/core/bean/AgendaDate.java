/*
 * Holds one date string, read-only and null unless deserialized.
 */
package br.com.evrinor.souesportal.core.bean;

public class AgendaDate {

	private String data;

	public String getData() {
		return data;
	}
}
