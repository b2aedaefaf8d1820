/*
 * One key and value pair among a Filtro's options; read-only and serializable.
 */
package br.com.evrinor.souesportal.core.bean;

import java.io.Serializable;

public class FiltroOpcao implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
