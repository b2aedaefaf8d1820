/*
 * Holds the list of Sala objects under plusdata.cinemas, read as getPlusdata().getCinemas(), which
 * returns null until both levels are set.
 */
package br.com.evrinor.souesportal.core.bean;

import java.util.List;

public class SalaListData {

	private SalaList plusdata;

	public SalaList getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(SalaList plusdata) {
		this.plusdata = plusdata;
	}

	public class SalaList {

		private List<Sala> cinemas;

		public List<Sala> getCinemas() {
			return cinemas;
		}

		public void setCinemas(List<Sala> cinemas) {
			this.cinemas = cinemas;
		}

	}

}
