/*
 * Pair of nullable Integers, total and atual, with plain accessors; nothing checks that atual
 * stays within total.
 */
package br.com.evrinor.lib.plus.bean;

public class PagingProperty {
    private Integer total;
    private Integer atual;

    public Integer getTotal() {
        return total;
    }

    public Integer getAtual() {
        return atual;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setAtual(Integer atual) {
        this.atual = atual;
    }

}
