/*
 * Holds search results as a list of BuscaModulo, nested as plusdata then resultadoBusca; the
 * getter returns the same list reference the setter stored, not a copy.
 */
package br.com.evrinor.souesportal.core.bean;

import java.util.List;

public class BuscaListData {

	private BuscaList plusdata;

	public BuscaList getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(BuscaList plusdata) {
		this.plusdata = plusdata;
	}

	public class BuscaList {

		private List<BuscaModulo> resultadoBusca;

		public List<BuscaModulo> getResultadoBusca() {
			return resultadoBusca;
		}

		public void setResultadoBusca(List<BuscaModulo> resultadoBusca) {
			this.resultadoBusca = resultadoBusca;
		}
	}

}
