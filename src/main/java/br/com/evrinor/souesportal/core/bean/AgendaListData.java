/*
 * Carries one page of Agenda items together with paging numbers, nested under plusdata so callers
 * read getPlusdata().getAcontece() and the page getters; nothing is filled until its setter is
 * called.
 */
package br.com.evrinor.souesportal.core.bean;

import java.util.List;

public class AgendaListData {

	private AgendaList plusdata;

	public AgendaList getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(AgendaList plusdata) {
		this.plusdata = plusdata;
	}

	public class AgendaList {

		private List<Agenda> acontece;
		/**
		 * Both page ints default to 0 when never set, and no check keeps the current page within
		 * the total.
		 */
		private int pagina_atual;
		private int pagina_total;

		public List<Agenda> getAcontece() {
			return acontece;
		}

		public void setAcontece(List<Agenda> acontece) {
			this.acontece = acontece;
		}

		public int getPagina_atual() {
			return pagina_atual;
		}

		public void setPagina_atual(int pagina_atual) {
			this.pagina_atual = pagina_atual;
		}

		public int getPagina_total() {
			return pagina_total;
		}

		public void setPagina_total(int pagina_total) {
			this.pagina_total = pagina_total;
		}
	}
}
