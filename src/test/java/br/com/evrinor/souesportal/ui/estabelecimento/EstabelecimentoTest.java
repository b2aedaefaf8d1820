/*
 * Walks the app's establishment, tourism and municipality screens by text commands, and checks
 * both the screen text each command returns and the queries the portal receives. Each test taps
 * its way down from the menus in order, because a tap only reaches what the current screen shows.
 * Expected list rows read "- title (#colour)", with a row's fields joined by " | ".
 */
package br.com.evrinor.souesportal.ui.estabelecimento;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import br.com.evrinor.souesportal.DeviceTestBase;
import br.com.evrinor.souesportal.core.bean.Favorito;
import br.com.evrinor.souesportal.core.database.FavoritosDataSource;

@RunWith(RobolectricTestRunner.class)
public class EstabelecimentoTest extends DeviceTestBase {

	@Test
	public void cityCategoryAndFilterOptionNarrowTheListToItsDetail() throws Exception {
		run("tap Estabelecimentos");
		run("tap Filtro por cidade");
		run("tap Grande Vitória");
		assertShows(run("tap Restaurantes"), "- Lista Completa (#8E24AA)\n- Próximos a mim (#8E24AA)\n- Tipo de cozinha (#8E24AA)\n");
		assertShows(run("tap Tipo de cozinha"), "- Capixaba (#8E24AA)\n- Italiana (#8E24AA)\n");
		String lista = run("tap Italiana");
		assertShows(lista, "- Cantina Don Pepe (#8E24AA)\n");
		// The portal keeps only items whose filtros.cozinha value is among the filter_cozinha
		// values, here 2, after cdgrupo and listagem have narrowed the group and the listing.
		assertRequested("tac=estabelecimento-web-service", "&cdgrupo=1&listagem=1&filter_cozinha=2");

		run("tap Cantina Don Pepe");
		String detalhe = run("tap Informações");
		assertShows(detalhe, "== Estabelecimento\n(image)\nCantina Don Pepe\n");
		assertShows(detalhe, "(27) 3102-1002\nAvenida Champagnat, 850 - Vila Velha/ES\nCozinha italiana\nMédia de R$ 60,00\n"
				+ "Das 11h às 23h\nAcesso para cadeirantes\nEstacionamento próprio\nCom manobrista\n");
	}

	@Test
	public void tourismListsItsGroupsAndShowsTheirFields() throws Exception {
		run("tap Turismo");
		run("tap Filtro por cidade");
		assertShows(run("tap Interior"), "- Shoppings (#8E24AA)\n- Hotéis e Pousadas (#43A047)\n- Rotas Turísticas (#1E88E5)\n");
		run("tap Rotas Turísticas");
		assertShows(run("tap Lista Completa"), "- Rota do Agroturismo (#1E88E5)\n");
		// With Interior chosen the request carries listagem=3, where Grande Vitória gave 1 above.
		// Lista Completa adds no filter_ key, so the whole group is listed.
		assertRequested("tac=estabelecimento-web-service", "&cdgrupo=13&listagem=3");
		run("tap Rota do Agroturismo");
		String detalhe = run("tap Informações");
		assertShows(detalhe, "== Turismo\n");
		assertShows(detalhe, "Rodovia BR-262, km 98 - Venda Nova do Imigrante/ES\nAgroturismo\n");
	}

	@Test
	public void searchNarrowsTheListForThreeCharactersOrMore() throws Exception {
		run("tap Estabelecimentos");
		run("tap Filtro por cidade");
		run("tap Todas");
		run("tap Restaurantes");
		run("tap Lista Completa");
		// Three characters is the shortest term accepted. The portal compares case-insensitively,
		// so "mon" finds Restaurante Montanha.
		assertSearchRefusesEmptyAndShortTerms();
		assertShows(search("mon"), "- Restaurante Montanha (#8E24AA)\n");
	}

	@Test
	public void searchTermsReachThePortalWhole() throws Exception {
		run("tap Estabelecimentos");
		run("tap Filtro por cidade");
		run("tap Todas");
		run("tap Bares");
		run("tap Lista Completa");
		// The & must reach the portal as %26, because the portal splits the raw query at each &
		// before decoding. An unencoded & would cut the term to "bar ", which Bar da Praça also
		// contains.
		String busca = search("bar & petiscaria");
		assertShows(busca, "- Bar & Petiscaria Caranguejo (#43A047)\n");
		assertHides(busca, "Bar da Praça");
		assertRequested("&busca=bar%20%26%20petiscaria");
	}

