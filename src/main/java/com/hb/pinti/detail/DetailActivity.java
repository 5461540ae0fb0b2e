/*
 * Shows one product passed in as the PRODUCT_EXTRA parcelable. onCreate binds the views, logs a
 * view-item analytics event and fetches the product's detail page through the network API while a
 * spinner dialog shows. The Retrofit callback dismisses the dialog and, when a body arrives,
 * reveals the content. It then fills the title, company, prices, discount badge, image pager,
 * attribute rows and description button from the Detail. The buy button logs a purchase event and
 * opens the product page; the detail button passes the HTML description to
 * FullScreenDetailActivity. A bottom banner ad is added when the preference flag is set.
 */
package com.hb.pinti.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hb.pinti.AppApplication;
import com.hb.pinti.BaseActivity;
import com.hb.pinti.BuildConfig;
import com.hb.pinti.R;
import com.hb.pinti.interfaces.CompanyType;
import com.hb.pinti.model.Attribute;
import com.hb.pinti.model.Detail;
import com.hb.pinti.model.Product;
import com.hb.pinti.webservice.NetworkApi;
import com.hb.pinti.widgets.dialog.SpotsDialog;
import com.hb.pinti.widgets.viewpager.CirclePageIndicator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String PRODUCT_EXTRA = "product.extra";

    /**
     * Shown in getDetail and dismissed on both the response path and the failure path, so it never
     * outlives the request.
     */
    private AlertDialog dialog;

    private Product product;
    /**
     * Null until a successful response arrives. openDetailPage reads it, but only after setDetail
     * has made its button visible, which happens only once this is set.
     */
    private Detail detail;

    private NetworkApi restInterface;

    private TextView titleTextView;
    private TextView priceTextView;
    private TextView oldPriceTextView;
    private TextView discountTextView;
    private TextView companyTextView;

    private CardView discountLayout;
    private ViewPager imagesViewPager;
    private CirclePageIndicator imagesPageIndicator;

    private LinearLayout fillLinearLayout;
    private LinearLayout containerLinearLayout;
    private RelativeLayout containerLayout;

    private Button buyButton;
    private Button detailButton;

    private LayoutInflater inflater;

    /**
     * Bound to the main looper, so posted analytics runnables run on the UI thread after the
     * current work, such as onCreate, finishes.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Retrofit delivers these callbacks on the Android main thread, which is why the views can be
     * changed here directly.
     */
    Callback<Detail> detailCallback = new Callback<Detail>() {
        @Override
        public void onResponse(Call<Detail> call, Response<Detail> response) {
            dialog.dismiss();
            // An error status has no body: the detail stays hidden, as on a failure.
            if (response.body() == null) {
                return;
            }
            // The content container stays hidden until a body arrives, so a failed request leaves
            // only the toolbar and any ad.
            containerLinearLayout.setVisibility(View.VISIBLE);
            detail = response.body();

            setTitle();
            setCompany();
            setPrice();
            setOldPrice();
            setDiscount();
            setImagesViewPager();
            // Rows are appended rather than replaced, so handling a second response would
            // duplicate them; only one request is made per onCreate.
            setFillLinearLayout();
            setDetail();
        }

        @Override
        public void onFailure(Call<Detail> call, Throwable t) {
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        // The launching intent must carry PRODUCT_EXTRA. Without it, getExtras() or product is
        // null and the next line throws.
        product = getIntent().getExtras().getParcelable(PRODUCT_EXTRA);
        setToolbar(product.getTitle(), true);

        inflater = LayoutInflater.from(appCompatActivity);
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        priceTextView = (TextView) findViewById(R.id.tv_price);
        discountTextView = (TextView) findViewById(R.id.tv_discunt);
        oldPriceTextView = (TextView) findViewById(R.id.tv_oldprice);
        companyTextView = (TextView) findViewById(R.id.tv_company);
        fillLinearLayout = (LinearLayout) findViewById(R.id.lyt_fill);
        containerLinearLayout = (LinearLayout) findViewById(R.id.lyt_container);
        discountLayout = (CardView) findViewById(R.id.lyt_discount);
        buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);

        detailButton = (Button) findViewById(R.id.btn_detail);
        detailButton.setOnClickListener(this);

        imagesViewPager = (ViewPager) findViewById(R.id.vp_images);
        imagesPageIndicator = (CirclePageIndicator) findViewById(R.id.cpi_images);

        dialog = new SpotsDialog(appCompatActivity, R.style.Custom);

        restInterface = AppApplication.getInstance().getNetworkApi();

        sendDetailEvent();
        getDetail(product.getDetailPage());

        // onCreate already runs on the UI thread, so runOnUiThread executes this at once, inside
        // onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sharedPreference.isAdViewShow()) {
                    showAdView();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy: {
                sendBuyEvent();
                openCompanyPage();
                break;
            }
            case R.id.btn_detail: {
                openDetailPage();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setScreenName("Detay Sayfası");
    }

    private void getDetail(String url) {
        dialog.show();
        // CompanyType.valueOf throws IllegalArgumentException unless the product's company type
        // string exactly matches a constant name; setCompany relies on the same match.
        Call<Detail> call = restInterface.getDetail(url, CompanyType.valueOf(product.getCompanyType()));
        call.enqueue(detailCallback);
    }

    private void setTitle() {
        titleTextView.setText(product.getTitle());
    }

    private void setCompany() {
        companyTextView.setText(CompanyType.valueOf(product.getCompanyType()).getCompanyName());
    }

    private void setPrice() {
        priceTextView.setText(detail.getPrice());
    }

    private void setOldPrice() {
        if (detail.getOldPrice() != null) {
            oldPriceTextView.setVisibility(View.VISIBLE);
            oldPriceTextView.setText(detail.getOldPrice());
            // OR-ing keeps the existing paint flags and adds strike-through to mark the price as
            // superseded.
            oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void setImagesViewPager() {
        List<String> images = detail.getImages();
        // A null or empty image list leaves the pager without an adapter, so the indicator is
        // never attached.
        if (images != null && !images.isEmpty()) {
            imagesViewPager.setAdapter(new ImagesPagerAdapter(getSupportFragmentManager(), images));
            // Keeps up to five pages on each side of the current one alive, so swiping back does
            // not reload images.
            imagesViewPager.setOffscreenPageLimit(5);
            imagesPageIndicator.setViewPager(imagesViewPager);
        }
    }

    private void setDiscount() {
        if (!TextUtils.isEmpty(detail.getDiscount())) {
            discountLayout.setVisibility(View.VISIBLE);
            // A literal replace is used instead of String.format, so a "%" inside the discount is
            // not parsed. For example, a template "%s off" with discount "20%" becomes "20% off".
            String text = getString(R.string.discount_text).replace("%s", detail.getDiscount());
            discountTextView.setText(text);
        }
    }

    private void setDetail() {
        if (!TextUtils.isEmpty(detail.getDescription())) {
            detailButton.setVisibility(View.VISIBLE);
        }
    }

    private void setFillLinearLayout() {
        List<Attribute> attributes = detail.getAttributes();
        if (attributes != null && !attributes.isEmpty()) {
            fillLinearLayout.setVisibility(View.VISIBLE);
            // The index is passed through so getKeyValueView can alternate row backgrounds.
            for (int i = 0; i < attributes.size(); i++) {
                Attribute temp = attributes.get(i);
                fillLinearLayout.addView(getKeyValueView(i, temp.getKey(), temp.getValue()));
            }
        }
    }

    private View getKeyValueView(int position, String key, String value) {

        // Inflated with no root, so the item's root layout_* attributes are ignored and addView
        // applies default LinearLayout params.
        View view = inflater.inflate(R.layout.keyvalue_item, null, false);
        TextView keyTextView = (TextView) view.findViewById(R.id.tv_key);
        TextView valueTextView = (TextView) view.findViewById(R.id.tv_value);
        LinearLayout containerLinearLayout = (LinearLayout) view.findViewById(R.id.lyt_container);

        // Even rows (0, 2, …) get white and odd rows (1, 3, …) get the keyValue colour, giving a
        // striped table.
        if (position % 2 == 0) {
            containerLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            containerLinearLayout.setBackgroundColor(getResources().getColor(R.color.keyValue));
        }

        keyTextView.setText(key);
        valueTextView.setText(value);

        return view;
    }

    private void openCompanyPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the same URL that getDetail fetched. startActivity throws
        // ActivityNotFoundException if no installed app handles ACTION_VIEW for it.
        intent.setData(Uri.parse(product.getDetailPage()));
        startActivity(intent);
    }

    private void openDetailPage() {
        Intent intent = new Intent(appCompatActivity, FullScreenDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(FullScreenDetailActivity.EXTRA_DETAIL, detail.getDescription());
        startActivity(intent);
    }

    private void showAdView() {

        // Full width and content height, pinned to the bottom of the RelativeLayout container so
        // the banner overlays the page.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        AdView mAdView = new AdView(appCompatActivity);
        // SMART_BANNER sizes the ad to the screen width.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(BuildConfig.ADMOB_BANNER_ID);
        containerLayout.addView(mAdView, params);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void sendDetailEvent() {
        // Posting keeps the event out of onCreate's own work; it is logged once the main thread is
        // free.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getTitle());
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.getCompanyType());
                FirebaseAnalytics.getInstance(appCompatActivity).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            }
        });
    }

    private void sendBuyEvent() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getTitle());
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.getCompanyType());
                // The item category is the raw company type string, matching the view-item event,
                // so the two events can be paired.
                FirebaseAnalytics.getInstance(appCompatActivity).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
            }
        });
    }
}
