/*
 * Wraps one plusdata result whose inner AgendaResult holds a list of Agenda entries and a
 * PagingProperty. To read a page, call getPlusdata() and then the list and paging getters; each
 * returns null until it has been set.
 */
package br.com.evrinor.lib.plus.bean;

import java.util.List;

public class AgendaListData {
    private AgendaResult plusdata;
    
    /**
     * Non-static inner class, so creating one needs an enclosing instance, as in outer.new
     * AgendaResult().
     */
    public class AgendaResult {
        private List<Agenda> agendalista;
        private PagingProperty paginacao_prop;
        
        public List<Agenda> getAgendalista() {
            return agendalista;
        }
        public PagingProperty getPaginacao_prop() {
            return paginacao_prop;
        }
        public void setAgendalista(List<Agenda> agendalista) {
            this.agendalista = agendalista;
        }
        public void setPaginacao_prop(PagingProperty paginacao_prop) {
            this.paginacao_prop = paginacao_prop;
        }
    }

    public AgendaResult getPlusdata() {
        return plusdata;
    }

    public void setPlusdata(AgendaResult plusdata) {
        this.plusdata = plusdata;
    }
}
