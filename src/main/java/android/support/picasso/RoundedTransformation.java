package android.support.picasso;

/**
 * The rounded-corner transformation of the older screens; it is the same transformation as the
 * current one (radius, inset).
 */
public class RoundedTransformation extends com.dalderio.android.widget.picasso.RoundedTransformation {

    public RoundedTransformation(int radius, int inset) {
        super(radius, inset);
    }
}
