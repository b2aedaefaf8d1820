/*
 * Serializable filter with a label, a key and its FiltroOpcao choices; only the label can change
 * after loading.
 */
package br.com.evrinor.souesportal.core.bean;

import java.io.Serializable;
import java.util.List;

public class Filtro implements Serializable {

	private static final long serialVersionUID = 1L;
	private String label;
	private String key;
	private List<FiltroOpcao> options;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public List<FiltroOpcao> getOptions() {
		return options;
	}
}
