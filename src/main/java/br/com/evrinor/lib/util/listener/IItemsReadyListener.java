/*
 * Single-method callback that receives a result of type D.
 */
package br.com.evrinor.lib.util.listener;

public interface IItemsReadyListener<D> {

	public void onItemsReady(D data);
}
