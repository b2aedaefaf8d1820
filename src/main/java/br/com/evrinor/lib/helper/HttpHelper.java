package br.com.evrinor.lib.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class HttpHelper {

	public static class HttpResult {
		public byte[] response;
	}

	/**
	 * Baixa o conteudo do endereco. Com useCache, guarda os bytes no cache do
	 * aplicativo e os reaproveita enquanto forem mais novos que cacheMillis.
	 */
	public static HttpResult getByteArray(Context context, String url, boolean useCache, long cacheMillis) throws IOException, URISyntaxException {
		HttpResult result = new HttpResult();
		// The cache file is named by the hex of the URL's hash code, so equal URLs share one file;
		// for example, a hash of 255 gives "http-ff".
		File cache = new File(context.getCacheDir(), "http-" + Integer.toHexString(url.hashCode()));

		// Age counts from the file's last write. With cacheMillis zero or below, the cache is
		// never read, but a download is still written to it.
		if (useCache && cache.exists() && System.currentTimeMillis() - cache.lastModified() < cacheMillis) {
			result.response = read(new FileInputStream(cache));
			return result;
		}

		// espacos e acentos vao codificados (UTF-8) no endereco; o que ja vem codificado (%XX) fica como esta
		URL u = new URL(url);
		URI uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
		// The URI escapes the '%' of an existing escape as %25: "a%20b" comes out as "a%2520b",
		// and the replace turns it back into "a%20b".
		HttpURLConnection connection = (HttpURLConnection) new URL(uri.toASCIIString().replaceAll("%25([0-9A-Fa-f]{2})", "%$1")).openConnection();
		try {
			result.response = read(connection.getInputStream());
		} finally {
			connection.disconnect();
		}

		// Only a finished download reaches this point; a failed read throws first and leaves any
		// older cache file as it was.
		if (useCache) {
			FileOutputStream out = new FileOutputStream(cache);
			out.write(result.response);
			out.close();
		}
		return result;
	}

	/**
	 * Reads to the end of the stream, then closes it. An empty stream gives an empty array.
	 */
	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
