/*
 * Shows one establishment's detail screen, colored by the "area" intent extra. It has a
 * description tab (HTML in a WebView), an information tab of icon-and-text rows, and a button that
 * stores the establishment in the favorites database. onCreate takes the establishment from the
 * intent or, if none came, fetches it from the server by the "cdestabelecimento" extra through
 * loadObject. setupInterface then fills the views and builds the information rows, and
 * changeView(1) shows the description tab. The FavoritosDataSource is opened in onCreate and
 * onResume and closed in onPause, so it is open while the screen is in front.
 */
package br.com.evrinor.souesportal.ui.estabelecimento;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrinor.lib.util.IzapContext;
import br.com.evrinor.lib.util.IzapInternalAdapter;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.Estabelecimento;
import br.com.evrinor.souesportal.core.bean.EstabelecimentoListData;
import br.com.evrinor.souesportal.core.database.FavoritosDataSource;
import br.com.evrinor.souesportal.core.service.EstabelecimentoService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EstabelecimentoActivity extends IzapInternalAdapter {

    /**
     * Establishment shown on screen; it comes from the intent or from loadObject, and every method
     * after onCreate's null check assumes it is non-null.
     */
    private Estabelecimento estabelecimento;
    /**
     * Server code used by loadObject only when no establishment came in the intent; it is 0 when
     * the extra is absent.
     */
    private int cdestabelecimento;
    private FavoritosDataSource datasource;
    private WebView descricao;
    private LinearLayout informacoes;
    /**
     * Tab currently shown, 1 for description and 2 for information; it starts at 0 so the first
     * changeView(1) always applies.
     */
    private int current;
    private Button btn_favorite;
    /**
     * Color scheme selector: 1 purple, 2 orange, any other value light blue; it is 1 when the
     * extra is missing.
     */
    private int area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get parameters from the intent
        estabelecimento = (Estabelecimento) getIntent().getSerializableExtra("estabelecimento");
        area = getIntent().getIntExtra("area", 1);
        cdestabelecimento = getIntent().getIntExtra("cdestabelecimento", 0);

        int background;
        String title;
        // The same three-way split on area is repeated in setupInterface for the tab bar and
        // buttons, so both must change together when an area is added.
        if (area == 1) {
            background = R.drawable.menu_roxo;
            title = "Estabelecimento";
        } else if (area == 2) {
            background = R.drawable.menu_laranja;
            title = "Turismo";
        } else {
            background = R.drawable.menu_azul_claro;
            title = "Município";
        }

        // The theme is set before setContentView so that the inflated layout picks it up.
        setTheme(IzapContext.getTheme());
        setTitle(title);
        setContentView(R.layout.interna_estabelecimento);

        // Opened here because setupInterface calls checkRow on it before onResume runs.
        datasource = new FavoritosDataSource(this);
        datasource.open();

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(background));

        // This branch runs only when nothing was passed in. loadObject leaves the field null on
        // any failure, including an empty result list, and the screen then closes without building
        // the interface.
        if (estabelecimento == null) {
            loadObject();
            if (estabelecimento == null) {
                // sem onPause, o banco fecha aqui
                datasource.close();
                finish();
                return;
            }
        }

        setupInterface();
        changeView(1);
    }

    @Override
    protected void onResume() {
        // Reopened each time the activity returns to the foreground, which pairs with the close in
        // onPause.
        datasource.open();
        super.onResume();
    }

    @Override
    protected void onPause() {
        datasource.close();
        super.onPause();
    }

    /**
     * Method to build the interface, associate action listeners and, build tab
     * information (if necessary)
     */
    private void setupInterface() {
        TextView title = (TextView) findViewById(R.id.title);
        TextView subtitle = (TextView) findViewById(R.id.subtitle);
        ImageView image = (ImageView) findViewById(R.id.image);
        LinearLayout container_tabs = (LinearLayout) findViewById(R.id.container_tabs);
        Button btn_informacoes = (Button) findViewById(R.id.btn_informacoes);
        Button btn_descricao = (Button) findViewById(R.id.btn_descricao);
        informacoes = (LinearLayout) findViewById(R.id.informacoes);
        descricao = (WebView) findViewById(R.id.descricao);
        btn_favorite = (Button) findViewById(R.id.action_button);

        if (area == 1) {
            container_tabs.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_roxo));
            btn_informacoes.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_purple));
            btn_descricao.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_purple));
        } else if (area == 2) {
            container_tabs.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_laranja));
            btn_informacoes.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange));
            btn_descricao.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange));
        } else {
            container_tabs.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_azul_claro));
            btn_informacoes.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_light_blue));
            btn_descricao.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_light_blue));
        }

        // The name is parsed as HTML, so entities and tags in it are rendered rather than shown as
        // raw text.
        title.setText(Html.fromHtml(estabelecimento.getNome()));

        // The distance string is rounded to two places with half-even rounding and given a km
        // suffix. For example, "2.345" becomes 2.34 km and "2.355" becomes 2.36 km. An empty
        // string leaves the subtitle as the layout defines it.
        if (!estabelecimento.getDistancia().equals("")) {
            BigDecimal distancia = new BigDecimal(estabelecimento.getDistancia()).setScale(2,
                    BigDecimal.ROUND_HALF_EVEN);
            subtitle.setText(distancia + " km");
        }

        // The image URL is the configured server plus a fixed 100x95 crop path and the highlight
        // name; nothing is requested when that name is empty.
        if (!estabelecimento.getDestaque().equals("")) {
            loadThumb(image,
                    IzapContext.getServer() + "/plus/plusimage/estabelecimento/100x95/crop/"
                            + estabelecimento.getDestaque());
        }

        if (!estabelecimento.getDescricao().equals("")) {
            // Rendered as an HTML fragment with no base URL, so an empty description leaves the
            // WebView blank.
            descricao.loadDataWithBaseURL(null, estabelecimento.getDescricao(), "text/html", "utf-8", null);
        }

        // Rows are appended to informacoes, so this must run once per screen or the rows repeat.
        buildInfoTab();

        btn_descricao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeView(1);
            }
        });
        btn_informacoes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeView(2);
            }
        });

        btn_favorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addFavorite();
            }
        });

        // The button stays visible only while checkRow returns true for this establishment's code.
        // addFavorite hides it after adding the row, so it cannot be pressed twice on this screen.
        if (!datasource.checkRow(estabelecimento.getCdestabelecimento())) {
            btn_favorite.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Add favorite to db
     */
    private void addFavorite() {
        // Clicks arrive only while the activity is resumed, which is when the datasource is open.
        datasource.addRow(estabelecimento.getCdestabelecimento(), estabelecimento.getNome(),
                estabelecimento.getCdgrupo());
        btn_favorite.setVisibility(View.INVISIBLE);
        Toast.makeText(getApplicationContext(), "Estabelecimento adicionado aos favoritos com sucesso.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to change current view (overview or information display)
     *
     * @param index Current view
     */
    private void changeView(int index) {
        // A tap on the tab already shown does nothing.
        if (index != current) {
            current = index;
            if (index == 1) {
                // Bringing the chosen view to the front and hiding the other leaves only one tab
                // visible.
                descricao.bringToFront();
                descricao.setVisibility(View.VISIBLE);
                informacoes.setVisibility(View.INVISIBLE);
            } else {
                informacoes.bringToFront();
                descricao.setVisibility(View.INVISIBLE);
                informacoes.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Method to build the informations tab, based on the establishment group
     * (cdgrupo)
     */
    private void buildInfoTab() {
        // The phone row is always present and shows a placeholder text when the phone is empty.
        informacoes.addView(buildTableLine(R.drawable.btn_agenda_telefone,
                !estabelecimento.getTelefone().equals("") ? estabelecimento.getTelefone() : "Nao informado."));

        // The address is joined from its non-empty parts. For example, "Rua A", "10", "Vitória"
        // and "ES" give "Rua A, 10 - Vitória/ES". If all parts are empty, the row has empty text.
        String endereco = "";
        if (!estabelecimento.getEndereco().equals("")) {
            endereco += estabelecimento.getEndereco();
        }
        if (!estabelecimento.getNumero().equals("")) {
            endereco += ", " + estabelecimento.getNumero();
        }
        if (!estabelecimento.getCidade().equals("")) {
            endereco += " - " + estabelecimento.getCidade();
        }
        if (!estabelecimento.getEstado().equals("")) {
            endereco += "/" + estabelecimento.getEstado();
        }
        informacoes.addView(buildTableLine(R.drawable.btn_agenda_endereco, endereco));

        // Extra rows follow the group's field list in order; a group with no case in
        // getAllowedFields adds none.
        for (String elemento : getAllowedFields(estabelecimento.getCdgrupo())) {

            // The icon is the drawable named after the field key in lowercase, so "Acessibilidade"
            // looks up acessibilidade. getIdentifier returns 0 when no such drawable exists.
            int image = getApplicationContext().getResources().getIdentifier(
                    elemento.toLowerCase(), "drawable", getApplicationContext().getPackageName());
            // The row text is the value of the detail entry keyed by the same field name.
            String title = estabelecimento.getDetalhes().get(elemento).getValue();

            informacoes.addView(buildTableLine(image, title));
        }

        // The warning image always ends the list, after the group fields.
        informacoes.addView(buildWarningLine());

    }

    /**
     * Function to build each line of the informations tab, based in a set of
     * contact informations
     *
     * @param image Resource Icon
     * @param title Text
     * @return Table line, programatically constructed
     */
    private LinearLayout buildTableLine(int image, String title) {
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // The padding is in pixels, while the text size set below is in scaled pixels.
        ll.setPadding(20, 40, 20, 40);
        ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_fundo_celula_transparente));
        ImageView img = new ImageView(this);
        img.setBackgroundResource(image);
        ll.addView(img);

        TextView txt = new TextView(this);
        txt.setText(title);
        txt.setTextSize(18);
        txt.setPadding(20, 0, 0, 0);

        ll.addView(txt);
        return ll;
    }

    /**
     * Build warning line
     *
     * @return a simple WARNING message
     */
    private LinearLayout buildWarningLine() {
        LinearLayout ll = new LinearLayout(this);
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.agenda_warning);
        ll.addView(img);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return ll;
    }

    /**
     * Lista campos disponiveis pra aparecer na aba detalhes As string devem
     * seguir a nomenclatura Favor respeitar a mesma ordem dos icones
     *
     * @param cdcategoria Category whose detail fields are listed
     * @return Names of the detail fields shown for the category
     */
    private List<String> getAllowedFields(int cdcategoria) {
        // A group code with no case here, such as 18, which loadObject requests, gets an empty
        // list.
        List<String> lista = new ArrayList<String>();

        switch (cdcategoria) {
            case 1:
                // Restaurantes
                lista.add("rest_tipo_cozinha");
                lista.add("rest_media_preco");
                lista.add("horario_func");
                lista.add("Acessibilidade");
                lista.add("rest_estacionamento");
                lista.add("rest_manobrista");
                break;
            case 2:
                // Bares
                lista.add("bar_diferen");
                lista.add("horario_func");
                lista.add("Acessibilidade");
                break;
            case 3:
                // Lanches
                lista.add("Tipos");
                lista.add("rest_media_preco");
                lista.add("horario_func");
                lista.add("Acessibilidade");
                break;
            case 4:
                // Casa Noturna
                lista.add("bar_diferen");
                lista.add("Estilo");
                break;
            case 6:
                // Shopping
                lista.add("Compras");
                lista.add("horario_func");
                break;
            case 12:
                // Motel Hotel
                lista.add("horario_func");
                lista.add("Acessibilidade");
                lista.add("tiposhospedagem");
                break;
            case 13:
                // Roteiro
                lista.add("tiposrota");
                break;
            case 14:
                // Atrativos
                lista.add("horario_func");
                break;
            case 15:
                // Espaco Cultural
                lista.add("horario_func");
                break;
            case 19:
                // Casa Vinho
                lista.add("rest_estacionamento");
                lista.add("horario_func");
                lista.add("degustacao");
                lista.add("winebar");
                lista.add("mediarotulos");
                lista.add("entregas");
                break;
        }
        return lista;
    }

    /**
     * Method to load single object, based in cdestabelecimento
     */
    private void loadObject() {
        try {
            // The query asks for every group code handled in getAllowedFields plus 18, narrowed to
            // the single establishment code, and only page 1 is read.
            String args = "&cdgrupo[]=1&cdgrupo[]=2&cdgrupo[]=3&cdgrupo[]=4&cdgrupo[]=19&cdgrupo[]=6"
                    + "&cdgrupo[]=12&cdgrupo[]=13&cdgrupo[]=14&cdgrupo[]=15&cdgrupo[]=18&cdestabelecimento="
                    + cdestabelecimento;
            EstabelecimentoListData listData = EstabelecimentoService.getInstance().getPage(1, args);
            // Takes the first result; an empty list throws here, and the catch below handles it
            // like any other failure.
            estabelecimento = listData.getPlusdata().getListaEstabelecimento().get(0);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
