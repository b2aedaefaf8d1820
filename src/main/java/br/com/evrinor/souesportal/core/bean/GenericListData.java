/*
 * Holds one list of GenericListItem objects directly, without the plusdata wrapper the other
 * holders use.
 */
package br.com.evrinor.souesportal.core.bean;

import java.util.List;

public class GenericListData {

	private List<GenericListItem> list;

	public List<GenericListItem> getList() {
		return list;
	}

	public void setList(List<GenericListItem> list) {
		this.list = list;
	}

}
