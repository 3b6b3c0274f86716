package py.roda.asustador;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Second screen. It picks the scare image and the delay, then starts Asustando with the decoy
 * received from Senuelo.
 */
public class Miedo extends Activity {
	EditText sec;
	int posicion = 0;
	int senuelo;
	TextView titulo;
	TextView tt;
	private AdView adView;
	private static final String MY_BANNER_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asustador);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle bundle = getIntent().getExtras();
		// Resource id of the decoy, put under "senuelo" by Senuelo.abre.
		senuelo = bundle.getInt("senuelo");
		// Volume keys act on the media stream, where the scream plays, while this screen is shown.
		// onStop hands them back to the ringer and onRestart takes them again.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Button asustar = (Button)findViewById(R.id.button1);
		titulo = (TextView) findViewById(R.id.titlemiedo);
		tt = (TextView) findViewById(R.id.textView1);
		
		sec = (EditText)findViewById(R.id.segundos);
		
		
		 adView = new AdView(this);
	    adView.setAdUnitId(MY_BANNER_UNIT_ID);
	    adView.setAdSize(AdSize.BANNER);
	    
	    RelativeLayout layout = (RelativeLayout) findViewById(R.id.admob);
		layout.addView(adView);
		
		 AdRequest adRequest =
			        new AdRequest.Builder().build();
			   adView.loadAd(adRequest);
			   
			   
			   Typeface fuente = Typeface.createFromAsset(getAssets(), "Roboto_BoldCondensed.ttf");

				Typeface fuenteLight = Typeface.createFromAsset(getAssets(), "Roboto_Light.ttf");
				
				titulo = (TextView) findViewById(R.id.titlemiedo);
				titulo.setTypeface(fuenteLight);
			asustar.setTypeface(fuente);
			tt.setTypeface(fuenteLight);
			sec.setTypeface(fuente);
			
			
			
			// volume
			
			   AudioManager audio = (AudioManager)getSystemService(AUDIO_SERVICE);
			   // Get the current volume 
			   audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			          // Change the volume in this case set to maximum
						audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
						AudioManager.FLAG_SHOW_UI);

		

		// Get the Gallery
		final Gallery g = (Gallery) findViewById(R.id.galleryAsustador);
		// Set my custom Adapter to populate Gallery with Images
	g.setAdapter(new ImageAdapter(this, new Imagenes().imagenAsustador));
		// Tapping an item does nothing; the selection is read when the button is pressed
		g.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
			}
		});

		// Gallery gestures support

		// Initialize a GestureDetector constructor with a custom gesture
		// listener
		final GestureDetector gestureDetector = new GestureDetector(
				new MyGestureDetector(g));

		// Set an OnTouchListener for the Gallery
		OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Flings go to the detector first, so MyGestureDetector can scroll the Gallery.
				boolean retVal = gestureDetector.onTouchEvent(event);

				// For a complete press and release
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Set pressed to false
					retVal = true;
					// On release or cancel the event is consumed and every child's pressed state
					// is cleared, so no item stays highlighted.
					onUp();

				}

				return retVal;
			}

			public void onUp() {
				for (int i = g.getChildCount() - 1; i >= 0; i--) {
					View viewGalChild = g.getChildAt(i);
					viewGalChild.setPressed(false);
				}

				g.setPressed(false);
			}
		};

		// Set this onTouchListener for the Gallery
		g.setOnTouchListener(gestureListener);

		// Register this Gallery for context menu
		registerForContextMenu(g);
		
		
		Button start = (Button)findViewById(R.id.button1);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Uses the centred item, not a tapped one. The position indexes imagenAsustador
				// directly, so the adapter and the array must keep the same order.
				posicion = g.getSelectedItemPosition();
				
				
				int im = new Imagenes().imagenAsustador[posicion];
				
				
				abre(senuelo, im, sec.getText().toString());

				
			}
		});
		
		
		
	}
	
	
	
	/**
	 * Starts Asustando. se must be decimal integer text and is sent as seconds, so "5" gives 5,
	 * which Asustando turns into 5000 ms. Any other text, or none, opens nothing and marks the field.
	 */
	public void abre(int sene, int asus, String se){
		int segundos;
		try {
			segundos = Integer.parseInt( se);
		} catch (NumberFormatException e) {
			sec.setError(getString(R.string.segundos_error));
			return;
		}
		Intent i = new Intent(this, Asustando.class);
		i.putExtra("senuelo", sene);
		i.putExtra("asustador", asus);
		i.putExtra("segundos", segundos);

		startActivity(i);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int moreapps = Menu.FIRST;
		menu.add(moreapps, moreapps, 1, "More Apps").setIcon(R.drawable.plus);

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int moreapps = Menu.FIRST;
		if ((item.getItemId() == moreapps)) {
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
			startActivity(viewIntent);

		}

		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Gives the volume keys back to the ringer stream once this screen is no longer visible.
		setVolumeControlStream(AudioManager.STREAM_RING);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onDestroy() {
		// Frees the banner and the loading it holds, so they do not outlive this screen.
		adView.destroy();
		super.onDestroy();
	}

}
