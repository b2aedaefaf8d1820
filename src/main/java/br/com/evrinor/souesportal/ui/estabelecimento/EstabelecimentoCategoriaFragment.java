/*
 * Lists the fixed categories of one area for a chosen region and opens the filter screen for the
 * tapped category. onActivityCreated reads "area" and "cidade" from the arguments, sets the action
 * bar title and color, and builds the adapter once. The adapter starts a single FetchDataTask
 * whose fixed list is appended to the shared items list. A tap passes area, cidade and the item's
 * group code to EstabelecimentoFiltroFragment. Area 1 gives establishment categories, and any
 * other area gives tourism categories.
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
import br.com.evrinor.souesportal.core.bean.GenericListData;
import br.com.evrinor.souesportal.core.bean.GenericListItem;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

/**
 * List the establishment categories available in the current area
 * (Restaurants, Bars, Hotels, etc.)
 */
public class EstabelecimentoCategoriaFragment extends FragmentListBase {
    /**
     * Current Area (1=Establishments, 2=Tourism)
     */
    protected int area;

    /**
     * The array list where the items will be stored
     */
    List<GenericListItem> items = null;

    /**
     * The array adapter to bind the array to the listview
     */
    IzapPaginableAdapter<GenericListItem, GenericListData> adapter = null;
    /**
     * Region code received from the arguments and forwarded unchanged to the filter screen.
     */
    private int cidade;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        area = getArguments().getInt("area");
        cidade = getArguments().getInt("cidade");
        MainActivity main = (MainActivity) getActivity();
        // Any area other than 1 gets the tourism title and the orange bar.
        main.getSupportActionBar().setTitle((area == 1) ? "Estabelecimentos" : "Turismo");
        main.getSupportActionBar().setStackedBackgroundDrawable(
                getResources().getDrawable(
                        (area == 1) ? R.drawable.menu_roxo : R.drawable.menu_laranja));

        // Retained across configuration changes, so adapter and items survive and the null check
        // below reuses them instead of fetching again.
        setRetainInstance(true);

        if (adapter == null) {
            items = new ArrayList<GenericListItem>();
            adapter = new ListAdapter(items, getActivity());
            adapter.setRunInBackground(true);
        }

        setListAdapter(adapter);
    }


    @Override
    public void onListItemClick(ListView l, View v, int index, long id) {
        // items is the same list the adapter displays, so the click index maps directly to the
        // tapped row.
        GenericListItem item = items.get(index);
        getListView().setItemChecked(index, true);

        Bundle args = new Bundle();
        args.putInt("area", this.area);
        args.putInt("cidade", this.cidade);
        // The item's value holds the group code, such as "19" for wine houses, which
        // EstabelecimentoActivity also uses to choose detail fields; it must parse as an int.
        args.putInt("cdgrupo", Integer.parseInt(item.getValue()));
        Fragment fragment = new EstabelecimentoFiltroFragment();
        fragment.setArguments(args);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added to the back stack so that Back returns to this list.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Where the adapter is filled with the items
     */
    private class ListAdapter extends IzapPaginableAdapter<GenericListItem, GenericListData> {

        /**
         * Cleared on the first cacheInBackground call, so only one FetchDataTask is ever started
         * for this adapter.
         */
        private boolean ready = true;

        public ListAdapter(List<GenericListItem> list, Activity activity) {
            super(list, activity, R.layout.cell_simple);
        }

        @Override
        protected boolean cacheInBackground() throws Exception {
            if (ready) {
                ready = false;
                new FetchDataTask(this).execute();
            }
            return false;
        }

        @Override
        public void onItemsReady(GenericListData data) {
            // A null result or null list is ignored, and the adapter is not notified.
            if (data != null && data.getList() != null) {
                items.addAll(data.getList());
                adapter.onDataReady();
            }
        }

        @Override
        protected void appendCachedData() {
        }

        @Override
        public View getContentView(int position, View convertView, ViewGroup parent) {
            View v = null;
            // A recycled row is reused when given; otherwise cell_simple is inflated.
            if (convertView == null) {
                v = getActivity().getLayoutInflater().inflate(R.layout.cell_simple, null);
            } else {
                v = convertView;
            }

            LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
            TextView title = (TextView) v.findViewById(R.id.title);

            // Background and title come from the item, so each category keeps its own color.
            cell.setBackgroundResource(getAt(position).getBackground());
            title.setText(getAt(position).getTitle());

            return v;
        }
    }

    /**
     * The task that builds the fixed list of categories
     */
    private class FetchDataTask extends ReadyTask<Void, Void, GenericListData> {

        protected FetchDataTask(IItemsReadyListener<GenericListData> readyInterface) {
            super(readyInterface);
        }

        @Override
        protected GenericListData doInBackground(Void... params) {
            // Builds the list without the network: groups 1, 2, 3, 4 and 19 for area 1, otherwise
            // 6, 12, 13, 14 and 15, matching the cases in
            // EstabelecimentoActivity.getAllowedFields.
            GenericListData result = new GenericListData();
            List<GenericListItem> data = new ArrayList<GenericListItem>();

            if (area == 1) {
                GenericListItem item = new GenericListItem();
                item.setCode(1);
                item.setTitle("Restaurantes");
                item.setBackground(R.drawable.bg_fundo_celula_roxa);
                item.setValue("1");

                data.add(item);

                item = new GenericListItem();
                item.setCode(2);
                item.setTitle("Bares");
                item.setBackground(R.drawable.bg_fundo_celula_verde2);
                item.setValue("2");

                data.add(item);


                item = new GenericListItem();
                item.setCode(3);
                item.setTitle("Lanches");
                item.setBackground(R.drawable.bg_fundo_celula_azul);
                item.setValue("3");

                data.add(item);

                item = new GenericListItem();
                item.setCode(4);
                item.setTitle("Casas Noturnas");
                item.setBackground(R.drawable.bg_fundo_celula_rosa);
                item.setValue("4");

                data.add(item);

                item = new GenericListItem();
                item.setCode(4);
                item.setTitle("Casas de Vinhos");
                item.setBackground(R.drawable.bg_fundo_celula_laranja);
                item.setValue("19");

                data.add(item);
            } else {
                GenericListItem item = new GenericListItem();
                item.setCode(1);
                item.setTitle("Shoppings");
                item.setBackground(R.drawable.bg_fundo_celula_roxa);
                item.setValue("6");

                data.add(item);

                item = new GenericListItem();
                item.setCode(2);
                item.setTitle("Hotéis e Pousadas");
                item.setBackground(R.drawable.bg_fundo_celula_verde2);
                item.setValue("12");


                data.add(item);


                item = new GenericListItem();
                item.setCode(3);
                item.setTitle("Rotas Turísticas");
                item.setBackground(R.drawable.bg_fundo_celula_azul);
                item.setValue("13");

                data.add(item);

                item = new GenericListItem();
                item.setCode(4);
                item.setTitle("Atrativos Turísticos");
                item.setBackground(R.drawable.bg_fundo_celula_rosa);
                item.setValue("14");

                data.add(item);

                item = new GenericListItem();
                item.setCode(4);
                item.setTitle("Espaços Culturais");
                item.setBackground(R.drawable.bg_fundo_celula_laranja);
                item.setValue("15");

                data.add(item);
            }


            // The list is returned as a result for ReadyTask to hand to the adapter's
            // onItemsReady.
            result.setList(data);
            return result;
        }
    }

}
