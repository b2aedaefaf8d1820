/*
 * Shared static fields for the whole process; each getter returns null or 0 until its matching
 * setter has run.
 */
package br.com.evrinor.lib.util;

import android.content.Context;

/**
 * Dados globais do aplicativo: contexto, endereco do servidor e tema.
 * Configurado pela activity inicial.
 */
public class IzapContext {

	private static Context applicationContext;

	private static String server;

	private static int theme;

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static void setApplicationContext(Context context) {
		// Keeps the application context rather than the one passed in, so a passed Activity is not
		// held alive by this static field.
		applicationContext = context.getApplicationContext();
	}

	public static String getServer() {
		return server;
	}

	public static void setServer(String server) {
		IzapContext.server = server;
	}

	public static int getTheme() {
		return theme;
	}

	public static void setTheme(int theme) {
		IzapContext.theme = theme;
	}
}
