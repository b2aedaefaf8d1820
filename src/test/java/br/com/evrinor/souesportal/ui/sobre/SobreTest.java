/*
 * Checks that the about tab shows the portal's text in a web view, and that with the portal server
 * stopped the tab shows only the failure toast.
 */
package br.com.evrinor.souesportal.ui.sobre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.evrinor.souesportal.DeviceTestBase;

@RunWith(RobolectricTestRunner.class)
public class SobreTest extends DeviceTestBase {

	@Test
	public void aboutTabShowsThePortalsText() throws Exception {
		assertShows(run("tap Sobre"), "== Sobre  | Início  Busca  Favoritos  *Sobre*\n(web) Sou ES\n\n"
				+ "O guia do Espírito Santo: agenda de eventos, estabelecimentos, turismo, municípios, cinema e notícias.");
	}

	@Test
	public void aPortalFailureGivesAToast() throws Exception {
		device.portal().stop();
		assertShows(run("tap Sobre"), "== Sobre  | Início  Busca  Favoritos  *Sobre*\ntoast: Falha na comunicacao com o servidor.\n");
	}
}
