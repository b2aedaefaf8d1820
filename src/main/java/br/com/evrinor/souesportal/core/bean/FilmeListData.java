/*
 * Holds a list of Filme objects and their PagingProperty, nested under plusdata, with the same
 * two-level shape as the other list holders in this package.
 */
package br.com.evrinor.souesportal.core.bean;

import br.com.evrinor.lib.plus.bean.PagingProperty;

import java.util.List;

public class FilmeListData {

	private FilmeList plusdata;

	public FilmeList getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(FilmeList plusdata) {
		this.plusdata = plusdata;
	}

	/**
	 * Fields stay null until set, and the getters hand back the stored references.
	 */
	public class FilmeList {

		private List<Filme> filmes;
		private PagingProperty paginacao;

		public List<Filme> getFilmes() {
			return filmes;
		}

		public void setFilmes(List<Filme> filmes) {
			this.filmes = filmes;
		}

		public PagingProperty getPaginacao() {
			return paginacao;
		}

		public void setPaginacao(PagingProperty paginacao) {
			this.paginacao = paginacao;
		}

	}
}
