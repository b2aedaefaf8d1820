/*
 * Holds AgendaDate items two levels deep, read as getPlusdata().getAppdata(); each level stays
 * null until its setter runs.
 */
package br.com.evrinor.souesportal.core.bean;

import java.util.List;

public class AgendaDateListData {

	private AgendaDateList plusdata;

	public AgendaDateList getPlusdata() {
		return plusdata;
	}

	public void setPlusdata(AgendaDateList plusdata) {
		this.plusdata = plusdata;
	}

	/**
	 * Non-static inner class, so building one needs an enclosing AgendaDateListData instance.
	 */
	public class AgendaDateList {

		private List<AgendaDate> appdata;

		public List<AgendaDate> getAppdata() {
			return appdata;
		}

		public void setAppdata(List<AgendaDate> appdata) {
			this.appdata = appdata;
		}
	}

}
