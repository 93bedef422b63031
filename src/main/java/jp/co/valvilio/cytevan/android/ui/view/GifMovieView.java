/*
 * Shows a GIF resource through android-gif-drawable and, when the animation completes, reports to
 * a listener with the caller's integer tag. createDrawable builds each drawable and attaches a
 * completion listener that stops playback and calls back. setGif swaps in a new resource and tag,
 * then recycles the drawable it replaced.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * GifImageView that stops its GIF when the animation completes and notifies a listener.
 */
public class GifMovieView extends GifImageView {

    private GifMovieViewListener mListener;

    private GifDrawable mGifDrawable;

    private int imageTAG = -1;

    public GifMovieView(Context context, GifMovieViewListener listener, int id, int tag) {
        super(context);
        mListener = listener;
        mGifDrawable = createDrawable(id);
        setImageDrawable(mGifDrawable);
        imageTAG = tag;
    }

    public interface GifMovieViewListener {
        void onGifFinished(int imageTAG);
    }

    private GifDrawable createDrawable(int id) {
        GifDrawable gifFromResource = null;
        try {
            gifFromResource = new GifDrawable(getResources(), id);
            final GifDrawable gifDrawable = gifFromResource;
            gifFromResource.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int i) {
                    gifDrawable.stop();
                    mListener.onGifFinished(imageTAG);
                }
            });
        } catch (IOException e) {
            // If the resource cannot be decoded, the stack trace is printed and null is returned,
            // so the view is left without a drawable.
            e.printStackTrace();
        }
        return gifFromResource;
    }

    public void setGif(int id, int tag) {
        GifDrawable previous = mGifDrawable;
        mGifDrawable = createDrawable(id);
        setImageDrawable(mGifDrawable);
        // The old drawable is recycled only after the new one is installed, so the view never
        // displays a recycled drawable.
        if (previous != null && previous != mGifDrawable) {
            previous.recycle();
        }
        imageTAG = tag;
    }
}
