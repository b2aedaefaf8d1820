/*
 * Holds one plusdata object with a single response string; neither class has getters.
 */
package br.com.evrinor.souesportal.core.bean;

public class RegisterForPushData {

	private RegisterForPushResponse plusdata;

	public class RegisterForPushResponse {

		private String response;
	}
}
