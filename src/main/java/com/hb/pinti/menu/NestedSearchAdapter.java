/*
 * RecyclerView adapter for grouped search results. Each NestedProduct row shows its lead product
 * and, when the group holds more than one product, a count of further companies. Besides item rows
 * it produces one empty-message row when the list is null or empty, and a progress footer after
 * the last item while showProgress is true; getItemCount and getItemViewType must agree on these
 * extra rows. Taps report the whole group through NestedProductOnItemClickListener. addAllProduct
 * adopts the caller's list, and addProduct grows it.
 */
package com.hb.pinti.menu;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.pinti.R;
import com.hb.pinti.interfaces.CompanyType;
import com.hb.pinti.interfaces.NestedProductOnItemClickListener;
import com.hb.pinti.model.NestedProduct;
import com.hb.pinti.model.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NestedSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int VIEW_ITEM = 1;
    public static final int EMPTY_ITEM = 2;
    public static final int PROGRESS_ITEM = 3;
    /**
     * A group counts as nested only when it holds more than this many products.
     */
    private final int MINIMUM_NESTED_PRODUCT_COUNT = 1;

    private NestedProductOnItemClickListener listener;
    private Context context;
    private List<NestedProduct> nestedProducts;
    private String emptyListMessage;
    /**
     * Starts true, so the progress footer shows until the caller turns it off.
     */
    private boolean showProgress = true;

    public NestedSearchAdapter(Context context, NestedProductOnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.nestedProducts = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == EMPTY_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_item, parent, false);
            vh = new EmptyViewHolder(v);
        } else if (viewType == PROGRESS_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nested_search_list_item, parent, false);
            vh = new ItemViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress holders fall through both branches and bind nothing.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.populateView(nestedProducts.get(position).getProduct(), position);
            itemViewHolder.bind(nestedProducts.get(position), listener);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.populateView(emptyListMessage);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so an empty list yields the empty row even while showProgress is true.
        if (nestedProducts == null || nestedProducts.size() == 0) {
            return EMPTY_ITEM;
        }

        // The footer takes the extra last position. For example, 3 groups with showProgress give a
        // count of 4: positions 0 to 2 are items and 3 is progress.
        if (showProgress && position == getItemCount() - 1) {
            return PROGRESS_ITEM;
        }

        return VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        // Starts at 1 so that a null or empty list still has one row, the empty message.
        int size = 1;
        if (nestedProducts == null || nestedProducts.size() <= 0) {
            return size;
        }

        size = nestedProducts.size();

        if (showProgress) {
            size++;
        }

        return size;
    }

    private void setProductImage(ItemViewHolder itemViewHolder, String url) {
        Picasso.with(context)
                .load(url)
                .noFade()
                .fit()
                .into(itemViewHolder.iconImageView);
    }

    private void setOldPrice(ItemViewHolder itemViewHolder, String oldPrice) {
        // A null old price hides the view; this branch matters because holders are recycled and
        // may still show a previous row's price.
        if (oldPrice != null) {
            itemViewHolder.oldPriceTextView.setVisibility(View.VISIBLE);
            itemViewHolder.oldPriceTextView.setText(oldPrice);
            // Adds strike-through to the existing paint flags without clearing the others.
            itemViewHolder.oldPriceTextView.setPaintFlags(itemViewHolder.oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            itemViewHolder.oldPriceTextView.setVisibility(View.GONE);
        }
    }

    private void setCompanyName(ItemViewHolder itemViewHolder, NestedProduct nestedProduct) {
        if (isNestedItem(nestedProduct)) {
            String companyTitle = context.getString(R.string.more_companies_title);
            // The count replaces the literal %s token; a group of 3 products puts 3 in the title.
            companyTitle = companyTitle.replace("%s", String.valueOf(nestedProduct.getProducts().size()));
            itemViewHolder.companyNameTextView.setText(companyTitle);
        } else {
            // Single-product groups show the store name; the company type string must equal a
            // constant name exactly, or valueOf throws IllegalArgumentException.
            itemViewHolder.companyNameTextView.setText(CompanyType.valueOf(nestedProduct.getProduct().getCompanyType()).getCompanyName());
        }
    }

    private void setMoreCompanies(ItemViewHolder itemViewHolder, NestedProduct nestedProduct) {
        // Uses the same threshold as setCompanyName, so the banner and the count title appear
        // together.
        if (isNestedItem(nestedProduct)) {
            itemViewHolder.moreCompanyLayout.setVisibility(View.VISIBLE);
            String moreCompanies = context.getString(R.string.more_companies_top_title).replace("%s", String.valueOf(nestedProduct.getProducts().size()));
            itemViewHolder.moreCompanyTextView.setText(moreCompanies);
        } else {
            itemViewHolder.moreCompanyLayout.setVisibility(View.GONE);
        }
    }

    public boolean isNestedItem(NestedProduct nestedProduct) {
        // One product gives false and two or more give true; an empty group also gives false.
        return (nestedProduct.getProducts().size() > MINIMUM_NESTED_PRODUCT_COUNT);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setEmptyListMessage(String message) {
        emptyListMessage = message;
    }

    public void addProduct(NestedProduct product) {
        nestedProducts.add(product);
        // The new group's index is the last item position, just before the progress footer when it
        // is shown.
        notifyItemInserted(nestedProducts.size() - 1);
    }

    public void addAllProduct(List<NestedProduct> products) {
        // Adopts the caller's list rather than copying it, so later addProduct and removeProduct
        // calls change that list; a null list shows the empty row.
        nestedProducts = products;
        notifyDataSetChanged();
    }

    public synchronized void removeProduct(int position) {
        // Group indexes match adapter positions because the empty and progress rows never come
        // before items.
        nestedProducts.remove(position);
        notifyItemRemoved(position);
    }

    public synchronized void removeProduct(Product product) {
        // Removes the group that the product leads; with a miss the index is -1 and remove throws.
        int position = -1;
        for (int i = 0; i < nestedProducts.size(); i++) {
            if (nestedProducts.get(i).getProduct().equals(product)) {
                position = i;
                break;
            }
        }
        removeProduct(position);
    }

    public synchronized void removeAllProduct() {
        // A fresh list, so the adapter falls back to the single empty row.
        nestedProducts = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Shows the message set through setEmptyListMessage, which stays null until that is called.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            emptyTextView = (TextView) itemView.findViewById(R.id.tv_empty_result);
        }

        public void populateView(String emptyListMessage) {
            this.emptyTextView.setText(emptyListMessage);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView containerCardView;
        public CardView moreCompanyLayout;
        public TextView titleTextView;
        public TextView priceTextView;
        public TextView oldPriceTextView;
        public TextView companyNameTextView;
        public TextView moreCompanyTextView;
        public ImageView iconImageView;

        public ItemViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.tv_title);
            priceTextView = (TextView) view.findViewById(R.id.tv_price);
            oldPriceTextView = (TextView) view.findViewById(R.id.tv_oldprice);
            companyNameTextView = (TextView) view.findViewById(R.id.tv_company);
            moreCompanyTextView = (TextView) view.findViewById(R.id.tv_more_companies);
            iconImageView = (ImageView) view.findViewById(R.id.iv_icon);
            containerCardView = (CardView) view.findViewById(R.id.cv_container);
            moreCompanyLayout = (CardView) view.findViewById(R.id.lyt_more_companies);

            setContainerCardViewLayoutParams();
        }

        /**
         * Rebinding on each bind replaces the previous listener, so a recycled row reports its
         * current group.
         */
        public void bind(final NestedProduct nestedProduct, final NestedProductOnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(nestedProduct);
                }
            });
        }

        public void setContainerCardViewLayoutParams() {
            // Margins are adjusted only on Lollipop and later: side margins come from
            // padding_xtiny, top from padding_normal, and bottom is 0. The cast needs the card's
            // layout params to be GridLayoutManager ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) containerCardView.getLayoutParams();
                int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_xtiny);
                int paddingTopAndBottom = context.getResources().getDimensionPixelSize(R.dimen.padding_normal);
                layoutParams.setMargins(padding, paddingTopAndBottom, padding, 0);
                containerCardView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Text and image come from the lead product, while the company title and the
         * more-companies banner read the group at the same position from the adapter's list.
         */
        public void populateView(final Product product, final int position) {
            titleTextView.setText(product.getTitle());
            priceTextView.setText(product.getPrice());
            setOldPrice(this, product.getOldPrice());
            setCompanyName(this, nestedProducts.get(position));
            setProductImage(this, product.getImage());
            setMoreCompanies(this, nestedProducts.get(position));
        }
    }
}
