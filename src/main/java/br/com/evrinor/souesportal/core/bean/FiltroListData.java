/*
 * Holds the Filtro entries stored as estabelecimentoFilterParams, reached through
 * getPlusdata().getEstabelecimentoFilterParams(); every level is null until set.
 */
package br.com.evrinor.souesportal.core.bean;

import java.util.List;

public class FiltroListData {

	private FiltroList plusdata;

	public FiltroList getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(FiltroList plusdata) {
		this.plusdata = plusdata;
	}

	public class FiltroList {

		private List<Filtro> estabelecimentoFilterParams;

		public List<Filtro> getEstabelecimentoFilterParams() {
			return estabelecimentoFilterParams;
		}

		/**
		 * Stores the given list reference itself, so later changes to that list show through the
		 * getter.
		 */
		public void setEstabelecimentoFilterParams(
				List<Filtro> estabelecimentoFilterParams) {
			this.estabelecimentoFilterParams = estabelecimentoFilterParams;
		}
	}

}
