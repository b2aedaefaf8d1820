/*
 * Groups BuscaResultado entries under a name and a mid; getResult returns the list itself, null
 * when absent.
 */
package br.com.evrinor.souesportal.core.bean;

import java.util.List;

public class BuscaModulo {

	private String name;
	private String mid;
	private List<BuscaResultado> result;

	public String getName() {
		return name;
	}

	public String getMid() {
		return mid;
	}

	public List<BuscaResultado> getResult() {
		return result;
	}
}
