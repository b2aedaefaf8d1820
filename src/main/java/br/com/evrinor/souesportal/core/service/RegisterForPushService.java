/*
 * Registers this device for push notifications by sending its registration id to the server's
 * register_device list action, then parses the JSON reply into RegisterForPushData. The URL is
 * built by concatenation from IzapContext.getServer() instead of the inherited getServer() used by
 * the formatted services.
 */
package br.com.evrinor.souesportal.core.service;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.plus.service.GenericService;
import br.com.evrinor.lib.util.IzapContext;
import br.com.evrinor.souesportal.core.bean.RegisterForPushData;

import com.google.gson.Gson;

public class RegisterForPushService extends GenericService {

	private static RegisterForPushService instance;

	public static RegisterForPushService getInstance() {
		if (instance == null) {
			instance = new RegisterForPushService();
		}

		return instance;
	}

	public RegisterForPushData register(String registrationId) throws Exception {
		String verifier = "YOUR_VERIFIER";
		// The registration id goes into device-key exactly as passed, and a null id puts the text
		// null there; platform is always android.
		String url = IzapContext.getServer() + "/plus/modulos/listas/?tac=register_device&verifier=" + verifier + "&platform=android&device-key=" + registrationId + "&format=json&json_include=response";

		HttpHelper.HttpResult result = HttpHelper.getByteArray(getContext(), url, false, 0);
		String jsonString = new String(result.response, "iso-8859-1");
		Gson gson = new Gson();

		return gson.fromJson(jsonString, RegisterForPushData.class);
	}

}
