// Stand-in for Fresco's SimpleDraweeView (Fresco cannot start under Robolectric here): an ImageView that loads
// the URI it is given (set, or through a controller), an app resource ("res:///<id>") itself and a web image
// through Glide; a round hierarchy clips it to a circle.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            setImageDrawable(null);
        } else if ("res".equals(uri.getScheme())) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            // a plain target: the view's tag stays the caller's
            Glide.with(getContext()).load(uri).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    setImageDrawable(resource);
                }
            });
        }
    }

    /** A round hierarchy shows the image cut to a circle. */
    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        RoundingParams rounding = hierarchy.getRoundingParams();
        if (rounding != null && rounding.getRoundAsCircle()) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        }
    }

    public void setController(DraweeController controller) {
        setImageURI(controller.getUri());
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }
}
