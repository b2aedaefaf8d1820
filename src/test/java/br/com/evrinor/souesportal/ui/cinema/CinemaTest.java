/*
 * Tests the cinema section by using the app: rooms and their films, the now-showing and
 * coming-soon tabs with paging, a late page of one tab kept out of the other, a portal failure,
 * and the film detail with its rooms, synopsis and trailer.
 */
package br.com.evrinor.souesportal.ui.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.evrinor.souesportal.DeviceTestBase;

@RunWith(RobolectricTestRunner.class)
public class CinemaTest extends DeviceTestBase {

	@Before
	public void openCinema() throws Exception {
		run("tap Cinema");
	}

	@Test
	public void aRoomListsItsFilms() throws Exception {
		assertShows(run("tap Salas"), "- Cine Praia (#FFD54F)\n- Cineshow Vila Velha (#FFD54F)\n- Cine Metrópolis (#FFD54F)\n");
		String filmes = run("tap Cine Metrópolis");
		assertShows(filmes, "- (image) | Noite no Convento | Terror, 16 anos - 102 min\n",
				"- A Lenda da Pedra Azul | Fantasia, Livre - 110 min\n");
		assertHides(filmes, "O Mar de Vitória");
		// The third room in the list is asked for by cdcinema=3.
		assertRequested("tac=cinema-ws", "&mode=1&cdcinema=3");
	}

	@Test
	public void filmsNowShowingPageAndSwitchToComingSoon() throws Exception {
		run("tap Filmes");
		String breve = run("tap Em breve");
		assertShows(breve, "- (image) | Panelas de Barro | Documentário, Livre - 75 min\n");
		assertHides(breve, "O Mar de Vitória");
		assertShows(run("tap Em cartaz"), "- (image) | O Mar de Vitória | Drama, 12 anos - 118 min\n");
		run("scroll");
		// The first scroll asks the portal for page 2 of the tab shown; the second shows its rows.
		assertRequested("tac=cinema-ws", "pagina=2", "&mode=1");
		assertShows(run("scroll"), "- (image) | Guardiões do Porto | Ação, 14 anos - 130 min\n");
	}

	@Test
	public void aPageOfTheOtherTabStaysOutOfTheList() throws Exception {
		// the films now showing are still on their way when "Em breve" is tapped
		String breve = beforeThePortalAnswers("tap Filmes", "tap Em breve");
		assertShows(breve, "- (image) | Panelas de Barro | Documentário, Livre - 75 min\n");
		assertHides(breve, "O Mar de Vitória");
		// The next page also belongs to the tab shown, ending with Vento Sul.
		assertTrue(run("scroll").endsWith("- (image) | Vento Sul | Aventura, 10 anos - 105 min\n"));
	}

	@Test
	public void aPortalFailureEndsTheListWithAToast() throws Exception {
		device.portal().stop();
		// The tabs row stays on screen, with the failure shown as a toast.
		assertShows(run("tap Filmes"), "== Filmes  | *Início*  Busca  Favoritos  Sobre\n- [Em cartaz] | [Em breve] (#FFC107)\n"
				+ "toast: Falha na comunicacao com o servidor.\n");
	}

	@Test
	public void filmDetailShowsItsRoomsSynopsisAndTrailer() throws Exception {
		run("tap Filmes");
		String filme = run("tap O Mar de Vitória");
		assertShows(filme, "== Filme\n(image)\nO Mar de Vitória\n118 min\nDrama\n12 anos\n2026\nAna Souza\n",
				"[Trailer]\nCine Praia\n14h, 17h, 20h\nCineshow Vila Velha\n15h, 19h\n");
		assertShows(run("tap Sinopse"), "[Trailer]\n(web) Sinopse de O Mar de Vitória.\n");
		run("tap Trailer");
		assertEquals(Intent.ACTION_VIEW, device.sent().get(0).getAction());
		// The trailer opens as a view Intent on the film's video address.
		assertEquals(Uri.parse("http://www.youtube.com/watch?v=soues1"), device.sent().get(0).getData());

		run("back");
		// A film without a trailer shows no Trailer button.
		assertHides(run("tap Aventura no Mestre Álvaro"), "[Trailer]");
	}

	@Test
	public void filmThePortalDoesNotKnowClosesItsScreen() {
		// The portal knows no film 99, and the film screen finishes itself during setup.
		Intent intent = new Intent(device.activity(), CinemaActivity.class).putExtra("cdfilme", 99);
		assertTrue(Robolectric.buildActivity(CinemaActivity.class, intent).setup().get().isFinishing());
	}
}
