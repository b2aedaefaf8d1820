/*
 * Fetches the full list of cinema rooms in one request and parses the JSON reply into
 * SalaListData. There is no paging, so getPage takes no arguments and the URL needs only the
 * server value.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.souesportal.core.bean.SalaListData;

import com.google.gson.Gson;

/**
 * Serviço de busca de dados para as salas de cinema
 * 
 */
public class SalaService extends GenericService {

	private static final String SERVICE_URL = "%s/plus/modulos/listas/?tac=salas-de-cinema&format=json&json_include=cinemas";

	private static SalaService instance;

	public static SalaService getInstance() {
		if (instance == null) {
			instance = new SalaService();
		}

		return instance;
	}

	public SalaListData getPage() throws Exception {
		String url = String.format(SERVICE_URL, getServer());

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		// Each byte becomes one character under ISO-8859-1, and Gson then maps the text onto
		// SalaListData.
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, SalaListData.class);
	}

}
