/*
 * Opens the news section before each test, then checks category lists, paging, search, the detail
 * screen and failures through the screen text each command returns. A news id the portal lacks is
 * checked by building its activity directly, without the command script.
 */
package br.com.evrinor.souesportal.ui.noticia;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.evrinor.souesportal.DeviceTestBase;

@RunWith(RobolectricTestRunner.class)
public class NoticiaTest extends DeviceTestBase {

	@Before
	public void openNoticias() throws Exception {
		run("tap Notícias");
	}

	@Test
	public void categoryListsItsNewsThatOpenTheirDetail() throws Exception {
		String lista = run("tap Esportes");
		assertShows(lista, "- Desportiva vence clássico capixaba (#EC407A)\n- Rio Branco anuncia reforços para 2027 (#EC407A)\n");
		assertHides(lista, "Trânsito");
		// A category list asks for its first page with that category's code, here 4. The portal
		// keeps only news with the same cdcategoria, so the traffic news are absent.
		assertRequested("tac=noticias-ws", "&pagina=1&cdcategoria=4");
		assertShows(run("tap Desportiva vence clássico capixaba"),
				"== Notícia\n(image)\nDesportiva vence clássico capixaba\n09/12/2026 22:05\n(web) Desportiva vence clássico capixaba.\n");
	}

	@Test
	public void allNewsAreColouredByCategoryAndPaged() throws Exception {
		assertShows(run("tap Todas"), "- Festival de Cinema de Vitória abre inscrições (#1E88E5)\n"
				+ "- Trânsito na Terceira Ponte terá mudanças (#43A047)\n- Vila Velha ganha nova ciclovia na orla (#FB8C00)\n");
		// Scrolling to the end requests page 2, and the next scroll shows its news.
		run("scroll");
		assertRequested("tac=noticias-ws", "&pagina=2");
		assertShows(run("scroll"), "- Corrida de Natal abre inscrições (#EC407A)\n");
	}

	@Test
	public void searchNarrowsTheListForThreeCharactersOrMore() throws Exception {
		run("tap Todas");
		assertSearchRefusesEmptyAndShortTerms();
		String busca = search("vitória");
		assertShows(busca, "- Festival de Cinema de Vitória abre inscrições (#1E88E5)\n- Feira livre muda de endereço em Vitória (#43A047)\n");
		assertHides(busca, "Trânsito");
		// The & must reach the portal as %26, since the portal splits the raw query at each &
		// before decoding.
		assertShows(search("rock & congo"), "- Rock & Congo: banda capixaba lança novo disco (#1E88E5)\n");
		assertRequested("&busca=rock%20%26%20congo");
	}

	@Test
	public void aPortalFailureEndsTheListWithAToast() throws Exception {
		device.portal().stop();
		assertShows(run("tap Todas"), "== Notícias  | *Início*  Busca  Favoritos  Sobre\n- {Termo da busca} | [Buscar] (#E91E63)\n"
				+ "toast: Falha na comunicacao com o servidor.\n");
	}

	@Test
	public void aNewsThePortalDoesNotKnowClosesItsScreen() {
		// The test expects no news with cdnoticia 99, and expects the activity to be finishing
		// once setup has taken it through create, start and resume.
		Intent intent = new Intent(device.activity(), NoticiaActivity.class).putExtra("cdnoticia", 99);
		assertTrue(Robolectric.buildActivity(NoticiaActivity.class, intent).setup().get().isFinishing());
	}
}
