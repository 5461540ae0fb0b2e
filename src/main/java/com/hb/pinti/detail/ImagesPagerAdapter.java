/*
 * Feeds a ViewPager with one ImageFragment per URL in the list. getItem builds a new fragment and
 * puts its URL in the arguments bundle, and the fragment loads that URL with Picasso into a plain
 * ImageView when its view is created. FragmentStatePagerAdapter destroys and saves fragments that
 * are off screen, and the URL is in the arguments, which are kept when a fragment is restored.
 */
package com.hb.pinti.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page an image URL.
 */
public class ImagesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Stored as the given reference; getCount reads its size on each call.
     */
    private final List<String> images;

    public ImagesPagerAdapter(FragmentManager fragmentManager, List<String> images) {
        super(fragmentManager);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ImageFragment.IMAGE_URL, images.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public static class ImageFragment extends Fragment {
        /**
         * Key of the URL in the fragment's arguments.
         */
        static final String IMAGE_URL = "image.url";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            // fit scales the image to the view's measured size and centerInside keeps the whole
            // image visible; noFade shows it without a fade-in.
            Picasso.with(getContext())
                    .load(getArguments().getString(IMAGE_URL))
                    .noFade()
                    .fit()
                    .centerInside()
                    .into(imageView);
            return imageView;
        }
    }
}
