package br.com.evrinor.lib.helper;

public class StringHelper {

	/**
	 * Troca, no proprio builder, todas as ocorrencias de um texto por outro.
	 */
	public static void replaceString(StringBuilder builder, String from, String to) {
		int index = builder.indexOf(from);
		while (index != -1) {
			builder.replace(index, index + from.length(), to);
			index = builder.indexOf(from, index + to.length());
		}
	}
}
