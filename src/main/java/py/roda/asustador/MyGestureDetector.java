/*
 * Hands flings caught by a GestureDetector on a Gallery's touch listener back to that Gallery, so
 * swipes still scroll it.
 */
package py.roda.asustador;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	private Gallery gallery;

	public MyGestureDetector(Gallery g) {
		this.gallery = g;
	}

	// detect a fling event and handle it
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return gallery.onFling(e1, e2, velocityX, velocityY);

	}

}
