package br.com.evrinor.souesportal.ui.busca;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.evrinor.souesportal.DeviceTestBase;

@RunWith(RobolectricTestRunner.class)
public class BuscaTest extends DeviceTestBase {

	@Before
	public void openBusca() throws Exception {
		run("tap Busca");
	}

	@Test
	public void hitsOfATwoWordTermAreGroupedAndOpenTheirDetail() throws Exception {
		// Hits come under a divider naming their module, here "Agenda".
		assertShows(search("festa do"), "- Agenda\n- Festa do Morango | 12/12/2026 (#9CCC65)\n- Festa do Pescador | 19/12/2026 (#9CCC65)\n");
		// The space in the term goes into the request as %20.
		assertRequested("/api/busca.php?mode=simple&q=festa%20do");
		assertShows(run("scroll"), "- Festa do Café | 19/12/2026 (#9CCC65)\n- Mostrar Todos (#9CCC65)\n");
		assertShows(run("tap Festa do Café"), "== Agenda\n(image)\nFesta do Café\n");
		// The detail is loaded by the hit's id.
		assertRequested("tac=agenda-web-service", "&id=12");
	}

	@Test
	public void emptyAndShortTermsAreRefused() throws Exception {
		assertSearchRefusesEmptyAndShortTerms();
	}

	@Test
	public void aNewSearchShowsOnlyItsOwnHits() throws Exception {
		// the hits of "festa do" are still on their way when "moqueca" is searched
		run("type festa do");
		// With the portal holding its answers, both searches go out before either answer arrives,
		// so the older answer comes in late.
		String busca = beforeThePortalAnswers("tap Buscar", "type moqueca", "tap Buscar");
		assertShows(busca, "- Moqueca da Ilha | Vitória (#8E24AA)\n");
		// The late hits of "festa do" stay out even after another page is scrolled in.
		assertHides(busca + run("scroll"), "Festa do");
	}

	@Test
	public void aPortalFailureGivesAToast() throws Exception {
		device.portal().stop();
		assertShows(search("moqueca"), "toast: Falha na comunicacao com o servidor.");
	}

	@Test
	public void eachModulesHitOpensItsDetail() throws Exception {
		search("moqueca");
		assertShows(run("tap Moqueca da Ilha"), "== Estabelecimento\n(image)\nMoqueca da Ilha\n");
		run("back");
		search("bonde");
		assertShows(run("tap O Último Bonde"), "== Filme\n(image)\nO Último Bonde\n");
		run("back");
		search("ciclovia");
		assertShows(run("tap Vila Velha ganha nova ciclovia na orla"), "== Notícia\n(image)\nVila Velha ganha nova ciclovia na orla\n");
	}

	@Test
	public void showAllOpensTheModulesListNarrowedByTheTerm() throws Exception {
		search("festa do");
		run("scroll");
		String agenda = run("tap Mostrar Todos");
		assertShows(agenda, "- Festa do Morango | 12/12/2026 ate 14/12/2026 (#8E24AA)\n- Festa do Pescador | 19/12/2026 (#8E24AA)\n");
		assertHides(agenda, "Festa de Verão");
		assertRequested("tac=agenda-web-service", "&busca=festa%20do");
		showAll("moqueca", "- Moqueca da Ilha (#8E24AA)\n");
		// Film rows keep the cinema list's own format, with an image, genre, rating and length.
		showAll("bonde", "- (image) | O Último Bonde | Suspense, 14 anos - 108 min\n");
		showAll("ciclovia", "- Vila Velha ganha nova ciclovia na orla (#FB8C00)\n");
	}

	private void showAll(String termo, String row) throws Exception {
		// Going back to Início and then to Busca starts each search from an empty search screen.
		run("tap Início");
		run("tap Busca");
		search(termo);
		assertShows(run("tap Mostrar Todos"), row);
		assertRequested("&busca=" + termo);
	}
}
