/*
 * Serializable wrapper around one list of ProgramaMusica, with no plusdata layer; the getter
 * returns the same list reference that was stored.
 */
package br.com.evrinor.lib.plus.bean;

import java.io.Serializable;
import java.util.List;

public class ProgramaMusicaListData implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private List<ProgramaMusica> data;

    public List<ProgramaMusica> getData() {
        return data;
    }

    public void setData(List<ProgramaMusica> data) {
        this.data = data;
    }
}
