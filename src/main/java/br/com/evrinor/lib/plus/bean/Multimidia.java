/*
 * Serializable holder for one Multimidia record with fourteen instance fields and plain getters
 * and setters, none of which validate or convert. Four codes are primitive ints; the remaining
 * ten, including dates and duracao, are strings.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;

public class Multimidia implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * These four ints default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int cdmidia;
    /**
     * An int here, whereas Album and Noticias keep cdcategoria as a String, so comparing across
     * them needs a conversion.
     */
    private int cdcategoria;
    private int uid;
    /**
     * Plain int; nothing in this class sorts by it, so any ordering is left to callers.
     */
    private int ordem;
    private String data;
    private String destaque;
    /**
     * Stored independently of destaque; the setters do not keep the two in step.
     */
    private String destaque_src;
    private String nome;
    private String descricao;
    private String midia;
    private String formato;
    private String urlexterna;
    private String datadeenvio;
    /**
     * Kept as text with no unit or format check; a numeric duration requires parsing by the
     * caller.
     */
    private String duracao; 
    
    public int getCdmidia() {
        return cdmidia;
    }
    public void setCdmidia(int cdmidia) {
        this.cdmidia = cdmidia;
    }
    public int getCdcategoria() {
        return cdcategoria;
    }
    public void setCdcategoria(int cdcategoria) {
        this.cdcategoria = cdcategoria;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getOrdem() {
        return ordem;
    }
    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public String getDestaque() {
        return destaque;
    }
    public void setDestaque(String destaque) {
        this.destaque = destaque;
    }
    public String getDestaque_src() {
        return destaque_src;
    }
    public void setDestaque_src(String destaque_src) {
        this.destaque_src = destaque_src;
    }
    public String getNome() {
        return nome;
    }
    public void setNome(String nome) {
        this.nome = nome;
    }
    public String getDescricao() {
        return descricao;
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    public String getMidia() {
        return midia;
    }
    public void setMidia(String midia) {
        this.midia = midia;
    }
    public String getFormato() {
        return formato;
    }
    public void setFormato(String formato) {
        this.formato = formato;
    }
    public String getUrlexterna() {
        return urlexterna;
    }
    public void setUrlexterna(String urlexterna) {
        this.urlexterna = urlexterna;
    }
    public String getDuracao() {
        return duracao;
    }
    public void setDuracao(String duracao) {
        this.duracao = duracao;
    }
    public String getDatadeenvio() {
        return datadeenvio;
    }
    public void setDatadeenvio(String datadeenvio) {
        this.datadeenvio = datadeenvio;
    }
}
