package ixvelix.logomaker;

/**
 * The pictures, colours and fonts that the editor's dialogs offer.
 */
public class Constants {

    /** Asset paths of the fonts that FontPop lists and AddFontDialog applies. */
    public static final String[] fonts = {"fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSerif-Italic.ttf"};

    public static final int[] alphabets = {R.drawable.alphabet_1, R.drawable.alphabet_2};
    public static final int[] animals = {R.drawable.animal_1, R.drawable.animal_2};
    public static final int[] cars = {R.drawable.car_1, R.drawable.car_2};
    public static final int[] arts = {R.drawable.art_1, R.drawable.art_2};
    public static final int[] logos = {R.drawable.logo_1, R.drawable.logo_2};

    public static final int[] grads = {R.drawable.grad_1, R.drawable.grad_2};
    public static final int[] bnws = {R.drawable.bnw_1, R.drawable.bnw_2, R.drawable.bnw_3};

    /** Text colour swatches, as ARGB ints. */
    public static final int[] colors = {0xFF000000, 0xFFD32F2F, 0xFF1976D2, 0xFF388E3C, 0xFFFBC02D, 0xFF7B1FA2};
}
