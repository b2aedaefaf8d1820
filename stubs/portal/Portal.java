/*
 * Stand-in for the Sou ES portal's web server (the "plus" modules, the search API and the radio's ajax
 * calls), which can't be had here. It answers the calls that the app and the radio library make
 * (../shared/PLAN.md, "The portal API the code calls") from the sample data in the JSON files beside
 * it, doing the real work on that data: filters, search, paging, distances, votes, device keys and
 * playlists. Answers are JSON in ISO-8859-1 (as the app decodes them), images are solid placeholder
 * PNGs of the size asked (images/), and what it does not have is a 404.
 *
 * In-process: Portal.start(0).useAsProxy() (tests, the device stand-in); alone: Portal PORT [DATA DIR].
 * The app keeps its address, http://portal.example: pointed at this server as the JVM's HTTP proxy,
 * its requests arrive in proxy form (an absolute URL); plain paths are answered the same.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Portal {

	/** Seconds that a song of a live channel plays. */
	private static final long SONG_SECONDS = 180;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final Path dir;
	private final JsonObject portal, agenda, estabelecimentos, cinema, noticias, radio;
	private final Set<String> images = new HashSet<>();
	private final List<String> deviceKeys = new ArrayList<>();
	private final List<String> requests = new ArrayList<>();

	private Portal(HttpServer server, Path dir) throws IOException {
		this.server = server;
		this.dir = dir;
		portal = read(dir, "portal.json");
		agenda = read(dir, "agenda.json");
		estabelecimentos = read(dir, "estabelecimentos.json");
		cinema = read(dir, "cinema.json");
		noticias = read(dir, "noticias.json");
		radio = read(dir, "radio.json");
		server.createContext("/", this::handle);
	}

	/** Starts the stand-in on 127.0.0.1 at the port (0: a free one), with the data in stubs/portal. */
	public static Portal start(int port) throws IOException {
		return start(port, Path.of(System.getProperty("portal.data", "stubs/portal")));
	}

	private static Portal start(int port, Path dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Portal portal = new Portal(server, dir);
		server.start();
		return portal;
	}

	public static void main(String[] args) throws IOException {
		Portal portal = args.length > 1 ? start(Integer.parseInt(args[0]), Path.of(args[1])) : start(Integer.parseInt(args[0]));
		System.out.println("Portal stand-in on http://127.0.0.1:" + portal.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points this JVM's HTTP proxy at the stand-in, so that http://portal.example reaches it. */
	public Portal useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests answered so far, path and query, in order. */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** Runs the steps while the answers wait: the requests that arrive meanwhile are answered after them. */
	public synchronized void holdingAnswers(Runnable steps) {
		steps.run();
	}

	/** The device keys registered for push, in order. */
	public synchronized List<String> deviceKeys() {
		return new ArrayList<>(deviceKeys);
	}

	private JsonObject read(Path dir, String name) throws IOException {
		String json = Files.readString(dir.resolve(name), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("\"([^\"/]+\\.(?:png|jpg))\"").matcher(json);
		while (m.find()) {
			images.add(m.group(1));
		}
		return JsonParser.parseString(json).getAsJsonObject();
	}

	/** The placeholder for every image the data names: images/WxH.png of the size in the address, images/logo.png. */
	private byte[] image(String size) {
		try {
			return Files.readAllBytes(dir.resolve("images/" + size + ".png"));
		} catch (IOException e) {
			return null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String base = uri.getScheme() != null ? uri.getScheme() + "://" + uri.getRawAuthority()
				: "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body;
		String type = "application/json; charset=iso-8859-1";
		synchronized (this) {
			requests.add(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
			Object answer;
			try {
				answer = answer(uri.getPath(), query(uri.getRawQuery()), base);
			} catch (RuntimeException e) {
				answer = null;
			}
			if (answer instanceof byte[]) {
				body = (byte[]) answer;
				type = "image/png";
			} else {
				body = answer == null ? null : GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static Map<String, List<String>> query(String raw) {
		Map<String, List<String>> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
			}
		}
		return query;
	}

	private Object answer(String path, Map<String, List<String>> q, String base) {
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/uploads/tema/plusfiles/") || path.startsWith("/plus/plusimage/")) {
			return images.contains(last) ? image(path.startsWith("/uploads/") ? "logo" : path.split("/")[4]) : null;
		}
		if (path.startsWith("/plus/ajax/iradio/")) {
			return radio(path.substring("/plus/ajax/iradio/".length()), q, base);
		}
		if (path.equals("/api/busca.php")) {
			return plusdata("resultadoBusca", busca(one(q, "q")));
		}
		if (!path.startsWith("/plus/modulos/")) {
			return null;
		}
		switch (one(q, "tac")) {
		case "soues":
			return plusdata("tema_options", portal.get("tema"));
		case "sobre-app-mobile":
			return plusdata("content", portal.get("sobre"));
		case "register_device":
			deviceKeys.add(one(q, "device-key"));
			return plusdata("response", GSON.toJsonTree("ok"));
		case "agenda-web-service":
			return agenda(q);
		case "app-datas":
			return datas(q);
		case "estabelecimento-web-service":
			return estabelecimentos(q);
		case "estabelecimento-filtro-ws":
			JsonElement filtros = estabelecimentos.getAsJsonObject("filtros").get(one(q, "cdgrupo"));
			return plusdata("estabelecimentoFilterParams", filtros == null ? new JsonArray() : filtros);
		case "cinema-ws":
			return filmes(q);
		case "salas-de-cinema":
			return plusdata("cinemas", cinema.get("cinemas"));
		case "noticias-ws":
			return noticias(q);
		default:
			return null;
		}
	}

	// listas

	private JsonObject agenda(Map<String, List<String>> q) {
		List<JsonObject> list = items(agenda, "eventos", q.containsKey("id") ? is("id", q.get("id"))
				: is("cdcategoria", q.get("categoria")).and(is("listagem", q.get("listagem")))
						.and(is("data_formatada", q.get("filter_data"))).and(contains("nome", q)));
		int pagina = pagina(q), total = total(list, q);
		JsonObject plusdata = new JsonObject();
		plusdata.add("acontece", page(list, pagina, q));
		plusdata.addProperty("pagina_atual", pagina);
		plusdata.addProperty("pagina_total", total);
		return plusdata(plusdata);
	}

	private JsonObject datas(Map<String, List<String>> q) {
		Set<String> datas = new LinkedHashSet<>();
		// listagem 0: every region
		List<String> listagem = one(q, "listagem").equals("0") ? null : q.get("listagem");
		for (JsonObject evento : items(agenda, "eventos", is("listagem", listagem))) {
			datas.add(evento.get("data_formatada").getAsString());
		}
		JsonArray appdata = new JsonArray();
		for (String data : datas) {
			JsonObject item = new JsonObject();
			item.addProperty("data", data);
			appdata.add(item);
		}
		return plusdata("appdata", appdata);
	}

	private JsonObject estabelecimentos(Map<String, List<String>> q) {
		List<String> grupos = q.containsKey("cdgrupo") ? q.get("cdgrupo") : q.get("cdgrupo[]");
		Predicate<JsonObject> filtro = is("cdgrupo", grupos).and(is("listagem", q.get("listagem")))
				.and(is("cdestabelecimento", q.get("cdestabelecimento"))).and(contains("nome", q));
		for (Map.Entry<String, List<String>> param : q.entrySet()) {
			if (param.getKey().startsWith("filter_")) {
				String key = param.getKey().substring("filter_".length());
				filtro = filtro.and(e -> e.has("filtros") && e.getAsJsonObject("filtros").has(key)
						&& param.getValue().contains(e.getAsJsonObject("filtros").get(key).getAsString()));
			}
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject e : items(estabelecimentos, "estabelecimentos", filtro)) {
			JsonObject copy = e.deepCopy();
			copy.addProperty("distancia", "");
			if (q.containsKey("coordenadas")) {
				String[] latLng = one(q, "coordenadas").split(",");
				double km = km(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]),
						e.get("latitude").getAsDouble(), e.get("longitude").getAsDouble());
				if (q.containsKey("distancia") && km > Double.parseDouble(one(q, "distancia"))) {
					continue;
				}
				copy.addProperty("distancia", String.format(Locale.US, "%.4f", km));
			}
			list.add(copy);
		}
		if (q.containsKey("coordenadas")) {
			list.sort(Comparator.comparingDouble(e -> e.get("distancia").getAsDouble()));
		}
		JsonObject plusdata = new JsonObject();
		plusdata.add("listaEstabelecimento", page(list, pagina(q), q));
		plusdata.add("paginacao_total", paging(list, q));
		return plusdata(plusdata);
	}

	private JsonObject filmes(Map<String, List<String>> q) {
		Predicate<JsonObject> filtro = q.containsKey("cdfilme") ? is("cdfilme", q.get("cdfilme"))
				: is("mode", q.get("mode")).and(contains("nome", q)).and(f -> !q.containsKey("cdcinema")
						|| f.getAsJsonArray("salas").asList().stream().anyMatch(
								s -> s.getAsJsonObject().get("cdcinema").getAsString().equals(one(q, "cdcinema"))));
		List<JsonObject> list = items(cinema, "filmes", filtro);
		JsonObject plusdata = new JsonObject();
		plusdata.add("filmes", page(list, pagina(q), q));
		plusdata.add("paginacao", paging(list, q));
		return plusdata(plusdata);
	}

	private JsonObject noticias(Map<String, List<String>> q) {
		List<JsonObject> list = items(noticias, "noticias", is("cdnoticia", q.get("cdnoticia"))
				.and(is("cdcategoria", q.get("cdcategoria"))).and(contains("titulo", q)));
		JsonObject plusdata = new JsonObject();
		plusdata.add("noticias", page(list, pagina(q), q));
		plusdata.add("paginacao_prop", paging(list, q));
		return plusdata(plusdata);
	}

	/** The search over all modules: up to five hits a module, only the modules with hits. */
	private JsonArray busca(String termo) {
		Map<String, List<String>> q = Map.of("busca", List.of(termo));
		JsonArray modulos = new JsonArray();
		addModulo(modulos, "5", "Estabelecimentos", items(estabelecimentos, "estabelecimentos", contains("nome", q)), "cdestabelecimento", "nome", "cidade");
		addModulo(modulos, "6", "Agenda", items(agenda, "eventos", contains("nome", q)), "id", "nome", "data_formatada");
		addModulo(modulos, "8", "Cinema", items(cinema, "filmes", contains("nome", q)), "cdfilme", "nome", "genero");
		addModulo(modulos, "19", "Notícias", items(noticias, "noticias", contains("titulo", q)), "cdnoticia", "titulo", "data");
		return modulos;
	}

	private void addModulo(JsonArray modulos, String mid, String name, List<JsonObject> hits, String id, String title, String data) {
		if (hits.isEmpty()) {
			return;
		}
		JsonArray result = new JsonArray();
		for (JsonObject hit : hits.subList(0, Math.min(5, hits.size()))) {
			JsonObject item = new JsonObject();
			item.addProperty("id", hit.get(id).getAsString());
			item.addProperty("title", hit.get(title).getAsString());
			item.addProperty("data", hit.get(data).getAsString());
			result.add(item);
		}
		JsonObject modulo = new JsonObject();
		modulo.addProperty("name", name);
		modulo.addProperty("mid", mid);
		modulo.add("result", result);
		modulos.add(modulo);
	}

	// radio

	private JsonObject radio(String call, Map<String, List<String>> q, String base) {
		JsonObject answer = new JsonObject();
		if (call.equals("streams.json")) {
			JsonObject canal = canal(one(q, "cdcanal"));
			JsonObject data = new JsonObject();
			data.addProperty("urljson", base + "/plus/ajax/iradio/aovivo/" + one(q, "cdcanal") + ".json");
			data.add("streams", canal.get("streams"));
			answer.add("data", data);
		} else if (call.startsWith("aovivo/")) {
			JsonObject canal = canal(call.substring("aovivo/".length(), call.length() - ".json".length()));
			List<JsonElement> musicas = canal.getAsJsonArray("musicas").asList();
			answer.add("musica", musicas.get((int) (System.currentTimeMillis() / 1000 / SONG_SECONDS % musicas.size())));
			JsonObject grade = new JsonObject();
			grade.add("programa", canal.get("programa"));
			answer.add("gradeatual", grade);
		} else if (call.equals("getmusica.json")) {
			answer.add("data", musica(one(q, "cdmusica")));
		} else if (call.equals("like.json") || call.equals("dislike.json")) {
			JsonObject musica = musica(one(q, "cdmusica"));
			String votos = call.equals("like.json") ? "likes" : "dislikes";
			musica.addProperty(votos, musica.get(votos).getAsInt() + 1);
			answer.add("data", musica);
		} else if (call.equals("programacao.json")) {
			List<JsonElement> musicas = new ArrayList<>();
			for (String cdcanal : one(q, "canal").split(",")) {
				musicas.addAll(canal(cdcanal).getAsJsonArray("musicas").asList());
			}
			JsonArray data = new JsonArray();
			for (int i = 0; i < Integer.parseInt(one(q, "qtde")) && !musicas.isEmpty(); i++) {
				data.add(musicas.get(i % musicas.size()));
			}
			answer.add("data", data);
		} else {
			return null;
		}
		return answer;
	}

	private JsonObject canal(String cdcanal) {
		return radio.getAsJsonObject("canais").getAsJsonObject(cdcanal);
	}

	private JsonObject musica(String cdmusica) {
		for (Map.Entry<String, JsonElement> canal : radio.getAsJsonObject("canais").entrySet()) {
			for (JsonElement musica : canal.getValue().getAsJsonObject().getAsJsonArray("musicas")) {
				if (musica.getAsJsonObject().get("cdmusica").getAsString().equals(cdmusica)) {
					return musica.getAsJsonObject();
				}
			}
		}
		return null;
	}

	// filtros e paginas

	private static List<JsonObject> items(JsonObject data, String name, Predicate<JsonObject> filtro) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement item : data.getAsJsonArray(name)) {
			if (filtro.test(item.getAsJsonObject())) {
				list.add(item.getAsJsonObject());
			}
		}
		return list;
	}

	/** The item's field is one of the values; no values: any item. */
	private static Predicate<JsonObject> is(String field, List<String> values) {
		return item -> values == null || values.contains(item.get(field).getAsString());
	}

	/** The item's field holds the "busca" term, in any case; no term: any item. */
	private static Predicate<JsonObject> contains(String field, Map<String, List<String>> q) {
		String termo = q.containsKey("busca") ? one(q, "busca").toLowerCase(Locale.ROOT) : "";
		return item -> item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(termo);
	}

	private static int pagina(Map<String, List<String>> q) {
		return q.containsKey("pagina") ? Integer.parseInt(one(q, "pagina")) : 1;
	}

	private static int pageSize(Map<String, List<String>> q) {
		return q.containsKey("pagesize") ? Integer.parseInt(one(q, "pagesize")) : 10;
	}

	private static int total(List<JsonObject> list, Map<String, List<String>> q) {
		return (list.size() + pageSize(q) - 1) / pageSize(q);
	}

	private static JsonArray page(List<JsonObject> list, int pagina, Map<String, List<String>> q) {
		JsonArray page = new JsonArray();
		for (int i = (pagina - 1) * pageSize(q); i >= 0 && i < Math.min(list.size(), pagina * pageSize(q)); i++) {
			page.add(list.get(i));
		}
		return page;
	}

	/** A paging object: "total" is the page count, "atual" the page given. */
	private static JsonObject paging(List<JsonObject> list, Map<String, List<String>> q) {
		JsonObject paging = new JsonObject();
		paging.addProperty("total", total(list, q));
		paging.addProperty("atual", pagina(q));
		return paging;
	}

	private static JsonObject plusdata(String field, JsonElement value) {
		JsonObject plusdata = new JsonObject();
		plusdata.add(field, value);
		return plusdata(plusdata);
	}

	private static JsonObject plusdata(JsonObject plusdata) {
		JsonObject answer = new JsonObject();
		answer.add("plusdata", plusdata);
		return answer;
	}

	private static String one(Map<String, List<String>> q, String key) {
		return q.containsKey(key) ? q.get(key).get(0) : "";
	}

	/** Great-circle distance in km. */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
