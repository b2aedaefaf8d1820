/*
 * Shows one agenda event. onCreate takes the Agenda from the intent extra "agenda"; if that is
 * missing, it fetches the event by the "cdagenda" id, and it closes the screen if neither gives an
 * event. setupInterface then fills the title, thumbnail, HTML description and a table of date,
 * hour, phone and price rows, and wires three buttons. changeView switches between the WebView
 * description and the info table, keeping the shown panel in current. The action button parses the
 * event's date and hour strings into calendars and hands them to the system calendar editor
 * through an ACTION_EDIT intent.
 */
package br.com.evrinor.souesportal.ui.agenda;

import android.content.Intent;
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
import br.com.evrinor.souesportal.core.bean.Agenda;
import br.com.evrinor.souesportal.core.bean.AgendaListData;
import br.com.evrinor.souesportal.core.service.AgendaService;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AgendaActivity extends IzapInternalAdapter {

	/**
	 * Event being shown. It is set once in onCreate, and every later method reads it and assumes
	 * it is non-null.
	 */
	private Agenda agenda;
	private WebView descricao;
	private LinearLayout informacoes;
	/**
	 * Id from the "cdagenda" extra, 0 when the extra is absent. Only loadObject uses it, to build
	 * the request.
	 */
	private int cdagenda;
	
	/**
	 * Panel currently shown (1 description, 2 info table). It starts at 0, so the first
	 * changeView(1) always applies.
	 */
	private int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(IzapContext.getTheme());
		this.setTitle("Agenda");
		setContentView(R.layout.interna_agenda);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_verde_claro));
		
		//verifica se recebeu o objeto agenda da intent (se não, carrega por cdagenda).
		agenda = (Agenda)getIntent().getSerializableExtra("agenda");
		cdagenda = getIntent().getIntExtra("cdagenda", 0);
		// The server is asked only when no serialized Agenda came with the intent.
		if(agenda == null){
			loadObject();
		}
		
		//sem agenda nao ha o que exibir.
		if(agenda == null){
			// Reached when loadObject failed or found nothing. Finishing here keeps setupInterface
			// from dereferencing a null agenda.
			finish();
			return;
		}
		
		setupInterface();
		// The description panel is the one shown first.
		changeView(1);
	}
	
	/**
	 * Inicializa os componentes da interface.
	 */
	private void setupInterface() {
		TextView title        = (TextView)findViewById(R.id.title);
		ImageView image       = (ImageView)findViewById(R.id.image);
		Button btn_informacoes= (Button)findViewById(R.id.btn_informacoes);
		Button btn_descricao  = (Button)findViewById(R.id.btn_descricao);
		Button btn_evento     = (Button)findViewById(R.id.action_button);
		informacoes           = (LinearLayout)findViewById(R.id.informacoes);
		descricao             = (WebView)findViewById(R.id.descricao);
		
		//aplica informacoes iniciais.
		title.setText(Html.fromHtml(agenda.getNome()));
		// With an empty highlight name no thumbnail URL is built and the image view is left
		// untouched.
		if (!"".equals(agenda.getDestaque())) {
			loadThumb(image, IzapContext.getServer()+"/plus/plusimage/agenda/100x95/crop/"+agenda.getDestaque());
		}
		if(!agenda.getMais_det().equals("")){
			// The extra details are rendered as UTF-8 text/html. When they are empty, the WebView
			// is left blank.
			descricao.loadDataWithBaseURL(null, agenda.getMais_det(), "text/html", "utf-8", null);
		}
		
		//monta tabela de informações.
		informacoes.addView(buildTableLine(R.drawable.btn_agenda_calendario, formatData(agenda)));
		// Only the first five characters of the hour are shown, so "20:30:00" displays as "20:30".
		informacoes.addView(buildTableLine(R.drawable.btn_agenda_calendario, (!"".equals(agenda.getHoras()) ? agenda.getHoras().substring(0,5) : "Nao informado.")));
		informacoes.addView(buildTableLine(R.drawable.btn_agenda_telefone, (!"".equals(agenda.getTelefone()) ? agenda.getTelefone() : "Nao informado.")));
		informacoes.addView(buildTableLine(R.drawable.btn_agenda_preco, (!"".equals(agenda.getPreco()) ? agenda.getPreco() : "Nao informado.")));
		informacoes.addView(buildWarningLine());
		
		//coloca os eventos nos botões.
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
		btn_evento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addEventToCalendar();
			}
		});
	}
	
	/**
	 * Alterna entre a descrição e as informações.
	 * 1= descricao, 2= informacoes.
	 */
	private void changeView(int index){
		// A click on the panel already shown does nothing. Any index other than 1 shows the info
		// table.
		if(index != current){
			current = index;
			
			if(index == 1){
				// bringToFront raises the chosen panel in its parent, and the visibility pair
				// hides the other one.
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
	 * Constroi uma linha para a tabela de informacoes.
	 */
	private LinearLayout buildTableLine(int image, String title) {
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// These paddings and the text padding below are in pixels, while setTextSize(18) is in
		// scaled pixels.
		ll.setPadding(20, 40, 20, 40);
		ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_fundo_celula_transparente));
		
		ImageView img = new ImageView(this);
		// The icon is drawn as the view's background rather than as its image source.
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
	 * Constroi a linha final com o aviso.
	 */
	private LinearLayout buildWarningLine(){
		// Unlike the table rows, the warning row gets no padding or cell background. It only wraps
		// the warning image at full width.
		LinearLayout ll = new LinearLayout(this);
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.agenda_warning);
		
		ll.addView(img);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		return ll;
	}
	
	/**
     * Formata a data a ser mostrada.
     */
    private String formatData(Agenda agenda){
    	// An empty formatted end date gives just the start date. Otherwise both are joined, e.g.
    	// start "A" and end "B" give "A ate B".
    	return (agenda.getDatafim_formatada().equals("") ? agenda.getData_formatada() : agenda.getData_formatada()+" ate "+agenda.getDatafim_formatada());
    }
    
    /**
     * Carrega o objeto caso não tenha sido passado pela intent.
     */
    private void loadObject() {
		try{
			// For example, cdagenda 42 gives "&id=42". That string is sent with a request for page
			// 1.
			String args = "&id="+cdagenda;
			// The request runs synchronously, so onCreate waits for it to return.
			AgendaListData listData = AgendaService.getInstance().getPage(1, args);
			// Only the first returned item is kept. Any failure, including an empty list, leaves
			// agenda null and shows a toast, after which onCreate finishes the activity.
			agenda = listData.getPlusdata().getAcontece().get(0);
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(),"Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
		}
	}
    
    /**
     * Adiciona este evento ao calendario do celular.
     */
    private void addEventToCalendar() {
		try{
			/**
			 * Monta a data inicial (formato aaaa-mm-dd).
			 * 0-3: ano
			 * 5-6: mes
			 * 8-9: dia
			 */
			int y = Integer.parseInt(agenda.getData().substring(0, 4));
			// Dates are expected as yyyy-mm-dd. The month is read 1-based here and shifted to
			// GregorianCalendar's 0-based month when the calendar is built, e.g. "03" becomes 3
			// and is passed as 2.
			int m = (Integer.parseInt(agenda.getData().substring(5, 7))); //o calendario inicia janeiro como 0
			int d = Integer.parseInt(agenda.getData().substring(8, 10));
			
			/**
			 * Monta o horário (formato hh:mm).
			 * 0-1: horas
			 * 3-4: minutos
			 */
			int h = Integer.parseInt(agenda.getHoras().substring(0, 2));
			// Hours are expected as hh:mm, read from characters 0-1 and 3-4. Seconds are always
			// set to 0.
			int i = Integer.parseInt(agenda.getHoras().substring(3, 5));

			GregorianCalendar beginTime = new GregorianCalendar(y, m-1, d, h, i, 0);
			GregorianCalendar endTime = null;

			/**
			 * Se tiver data final, monta a data final do evento.
			 */
			if(!agenda.getDatafim().equals("") && !agenda.getDatafim().equals("0000-00-00")){
				// Both an empty string and the zeroed date string count as no end date and take
				// the else branch.
				y = Integer.parseInt(agenda.getDatafim().substring(0, 4));
				m = (Integer.parseInt(agenda.getDatafim().substring(5, 7)));
				d = Integer.parseInt(agenda.getDatafim().substring(8, 10));
				
				// With an end date, the event ends on that day at the start hour plus one hour,
				// e.g. a 20:00 start ends at 21:00 on the end date.
				endTime = new GregorianCalendar(y, m-1, d, h, i, 0);
				endTime.add(Calendar.HOUR_OF_DAY, 1);
			} //se nao tiver, faz depois inicial + 1 hora.
			else {
				// Without one, the end is a copy of the start plus one hour. add() rolls over the
				// day, so a 23:30 start ends at 00:30 the next day.
				endTime = new GregorianCalendar(beginTime.get(Calendar.YEAR), beginTime.get(Calendar.MONTH), beginTime.get(Calendar.DAY_OF_MONTH), beginTime.get(Calendar.HOUR_OF_DAY), beginTime.get(Calendar.MINUTE), 0);
				endTime.add(Calendar.HOUR_OF_DAY, 1);
			}
			
			//começa a montar e acionar a activity.
			Intent intent = new Intent(Intent.ACTION_EDIT);
			// The event item type and the title, beginTime, endTime and allDay extras open the
			// calendar app's event editor. Times are epoch milliseconds built in the device's
			// default time zone.
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("title", agenda.getNome());
			intent.putExtra("beginTime", beginTime.getTimeInMillis());
			intent.putExtra("endTime", endTime.getTimeInMillis());
			intent.putExtra("allDay", false);
			startActivity(intent);

			// This toast appears as soon as the editor is started, before the user saves or
			// cancels there.
			Toast.makeText(getApplicationContext(),"Evento adicionado ao calendario com sucesso.", Toast.LENGTH_SHORT).show();
			
		} catch(Exception e){
			// Malformed date or hour text and a missing calendar app all end here with the same
			// toast.
			System.out.println("err");
			e.printStackTrace();
			System.out.println("err end");
			
			Toast.makeText(getApplicationContext(),"Calendario nao encontrado neste dispositivo.", Toast.LENGTH_SHORT).show();
		}
    }
}
