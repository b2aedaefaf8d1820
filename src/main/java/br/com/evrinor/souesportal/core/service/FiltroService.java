/*
 * Fetches the filter options for one group code and parses the JSON reply into FiltroListData.
 * Unlike the paged services, the URL takes no free-form suffix: only the server value and cdgrupo
 * are formatted in, so cdgrupo 4 gives cdgrupo=4.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.souesportal.core.bean.FiltroListData;

import com.google.gson.Gson;

/**
 * Serviço de busca de dados para os filtros
 * 
 */
public class FiltroService extends GenericService {

	private static final String SERVICE_URL = "%s/plus/modulos/listas/?tac=estabelecimento-filtro-ws&cdgrupo=%d&format=json&json_include=estabelecimentoFilterParams";

	private static FiltroService instance;

	public static FiltroService getInstance() {
		if (instance == null) {
			instance = new FiltroService();
		}

		return instance;
	}

	public FiltroListData getPage(int cdgrupo) throws Exception {
		String url = String.format(SERVICE_URL, getServer(), cdgrupo);
		
		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		// Decoding as ISO-8859-1 keeps one character per response byte.
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, FiltroListData.class);
	}

}
