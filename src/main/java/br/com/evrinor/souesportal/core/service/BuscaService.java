/*
 * Runs a simple text search against the server's search API and parses the JSON reply into
 * BuscaListData. One shared instance is created on the first call to getInstance.
 */
package br.com.evrinor.souesportal.core.service;

import android.net.Uri;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.souesportal.core.bean.BuscaListData;

import com.google.gson.Gson;

/**
 * Serviço de busca
 * 
 */
public class BuscaService extends GenericService {

	private static final String SERVICE_URL = "%s/api/busca.php?mode=simple&q=%s";

	private static BuscaService instance;

	public static BuscaService getInstance() {
		if (instance == null) {
			instance = new BuscaService();
		}

		return instance;
	}

	public BuscaListData getPage(String q) throws Exception {
		// Uri.encode percent-encodes the query so that spaces or & in it cannot break the URL; for
		// example, "pizza bar" becomes pizza%20bar.
		String url = String.format(SERVICE_URL, getServer(), Uri.encode(q));

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, BuscaListData.class);
	}

}
