/*
 * Fetches the about-screen content from the conteudo module and parses the JSON reply into
 * SobreData. The URL is concatenated from IzapContext.getServer() rather than formatted, and
 * getInstance returns one shared instance created on its first call.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.lib.util.IzapContext;
import br.com.evrinor.souesportal.core.bean.SobreData;

import com.google.gson.Gson;

public class SobreService extends GenericService {

	private static SobreService instance;

	public static SobreService getInstance() {
		if (instance == null) {
			instance = new SobreService();
		}

		return instance;
	}

	public SobreData getPage() throws Exception {
		// No part of this URL varies, so every call requests the same address.
		String url = IzapContext.getServer() + "/plus/modulos/conteudo/?tac=sobre-app-mobile&format=json&json_include=content";

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, SobreData.class);
	}

}
