/*
 * Flat RecyclerView adapter for single products. Each row shows a title, a price, an optional
 * struck-through old price, a store name and an image loaded through Picasso, and a tap reports
 * the product to ProductOnItemClickListener. It has one view type and no empty or progress row, so
 * an empty list shows nothing. addAllProduct appends to the existing list, so repeated calls add
 * up until removeAllProduct resets it.
 */
package com.hb.pinti.menu;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.pinti.R;
import com.hb.pinti.interfaces.CompanyType;
import com.hb.pinti.interfaces.ProductOnItemClickListener;
import com.hb.pinti.model.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ProductOnItemClickListener listener;
    private List<Product> productList;
    private Context context;

    public SearchAdapter(Context context, ProductOnItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        productList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Product product = productList.get(position);
        // The listener is rebound on every bind, so a recycled row reports the product now at its
        // position.
        itemViewHolder.bind(product, listener);

        itemViewHolder.titleTextView.setText(product.getTitle());
        itemViewHolder.priceTextView.setText(product.getPrice());
        setCompanyName(itemViewHolder.companyNameTextView, product.getCompanyType());
        setOldPrice(itemViewHolder.oldPriceTextView, product.getOldPrice());
        setProductImage(itemViewHolder.iconImageView, product.getImage());
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    private void setProductImage(ImageView imageView, String url) {
        // fit() scales the image to the ImageView's measured size, and noFade skips the fade-in.
        Picasso.with(context)
                .load(url)
                .noFade()
                .fit()
                .into(imageView);
    }

    private void setCompanyName(TextView companyName, String companyType) {
        // The company type string must match a constant name exactly, or valueOf throws
        // IllegalArgumentException.
        companyName.setText(CompanyType.valueOf(companyType).getCompanyName());
    }

    private void setOldPrice(TextView oldPrice, String price) {
        // The GONE branch resets recycled rows whose previous product had an old price.
        if (price != null) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(price);
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPrice.setVisibility(View.GONE);
        }
    }

    public List<Product> getProductList() {
        // Returns the live list, not a copy, so callers who change it must notify the adapter.
        return productList;
    }

    public synchronized void addProduct(Product product) {
        productList.add(product);
        notifyItemInserted(productList.size() - 1);
    }

    public synchronized void addAllProduct(List<Product> products) {
        // An empty batch is skipped without a refresh, and a non-empty one is appended; 20
        // existing plus 10 new gives 30 rows.
        if (!products.isEmpty()) {
            productList.addAll(products);
            notifyDataSetChanged();
        }
    }

    public synchronized void removeProduct(int position) {
        productList.remove(position);
        notifyItemRemoved(position);
    }

    public synchronized void removeProduct(Product product) {
        int position = productList.indexOf(product);
        removeProduct(position);
    }

    public synchronized void removeAllProduct() {
        // Replaces the list, so a list obtained earlier from getProductList is no longer the one
        // shown.
        productList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView containerCardView;

        public TextView titleTextView;
        public TextView priceTextView;
        public TextView oldPriceTextView;
        public TextView companyNameTextView;
        public ImageView iconImageView;

        public ItemViewHolder(View view) {
            super(view);

            titleTextView = (TextView) view.findViewById(R.id.tv_title);
            priceTextView = (TextView) view.findViewById(R.id.tv_price);
            oldPriceTextView = (TextView) view.findViewById(R.id.tv_oldprice);
            companyNameTextView = (TextView) view.findViewById(R.id.tv_company);
            iconImageView = (ImageView) view.findViewById(R.id.iv_icon);
            containerCardView = (CardView) view.findViewById(R.id.cv_container);

            setContainerCardViewLayoutParams();
        }

        public void bind(final Product product, final ProductOnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(product);
                }
            });
        }

        private void setContainerCardViewLayoutParams() {
            // Only on Lollipop and later are the card's margins overridden, in raw pixels with a
            // bottom of 0; the cast needs RecyclerView layout params on the card.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) containerCardView.getLayoutParams();
                layoutParams.setMargins(8, 16, 8, 0);
                containerCardView.setLayoutParams(layoutParams);
            }
        }
    }
}
