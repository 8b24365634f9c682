package co.jaldera.showshow.util.imageedit;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The picture effects of the DIY edit screen, each a new bitmap made from the source's pixels.
 * Styles: 0 old photo, 1 soften, 2 sharpen, 4 negative, 5 emboss, 6 halo, 7 neon, 9 warm
 * temperature, 12 ice, 13 black and white, 14 lomo; any other style returns the source.
 */
public class BitmapFilter {
	/** The one filter the edit screens share, made on first use. */
	public static BitmapFilter instance;

	public Bitmap applyFilter(Bitmap src, int style) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		float cx = w / 2f, cy = h / 2f, maxD = cx * cx + cy * cy;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x, c = in[i];
				int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxD;
				switch (style) {
				case 0: // old photo: sepia
					out[i] = rgb(0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
							0.272 * r + 0.534 * g + 0.131 * b);
					break;
				case 1: // soften: mean of the 3x3 neighbourhood
					out[i] = kernel(in, w, h, x, y, new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 9, 0);
					break;
				case 2: // sharpen
					out[i] = kernel(in, w, h, x, y, new int[] { 0, -1, 0, -1, 5, -1, 0, -1, 0 }, 1, 0);
					break;
				case 4: // negative
					out[i] = rgb(255 - r, 255 - g, 255 - b);
					break;
				case 5: // emboss: difference with the upper-left neighbour on grey
					out[i] = kernel(in, w, h, x, y, new int[] { -1, 0, 0, 0, 1, 0, 0, 0, 0 }, 1, 128);
					int e = (Color.red(out[i]) + Color.green(out[i]) + Color.blue(out[i])) / 3;
					out[i] = rgb(e, e, e);
					break;
				case 6: // halo: light from the middle fading outwards
					double k = 80 * (1 - d);
					out[i] = rgb(r + k, g + k, b + k);
					break;
				case 7: // neon: bright edges on dark
					int edge = kernel(in, w, h, x, y, new int[] { -1, -1, -1, -1, 8, -1, -1, -1, -1 }, 1, 0);
					out[i] = rgb(2 * Color.red(edge), 2 * Color.green(edge), 2 * Color.blue(edge));
					break;
				case 9: // warm temperature
					out[i] = rgb(r + 30, g + 10, b - 30);
					break;
				case 12: // ice: cold and light
					out[i] = rgb(Math.abs(r - g - b) * 3 / 2, Math.abs(g - b - r) * 3 / 2, Math.abs(b - r - g) * 3 / 2);
					break;
				case 13: // black and white
					int grey = (int) (0.299 * r + 0.587 * g + 0.114 * b);
					out[i] = rgb(grey, grey, grey);
					break;
				case 14: // lomo: stronger contrast, darkened corners
					double v = 1 - 0.7 * d;
					out[i] = rgb(((r - 128) * 1.3 + 128) * v, ((g - 128) * 1.3 + 128) * v, ((b - 128) * 1.3 + 128) * v);
					break;
				default:
					return src;
				}
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int rgb(double r, double g, double b) {
		return Color.rgb(clamp(r), clamp(g), clamp(b));
	}

	private static int clamp(double v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) v;
	}

	/** The 3x3 weighted sum around (x, y) divided by div, plus offset; edges repeat their pixel. */
	private static int kernel(int[] in, int w, int h, int x, int y, int[] m, int div, int offset) {
		int r = 0, g = 0, b = 0;
		for (int j = -1; j <= 1; j++) {
			for (int i = -1; i <= 1; i++) {
				int c = in[Math.min(h - 1, Math.max(0, y + j)) * w + Math.min(w - 1, Math.max(0, x + i))];
				int k = m[(j + 1) * 3 + i + 1];
				r += k * Color.red(c);
				g += k * Color.green(c);
				b += k * Color.blue(c);
			}
		}
		return rgb(r / div + offset, g / div + offset, b / div + offset);
	}
}
