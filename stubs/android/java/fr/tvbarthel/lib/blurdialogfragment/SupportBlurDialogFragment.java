// Stand-in for BlurDialogFragment (tvbarthel; not served here): a support DialogFragment that, while it shows, lays
// a blurred picture of the activity's screen over the activity, and takes it away when it goes.
package fr.tvbarthel.lib.blurdialogfragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SupportBlurDialogFragment extends DialogFragment {
    /** How much smaller the picture is drawn before it is stretched back: the blur. */
    private static final int DOWN_SCALE = 8;
    private ImageView blurView;

    /** Whether the blur may use RenderScript; this stand-in blurs by scaling the picture. */
    protected boolean isRenderScriptEnable() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
        if (blurView == null && decor.getWidth() > 0 && decor.getHeight() > 0) {
            // Downscaling and stretching back is the whole effect here; the library also blurs the
            // small picture, by a fast blur or RenderScript, before laying it over the screen.
            Bitmap small = Bitmap.createBitmap(Math.max(1, decor.getWidth() / DOWN_SCALE), Math.max(1, decor.getHeight() / DOWN_SCALE),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            canvas.scale(1f / DOWN_SCALE, 1f / DOWN_SCALE);
            decor.draw(canvas);
            blurView = new ImageView(getActivity());
            blurView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurView.setImageBitmap(small);
            decor.addView(blurView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (blurView != null && blurView.getParent() != null) {
            ((ViewGroup) blurView.getParent()).removeView(blurView);
        }
        blurView = null;
    }
}
