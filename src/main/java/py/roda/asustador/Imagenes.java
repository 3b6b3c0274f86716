/*
 * Holds the drawable ids for the decoy gallery and the scare gallery; a gallery position indexes
 * straight into the matching array.
 */
package py.roda.asustador;

public class Imagenes {
	int[] imagenSenuelo = new int[] {R.drawable.cuantoes,  R.drawable.mirafijamente, R.drawable.wally, R.drawable.marea, R.drawable.diferencias, R.drawable.wallysimpson};
	int[] imagenAsustador = new int[] {R.drawable.ojonegro,  R.drawable.mitailoco, R.drawable.hombreterror, R.drawable.exorcista, R.drawable.feo};


}
