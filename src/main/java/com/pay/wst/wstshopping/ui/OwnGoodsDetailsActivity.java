/*
 * Shows one product identified by the skuId extra: it asks the presenter for details, and
 * showGoods then fills in the title, price, buyer count, image banner and a WebView page for that
 * skuId. Buy and add-to-cart both need a non-empty userName and loaded goods; when normsSelected
 * is true they first open the spec panel, and its confirm button, normSure, finishes whichever
 * action isCart records. Buying works out a total from quantity and unit price and opens
 * SureOrderActivity; adding to cart goes through the presenter. The AdderView listener keeps
 * quantity current.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.BannerImageLoader;
import com.pay.wst.wstshopping.contract.OwnGoodsDetailsContract.OwnGoodsDetailsView;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.OwnGoodsDetailsPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsNorms;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.myview.AdderView;
import com.pay.wst.wstshopping.myview.flowLayoutManger.FlowLayoutManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:商品详情activity
 */
public class OwnGoodsDetailsActivity extends BaseMvpActivity<OwnGoodsDetailsPresenter> implements OwnGoodsDetailsView {
    Banner banner;
    private TextView nowPriceText;
    WebView webView;
    private TextView titleText;
    ProgressBar progressBar;
    private TextView normsPriceText; //规格dialog的价格
    private TextView stockText;
    AdderView adderView;
    private TextView normsText;
    LinearLayout priceLayout;
    LinearLayout normsLayout; //规格布局
    RecyclerView normsList;//商品规格
    private TextView buyNoText; //购物人数
    Goods goods;//商品
    long count = 0;
    /**
     * Starts at 1 and is changed only by the AdderView listener, so buy and cart use whatever
     * value the adder last reported.
     */
    int quantity = 1;//数量
    double totalPrice = 0;//总价
    /**
     * Zero means not yet set; goBuy stores goods.nowPrice here, and normSure falls back to
     * nowPrice only while it is still 0.
     */
    double unitPrice = 0;//商品单价
    /**
     * Set by goBuy or goCart before the spec panel can open, so that normSure knows which action
     * to complete.
     */
    Boolean isCart = false;//添加购物车还是立即下单
    private String skuId;
    List<GoodsNorms> goodsNormsList = new ArrayList<>();//商品规格集合
    Boolean normsSelected = false;//为true时先展示规格布局

