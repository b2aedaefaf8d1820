/*
 * Loads one page of films from the cinema endpoint and parses the JSON reply into FilmeListData.
 * It works through a shared instance that getInstance creates on its first call.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.souesportal.core.bean.FilmeListData;

import com.google.gson.Gson;

/**
 * Serviço de busca de dados para os filmes
 * 
 */
public class FilmeService extends GenericService {

	private static final String SERVICE_URL = "%s/plus/modulos/listas/?tac=cinema-ws&pagina=%d&format=json&json_include=filmes,paginacao%s";

	private static FilmeService instance;

	public static FilmeService getInstance() {
		if (instance == null) {
			instance = new FilmeService();
		}

		return instance;
	}

	public FilmeListData getPage(int pagina, String params) throws Exception {
		// params follows the whole query, so it must begin with & to add parameters; an empty
		// string leaves the URL unchanged.
		String url = String.format(SERVICE_URL, getServer(), pagina, params);

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		// Gson returns null for an empty body, so callers can receive null instead of an
		// exception.
		return gson.fromJson(jsonString, FilmeListData.class);
	}
	
}
