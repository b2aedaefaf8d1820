/*
 * Shows a single news item: its title, date and time, an optional thumbnail and an HTML body in a
 * WebView. The item is taken from the "noticia" intent extra. If that extra is absent, it is
 * fetched synchronously by the "cdnoticia" id through NoticiaService. If neither source yields an
 * item, the activity finishes before any view is filled.
 */
package br.com.evrinor.souesportal.ui.noticia;

import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrinor.lib.plus.bean.Noticias;
import br.com.evrinor.lib.plus.bean.NoticiasListData;
import br.com.evrinor.lib.util.IzapContext;
import br.com.evrinor.lib.util.IzapInternalAdapter;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.service.NoticiaService;

public class NoticiaActivity extends IzapInternalAdapter{
	
	private Noticias noticia;
	private int cdnoticia;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		noticia = (Noticias) getIntent().getSerializableExtra("noticia");
		// Defaults to 0 when the extra is absent; it is read only if no serialized item was
		// passed.
		cdnoticia = getIntent().getIntExtra("cdnoticia", 0);
		
		setTheme( IzapContext.getTheme() );
		setTitle( "Notícia" );
		setContentView( R.layout.interna_noticia );
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable( R.drawable.menu_rosa ));
		
		if (noticia == null) {
			loadObject();
		}
		
		// sem noticia nao ha o que exibir
		if (noticia == null) {
			finish();
			return;
		}
		
		TextView title = (TextView) findViewById(R.id.title);
		TextView subtitle = (TextView) findViewById(R.id.subtitle);
		ImageView image = (ImageView) findViewById(R.id.image);
		WebView descricao = (WebView) findViewById(R.id.descricao);
		
		title.setText(Html.fromHtml(noticia.getTitulo()));
		
		// Keeps the first five characters of hora, so a value like "14:30:00" prints as "14:30".
		subtitle.setText( noticia.getData() + " " + noticia.getHora().substring(0, 5) );
		
		if ( !noticia.getImagem_src().equals("") ){
			// Loads a thumbnail only for a non-empty image name, asking the server for a 100x95
			// crop.
			loadThumb( 
					image, 
					IzapContext.getServer() + "/plus/plusimage/noticias/" + "100x95" + "/crop/" + noticia.getImagem_src()
							);
		}
		
		// The body is rendered as HTML with no base URL.
		descricao.loadDataWithBaseURL(null, noticia.getTexto(), "text/html", "utf-8", null);
		
	}
	
	/**
	 * Asks for page 1 filtered by the id and takes the first item. Any exception, including an
	 * empty result list, shows a toast and leaves noticia null, which makes onCreate finish.
	 */
	private void loadObject() {
		try {
			String args = "&cdnoticia=" + cdnoticia;			
			NoticiasListData listData = NoticiaService.getInstance().getPage( 1, args );
			noticia = listData.getPlusdata().getNoticias().get(0);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Falha na comunica\ufffd\ufffdo com o servidor.", Toast.LENGTH_SHORT).show();
		}
	}
	
	

}
