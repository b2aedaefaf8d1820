/*
 * Empty serializable type; only its serialVersionUID is declared.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;

public class ProgramaMusica implements Serializable {
    private static final long serialVersionUID = 1L;
}
