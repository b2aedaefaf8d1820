package br.com.evrinor.souesportal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends DeviceTestBase {

	@Test
	public void startShowsTheMenuUnderFourTabs() throws Exception {
		assertShows(device.screen(), "== Sou ES  | *Início*  Busca  Favoritos  Sobre\n",
				"[Agenda]\n[Estabelecimentos]\n[Cinema]\n[Turismo]\n[Municípios]\n[Notícias]\n");
	}
}
