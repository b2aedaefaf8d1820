/*
 * Tests of the app's first screen, started from its launcher by DeviceTestBase: the menu under the
 * four tabs, the logo of the day with its twenty-minute cache, a cached logo that is not an image,
 * and the device's push registration.
 */
package br.com.evrinor.souesportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends DeviceTestBase {

	@Test
	public void startShowsTheMenuUnderFourTabs() throws Exception {
		assertShows(device.screen(), "== Sou ES  | *Início*  Busca  Favoritos  Sobre\n",
				"[Agenda]\nAgenda\n[Estabelecimentos]\nEstabelecimentos\n[Cinema]\nCinema\n[Turismo]\nTurismo\n[Municípios]\nMunicípios\n"
						+ "[Notícias]\nNotícias\n");
	}

	@Test
	public void menuShowsTheLogoOfTheDayKeptTwentyMinutes() throws Exception {
		// portal.json: a logo on Sunday, Tuesday, Thursday and Saturday, "" (the general logo) on the other days
		String[] logos = { "logo_domingo.png", "logo_soues.png", "logo_terca.png", "logo_soues.png", "logo_quinta.png", "logo_soues.png", "logo_sabado.png" };
		// DAY_OF_WEEK counts from 1 on Sunday, so a Tuesday (3) picks logos[2], "logo_terca.png".
		String logo = logos[new GregorianCalendar().get(Calendar.DAY_OF_WEEK) - 1];
		assertShows(device.screen(), "Sobre\n(image)\n[Agenda]");
		assertRequested("/uploads/tema/plusfiles/" + logo);

		// The first portal is kept so it can be stopped after the second start.
		Portal primeiro = device.portal();
		run("back");
		String segundoInicio = device.start();
		primeiro.stop();
		assertShows(segundoInicio, "Sobre\n(image)\n[Agenda]");
		assertRequested("tac=soues");
		// The second start goes to a new portal, which gets the tac=soues request but no /uploads/
		// one, so the logo came from the app's cache.
		assertFalse(device.portal().requests().toString().contains("/uploads/"));
	}

	@Test
	public void aLogoThatIsNotAnImageIsLeftOut() throws Exception {
		// as on a device, bytes that are not an image decode to nothing
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// today's logo came as a page, and the app keeps it for 20 minutes
		for (File cached : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) {
			// Every cache file becomes an HTML page, so today's cached logo fails to decode.
			Files.writeString(cached.toPath(), "<html><body>Servico indisponivel</body></html>");
		}
		run("back");
		// The menu follows "Sobre" directly, with no "(image)" line.
		assertShows(device.start(), "Sobre\n[Agenda]\n");
	}

	@Test
	public void startRegistersTheDeviceForPush() throws Exception {
		String id = GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication()).register("YOUR_SENDER_ID");
		// The portal holds just one device key, the id the app registered with.
		assertEquals(List.of(id), device.portal().deviceKeys());
		assertRequested("tac=register_device&verifier=YOUR_VERIFIER&platform=android&device-key=" + id);
	}
}
