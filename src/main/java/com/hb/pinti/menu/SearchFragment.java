/*
 * Turns a submitted query into a results screen. Each search first runs the base class's handling,
 * hides the ad view, logs an analytics search event, and then swaps in a SearchResultFragment that
 * carries the query in its arguments under the QUERY key.
 */
package com.hb.pinti.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hb.pinti.BaseFragment;
import com.hb.pinti.R;
import com.hb.pinti.utils.FragmentTransactionUtil;

public class SearchFragment extends BaseSearchFragment {

    /**
     * Bound to the main looper, so posted work runs on the UI thread in a later pass of its queue,
     * not inside the current call.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public FragmentTransactionUtil.TransitionAnimation getTransitionAnimation() {
        return new FragmentTransactionUtil.TransitionAnimation(R.anim.fade_in, R.anim.fade_out);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void search(String query) {
        // Order matters: the base class handles the query first, then the ad is hidden before this
        // fragment is replaced.
        super.search(query);
        hideAdView();
        runSearch(query);
    }

    private void runSearch(String query) {
        sendSearchEvent(query);
        replaceSearchResultFragment(query);
    }

    /**
     * The result screen reads the query back from its arguments under the same QUERY key, so both
     * sides must use that constant.
     */
    private void replaceSearchResultFragment(String query) {
        BaseFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(QUERY, query);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    // Firebase analytics
    private void sendSearchEvent(final String query) {
        // Logging is deferred through the handler. The activity is read only when the runnable
        // runs, after replaceFragment has already been requested.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(appCompatActivity);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
            }
        });
    }
}
