/*
 * Offers the first choice for an area: browse establishments by city or list those near the
 * device. The fragment reads only area from its arguments. FetchDataTask builds the two rows
 * locally, each with a code, title and background, and onItemsReady appends them to items. A tap
 * on code 1 opens EstabelecimentoCidadeFragment with the area. Any other code reads MainActivity's
 * coordinates and opens EstabelecimentoListaFragment with them, or shows a toast when either
 * coordinate is 0.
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
import br.com.evrinor.souesportal.core.bean.GenericListData;
import br.com.evrinor.souesportal.core.bean.GenericListItem;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class EstabelecimentoFragment extends FragmentListBase {

	IzapPaginableAdapter<GenericListItem, GenericListData> adapter = null;
	List<GenericListItem> items = null;

	protected int area;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only area is read; cidade and cdgrupo are not part of this screen.
		area = getArguments().getInt("area");

		MainActivity main = (MainActivity) getActivity();
		main.getSupportActionBar().setTitle(area == 1 ? "Estabelecimentos" : "Turismo");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(area == 1 ? R.drawable.menu_roxo : R.drawable.menu_laranja));

		// The retained instance keeps the two rows across configuration changes, so they are not
		// built again.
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
		// Rows are told apart by their code rather than by label.
		GenericListItem item = this.items.get(index);

		this.getListView().setItemChecked(index, true);

		// verificar se é filtro por cidade
		if (item.getCode() == 1) {
			Bundle args = new Bundle();
			args.putInt("area", area);
			Fragment fragment = new EstabelecimentoCidadeFragment();
			fragment.setArguments(args);

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.content, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack(null);
			ft.commit();
		}
		// verificar se é prox a mim
		else {
			double latitude = ((MainActivity)getActivity()).getLatitude();
			double longitude= ((MainActivity)getActivity()).getLongitude();
			
			// As elsewhere, a coordinate of exactly 0 counts as no location available.
			if( latitude != 0 && longitude != 0 ){
			
				Bundle args = new Bundle();
				args.putInt("area", area);
				// No cidade or cdgrupo is passed, so EstabelecimentoListaFragment receives only
				// the area and the coordinates.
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
			// Unlike the other two screens, each row carries its own background resource, set in
			// doInBackground.
			cell.setBackgroundResource(getAt(position).getBackground());

			title.setText(getAt(position).getTitle());

			return v;
		}

		@Override
		protected void appendCachedData() {

		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			// The flag lets the task start only once per adapter.
			if (ready) {
				ready = false;
				new FetchDataTask(this).execute();
			}

			return false;
		}

		@Override
		public void onItemsReady(GenericListData data) {
			// The task here never returns null, so this check only guards against an empty result.
			if (data != null && data.getList() != null) {
				items.addAll(data.getList());
				adapter.onDataReady();
			}
		}

	}

	private class FetchDataTask extends ReadyTask<Void, Void, GenericListData> {

		protected FetchDataTask(IItemsReadyListener<GenericListData> listener) {
			super(listener);
		}

		@Override
		protected GenericListData doInBackground(Void... params) {
			// Both rows are fixed and built without any service call.
			GenericListData data = new GenericListData();
			List<GenericListItem> row = new ArrayList<GenericListItem>();

			// adiciona a opção de pesquisar estabecimentos por cidade
			GenericListItem item = new GenericListItem();
			item.setCode(1);
			item.setTitle("Filtro por cidade");
			// Both rows get the same colour for a given area: purple when area is 1, orange
			// otherwise. The second row's test is reversed but gives the same result.
			item.setBackground(area == 1 ? R.drawable.bg_fundo_celula_roxa : R.drawable.bg_fundo_celula_laranja);
			row.add(item);

			// adiciona a opção de mostrar estabelecimentos próximos a minha
			// localização
			item = new GenericListItem();
			// Code 2 is not checked by onListItemClick; any code other than 1 takes the location
			// branch.
			item.setCode(2);
			item.setTitle("Próximos a mim");
			item.setBackground(area != 1 ? R.drawable.bg_fundo_celula_laranja : R.drawable.bg_fundo_celula_roxa);
			row.add(item);

			data.setList(row);
			
			return data;
		}

	}

}
