package br.com.evrinor.souesportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsMenuAndTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();

		assertEquals(4, main.getSupportActionBar().getTabCount());
		assertEquals("Início", main.getSupportActionBar().getTabAt(0).getText());
		assertEquals("Sobre", main.getSupportActionBar().getTabAt(3).getText());
		for (int id : new int[] { R.id.btnAgenda, R.id.btnEstabelecimento, R.id.btnCinema, R.id.btnTurismo, R.id.btnMunicipio, R.id.btnNoticia }) {
			assertNotNull(main.findViewById(id));
		}
	}
}
