/*
 * Loads one page of news and parses the JSON reply into NoticiasListData, a bean type from the
 * library package rather than this app's bean package. getInstance lazily creates the one shared
 * instance used for every call.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.bean.NoticiasListData;
import br.com.evrinor.lib.plus.service.GenericService;

import com.google.gson.Gson;

/**
 * Serviço de busca de dados para as notícias
 * 
 */
public class NoticiaService extends GenericService {

	private static final String SERVICE_URL = "%s/plus/modulos/listas/index.php?tac=noticias-ws&format=json&json_include=noticias,paginacao_prop&pagina=%d%s";

	private static NoticiaService instance;

	public static NoticiaService getInstance() {
		if (instance == null) {
			instance = new NoticiaService();
		}

		return instance;
	}

	public NoticiasListData getPage(int pagina, String params) throws Exception {
		// params follows the page number directly, so it must begin with & to stay a separate
		// parameter.
		String url = String.format(SERVICE_URL, getServer(), pagina, params);

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, NoticiasListData.class);
	}
	
}
