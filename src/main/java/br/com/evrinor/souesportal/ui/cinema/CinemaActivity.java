/*
 * Shows one film's details. The film comes from the "filme" intent extra; if that is absent, it is
 * fetched by the "cdfilme" code through FilmeService, and the activity finishes if it still has no
 * film. setupInterface fills the text fields, cover and HTML synopsis, then adds one row per
 * FilmeSala and a closing warning image. The sessions list and the synopsis WebView take turns on
 * screen through changeView, which starts on the sessions. The trailer button opens the film's
 * video address with ACTION_VIEW.
 */
package br.com.evrinor.souesportal.ui.cinema;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import br.com.evrinor.souesportal.core.bean.Filme;
import br.com.evrinor.souesportal.core.bean.FilmeListData;
import br.com.evrinor.souesportal.core.bean.FilmeSala;
import br.com.evrinor.souesportal.core.service.FilmeService;

public class CinemaActivity extends IzapInternalAdapter {
	/** controla a exibicao do view */
	private int current;
	private WebView descricao;
	private LinearLayout informacoes;
	private Filme filme;
	private int cdfilme;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.filme = (Filme) getIntent().getSerializableExtra("filme");
		// Defaults to 0 when the extra is missing; it is only read by loadObject, which runs when
		// no Filme was passed.
		this.cdfilme = getIntent().getIntExtra("cdfilme", 0);
		
		setTheme(IzapContext.getTheme());
		setTitle("Filme");
		
		setContentView(R.layout.interna_cinema);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_amarelo));
		
		// Runs the request directly here and blocks until page 1 of the service answers.
		if (filme == null) {
			loadObject();			
		}
		
		// sem filme nao ha o que exibir
		if (filme == null) {
			finish();
			return;
		}
		
		// Reached only with a non-null film, so setupInterface and the click handlers can
		// dereference it freely.
		setupInterface();
		
		// current starts at 0, so this call always applies and the sessions panel is shown first.
		changeView(2);
		
	}
	
	private void setupInterface() {
		TextView title = (TextView) findViewById(R.id.title);
		ImageView image = (ImageView) findViewById(R.id.image);
		Button btn_salas = (Button) findViewById(R.id.btn_salas);
		Button btn_sinopse = (Button) findViewById(R.id.btn_sinopse);
		informacoes = (LinearLayout) findViewById(R.id.informacoes);
		descricao = (WebView) findViewById(R.id.descricao);
		TextView duracao = (TextView) findViewById(R.id.duracao);
		TextView genero = (TextView) findViewById(R.id.genero);
		TextView classificacao = (TextView) findViewById(R.id.classificacao);
		TextView ano = (TextView) findViewById(R.id.ano);
		TextView diretor = (TextView) findViewById(R.id.diretor);
		Button btn_trailer = (Button) findViewById(R.id.action_button);

		
		title.setText(Html.fromHtml(filme.getNome()));
		duracao.setText(filme.getDuracao());
		genero.setText(filme.getGenero());
		classificacao.setText(filme.getClassificacao());
		ano.setText(filme.getAno());
		diretor.setText(filme.getDiretor());
		// The cover URL joins the server address, a fixed image path and the raw cover name; an
		// empty name leaves the ImageView as laid out.
		if (!filme.getCapa_raw().equals(""))
			loadThumb(image, IzapContext.getServer() + "/plus/plusimage/filme/100x156/crop/" + filme.getCapa_raw());
		
		// A null base URL and explicit utf-8 encoding render the synopsis string as a standalone
		// HTML page.
		descricao.loadDataWithBaseURL(null, filme.getDescricao(), "text/html", "utf-8", null);
		
		// Each session becomes a row with the cinema name as title and its schedule as subtitle;
		// the warning line is always appended last, even when there are no sessions.
		for (FilmeSala line : filme.getSalas()) {
			informacoes.addView(buildTableLine(line.getCinema(), line.getHorario()));
		}
		informacoes.addView(buildWarningLine());
		
		btn_sinopse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeView(1);
			}
		});
		
		btn_salas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeView(2);
			}
		});
		btn_trailer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
					    Uri.parse(filme.getVideo()));
					startActivity(intent);				
			}
		});
		// INVISIBLE keeps the button's space in the layout, so the surrounding views do not shift
		// when there is no trailer.
		if (filme.getVideo().equals(""))
			btn_trailer.setVisibility(View.INVISIBLE);
			
		
		
	}
	
	@SuppressWarnings("deprecation")
	private void changeView(int index) {
		// Repeating a click on the panel already shown does nothing; 1 selects the synopsis, any
		// other value the sessions.
		if (index != current) {
			current = index;
			if (index == 1) {
				// Both panels overlap in the layout, so the selected one is raised in z-order as
				// well as made visible.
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
	
	@SuppressWarnings("deprecation")
	private LinearLayout buildTableLine(String title, String subtitle) {
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(20, 20, 20, 20);
		ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_fundo_celula_transparente));
		
		TextView txt = new TextView(this);
		txt.setText(title);
		txt.setTextSize(18);
		txt.setPadding(10, 0, 10, 20);
		txt.setTypeface(null, Typeface.BOLD);
		ll.addView(txt);
		
		TextView subtxt = new TextView(this);
		subtxt.setText(subtitle);
		subtxt.setTextSize(18);
		subtxt.setPadding(10, 0, 10, 0);
		subtxt.setTypeface(null, Typeface.ITALIC);
		ll.addView(subtxt);
		
		return ll;
	}
	
	private LinearLayout buildWarningLine() {
		LinearLayout ll = new LinearLayout(this);
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.agenda_warning);
		ll.addView(img);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		return ll;
	}
	
	/**
	 * Requests page 1 filtered by the film code, for example "&cdfilme=42", and keeps the first
	 * film returned. An empty result list or a null response throws; the exception is caught and
	 * shown as a toast, filme stays null, and onCreate then finishes.
	 */
	private void loadObject() {
		try {
			String args = "&cdfilme=" + this.cdfilme;
			
			FilmeListData listData = FilmeService.getInstance().getPage(1, args);
			
			this.filme = listData.getPlusdata().getFilmes().get(0);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Falha na comunicação com o servidor.", Toast.LENGTH_SHORT).show();
		}
	}
	
}
