/*
 * Wraps a single Logo under plusdata.tema_options, read as getPlusdata().getTema_options(); unlike
 * the list holders, it carries one object rather than a list.
 */
package br.com.evrinor.souesportal.core.bean;

public class LogoListData {

	private LogoData plusdata;

	public LogoData getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(LogoData plusdata) {
		this.plusdata = plusdata;
	}

	public class LogoData {

		private Logo tema_options;

		public Logo getTema_options() {
			return tema_options;
		}

		public void setTema_options(Logo tema_options) {
			this.tema_options = tema_options;
		}

	}

}
