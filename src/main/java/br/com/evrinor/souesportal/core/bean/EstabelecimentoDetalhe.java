/*
 * Serializable wrapper for one value string; it is the value type of the Estabelecimento detail
 * map.
 */
package br.com.evrinor.souesportal.core.bean;

import java.io.Serializable;

public class EstabelecimentoDetalhe implements Serializable {

	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() {
		return value;
	}
}
