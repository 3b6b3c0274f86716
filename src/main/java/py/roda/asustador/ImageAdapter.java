package py.roda.asustador;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Fills a Gallery with the given drawable ids, in their order, so a position indexes the array.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private int[] imagenes;

	public ImageAdapter(Context c, int[] imagenes) {
		this.context = c;
		this.imagenes = imagenes;
	}

	public int getCount() {
		return imagenes.length;
	}

	public Object getItem(int position) {
		return imagenes[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imagen = new ImageView(context);
		imagen.setImageResource(imagenes[position]);
		imagen.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A square of 160dp, inside the gallery's 200dp height
		int lado = (int) (160 * context.getResources().getDisplayMetrics().density);
		imagen.setLayoutParams(new Gallery.LayoutParams(lado, lado));
		return imagen;
	}

}
