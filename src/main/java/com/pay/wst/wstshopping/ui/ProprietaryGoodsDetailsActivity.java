/*
 * Shows one goods item's details and lets the user start an order for a single unit. initView
 * reads the "goodsId" extra and binds the views, then sets up the banner. It then asks the
 * presenter for the details and, for a signed-in user, the cart count. The results come back
 * through showGoodsDetails, which fills the title, the prices, an HTML body in the WebView and a
 * one-image banner, and through showCartNum. The goods field stays null until showGoodsDetails
 * runs, and buy checks it before opening the order screen.
 */
package com.pay.wst.wstshopping.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.ProprietaryGoodsDetailsContract;
import com.pay.wst.wstshopping.adapter.BannerImageLoader;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.ProprietaryGoodsDetailsPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ProprietaryGoodsDetailsActivity extends BaseMvpActivity<ProprietaryGoodsDetailsPresenter> implements ProprietaryGoodsDetailsContract.IView {
    TextView oldPriceView;
    TextView titleView;
    TextView nowPriceView;
    Banner banner;
    WebView contentWebView;
    ProgressBar progressBar;
    /**
     * Replaced in initView by the intent extra, which is null when the launching intent did not
     * set "goodsId".
     */
    String goodsId = "";
    TextView cartNumView;
    /**
     * Null until showGoodsDetails stores the loaded item; buy treats null as "not loaded".
     */
    Goods goods;

    @Override
    public int getLayoutId() {
        return R.layout.activity_proprietary_goods_details;
    }

    @Override
    protected void initPresenter() {
        presenter = new ProprietaryGoodsDetailsPresenter();
    }

    @Override
    public void initView() {
        goodsId = getIntent().getStringExtra("goodsId");
        progressBar = findViewById(R.id.goods_details_bar);
        cartNumView = findViewById(R.id.shoppingCatNumText);
        titleView = findViewById(R.id.pro_goods_title);
        banner = findViewById(R.id.pro_goods_details_banner);
        oldPriceView = findViewById(R.id.pro_old_price);
        nowPriceView = findViewById(R.id.pro_now_price);
        contentWebView = findViewById(R.id.goods_content_webView);
        // The banner gets its image loader and autoplay settings before the details request, so
        // they are in place before any images arrive.
        initBanner();
        presenter.getGoodsDetails(goodsId);
        // only logged-in users have a cart count
        if (UserSession.userInfo.userName != null&&!UserSession.userInfo.userName.isEmpty()) {
            presenter.getCartNum(UserSession.userInfo.memberId);
        }
    }

    private void initBanner() {
        banner.setImageLoader(new BannerImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(6);
    }

    @Override
    public void showGoodsDetails(Goods goods) {
        this.goods = goods;
        // The two full-width spaces indent the first line of the title.
        titleView.setText("　　" + goods.title);
        oldPriceView.setText(goods.oldPrice + "");
        nowPriceView.setText(goods.nowPrice + "");
        // The fragment from goods.goodsContent is wrapped in a page whose viewport matches the
        // device width. Its CSS scales every image to the view width and removes default margins,
        // so the content fits without horizontal scrolling or zoom.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>" +
                "</head><body>" + goods.goodsContent + "</body></html>";
        // With a null base URL and history URL, the page is loaded straight from the string as
        // UTF-8 HTML.
        contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // The banner gets a one-element list holding only goods.imageUrl, so it shows a single
        // image.
        List imageUrlList = new ArrayList();
        imageUrlList.add(goods.imageUrl);
        banner.setImages(imageUrlList);
    }

    @Override
    public void showCartNum(int num) {
        cartNumView.setText(num + "");
    }

    @Override
    public void showError(MyError error) {
        if (error != null) {
            ToastUtil.showToast(error.errMsg);
        } else {
            ToastUtil.showToast("网络请求失败");
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public void goodsBack(View v) {
        finish();
    }

    public void share(View v) {
    }

    public void goGoodsHome(View v) {
        finish();
    }

    public void buy(View v) {
        // Before the details arrive, or after the request has failed, there is nothing to buy, so
        // this shows a toast and stops.
        if (goods == null) {
            ToastUtil.showToast("产品获取失败");
            return;
        }
        // Opens the order screen for this item's skuId as text, with quantity 1 and the current
        // price.
        SureOrderActivity.start(this, goods.skuId + "", 1, false, goods.nowPrice);
    }
}
