/*
 * Loads one page of agenda entries and parses the JSON reply into AgendaListData. It follows the
 * same format, download, decode and parse steps as the other services here, through a lazily
 * created shared instance.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.souesportal.core.bean.AgendaListData;

import com.google.gson.Gson;

/**
 * Serviço de busca de dados para a agenda
 * 
 */
public class AgendaService extends GenericService {

	private static final String SERVICE_URL = "%s/plus/modulos/listas/index.php?tac=agenda-web-service&format=json&json_include=acontece,pagina_atual,pagina_total&pagina=%d%s";

	private static AgendaService instance;

	public static AgendaService getInstance() {
		if (instance == null) {
			instance = new AgendaService();
		}

		return instance;
	}

	/**
	 * params is appended right after the page number, so it must begin with &. For example, page 3
	 * with "&cat=2" ends the URL in pagina=3&cat=2, while a null params appends the text null.
	 */
	public AgendaListData getPage(int pagina, String params) throws Exception {
		String url = String.format(SERVICE_URL, getServer(), pagina, params);

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, AgendaListData.class);
	}
	
}
