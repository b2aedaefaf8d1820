/*
 * Holds sixteen strings in eight name-and-URL pairs: a base logo with logo_url, and seven suffixed
 * variants, each with its own _url field. Every accessor reads or writes one field as-is, with no
 * fallback from a suffixed logo to the base one, so unset fields simply return null.
 */
package br.com.evrinor.souesportal.core.bean;

public class Logo {

	/**
	 * Each suffixed logo field matches the _url field declared right after it; keep them in pairs
	 * when adding a variant.
	 */
	private String logo_dom;
	private String logo_dom_url;
	private String logo_ter;
	private String logo_ter_url;
	/**
	 * Unsuffixed pair; nothing here falls back to it when a suffixed field is null.
	 */
	private String logo;
	private String logo_url;
	private String logo_seg;
	private String logo_seg_url;
	private String logo_qua;
	private String logo_qua_url;
	private String logo_qui;
	private String logo_qui_url;
	private String logo_sex;
	private String logo_sex_url;
	private String logo_sab;
	private String logo_sab_url;

	/**
	 * Accessors follow in the order base, dom, seg, ter, qua, qui, sex, sab, which differs from
	 * the field order above.
	 */
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	
	public String getLogo_dom() {
		return logo_dom;
	}

	public void setLogo_dom(String logo_dom) {
		this.logo_dom = logo_dom;
	}

	public String getLogo_dom_url() {
		return logo_dom_url;
	}

	public void setLogo_dom_url(String logo_dom_url) {
		this.logo_dom_url = logo_dom_url;
	}

	public String getLogo_seg() {
		return logo_seg;
	}

	public void setLogo_seg(String logo_seg) {
		this.logo_seg = logo_seg;
	}

	public String getLogo_seg_url() {
		return logo_seg_url;
	}

	public void setLogo_seg_url(String logo_seg_url) {
		this.logo_seg_url = logo_seg_url;
	}

	public String getLogo_ter() {
		return logo_ter;
	}

	public void setLogo_ter(String logo_ter) {
		this.logo_ter = logo_ter;
	}

	public String getLogo_ter_url() {
		return logo_ter_url;
	}

	public void setLogo_ter_url(String logo_ter_url) {
		this.logo_ter_url = logo_ter_url;
	}

	public String getLogo_qua() {
		return logo_qua;
	}

	public void setLogo_qua(String logo_qua) {
		this.logo_qua = logo_qua;
	}

	public String getLogo_qua_url() {
		return logo_qua_url;
	}

	public void setLogo_qua_url(String logo_qua_url) {
		this.logo_qua_url = logo_qua_url;
	}

	public String getLogo_qui() {
		return logo_qui;
	}

	public void setLogo_qui(String logo_qui) {
		this.logo_qui = logo_qui;
	}

	public String getLogo_qui_url() {
		return logo_qui_url;
	}

	public void setLogo_qui_url(String logo_qui_url) {
		this.logo_qui_url = logo_qui_url;
	}

	public String getLogo_sex() {
		return logo_sex;
	}

	public void setLogo_sex(String logo_sex) {
		this.logo_sex = logo_sex;
	}

	public String getLogo_sex_url() {
		return logo_sex_url;
	}

	public void setLogo_sex_url(String logo_sex_url) {
		this.logo_sex_url = logo_sex_url;
	}

	public String getLogo_sab() {
		return logo_sab;
	}

	public void setLogo_sab(String logo_sab) {
		this.logo_sab = logo_sab;
	}

	/**
	 * Last pair; both values stay null if never set.
	 */
	public String getLogo_sab_url() {
		return logo_sab_url;
	}

	public void setLogo_sab_url(String logo_sab_url) {
		this.logo_sab_url = logo_sab_url;
	}
}
