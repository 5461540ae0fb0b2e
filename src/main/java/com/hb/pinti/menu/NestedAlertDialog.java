/*
 * Dialog fragment that lists products passed in its arguments and opens the detail screen for the
 * tapped one. onViewCreated reads the list stored under "product.extra", binds it to a
 * SearchAdapter and sets the click handler. onCreateDialog supplies a styled dialog with no title,
 * and onStart widens its window.
 */
package com.hb.pinti.menu;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hb.pinti.R;
import com.hb.pinti.detail.DetailActivity;
import com.hb.pinti.interfaces.ProductOnItemClickListener;
import com.hb.pinti.model.Product;

import java.util.List;

public class NestedAlertDialog extends DialogFragment {

    RecyclerView productRecyclerView;
    SearchAdapter searchAdapter;
    List<Product> products;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_nested_product, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires an arguments bundle holding a parcelable product list under this key; without
        // arguments getArguments returns null and this line throws.
        products = getArguments().getParcelableArrayList("product.extra");

        productRecyclerView = (RecyclerView) view.findViewById(R.id.rv_search);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        productRecyclerView.setItemAnimator(new DefaultItemAnimator());

        searchAdapter = new SearchAdapter(view.getContext(), new ProductOnItemClickListener() {
            @Override
            public void onClick(Product product) {
                // Each tap starts DetailActivity with the tapped product as its extra; nothing
                // here dismisses the dialog.
                Intent intent = new Intent(view.getContext(), DetailActivity.class);
                intent.putExtra(DetailActivity.PRODUCT_EXTRA, product);
                startActivity(intent);
            }
        });

        productRecyclerView.setAdapter(searchAdapter);
        // SearchAdapter skips an empty list, so an empty argument list leaves the dialog blank.
        searchAdapter.addAllProduct(products);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done in onStart because the dialog window exists by then; width matches the parent and
        // height wraps the list.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
        // The no-title feature must be requested before the dialog gets its content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
