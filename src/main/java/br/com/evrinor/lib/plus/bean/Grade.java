/*
 * Serializable holder of six fields with plain accessors and no logic; five are strings and
 * cdprograma is an int.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;

public class Grade implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * horainicio and horafim are plain text; nothing here checks their format or that one comes
     * before the other.
     */
    private String horainicio;
    private String horafim;
    private String programa;
    /**
     * Primitive int, so an unset value reads 0, unlike the nullable Integer cdprograma in
     * Programa.
     */
    private int cdprograma;
    private String locutor;
    private String imagem;
    public String getHorainicio() {
        return horainicio;
    }
    public void setHorainicio(String horainicio) {
        this.horainicio = horainicio;
    }
    public String getHorafim() {
        return horafim;
    }
    public void setHorafim(String horafim) {
        this.horafim = horafim;
    }
    public String getPrograma() {
        return programa;
    }
    public void setPrograma(String programa) {
        this.programa = programa;
    }
    public int getCdprograma() {
        return cdprograma;
    }
    public void setCdprograma(int cdprograma) {
        this.cdprograma = cdprograma;
    }
    public String getLocutor() {
        return locutor;
    }
    public void setLocutor(String locutor) {
        this.locutor = locutor;
    }
    public String getImagem() {
        return imagem;
    }
    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

}
