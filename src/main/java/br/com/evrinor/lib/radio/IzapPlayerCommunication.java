/*
 * Builds request URLs for the radio server and turns its JSON replies into bean objects. Each
 * fetch formats a URL template with the server from setServer, downloads the bytes through
 * HttpHelper.getByteArray with the stored context, decodes them as ISO-8859-1 and maps the text
 * with Gson. setServer and setContext must be called before any request, as IzapPlayer's
 * constructor does.
 */
package br.com.evrinor.lib.radio;

import android.content.Context;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.helper.StringHelper;
import br.com.evrinor.lib.radio.bean.IzapPlayerMusicInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerMusicPlaylist;
import br.com.evrinor.lib.radio.bean.IzapPlayerOnlineDataInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerStreamInfo;

import com.google.gson.Gson;

public class IzapPlayerCommunication {

	/**
	 * In each template the first %s is the server base, and the rest are filled in the order of
	 * the method's arguments.
	 */
	private static final String STREAM_URL = "%s/plus/ajax/iradio/streams.json?cdcanal=%s";

	private static final String MUSIC_URL = "%s/plus/ajax/iradio/getmusica.json?cdmusica=%s";

	/**
	 * The mode argument names the endpoint file, so a mode of m requests m.json.
	 */
	private static final String VOTE_URL = "%s/plus/ajax/iradio/%s.json?cdmusica=%s&cdcanal=%s";

	/**
	 * cdprogramacao is fixed at 1; qtde and canal come from the arguments of playlistInfo.
	 */
	private static final String MUSIC_PLAYLIST = "%s/plus/ajax/iradio/programacao.json?cdprogramacao=1&qtde=%s&canal=%s";

	private String server;

	private Context context;

	/**
	 * Only the application context is kept, so an Activity passed here is not held.
	 */
	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * Replaces each literal backslash-u0092 sequence with an apostrophe in a copy of the text.
	 */
	protected String fixJson(final String json) {
		final StringBuilder jsonBuilder = new StringBuilder(json);

		StringHelper.replaceString(jsonBuilder, "\\u0092", "'");

		return jsonBuilder.toString();
	}

	public IzapPlayerMusicPlaylist playlistInfo(String qtde, String canal) throws Exception {
		final String sUrl = String.format(MUSIC_PLAYLIST, this.server, qtde, canal);
		final HttpHelper.HttpResult result = HttpHelper.getByteArray(this.context, sUrl, false, 0L);
		// The reply is decoded as ISO-8859-1 whatever charset the server declares.
		final String json = new String(result.response, "iso-8859-1");
		final Gson gson = new Gson();
		return gson.fromJson(json, IzapPlayerMusicPlaylist.class);
	}

	public IzapPlayerStreamInfo streamInfo(final String canal) throws Exception {
		final String sUrl = String.format(STREAM_URL, this.server, canal);
		final HttpHelper.HttpResult result = HttpHelper.getByteArray(this.context, sUrl, false, 0L);
		final String json = new String(result.response, "iso-8859-1");
		final Gson gson = new Gson();
		return gson.fromJson(json, IzapPlayerStreamInfo.class);
	}

	public IzapPlayerMusicInfo musicInfo(final String musica) throws Exception {
		final String sUrl = String.format(MUSIC_URL, this.server, musica);
		final HttpHelper.HttpResult result = HttpHelper.getByteArray(this.context, sUrl, false, 0L);
		final String json = new String(result.response, "iso-8859-1");
		final Gson gson = new Gson();
		return gson.fromJson(json, IzapPlayerMusicInfo.class);
	}

	/**
	 * Takes a full URL, which the stream player builds from the stream's JSON URL plus a time
	 * parameter.
	 */
	public IzapPlayerOnlineDataInfo musicOnlineData(final String sUrl) throws Exception {
		final HttpHelper.HttpResult result = HttpHelper.getByteArray(this.context, sUrl, false, 0L);
		final String json = new String(result.response, "iso-8859-1");
		final Gson gson = new Gson();
		return gson.fromJson(json, IzapPlayerOnlineDataInfo.class);
	}

	/**
	 * The reply body is ignored; true means only that the request threw nothing.
	 */
	public boolean voteMusic(String mode, String musica, String canal) throws Exception {
		final String sUrl = String.format(VOTE_URL, this.server, mode, musica,canal);
		HttpHelper.getByteArray(this.context, sUrl, false, 0L);
		return true;
	}

}
