/*
 * Main screen. onCreate first fills the shared IzapContext, then builds one action-bar tab per
 * ABAS entry, and last starts push registration in the background. Choosing a tab replaces the
 * fragment in R.id.content after clearing the back stack. The latitude and longitude helpers read
 * the last known fix, trying GPS first and then the network provider, and return 0 when neither
 * provider has a fix.
 */
package br.com.evrinor.souesportal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import br.com.evrinor.lib.util.IzapContext;
import br.com.evrinor.souesportal.core.service.RegisterForPushService;
import br.com.evrinor.souesportal.ui.busca.BuscaFragment;
import br.com.evrinor.souesportal.ui.favoritos.FavoritosFragment;
import br.com.evrinor.souesportal.ui.menu.MenuFragment;
import br.com.evrinor.souesportal.ui.sobre.SobreFragment;
import br.com.evrinor.souesportal.util.CompatActionBarNavListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class MainActivity extends SherlockFragmentActivity implements CompatActionBarNavListener {

	/**
	 * Each label's index becomes its tab position, and onCategorySelected switches on that
	 * position, so reordering this array means reordering the cases too.
	 */
	private static final String[] ABAS = { "Início", "Busca", "Favoritos", "Sobre" };

	/** Projeto do aplicativo no servico de push. */
	private static final String SENDER_ID = "YOUR_SENDER_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the layout and the tabs so that fragments and services created afterwards can
		// read the context, the server and the theme.
		IzapContext.setApplicationContext(this);
		IzapContext.setServer("http://portal.example");
		IzapContext.setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);

		setContentView(R.layout.main);

		// abas da action bar: a selecao troca o conteudo
		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener listener = new ActionBar.TabListener() {

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// The action bar selects the first tab it is given, so position 0 loads its
				// fragment during startup through this path.
				onCategorySelected(tab.getPosition());
			}

			// Unselect and reselect do nothing, so tapping the current tab again keeps its
			// fragment and back stack as they are.
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		for (String aba : ABAS) {
			bar.addTab(bar.newTab().setText(aba).setTabListener(listener));
		}

		registerForPush();
	}

	/**
	 * Registra o aparelho no servico de push e entrega o id ao portal, em segundo plano.
	 */
	private void registerForPush() {
		// Registration runs off the UI thread because both calls may block on the network.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					String registrationId = GoogleCloudMessaging.getInstance(getApplicationContext()).register(SENDER_ID);
					// If either call throws, the catch below ends the task and the screen is
					// unaffected; the portal only gets the id when both calls succeed.
					RegisterForPushService.getInstance().register(registrationId);
				} catch (Exception e) {
				}
				return null;
			}
		}.execute();
	}

	@Override
	public void onCategorySelected(int position) {
		Fragment fragment;
		// Position 0 and any value outside 1 to 3 fall through to MenuFragment.
		switch (position) {
		case 1:
			fragment = new BuscaFragment();
			break;
		case 2:
			fragment = new FavoritosFragment();
			break;
		case 3:
			fragment = new SobreFragment();
			break;
		default:
			fragment = new MenuFragment();
			break;
		}

		// a navegacao da aba anterior nao volta sobre a nova
		FragmentManager fm = getSupportFragmentManager();
		// Pops every entry in the back stack before the replace is committed, so Back cannot
		// return to screens from the previous tab.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fm.beginTransaction().replace(R.id.content, fragment).commit();
	}

	public double getLatitude() {
		Location location = getLastLocation();
		// Returns 0 when no fix exists, which a caller cannot tell apart from a real coordinate of
		// 0.
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		Location location = getLastLocation();
		return location == null ? 0 : location.getLongitude();
	}

	/**
	 * Ultima posicao conhecida do aparelho (GPS, senao rede).
	 */
	private Location getLastLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Tries GPS first and falls back to the network provider; returns null when neither has a
		// last known fix.
		return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}
}
