/*
 * Shows paged search results in a two-column grid and loads more as the user scrolls. A search
 * resets to page 1, clears the accumulated list and re-queries. A scroll to the end asks for the
 * next page and appends to that list. Both paths go through the same network call, keyed by query,
 * page counter, the sort type from the menu spinner and the company types from shared preferences.
 * Raw products from each page are folded into NestedProduct groups. The whole accumulated list is
 * then handed to the adapter, which is created only once, on the first response. Taps open either
 * a dialog listing a group or the detail screen for a single product.
 */
package com.hb.pinti.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.hb.pinti.AppApplication;
import com.hb.pinti.R;
import com.hb.pinti.detail.DetailActivity;
import com.hb.pinti.interfaces.NestedProductOnItemClickListener;
import com.hb.pinti.interfaces.Parser;
import com.hb.pinti.interfaces.SortingType;
import com.hb.pinti.model.NestedProduct;
import com.hb.pinti.model.Product;
import com.hb.pinti.utils.FragmentTransactionUtil;
import com.hb.pinti.webservice.NetworkApi;
import com.hb.pinti.widgets.dialog.SpotsDialog;
import com.hb.pinti.widgets.recycler.RecyclerScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFragment extends BaseSearchFragment implements Parser {

    RecyclerView searchRecyclerView;

    LinearLayoutManager layoutManager;
    GridLayoutManager gridLayoutManager;
    NestedSearchAdapter nestedSearchAdapter;
    /**
     * Holds every group loaded so far across pages. It is replaced with an empty list on each
     * fresh search and appended to on each next page.
     */
    private List<NestedProduct> nestedProducts;
    /**
     * Two columns: product rows take one column, so two sit side by side; the other rows take both.
     */
    private final int SPAN_COUNT = 2;

    private String mQuery;
    private NetworkApi restInterface;
    AlertDialog dialog;

    private SortingType sortingType = SortingType.DEFAULT;
    /**
     * Guards against overlapping page loads. It is set by the scroll listener and cleared only in
     * the next-page callbacks, not by a fresh search.
     */
    private boolean isLoading = false;
    /**
     * One-based page index sent to the service. A fresh search resets it to 1, and each scroll to
     * the end increments it before the request is made.
     */
    private int pageCounter = 1;

    @Override
    public FragmentTransactionUtil.TransitionAnimation getTransitionAnimation() {
        return new FragmentTransactionUtil.TransitionAnimation(R.anim.fade_in, R.anim.fade_out);
    }

    public SearchResultFragment() {
        setHasOptionsMenu(true);
    }

    // LIFE CYCLE
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(appCompatActivity);
        gridLayoutManager = new GridLayoutManager(appCompatActivity, SPAN_COUNT);
        // Product cells take one span, so two sit per row. Empty-message and progress rows take
        // SPAN_COUNT, the full width. Any other view type, or any position queried before the
        // adapter exists, falls back to one span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;

                if (nestedSearchAdapter != null) {
                    switch (nestedSearchAdapter.getItemViewType(position)) {
                        case NestedSearchAdapter.VIEW_ITEM:
                            spanSize = 1;
                            break;
                        case NestedSearchAdapter.EMPTY_ITEM:
                            spanSize = SPAN_COUNT;
                            break;
                        case NestedSearchAdapter.PROGRESS_ITEM:
                            spanSize = SPAN_COUNT;
                            break;
                    }
                }
                return spanSize;
            }
        });

        searchRecyclerView = (RecyclerView) view.findViewById(R.id.rv_search);
        dialog = new SpotsDialog(appCompatActivity, R.style.Custom);
        restInterface = AppApplication.getInstance().getNetworkApi();

        setNestedProducts();
        setSearchRecyclerView();
        // Requires arguments holding QUERY, as set by SearchFragment. Without a Bundle,
        // getArguments() returns null and this line throws.
        setSearchEditText(getArguments().getString(QUERY));

        appCompatActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAdView();
            }
        });
    }

    // MENU
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options, menu);

        MenuItem item = menu.findItem(R.id.action_settings);
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        final SimpleImageArrayAdapter adapter = new SimpleImageArrayAdapter(appCompatActivity);
        // A sort choice replaces sortingType and relabels the selected view with that type's text.
        // It then reruns the search from page 1 with the new order.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sortingType = adapter.getSortingItem(position);

                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setText(sortingType.getSortingType());

                onSearchCall();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn;

        switch (item.getItemId()) {
            // The "more" item is consumed here with no action, so it never reaches the superclass
            // handler.
            case R.id.action_more:
                // Do nothing
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }

        return toReturn;
    }

    // INIT
    private void setNestedProducts() {
        nestedProducts = new ArrayList<>();
    }

    private void setSearchRecyclerView() {
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(gridLayoutManager);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchRecyclerView.setOnScrollListener(new RecyclerScrollListener() {
            @Override
            protected void onHide() {
            }

            @Override
            protected void onShow() {
            }

            // The flag is set before the call so that further scroll events ignore the request
            // until the callback clears it, whether the call succeeds or fails.
            @Override
            protected void onNext() {
                if (!isLoading) {
                    isLoading = true;
                    onNextCall();
                }
            }
        });
    }

    private void setNestedSearchAdapter()
    {
        // The adapter is built lazily on the first response and reused afterwards. The recycler
        // has no adapter until then, so the span lookup falls back to one span.
        if (nestedSearchAdapter == null)
        {
            nestedSearchAdapter = new NestedSearchAdapter(appCompatActivity, new NestedProductOnItemClickListener() {
                @Override
                public void onClick(NestedProduct nestedProduct) {
                    if (nestedSearchAdapter.isNestedItem(nestedProduct))
                    // Grouped products are listed in a dialog
                    {
                        NestedAlertDialog dialog = new NestedAlertDialog();

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("product.extra", nestedProduct.getProducts());
                        dialog.setArguments(bundle);

                        dialog.show(appCompatActivity.getFragmentManager(), "fm");
                    } else {
                        // Open the single product in the detail screen
                        Intent intent = new Intent(appCompatActivity, DetailActivity.class);
                        intent.putExtra(DetailActivity.PRODUCT_EXTRA, nestedProduct.getProduct());
                        startActivity(intent);
                    }
                }
            });
            searchRecyclerView.setAdapter(nestedSearchAdapter);
        }
    }

    // SEARCH
    @Override
    protected void search(String query) {
        super.search(query);
        mQuery = query;
        onSearchCall();
    }

    // CALLBACKS
    @Override
    public void onSearchCall() {
        dialog.show();
        pageCounter = 1;
        setSearchCall();
    }

    @Override
    public void onNextCall() {
        pageCounter++;
        setNextCall();
    }

    // SEARCH
    private void setSearchCall() {
        Call<List<Product>> callHB = restInterface.search(mQuery, pageCounter,
                sortingType, sharedPreference.getCompanyTypes());

        callHB.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                setDialogVisibility();

                // Clearing only on success means a failed fresh search leaves the earlier results
                // in place.
                setNestedProducts(); // Clear arraylist
                setNestedSearchAdapter(); // Set adapter (1st time)
                addProductNestedSearchAdapter(response.body());
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                // Connectivity issues
                setDialogVisibility();
            }
        });
    }

    private void setNextCall()
    {
        Call<List<Product>> callHB = restInterface.search(mQuery, pageCounter,
                sortingType, sharedPreference.getCompanyTypes());

        callHB.enqueue(new Callback<List<Product>>() {

            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                isLoading = false;
                setDialogVisibility();
                // The accumulated list is not cleared here, so the new page is appended to the
                // earlier ones.
                setNestedSearchAdapter();
                addProductNestedSearchAdapter(response.body());
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                // Connectivity issues
                isLoading = false;
                setDialogVisibility();
            }
        });
    }

    // RESPONSE
    private void setDialogVisibility() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void addProductNestedSearchAdapter(List<Product> products) {
        // An empty or null page turns off the progress footer. Any products present keep it on, so
        // the footer shows until a page comes back empty.
        if (products == null || products.isEmpty())
        {
            // The message is set only when nothing has been loaded yet. An empty later page just
            // ends paging without changing what is shown.
            if (nestedProducts.isEmpty()) // Only on 1st empty call
            {
                // The "%s" in the string resource is replaced with the query in quotes, e.g. shoes
                // gives "shoes". Read from the activity, as the fragment may have left it by now.
                String msg = appCompatActivity.getString(R.string.ERROR_EmptyResult).replace("%s", "\"" + mQuery + "\"");
                nestedSearchAdapter.setEmptyListMessage(msg);
            }

            nestedSearchAdapter.setShowProgress(false);
        } else {
            nestedSearchAdapter.setShowProgress(true);
        }

        if (products != null) {
            nestedProducts.addAll(nestedProductList(products));
        }
        // The adapter receives the whole accumulated list each time, not just the new page.
        nestedSearchAdapter.addAllProduct(nestedProducts);
    }

    // UPDATE
    private List<NestedProduct> nestedProductList(List<Product> products) {
        // Groups the page by consuming the input list. The first remaining product leads a new
        // group. Every product from that index on that compares as 0 or 1 against the lead is
        // added to the group and removed. Because j starts at i, the lead is also compared with
        // itself.
        List<NestedProduct> nestedProducts = new ArrayList<>();

        // The outer index makes no net progress, so the loop exits only when products shrinks to
        // i. Each pass therefore has to remove at least one product.
        for (int i = 0; i < products.size(); i++) {
            Product before = products.get(i);
            NestedProduct nestedProduct = new NestedProduct();
            nestedProduct.setProduct(before);
            for (int j = i; j < products.size(); j++) {
                Product next = products.get(j);
                boolean match = compareTo(nestedProduct, before, next);
                if (match) {
                    // Removing while indexing shifts later items down one place, so the index
                    // steps back to compare the item that moved in. This changes the caller's list.
                    products.remove(next);
                    j--;
                }
            }
            nestedProducts.add(nestedProduct);
            // The lead was removed with its group, so the next product now stands at index i.
            i--;
        }
        return nestedProducts;
    }


    /**
     * Only the exact results 0 and 1 from Product.compareTo count as a match. Any other value,
     * such as -1 or 2, leaves next ungrouped.
     */
    private boolean compareTo(NestedProduct nestedProduct, Product before, Product next) {
        boolean isCompared;
        int comparison = before.compareTo(next);

        if (comparison == 1)
        {
            nestedProduct.addProduct(next);
            isCompared = true;
        } else if (comparison == 0)
        {
            nestedProduct.addProduct(next);
            isCompared = true;
        } else // No match
        {
            isCompared = false;
        }
        return isCompared;
    }

    public class SimpleImageArrayAdapter extends ArrayAdapter<String> {
        /**
         * The spinner options are all SortingType values in declaration order, so spinner
         * positions map one to one onto that array.
         */
        private final SortingType[] items = SortingType.values();

        public SimpleImageArrayAdapter(Context context) {
            // The resource id is 0 and no backing list is passed. getCount, getItem and both view
            // methods are overridden to serve the items array instead.
            super(context, 0);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int position) {
            return items[position].getSortingType();
        }

        public SortingType getSortingItem(int position) {
            return items[position];
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);
            }

            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setTextColor(getResources().getColor(R.color.secondaryTextColor));
            tv.setText(items[position].getSortingType());

            // Need to set layout params to something! I set MATCH_PARENT here
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The collapsed spinner view is inflated fresh on each call without reusing
            // convertView, and shows the sorting text for the position.
            View row = LayoutInflater.from(appCompatActivity).inflate(R.layout.spinner_background, null);
            TextView label = (TextView) row.findViewById(android.R.id.text1);
            label.setText(getItem(position));
            return row;
        }
    }
}
