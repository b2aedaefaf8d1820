/*
 * Pairs a cinema string with a horario string, stored as given without parsing or checks.
 */
package br.com.evrinor.souesportal.core.bean;

import java.io.Serializable;

public class FilmeSala implements Serializable {

	/**
	 * Kept fixed so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;
	private String cinema;
	private String horario;

	public String getCinema() {
		return cinema;
	}

	public void setCinema(String cinema) {
		this.cinema = cinema;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}
}
