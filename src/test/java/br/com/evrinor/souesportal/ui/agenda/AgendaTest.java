/*
 * Tests the agenda by using the app: regions and categories lead to event lists coloured by
 * category, which page on scroll, narrow by search and open a detail that can add the event to the
 * calendar. Portal failures and an unknown event are checked too. Each test starts on the agenda
 * screen opened in openAgenda.
 */
package br.com.evrinor.souesportal.ui.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

import br.com.evrinor.souesportal.DeviceTestBase;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest extends DeviceTestBase {

	@Before
	public void openAgenda() throws Exception {
		run("tap Agenda");
	}

	@Test
	public void regionAndCategoryListEventsThatOpenTheirDetail() throws Exception {
		run("tap Grande Vitória");
		String lista = run("tap Festas");
		// Events of one day show a single date, those of several show "ate" and the end date.
		assertShows(lista, "- Festa de Verão na Praia | 12/12/2026 ate 13/12/2026 (#8E24AA)\n- Baile do Clube Álvares | 12/12/2026 (#8E24AA)\n");
		assertHides(lista, "Festa do Morango");
		// The first list request asks for page 1 of category 1.
		assertRequested("tac=agenda-web-service", "&pagina=1&categoria=1&listagem=1");

		assertShows(run("tap Festa de Verão na Praia"), "== Agenda\n(image)\nFesta de Verão na Praia\n",
				"(web) Festa de Verão na Praia: Praia de Camburi, Vitória.");
		assertShows(run("back"), "== Festas");
	}

	@Test
	public void aPortalFailureEndsTheListWithAToast() throws Exception {
		run("tap Todas");
		// Stopping the portal after the region is chosen makes the category's list request fail.
		device.portal().stop();
		// The category's screen keeps its search header, with the failure shown as a toast.
		assertShows(run("tap Festas"), "== Festas  | *Início*  Busca  Favoritos  Sobre\n- {Termo da busca} | [Buscar] (#8BC34A)\n"
				+ "toast: Falha na comunicacao com o servidor.\n");
	}

	@Test
	public void anEventThePortalDoesNotKnowClosesItsScreen() {
		// The portal knows no event 99, and the detail screen finishes itself during setup.
		Intent intent = new Intent(device.activity(), AgendaActivity.class).putExtra("cdagenda", 99);
		assertTrue(Robolectric.buildActivity(AgendaActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void cellsAreColouredByCategory() throws Exception {
		run("tap Interior");
		assertShows(run("tap Shows"), "- Show de Natal na Orla | 19/12/2026 (#43A047)");
		run("back");
		assertShows(run("tap Cultura"), "- Concerto de Natal | 20/12/2026 (#1E88E5)");
		run("back");
		assertShows(run("tap Especiais"), "- Noite de Reveillon Antecipado | 13/12/2026 (#FB8C00)");
		run("back");
		// Each category has its own colour: Festas #8E24AA, Shows #43A047, Cultura #1E88E5,
		// Especiais #FB8C00, Eventos #EC407A.
		assertShows(run("tap Eventos"), "- Feira de Artesanato | 12/12/2026 (#EC407A)");
	}

	@Test
	public void theListsEndLoadsTheNextPage() throws Exception {
		run("tap Todas");
		assertHides(run("tap Festas"), "Festa de Reis");
		// The first scroll reaches the pending last row, which requests page 2; the second shows
		// its rows.
		run("scroll");
		assertRequested("tac=agenda-web-service", "&pagina=2&categoria=1");
		assertShows(run("scroll"), "- Festa de Reis | 10/01/2027");
	}

	@Test
	public void searchNarrowsTheListForThreeCharactersOrMore() throws Exception {
		run("tap Todas");
		run("tap Festas");
		assertSearchRefusesEmptyAndShortTerms();
		String busca = search("festa do");
		assertShows(busca, "- Festa do Morango |", "- Festa do Pescador |");
		assertHides(busca, "Festa de Verão");
	}

	@Test
	public void dayListsItsEventsUnderADividerPerCategory() throws Exception {
		run("tap Todas");
		assertShows(run("tap Por dia"), "- 12/12/2026 (#9CCC65)\n- 13/12/2026 (#9CCC65)\n");
		// The day's events come from a request filtered by that date.
		String dia = run("tap 12/12/2026");
		assertShows(dia, "- Festas\n- Festa de Verão na Praia | Praia de Camburi, Vitória (#8E24AA)\n");
		assertRequested("tac=agenda-web-service", "&filter_data=12/12/2026");
		// Tapping a divider leaves the screen as it was.
		assertEquals(dia, run("tap Festas"));

		// a new search starts its own dividers
		assertShows(search("casaca"), "- Shows\n- Show da Banda Casaca | Praça do Papa, Vitória (#43A047)\n");
	}

	@Test
	public void detailSwitchesBetweenDescriptionAndInformation() throws Exception {
		run("tap Todas");
		run("tap Eventos");
		run("tap Feira de Artesanato");
		assertShows(run("tap Informações"), "[Adicionar ao calendário]\n12/12/2026\nNao informado.\n(27) 3222-1000\nNao informado.\n");
		assertShows(run("tap Descrição"), "[Adicionar ao calendário]\n(web) Feira de Artesanato: Praça Central, Santa Teresa.\n");
	}

	@Test
	public void actionButtonAddsTheEventToTheCalendar() throws Exception {
		run("tap Todas");
		run("tap Festas");
		run("tap Festa de Verão na Praia");
		// The calendar is reached through an Intent sent by the app, read back from device.sent().
		assertShows(run("tap Adicionar ao calendário"), "toast: Evento adicionado ao calendario com sucesso.");
		Intent evento = device.sent().get(0);
		assertEquals(Intent.ACTION_EDIT, evento.getAction());
		assertEquals("vnd.android.cursor.item/event", evento.getType());
		assertEquals("Festa de Verão na Praia", evento.getStringExtra("title"));
		// GregorianCalendar counts months from 0, so 11 is December; the event begins at 20:00 on
		// 12/12/2026.
		assertEquals(new GregorianCalendar(2026, 11, 12, 20, 0).getTimeInMillis(), evento.getLongExtra("beginTime", 0));
		// on the end date, one hour later
		assertEquals(new GregorianCalendar(2026, 11, 13, 21, 0).getTimeInMillis(), evento.getLongExtra("endTime", 0));
	}

	@Test
	public void eventWithoutEndDateEndsOneHourAfterItsStart() throws Exception {
		run("tap Todas");
		run("tap Shows");
		run("tap Show da Banda Casaca"); // "0000-00-00"
		run("tap Adicionar ao calendário");
		run("back");
		// Two backs return from the detail to the region's categories.
		run("back");
		run("tap Festas");
		run("tap Baile do Clube Álvares"); // ""
		run("tap Adicionar ao calendário");
		// Both end dates fall back to the start day plus one hour: 22:00 for the show, sent first,
		// and 21:00 for the ball.
		assertEquals(new GregorianCalendar(2026, 11, 12, 22, 0).getTimeInMillis(), device.sent().get(0).getLongExtra("endTime", 0));
		assertEquals(new GregorianCalendar(2026, 11, 12, 21, 0).getTimeInMillis(), device.sent().get(1).getLongExtra("endTime", 0));
	}
}
