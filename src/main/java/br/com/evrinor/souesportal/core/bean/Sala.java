/*
 * Read-only cdcinema code and nome, filled by deserialization.
 */
package br.com.evrinor.souesportal.core.bean;

public class Sala {

	private int cdcinema;
	private String nome;

	public int getCdcinema() {
		return cdcinema;
	}

	public String getNome() {
		return nome;
	}
}
