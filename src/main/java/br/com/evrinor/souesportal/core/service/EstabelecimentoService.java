/*
 * Loads one page of establishments, twenty per page as fixed in the URL, and parses the JSON reply
 * into EstabelecimentoListData. getPage formats the URL, downloads it through HttpHelper, decodes
 * the bytes as ISO-8859-1 and maps them with Gson.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.souesportal.core.bean.EstabelecimentoListData;

import com.google.gson.Gson;

/**
 * Serviço de busca de dados para os estabelecimentos
 * 
 */
public class EstabelecimentoService extends GenericService {

	private static final String SERVICE_URL = "%s/plus/modulos/listas/?tac=estabelecimento-web-service&pagina=%d&format=json&json_include=listaEstabelecimento,paginacao_total&pagesize=20%s";

	private static EstabelecimentoService instance;

	public static EstabelecimentoService getInstance() {
		if (instance == null) {
			instance = new EstabelecimentoService();
		}

		return instance;
	}

	public EstabelecimentoListData getPage(int pagina, String filtro) throws Exception {
		// filtro lands at the very end, after pagesize=20, so it must start with &. For example,
		// page 2 with "&bairro=1" yields pagina=2 near the start and pagesize=20&bairro=1 at the
		// end.
		String url = String.format(SERVICE_URL, getServer(), pagina, filtro);

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, EstabelecimentoListData.class);
	}

}
