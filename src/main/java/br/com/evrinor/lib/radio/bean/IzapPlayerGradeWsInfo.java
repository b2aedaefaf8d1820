/*
 * Read-only wrapper around one Programa holding nome, imagem, horainicio and horafim as text. Its
 * fields can only be filled by reflection-based filling or by deserialization.
 */
package br.com.evrinor.lib.radio.bean;

import java.io.Serializable;

public class IzapPlayerGradeWsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Programa programa;

	public Programa getPrograma() {
		return programa;
	}

	/**
	 * Non-static inner class, so each instance refers to its outer object, and serializing it also
	 * writes that outer object.
	 */
	public class Programa implements Serializable {

		private static final long serialVersionUID = 1L;

		private String nome;
		private String imagem;
		private String horainicio;
		private String horafim;

		public String getNome() {
			return nome;
		}

		public String getImagem() {
			return imagem;
		}

		public String getHorainicio() {
			return horainicio;
		}

		public String getHorafim() {
			return horafim;
		}
	}
}
