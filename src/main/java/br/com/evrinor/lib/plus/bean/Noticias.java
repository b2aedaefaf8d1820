/*
 * Serializable holder for one Noticias record with twenty instance fields behind plain getters and
 * setters, with no logic and no validation. Only cdnoticia is numeric (a nullable Integer); every
 * other value, including the dates and haveimagem, is kept as text.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;

public class Noticias implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String colorset;
    private String hora;
    private String titulo;
    /**
     * categoria and cdcategoria are set separately; changing one leaves the other as it was.
     */
    private String categoria;
    private String cdcategoria;
    /**
     * autor and autorNome are two independent strings; nothing derives one from the other.
     */
    private String autor;
    private String autorNome;
    private String datadeenvio;
    private String descricao;
    private String texto;
    /**
     * The four image strings imagem, imagem_src, imagem_popup and imagem_url are unrelated as far
     * as this class goes; each is set and read on its own.
     */
    private String imagem;
    private String imagem_src;
    private String imagem_popup;
    private String imagem_url;
    /**
     * Boxed, so it is null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer cdnoticia;
    /**
     * data_time, data and data_raw are three separate text fields, with no parsing or syncing
     * between them.
     */
    private String data_time;
    private String data;
    private String data_raw;
    /**
     * Held as text, not as a number or a list; any count must be parsed by the caller.
     */
    private String comentarios;
    /**
     * A String rather than a boolean, so callers test its text; an unset value is null, not false.
     */
    private String haveimagem;
    
    public Integer getCdnoticia() {
        return cdnoticia;
    }
    public void setCdnoticia(Integer cdnoticia) {
        this.cdnoticia = cdnoticia;
    }
    public String getColorset() {
        return colorset;
    }
    public void setColorset(String colorset) {
        this.colorset = colorset;
    }
    public String getTitulo() {
        return titulo;
    }
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
    public String getCategoria() {
        return categoria;
    }
    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }
    public String getAutor() {
        return autor;
    }
    public void setAutor(String autor) {
        this.autor = autor;
    }
    public String getDatadeenvio() {
        return datadeenvio;
    }
    public void setDatadeenvio(String datadeenvio) {
        this.datadeenvio = datadeenvio;
    }
    public String getDescricao() {
        return descricao;
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    public String getImagem() {
        return imagem;
    }
    public void setImagem(String imagem) {
        this.imagem = imagem;
    }
    public String getImagem_src() {
        return imagem_src;
    }
    public void setImagem_src(String imagem_src) {
        this.imagem_src = imagem_src;
    }
    public String getImagem_popup() {
        return imagem_popup;
    }
    public void setImagem_popup(String imagem_popup) {
        this.imagem_popup = imagem_popup;
    }
    public String getImagem_url() {
        return imagem_url;
    }
    public void setImagem_url(String imagem_url) {
        this.imagem_url = imagem_url;
    }
    public String getHaveimagem() {
        return haveimagem;
    }
    public void setHaveimagem(String haveimagem) {
        this.haveimagem = haveimagem;
    }
    public String getData_time() {
        return data_time;
    }
    public void setData_time(String data_time) {
        this.data_time = data_time;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public String getData_raw() {
        return data_raw;
    }
    public void setData_raw(String data_raw) {
        this.data_raw = data_raw;
    }
    public String getTexto() {
        return texto;
    }
    public void setTexto(String texto) {
        this.texto = texto;
    }
    public String getComentarios() {
        return comentarios;
    }
    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }
    public String getCdcategoria() {
        return cdcategoria;
    }
    public void setCdcategoria(String cdcategoria) {
        this.cdcategoria = cdcategoria;
    }
    public String getHora() {
        return hora;
    }
    public void setHora(String hora) {
        this.hora = hora;
    }
    public String getAutorNome() {
        return autorNome;
    }
    public void setAutorNome(String autorNome) {
        this.autorNome = autorNome;
    }
}