    /**
     * The product number is stored under the "skuId" extra, which initView reads back.
     */
    public static void start(Context context, String productNo) {
        Intent intent = new Intent(context, OwnGoodsDetailsActivity.class);
        intent.putExtra("skuId", productNo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_own_goods_details;
    }

    @Override
    public void initView() {
        // skuId must be read before the details request at the end of this method uses it.
        this.skuId = getIntent().getStringExtra("skuId");
        banner = findViewById(R.id.goods_details_banner);
        nowPriceText = findViewById(R.id.now_price);
        webView = findViewById(R.id.goods_details_webview);
        titleText = findViewById(R.id.goods_details_title);
        progressBar = findViewById(R.id.goods_details_bar);
        normsPriceText = findViewById(R.id.norms_price);
        stockText = findViewById(R.id.kucun);
        adderView = findViewById(R.id.norms_add);
        normsText = findViewById(R.id.norms_text);
        priceLayout = findViewById(R.id.now_price_layout);
        normsLayout = findViewById(R.id.norms_layout);
        normsList = findViewById(R.id.norms_list);
        buyNoText = findViewById(R.id.own_goods_buy_no);
        adderView.setOnValueChangeListener(new AdderView.OnValueChangeListener() {

            @Override
            public void onValueReset() {

            }

            @Override
            public void onValueChanged(int value) {
                quantity = value;
            }
        });
        // The banner and the layout manager are set up before the request, so showGoods hands its
        // images to a banner that is already configured.
        initBanner();
        initNormsLayoutManager();
        this.presenter.getGoodsDetails(UserSession.userInfo.memberId, skuId);//获取商品详情
    }

    /**
     * 初始化normsLayoutManager
     */
    private void initNormsLayoutManager() {
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        normsList.setLayoutManager(layoutManager);
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        this.banner.setImageLoader(new BannerImageLoader());
        this.banner.isAutoPlay(true);
        this.banner.setDelayTime(1500);
        this.banner.setIndicatorGravity(6);
    }


    @Override
    protected void initPresenter() {
        this.presenter = new OwnGoodsDetailsPresenter();
    }

    /**
     * 商品详情展示
     */
    @Override
    public void showGoods(Goods goods) {
        // A null goods leaves the screen unchanged and this.goods null, so later buy, cart and
        // share taps show the product-fetch warning.
        if (goods != null) {
            this.goods = goods;
            titleText.setText("　　" + goods.title);
            this.nowPriceText.setText(String.valueOf(this.goods.nowPrice));
            this.buyNoText.setText(String.valueOf(goods.buyNo));
            //banner展示图片
            if ((goods.imageUrls != null) && (goods.imageUrls.size() != 0)) {
                this.banner.setImages(goods.imageUrls);
            } else {//没有轮播图
                goods.imageUrls = new ArrayList<>();
                this.goods.imageUrls.add(this.goods.imageUrl);
                this.banner.setImages(this.goods.imageUrls);
            }
            this.banner.start();
            final WebSettings settings = this.webView.getSettings();
            //设置支持js
            settings.setJavaScriptEnabled(true);
            // setMixedContentMode exists only from Lollipop on, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //设置支持本地存储localstorage
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
            String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
            this.webView.getSettings().setAppCachePath(appCachePath);
            this.webView.getSettings().setAllowFileAccess(true);
            this.webView.getSettings().setAppCacheEnabled(true);
            // LOAD_NO_CACHE makes the WebView load the page from the network instead of its cache,
            // even though the app cache is enabled above.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setBlockNetworkImage(false);
            // The detail page is chosen by appending the product's skuId as the proId query
            // parameter.
            this.webView.loadUrl("http://shop.example:18080/wst-union/web/productDetails?proId=" + this.goods.skuId);
        }
    }


    @Override
    public void showError(MyError myError) {
        if (myError != null) {
            ToastUtil.showWarning(myError.errMsg);
        } else {
            ToastUtil.showWarning("网络请求失败");
        }
    }

    public void goodsBack(View view) {
        finish();
    }

    public void goBuy(View view) {
        isCart = false;
        // An empty userName sends the user to LoginActivity, and this tap ends there.
        if (UserSession.userInfo.userName.isEmpty()) {
            LoginActivity.start(this);
        } else {
            if (goods == null) {
                ToastUtil.showWarning("产品获取失败");
            } else if (this.normsSelected == true) {
                normsLayout.setVisibility(View.VISIBLE);
            } else {
                String skuId = goods.skuId;
                unitPrice = goods.nowPrice;
                // Example: quantity 3 at a unit price of 12.5 passes 3.0, 12.5 and 1.0 to
                // calculateTotal, and the result goes to SureOrderActivity with false as the
                // fourth argument.
                totalPrice = AppUtils.calculateTotal(Double.valueOf(quantity), Double.valueOf(unitPrice), Double.valueOf(1.0));
                SureOrderActivity.start(this, skuId, quantity, false, totalPrice);
            }
        }
    }

    public void goCart(View view) {
        isCart = true;
        if (UserSession.userInfo.userName.isEmpty()) {
            LoginActivity.start(this);
        } else {
            if (goods == null) {
                ToastUtil.showWarning("产品获取失败");
            } else if (this.normsSelected == true) {
                normsLayout.setVisibility(View.VISIBLE);
            } else {
                // quantity is sent as a string along with the session's member id.
                presenter.addToCart(goods.skuId, String.valueOf(quantity), UserSession.userInfo.memberId);//添加购物车
            }
        }
    }

    public void share(View view) {
        if (goods == null) {
            ToastUtil.showWarning("产品获取失败");
        } else {
            // Passes only fields that goods already holds, so sharing needs no further request.
            ShareGoodsActivity.start(this, this.goods.goodsType, this.goods.oldPrice, this.goods.nowPrice, this.goods.title, this.goods.coupon, this.goods.imageUrl);
        }
    }


    public void closeNorms(View view) {
        normsLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the panel first, then finishes the buy or the cart action according to isCart, using
     * the quantity the adder last reported.
     */
    public void normSure(View view) {
        normsLayout.setVisibility(View.GONE);
        if (!isCart) {
            String skuId = goods.skuId;
            if (unitPrice == 0) {
                unitPrice = goods.nowPrice;
            }
            totalPrice = AppUtils.calculateTotal(Double.valueOf(quantity), Double.valueOf(unitPrice), Double.valueOf(1.0));
            SureOrderActivity.start(this, skuId, quantity, false, totalPrice);
        } else {
            //添加购物车
            presenter.addToCart(goods.skuId, String.valueOf(quantity), UserSession.userInfo.memberId);
        }
    }
}
