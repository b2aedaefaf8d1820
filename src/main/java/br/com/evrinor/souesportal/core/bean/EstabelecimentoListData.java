/*
 * Groups a list of Estabelecimento objects with a PagingProperty under a single plusdata field;
 * callers reach both through getPlusdata(), which is null until setPlusdata runs.
 */
package br.com.evrinor.souesportal.core.bean;

import br.com.evrinor.lib.plus.bean.PagingProperty;

import java.util.List;

public class EstabelecimentoListData {

	private EstabelecimentoList plusdata;

	public EstabelecimentoList getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(EstabelecimentoList plusdata) {
		this.plusdata = plusdata;
	}

	/**
	 * Non-static inner class: instances need an enclosing EstabelecimentoListData, created as
	 * outer.new EstabelecimentoList().
	 */
	public class EstabelecimentoList {

		private List<Estabelecimento> listaEstabelecimento;
		private PagingProperty paginacao_total;

		public List<Estabelecimento> getListaEstabelecimento() {
			return listaEstabelecimento;
		}

		public void setListaEstabelecimento(
				List<Estabelecimento> listaEstabelecimento) {
			this.listaEstabelecimento = listaEstabelecimento;
		}

		public PagingProperty getPaginacao_total() {
			return paginacao_total;
		}

		public void setPaginacao_total(PagingProperty paginacao_total) {
			this.paginacao_total = paginacao_total;
		}
	}

}