	@Test
	public void aPortalFailureEndsTheListsWithAToast() throws Exception {
		run("tap Estabelecimentos");
		run("tap Filtro por cidade");
		run("tap Todas");
		run("tap Restaurantes");
		// With the portal server stopped every request fails, so the list screen keeps only its
		// search bar and shows the failure toast. A second category, opened after going back,
		// fails the same way.
		device.portal().stop();
		assertShows(run("tap Lista Completa"), "== Estabelecimentos  | *Início*  Busca  Favoritos  Sobre\n- {Termo da busca} | [Buscar] (#7B1FA2)\n"
				+ "toast: Falha na comunicacao com o servidor.\n");
		run("back");
		run("back");
		assertShows(run("tap Bares"), "toast: Falha na comunicacao com o servidor.");
	}

	@Test
	public void nearMeNeedsALocationAndListsTheNearestFirst() throws Exception {
		run("tap Estabelecimentos");
		String semLocalizacao = run("tap Próximos a mim");
		assertShows(semLocalizacao, "toast: Sem acesso a localizacao deste aparelho.");
		assertShows(semLocalizacao, "== Estabelecimentos");

		run("location -20.3155 -40.3128");
		String proximos = run("tap Próximos a mim");
		assertShows(proximos, "- Moqueca da Ilha | 0.15 km (#8E24AA)\n- Boate Orla | 0.33 km (#EC407A)\n");
		// All five groups are sent as repeated cdgrupo[] keys. The portal drops items farther than
		// distancia km and sorts the rest nearest first, so 0.15 km comes before 0.33 km.
		assertRequested("tac=estabelecimento-web-service", "&cdgrupo[]=1&cdgrupo[]=2&cdgrupo[]=3&cdgrupo[]=4&cdgrupo[]=19&coordenadas=-20.3155,-40.3128&distancia=9999");
		assertShows(run("tap Moqueca da Ilha"), "Moqueca da Ilha\n0.15 km\n");

		run("back");
		run("back");
		run("tap Filtro por cidade");
		run("tap Interior");
		run("tap Lanches");
		assertShows(run("tap Próximos a mim"), "- Pastelaria Central | 105.77 km (#1E88E5)\n");
	}

	@Test
	public void municipalitiesListPagesAndOpensTheirDetail() throws Exception {
		// The municipalities list asks for pages of 20, and scrolling to its end requests
		// pagina=2. Venda Nova do Imigrante is expected on screen after a second scroll.
		assertShows(run("tap Municípios"), "- Cariacica (#4FC3F7)\n- Fundão (#4FC3F7)\n");
		run("scroll");
		assertRequested("tac=estabelecimento-web-service", "pagina=2&format=json&json_include=listaEstabelecimento,paginacao_total&pagesize=20&cdgrupo[]=18");
		assertShows(run("scroll"), "- Venda Nova do Imigrante (#4FC3F7)\n");
		assertShows(run("tap Venda Nova do Imigrante"), "== Município\n(image)\nVenda Nova do Imigrante\n");
	}

	@Test
	public void favouritesAreKeptListedOpenedAndRemoved() throws Exception {
		run("tap Municípios");
		run("tap Cariacica");
		String adicionado = run("tap Adicionar aos favoritos");
		assertShows(adicionado, "toast: Estabelecimento adicionado aos favoritos com sucesso.");
		assertHides(adicionado, "[Adicionar aos favoritos]");
		run("back");
		assertHides(run("tap Cariacica"), "[Adicionar aos favoritos]");
		run("back");
		run("back");
		run("tap Turismo");
		run("tap Filtro por cidade");
		run("tap Grande Vitória");
		run("tap Shoppings");
		run("tap Lista Completa");
		run("tap Shopping Praia");
		run("tap Adicionar aos favoritos");
		run("back");

		assertShows(run("tap Favoritos"), "- Cariacica | [Remover] (#4FC3F7)\n- Shopping Praia | [Remover] (#8E24AA)\n");
		assertShows(run("tap Shopping Praia"), "== Turismo\n(image)\nShopping Praia\n");
		assertRequested("tac=estabelecimento-web-service", "&cdestabelecimento=12");
		run("back");
		// Only Shopping Praia is expected to remain, so this tap must hit the first Remover
		// button, which is Cariacica's.
		String removido = run("tap Remover");
		assertShows(removido, "- Shopping Praia | [Remover] (#8E24AA)\ntoast: Estabelecimento removido dos favoritos com sucesso.\n");

		// The database is read directly to confirm the removal: one row is left, with the plus id
		// 12 requested above and category 6.
		FavoritosDataSource favoritos = new FavoritosDataSource(RuntimeEnvironment.getApplication());
		favoritos.open();
		List<Favorito> rows = favoritos.getRows();
		assertEquals(1, rows.size());
		assertEquals(12, rows.get(0).getPlus_id());
		assertEquals(6, rows.get(0).getCategory());
	}
}
