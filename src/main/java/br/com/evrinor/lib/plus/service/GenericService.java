/*
 * Base for services, giving subclasses the server address and application context held in
 * IzapContext.
 */
package br.com.evrinor.lib.plus.service;

import android.content.Context;

import br.com.evrinor.lib.util.IzapContext;

/**
 * Base dos servicos do portal.
 */
public class GenericService {

	/**
	 * Returns null until IzapContext.setServer has run.
	 */
	protected String getServer() {
		return IzapContext.getServer();
	}

	protected Context getContext() {
		return IzapContext.getApplicationContext();
	}
}
