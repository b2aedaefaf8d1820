/*
 * Fetches the date list for one listing number and parses the JSON reply into AgendaDateListData.
 * getInstance hands out one shared instance, created on its first call. getPage builds the URL,
 * downloads the bytes through HttpHelper, decodes them and lets Gson map them.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.souesportal.core.bean.AgendaDateListData;

import com.google.gson.Gson;

/**
 * Serviço de busca de dados para a agenda de datas
 * 
 */
public class AgendaDateService extends GenericService {

	private static final String SERVICE_URL = "%s/plus/modulos/listas/?tac=app-datas&format=json&json_include=appdata&listagem=%d";

	private static AgendaDateService instance;

	public static AgendaDateService getInstance() {
		if (instance == null) {
			instance = new AgendaDateService();
		}

		return instance;
	}

	public AgendaDateListData getPage(int listagem) throws Exception {
		String url = String.format(SERVICE_URL, getServer(), listagem);

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		// ISO-8859-1 maps each byte to exactly one character, so the body is read as Latin-1
		// whatever charset the server uses.
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, AgendaDateListData.class);
	}
	
}
