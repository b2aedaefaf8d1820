/*
 * Lists the options of the one filter chosen on the previous screen and opens the establishment
 * list narrowed to the tapped option. The fragment reads area, cidade, cdgrupo and the serialized
 * Filtro from its arguments. FetchDataTask then turns each option of that Filtro into a row
 * locally, with no service call, and onItemsReady appends the rows to items. A tap builds a query
 * fragment from the filter key and the option's value and passes it, with the other three values,
 * to EstabelecimentoListaFragment.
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

import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.Filtro;
import br.com.evrinor.souesportal.core.bean.FiltroOpcao;
import br.com.evrinor.souesportal.core.bean.GenericListData;
import br.com.evrinor.souesportal.core.bean.GenericListItem;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class EstabelecimentoFiltroOpcoesFragment extends FragmentListBase {

	IzapPaginableAdapter<GenericListItem, GenericListData> adapter = null;
	List<GenericListItem> items = null;

	private int area;
	private int cdgrupo;
	private int cidade;
	protected Filtro filtro;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		area = getArguments().getInt("area");
		cidade = getArguments().getInt("cidade");
		cdgrupo = getArguments().getInt("cdgrupo");
		// The Filtro arrives as a Serializable from EstabelecimentoFiltroFragment; its options are
		// the only source of rows here.
		filtro = (Filtro) getArguments().getSerializable("filtro");

		MainActivity main = (MainActivity) getActivity();
		main.getSupportActionBar().setTitle(area == 1 ? "Estabelecimentos" : "Turismo");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(area == 1 ? R.drawable.menu_roxo : R.drawable.menu_laranja));

		// As on the filter screen, the retained instance keeps adapter and items so the list is
		// not rebuilt after a configuration change.
		setRetainInstance(true);

		if (adapter == null) {
			items = new ArrayList<GenericListItem>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}

		this.setListAdapter(adapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		// The row is looked up by tapped position in the same items list the adapter shows.
		GenericListItem item = this.items.get(index);

		this.getListView().setItemChecked(index, true);

		Bundle args = new Bundle();
		args.putInt("area", area);
		args.putInt("cdgrupo", cdgrupo);
		args.putInt("cidade", cidade);
		// The key "filtro" now holds a String, not a Filtro; e.g. filter key "tipo" and option
		// value "3" give "&filter_tipo=3".
		args.putString("filtro", "&filter_" + filtro.getKey() + "=" + item.getValue());

		Fragment fragment = new EstabelecimentoListaFragment();
		fragment.setArguments(args);

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.content, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Back returns to this options list.
		ft.addToBackStack(null);
		ft.commit();

	}

	private class ListAdapter extends IzapPaginableAdapter<GenericListItem, GenericListData> {

		private boolean ready = true;

		public ListAdapter(List<GenericListItem> list, Activity activity) {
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
			// As on the filter screen, every row takes its background from cdgrupo.
			cell.setBackgroundResource(getBackgroundByCategory(cdgrupo));

			title.setText(getAt(position).getTitle());

			return v;
		}

		@Override
		protected void appendCachedData() {

		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			// Only the first call starts a task; the flag is never reset, so the options are built
			// once per adapter.
			if (ready) {
				ready = false;
				new FetchDataTask(this).execute();
			}

			return false;
		}

		@Override
		public void onItemsReady(GenericListData data) {
			// Unlike the filter screen, missing data adds nothing and shows no message.
			if (data != null && data.getList() != null) {
				items.addAll(data.getList());
				adapter.onDataReady();
			}
		}

		/**
		 * Same pairing of group codes to colours as on the filter screen, with light green for any
		 * other code.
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

	private class FetchDataTask extends ReadyTask<Void, Void, GenericListData> {

		protected FetchDataTask(IItemsReadyListener<GenericListData> listener) {
			super(listener);
		}

		@Override
		protected GenericListData doInBackground(Void... params) {
			// Rows are built from the Filtro in memory: the option's value becomes the visible
			// title and its key, as a string, becomes the value used in the query.
			GenericListData data = new GenericListData();
			List<GenericListItem> row = new ArrayList<GenericListItem>();
			// A null Filtro or empty option list still yields a GenericListData with an empty
			// list, so the screen shows no rows.
			if( filtro != null && filtro.getOptions() != null && !filtro.getOptions().isEmpty() ){
				for (FiltroOpcao op : filtro.getOptions()) {
					GenericListItem item = new GenericListItem();
					item.setTitle(op.getValue());
					item.setValue(String.valueOf(op.getKey()));
	
					row.add(item);
				}
			}
			data.setList(row);

			return data;
		}

	}

}
