/*
 * Shows the filter categories for one establishment group as a list and opens the next screen for
 * whichever row is tapped. On activity creation the fragment reads area, cidade and cdgrupo from
 * its arguments, styles the action bar by area and builds the adapter once. When the adapter
 * loads, it starts FetchDataTask. That task puts two fixed rows ahead of the filters FiltroService
 * returns for cdgrupo, and the adapter's onItemsReady appends the result to items. Taps are routed
 * by row label to the full list, a location-based list, or the options screen for a real filter,
 * and each passes area, cidade and cdgrupo on.
 */
package br.com.evrinor.souesportal.ui.estabelecimento;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.Filtro;
import br.com.evrinor.souesportal.core.bean.FiltroListData;
import br.com.evrinor.souesportal.core.service.FiltroService;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class EstabelecimentoFiltroFragment extends FragmentListBase {

	/**
	 * The adapter wraps items, so rows appended to items in onItemsReady are both what the list
	 * shows and what onListItemClick indexes into.
	 */
	IzapPaginableAdapter<Filtro, FiltroListData> adapter = null;
	List<Filtro> items = null;

	protected int area;
	protected int cdgrupo;
	private int cidade;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Bundle.getInt returns 0 for an absent key, so a caller that omits cidade or cdgrupo
		// sends 0 on to the next screens.
		area = getArguments().getInt("area");
		cidade = getArguments().getInt("cidade");
		cdgrupo = getArguments().getInt("cdgrupo");

		MainActivity main = (MainActivity) getActivity();
		// An area of 1 selects the "Estabelecimentos" title and purple bar; any other value
		// selects "Turismo" and orange.
		main.getSupportActionBar().setTitle(area == 1 ? "Estabelecimentos" : "Turismo");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(area == 1 ? R.drawable.menu_roxo : R.drawable.menu_laranja));

		// The retained instance keeps adapter and items across configuration changes, so the null
		// check below skips rebuilding and refetching.
		setRetainInstance(true);

		if (adapter == null) {
			items = new ArrayList<Filtro>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}

		// Set on every call because the list view is new after the fragment's view is recreated,
		// even when the adapter is reused.
		this.setListAdapter(adapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		Filtro item = this.items.get(index);

		this.getListView().setItemChecked(index, true);

		// verificar se é lista completa
		if (item.getLabel().equals("Lista Completa")) {
			// The two fixed rows carry only a label, so they are recognised by exact text; these
			// strings must match the ones set in FetchDataTask.doInBackground, or the row falls
			// through to the real-filter branch.
			Bundle args = new Bundle();
			args.putInt("area", area);
			args.putInt("cidade", cidade);
			args.putInt("cdgrupo", cdgrupo);
			Fragment fragment = new EstabelecimentoListaFragment();
			fragment.setArguments(args);

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.content, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Adding to the back stack lets Back return to this filter list.
			ft.addToBackStack(null);
			ft.commit();
		}
		// verificar se é prox a mim
		else if (item.getLabel().equals("Próximos a mim")) {
			// The coordinates come from MainActivity; a value of exactly 0 in either one counts as
			// no location, e.g. latitude -3.7 with longitude 0 shows the toast instead of opening
			// the list.
			double latitude = ((MainActivity)getActivity()).getLatitude();
			double longitude= ((MainActivity)getActivity()).getLongitude();
			
			if( latitude != 0 && longitude != 0 ){
			
				Bundle args = new Bundle();
				args.putInt("area", area);
				args.putInt("cidade", cidade);
				args.putInt("cdgrupo", cdgrupo);
				args.putDouble("latitude", latitude);
				args.putDouble("longitude", longitude);
				Fragment fragment = new EstabelecimentoListaFragment();
				fragment.setArguments(args);

				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.content, fragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.addToBackStack(null);
				ft.commit();
			}
			else{
				Toast.makeText(getApplicationContext(), "Sem acesso a localizacao deste aparelho.", Toast.LENGTH_SHORT).show();
			}
		}
		// se não for nenhum dos dois, é um filtro de verdade
		else {
			Bundle args = new Bundle();
			args.putInt("area", area);
			args.putInt("cidade", cidade);
			args.putInt("cdgrupo", cdgrupo);
			// The whole Filtro goes along as a Serializable; EstabelecimentoFiltroOpcoesFragment
			// reads it back under "filtro" and builds its rows from its options.
			args.putSerializable("filtro", item);
			Fragment fragment = new EstabelecimentoFiltroOpcoesFragment();
			fragment.setArguments(args);

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.content, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack(null);
			ft.commit();

		}

	}

	private class ListAdapter extends IzapPaginableAdapter<Filtro, FiltroListData> {

		/**
		 * The flag lets only the first cacheInBackground call start a FetchDataTask; nothing sets
		 * it back to true, so each adapter fetches once.
		 */
		private boolean ready = true;

		public ListAdapter(List<Filtro> list, Activity activity) {
			super(list, activity, R.layout.cell_simple);
		}

		@Override
		public View getContentView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = this.getActivity().getLayoutInflater().inflate(R.layout.cell_simple, null);
			}

			LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
			TextView title = (TextView) v.findViewById(R.id.title);
			// Every row gets the same background, chosen from the fragment's cdgrupo rather than
			// from the row.
			cell.setBackgroundResource(getBackgroundByCategory(cdgrupo));

			title.setText(getAt(position).getLabel());

			return v;
		}

		/**
		 * Left empty because rows are appended in onItemsReady instead.
		 */
		@Override
		protected void appendCachedData() {

		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			if (ready) {
				ready = false;
				new FetchDataTask(this).execute();
			}

			// The result is always false; rows arrive later, through onItemsReady, when the task
			// finishes.
			return false;
		}

		@Override
		public void onItemsReady(FiltroListData data) {
			// FetchDataTask returns null when the service call or unpacking throws, so a null
			// here, or missing nested data, shows the failure toast and adds no rows.
			if (data != null && data.getPlusdata() != null && data.getPlusdata().getEstabelecimentoFilterParams() != null) {
				items.addAll(data.getPlusdata().getEstabelecimentoFilterParams());
				// Called after items has grown so that the adapter picks up the new rows.
				adapter.onDataReady();
			} else {
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Group codes map to cell colours in pairs, e.g. 3 or 13 gives blue and 15 or 19 orange;
		 * any unlisted code, including the default 0, stays light green.
		 */
		private int getBackgroundByCategory(int categoria) {
			int background = R.drawable.bg_fundo_celula_verde_claro;
			switch (categoria) {
			case 1:
			case 6:
				background = R.drawable.bg_fundo_celula_roxa;
				break;
			case 12:
			case 2:
				background = R.drawable.bg_fundo_celula_verde2;
				break;
			case 3:
			case 13:
				background = R.drawable.bg_fundo_celula_azul;
				break;
			case 4:
			case 14:
				background = R.drawable.bg_fundo_celula_rosa;
				break;
			case 15:
			case 19:
				background = R.drawable.bg_fundo_celula_laranja;
				break;
			}

			return background;
		}
	}

	/**
	 * The adapter passes itself as the listener, so the result of doInBackground is handled by its
	 * onItemsReady.
	 */
	private class FetchDataTask extends ReadyTask<Void, Void, FiltroListData> {

		protected FetchDataTask(IItemsReadyListener<FiltroListData> listener) {
			super(listener);
		}

		@Override
		protected FiltroListData doInBackground(Void... params) {
			FiltroListData data = null;
			try {
				// criar uma lista para servir como mock de lista completa e
				// proximos a mim
				Filtro completa = new Filtro();
				// The fixed rows are created first so that they sit at the top of the list.
				completa.setLabel("Lista Completa");
				Filtro proximos = new Filtro();
				proximos.setLabel("Próximos a mim");
				List<Filtro> filtros = new ArrayList<Filtro>();
				filtros.add(completa);
				filtros.add(proximos);

				// A failing getPage, or a null plusdata or parameter list, throws into the catch
				// below, which makes the task return null.
				data = FiltroService.getInstance().getPage(cdgrupo);
				filtros.addAll(data.getPlusdata().getEstabelecimentoFilterParams());
				
				// Swaps the server list for the combined one; e.g. server filters [A, B] become
				// [Lista Completa, Próximos a mim, A, B].
				data.getPlusdata().setEstabelecimentoFilterParams(filtros);

			} catch (Exception ex) {
				data = null;
			}
			
			return data;
		}

	}

}
