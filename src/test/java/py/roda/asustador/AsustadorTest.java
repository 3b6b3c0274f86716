/*
 * Drives the app under Robolectric from its launcher activity through each screen it opens:
 * Senuelo with the decoy gallery, Miedo where the scare and the seconds are chosen, and Asustando,
 * which swaps the picture once the seconds pass. Each next screen is built from the intent the
 * previous one started, so the tests call miedo() before asustando(). Touches are built by hand,
 * and the main looper is stepped by hand so gallery flings and delayed posts run. The grito field
 * is filled by a media-player create listener, so it holds a player only after asustando has run
 * in the same test.
 */
package py.roda.asustador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the app does, started at the launcher activity and followed through the intents it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AsustadorTest {
	/**
	 * The order must match the decoy gallery's adapter, because muestra compares index by index
	 * and a centred position is looked up as SENUELOS[centrada].
	 */
	static final int[] SENUELOS = {R.drawable.cuantoes, R.drawable.mirafijamente, R.drawable.wally,
			R.drawable.marea, R.drawable.diferencias, R.drawable.wallysimpson};
	/**
	 * Index 0, ojonegro, is the scare Asustando gets when the gallery was never swiped.
	 */
	static final int[] ASUSTADORES = {R.drawable.ojonegro, R.drawable.mitailoco,
			R.drawable.hombreterror, R.drawable.exorcista, R.drawable.feo};

	/**
	 * Stays null until asustando registers the create listener and Asustando creates its player.
	 */
	MediaPlayer grito;

	/**
	 * getNextStartedActivity takes the intent off the queue, so a second call sees only later
	 * starts. The same intent is passed on so its extras reach the new activity, and setup runs it
	 * through create, start and resume.
	 */
	static ActivityController<? extends Activity> siguiente(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
				.asSubclass(Activity.class), i).setup();
	}

	/**
	 * Lets pictures be compared by the resource id they were loaded from, not by pixels.
	 */
	static int imagen(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Uses a single pointer at half the view's height, so only x decides which child is hit.
	 */
	static void toca(View v, int action, float x, long t) {
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
	}

	/** Lets a gallery settle: its fling posts itself again at once, so the clock moves a frame at a time. */
	static void asienta() {
		// 300 frames of 16 ms advance the clock by at most 4800 ms, which is enough for a fling to
		// stop.
		for (int k = 0; k < 300; k++) {
			SystemClock.sleep(16);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/** A quick swipe to the left, then waits for the gallery to settle; returns the centred item. */
	static int desliza(Gallery g) {
		// Moves 100 px to the left within 20 ms, fast enough to fling the gallery forward rather
		// than just drag it.
		long t = SystemClock.uptimeMillis();
		toca(g, MotionEvent.ACTION_DOWN, 250, t);
		toca(g, MotionEvent.ACTION_MOVE, 200, t + 10);
		toca(g, MotionEvent.ACTION_UP, 150, t + 20);
		asienta();
		// A swipe must not leave the child it started on drawn as pressed.
		for (int i = 0; i < g.getChildCount(); i++) {
			assertFalse(g.getChildAt(i).isPressed());
		}
		return g.getSelectedItemPosition();
	}

	static void pulsa(View v, float x) {
		long t = SystemClock.uptimeMillis();
		toca(v, MotionEvent.ACTION_DOWN, x, t);
		// Down and up 50 ms apart, well under the long-press timeout, so the gallery reads a tap.
		toca(v, MotionEvent.ACTION_UP, x, t + 50);
	}

	/** Senuelo's Start pressed at once, so Miedo gets the first decoy. */
	static ActivityController<? extends Activity> miedo() throws Exception {
		Activity s = Start.launch();
		s.findViewById(R.id.start).performClick();
		return siguiente(s);
	}

	/** The seconds typed in Miedo and its button pressed; Asustando waits once its thread has posted the scare. */
	ActivityController<? extends Activity> asustando(Activity m, String segundos) throws Exception {
		// Gives the shadow player a 2000 ms clip for the grito resource URI, so Asustando's player
		// can load it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://py.roda.asustador/" + R.raw.grito),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> grito = player);
		((EditText) m.findViewById(R.id.segundos)).setText(segundos);
		m.findViewById(R.id.button1).performClick();
		ActivityController<? extends Activity> c = siguiente(m);
		Asustando a = (Asustando) c.get();
		// Asustando posts from its own thread, so this polls in real time, for up to 1000 × 5 ms =
		// 5 s, until cambiarImagen is queued on the handler. If it never appears, the loop still
		// returns, and later assertions fail.
		for (int k = 0; k < 1000 && !a.myHandler.hasCallbacks(a.cambiarImagen); k++) {
			Thread.sleep(5);
		}
		return c;
	}

	static void muestra(Gallery g, int[] imagenes) {
		assertEquals(imagenes.length, g.getAdapter().getCount());
		for (int i = 0; i < imagenes.length; i++) {
			// Passing null as convertView makes the adapter build a fresh view for each position.
			assertEquals(imagenes[i], imagen(((ImageView) g.getAdapter().getView(i, null, g)).getDrawable()));
		}
	}

	static boolean pantallaEncendida(Activity a) {
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void startShowsTheDecoys() throws Exception {
		Activity a = Start.launch();
		assertTrue(a instanceof Senuelo);
		muestra(a.findViewById(R.id.gallery), SENUELOS);
		assertEquals(Typeface.createFromAsset(a.getAssets(), "Roboto_Light.ttf"),
				((TextView) a.findViewById(R.id.titlesenuelo)).getTypeface());
		assertEquals(Typeface.createFromAsset(a.getAssets(), "Roboto_BoldCondensed.ttf"),
				((TextView) a.findViewById(R.id.start)).getTypeface());
		// The ad banner must be the first child of the admob container.
		assertTrue(((RelativeLayout) a.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
		assertTrue(pantallaEncendida(a));
		assertEquals(AudioManager.STREAM_MUSIC, a.getVolumeControlStream());
	}

	@Test
	public void tappingADecoyOpensMiedoWithIt() throws Exception {
		Activity a = Start.launch();
		Gallery g = a.findViewById(R.id.gallery);
		// Halfway between the second child's left edge and the gallery's right edge lands on the
		// second child, so the extra must be SENUELOS[1].
		pulsa(g, (g.getChildAt(1).getLeft() + g.getWidth()) / 2f);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Miedo.class.getName(), i.getComponent().getClassName());
		assertEquals(R.drawable.mirafijamente, i.getIntExtra("senuelo", 0));
	}

	@Test
	public void swipingThenStartOpensMiedoWithTheCentredDecoy() throws Exception {
		Activity a = Start.launch();
		Gallery g = a.findViewById(R.id.gallery);
		long t = SystemClock.uptimeMillis();
		// A cancelled touch must clear the pressed state before the swipe starts.
		toca(g, MotionEvent.ACTION_DOWN, 160, t);
		assertTrue(g.getSelectedView().isPressed());
		toca(g, MotionEvent.ACTION_CANCEL, 160, t + 10);
		assertFalse(g.getSelectedView().isPressed());
		int centrada = desliza(g);
		// A position above 0 shows the swipe moved the selection, so the extra checked below
		// cannot match only by default.
		assertTrue(centrada > 0);
		a.findViewById(R.id.start).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Miedo.class.getName(), i.getComponent().getClassName());
		assertEquals(SENUELOS[centrada], i.getIntExtra("senuelo", 0));
	}

	@Test
	public void miedoShowsTheScaresAndTurnsTheVolumeUp() throws Exception {
		Activity a = miedo().get();
		Gallery g = a.findViewById(R.id.galleryAsustador);
		muestra(g, ASUSTADORES);
		assertEquals(Typeface.createFromAsset(a.getAssets(), "Roboto_Light.ttf"),
				((TextView) a.findViewById(R.id.titlemiedo)).getTypeface());
		assertTrue(((RelativeLayout) a.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// Opening Miedo raises the music stream to its maximum.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(AudioManager.STREAM_MUSIC, a.getVolumeControlStream());
		// A tap picks nothing and leaves nothing pressed
		View segunda = g.getChildAt(1);
		pulsa(g, (segunda.getLeft() + g.getWidth()) / 2f);
		// Lets any fling run out before checking that the selection stayed at 0.
		asienta();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(segunda.isPressed());
		assertEquals(0, g.getSelectedItemPosition());
	}

	@Test
	public void armingOpensAsustandoWithBothPicturesAndTheSeconds() throws Exception {
		Activity m = miedo().get();
		// No seconds typed: nothing opens and the field says why
		EditText segundos = m.findViewById(R.id.segundos);
		m.findViewById(R.id.button1).performClick();
		assertNull(shadowOf(m).getNextStartedActivity());
		assertEquals(m.getString(R.string.segundos_error), segundos.getError().toString());
		int centrada = desliza(m.findViewById(R.id.galleryAsustador));
		assertTrue(centrada > 0);
		// The typed text "3" must arrive in the segundos extra as the int 3.
		Intent i = asustando(m, "3").get().getIntent();
		assertEquals(Asustando.class.getName(), i.getComponent().getClassName());
		// miedo() pressed Start without swiping, so the decoy is SENUELOS[0].
		assertEquals(R.drawable.cuantoes, i.getIntExtra("senuelo", 0));
		assertEquals(ASUSTADORES[centrada], i.getIntExtra("asustador", 0));
		assertEquals(3, i.getIntExtra("segundos", 0));
	}

	@Test
	public void theScareComesWhenTheSecondsHavePassed() throws Exception {
		Activity a = asustando(miedo().get(), "2").get();
		ImageView imagen = a.findViewById(R.id.imagencita);
		Vibrator vibrador = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
		// Half the time: still the decoy; the whole of it: the scare
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.drawable.cuantoes, imagen(imagen.getBackground()));
		assertFalse(grito.isPlaying());
		assertTrue(pantallaEncendida(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.drawable.ojonegro, imagen(imagen.getBackground()));
		assertTrue(grito.isPlaying());
		assertEquals(3500, shadowOf(vibrador).getMilliseconds());
	}

	@Test
	public void leavingEarlyCancelsTheScareAndHandsBackTheVolumeKeys() throws Exception {
		ActivityController<? extends Activity> m = miedo();
		ActivityController<? extends Activity> c = asustando(m.get(), "2");
		// Pausing Miedo gives the volume keys back to the ringer stream.
		m.pause().stop();
		assertEquals(AudioManager.STREAM_RING, m.get().getVolumeControlStream());
		// Stopping Asustando before its 2 s pass, then idling 5 s, shows the cancelled scare never
		// fires: the decoy stays, nothing vibrates, the player is released and keep-screen-on is
		// cleared.
		c.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Activity a = c.get();
		assertEquals(R.drawable.cuantoes, imagen(((ImageView) a.findViewById(R.id.imagencita)).getBackground()));
		assertEquals(0, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(grito).getState());
		assertFalse(pantallaEncendida(a));
	}

	@Test
	public void moreAppsOpensTheStorePageOnEveryScreen() throws Exception {
		ActivityController<? extends Activity> m = miedo();
		// The launcher screen, Miedo and an Asustando armed for 9 seconds are each checked the
		// same way.
		for (Activity a : new Activity[] {Start.launch(), m.get(), asustando(m.get(), "9").get()}) {
			MenuItem item = shadowOf(a).getOptionsMenu().findItem(Menu.FIRST);
			assertEquals("More Apps", item.getTitle());
			assertEquals(R.drawable.plus, imagen(item.getIcon()));
			// Any other item starts nothing
			assertTrue(shadowOf(a).clickMenuItem(Menu.FIRST + 1));
			assertNull(shadowOf(a).getNextStartedActivity());
			shadowOf(a).clickMenuItem(Menu.FIRST);
			Intent i = shadowOf(a).getNextStartedActivity();
			// More Apps opens the store page with a plain VIEW intent.
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", i.getDataString());
		}
	}
}
