/*
 * Shows one goods item passed in as a Parcelable, loads its details, a paged list of other goods
 * and its collect status through the presenter, and fills the views from the presenter's
 * callbacks. Prices, coupon and links are taken from the goods object from the intent, while
 * title, sales count, shop icon and banner images come from the loaded detail. The bind-coupon URL
 * requested after the detail arrives is stored on that goods object, and openInShopApp reads it
 * when it opens a promotion link. Buying checks login and balance, confirms the coupon in a dialog
 * and, once the purchase succeeds, opens the shop's app.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.BannerImageLoader;
import com.pay.wst.wstshopping.adapter.GoodsListAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.WrapContentGridLayoutManager;
import com.pay.wst.wstshopping.contract.GoodsDetailsContract;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.GoodsDetailsPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.CollectInfo;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollCallbacks;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollView;
import com.pay.wst.wstshopping.ui.dialog.CouponDialog;
import com.pay.wst.wstshopping.ui.dialog.InvestPromptDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseMvpActivity<GoodsDetailsPresenter> implements GoodsDetailsContract.GoodsDetailsView, HeaderScrollCallbacks.ScrollableContainer {
    RecyclerView goodsRecycler;
    HeaderScrollView scrollView;
    Banner banner;
    private TextView dxPriceText;
    private TextView oldPriceText;
    private TextView buyNoText;
    private TextView titleText;
    private TextView couponText;
    private TextView profitText;
    ProgressBar progressBar;
    ImageView typeImage;
    LinearLayout couponLayout;
    ImageView collectImage;
    private TextView collectText;
    private TextView validityText;
    private String goodsType;
    Goods goods;
    /**
     * Coupon value copied from the goods object; zero hides the coupon row in initView.
     */
    double coupon = 0;
    /**
     * collected and collectId are only set by the collect callbacks; collectId stays -1 until a
     * collect status or collect result carries an id.
     */
    Boolean collected = false;
    int collectId = -1;

    GoodsListAdapter goodsAdapter;
    List<Goods> goodsItems = new ArrayList<>();
    /**
     * Blocks a second load-more request while one is pending; it is cleared in onGoodsLoaded.
     */
    Boolean loading = false;
    /**
     * True only until the first load-more, so onGoodsLoaded replaces the list on the first page
     * and appends on later pages.
     */
    Boolean firstPage = true;
    //查询所需参数
    int page = 1;
    /**
     * These query values are passed unchanged to both loadGoodsList calls; only page changes
     * between requests.
     */
    String pageSize = "10";
    String catIds = "";
    String sortOrder = "";
    String sortField = "";
    String startCouponFee = "";
    String endCouponFee = "";
    String startCouponPrice = "";
    String endCouponPrice = "";
    String startRate = "";
    String endRate = "";
    private String skuId;
    int favorites = -1;
    String sortType = "1";
    String keyword = "";
    int offset = 0;
    int proType = 0;
    Boolean showOnlyCoupon = false;

    public static void start(Context context, Goods goods) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("mGoods",goods);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void initView() {
        // The activity must be started through start(), because without the "mGoods" extra goods
        // is null and the next line throws.
        goods = getIntent().getParcelableExtra("mGoods");
        skuId = goods.skuId;
        goodsType = goods.goodsType;
        coupon = goods.coupon;
        goodsRecycler = findViewById(R.id.goods_details_love);
        typeImage = findViewById(R.id.type_image);
        collectImage = findViewById(R.id.collect_image);
        collectText = findViewById(R.id.collect_text);
        validityText = findViewById(R.id.validity);
        couponLayout = findViewById(R.id.couponLayout);
        banner = findViewById(R.id.goods_details_banner);
        dxPriceText = findViewById(R.id.dx_price);
        oldPriceText = findViewById(R.id.old_price);
        buyNoText = findViewById(R.id.buy_no);
        titleText = findViewById(R.id.goods_details_title);
        progressBar = findViewById(R.id.goods_details_bar);
        couponText = findViewById(R.id.goods_details_coupon);
        profitText = findViewById(R.id.goods_details_profit_text);
        scrollView = findViewById(R.id.goods_details_scroll);
        scrollView.setCurrentScrollableContainer(this);
        // Zero means the goods has no coupon, so the whole coupon row is hidden rather than
        // showing 0.
        if (coupon == 0) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
        }
        setupBanner();
        setupGoodsGrid();
        presenter.loadGoodsDetail(goodsType,skuId);
        // Requests page 1 of the goods list, which onGoodsLoaded treats as the first page because
        // firstPage is still true.
        presenter.loadGoodsList("all", 5, proType, false, favorites, keyword, catIds, sortField, sortOrder, startCouponFee,
                endCouponFee, startCouponPrice, endCouponPrice, startRate, endRate, String.valueOf(page), pageSize);
        // Collect status is only queried for a logged-in user, meaning a non-empty user name.
        // Otherwise the button keeps its default state.
        if (!UserSession.userName.isEmpty()) {
            presenter.checkCollect(UserSession.userInfo.memberId, skuId, goodsType);
        }
    }

    private void setupGoodsGrid() {
        // Two columns for the goods grid.
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(GoodsDetailsActivity.this,2);
        goodsRecycler.setLayoutManager(manager);
    }

    private void setupBanner() {
        banner.setImageLoader(new BannerImageLoader());
        banner.isAutoPlay(true);
        // Delay between banner pages, in milliseconds.
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(6);
    }

    @Override
    protected void initPresenter() {
        presenter = new GoodsDetailsPresenter();
    }

    @Override
    public void showGoodsDetail(Goods detail) {
        // The old price is drawn with a strike-through, while the current price, coupon, profit
        // and validity below are read from the goods object from the intent, not from detail.
        oldPriceText.setText(String.valueOf(detail.oldPrice));
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        buyNoText.setText(String.valueOf(detail.buyNo));
        titleText.setText("　 " + detail.title);
        profitText.setText(String.valueOf(goods.profitMoney));
        // Any other goods type leaves the type image as set in the layout.
        if(detail.goodsType.equals("淘宝")){
            typeImage.setImageResource(R.mipmap.taobao);
        }else if(detail.goodsType.equals("天猫")){
            typeImage.setImageResource(R.mipmap.tianmao);
        }else if(detail.goodsType.equals("拼多多")){
            typeImage.setImageResource(R.mipmap.duoduo);
        }else if(detail.goodsType.equals("京东")){
            typeImage.setImageResource(R.mipmap.jingdong);
        }
        dxPriceText.setText(String.valueOf(goods.nowPrice));
        couponText.setText(String.valueOf(goods.coupon));
        validityText.setText("有效期"+ goods.startTime +"~"+goods.endTime);

        // The bind-coupon URL is requested only after the detail has arrived; it comes back in
        // onBindCouponReceived.
        presenter.loadBindCouponUrl(goodsType,UserSession.userInfo.memberId,goods.itemUrl,goods.couponClickUrl,goods.skuId);
        // Banner images use the detail's list if it is non-empty, otherwise the goods object's
        // list, and if that is empty too, the detail's single image added twice.
        if (detail.imageUrls != null && detail.imageUrls.size() != 0) {
            banner.setImages(detail.imageUrls);
        } else {
            if(goods.imageUrls.size()==0){
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(detail.imageUrl);
                imageUrls.add(detail.imageUrl);
                banner.setImages(imageUrls);
            }else{
                banner.setImages(goods.imageUrls);
            }

        }
        banner.start();
    }

    @Override
    public void onBuySuccess(UserInfo userInfo) {
        // The session's user info is replaced so that later balance checks in buy use the balance
        // after this purchase.
        UserSession.userInfo = userInfo;
        ToastUtil.showSuccess("抵现购买成功，账户余额" + userInfo.balance);
        // After a coupon purchase, the shop app is opened with the promotion link rather than the
        // plain item page.
        openInShopApp(goodsType,true);
    }

    @Override
    public void showError(MyError error) {
        if (error != null){
            ToastUtil.showError(error.errMsg);
        }else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    public void showCollectError(MyError error) {
        if (error != null){
            ToastUtil.showError(error.errMsg);
        }else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    public void onCollectSuccess(CollectInfo info) {
        ToastUtil.showSuccess("收藏成功");
        // The collect id is stored so that a later tap on collect can cancel this entry.
        collected = info.isCollect;
        collectImage.setImageResource(R.mipmap.test_sccs);
        collectText.setText("已收藏");
        collectId = info.collectId;
    }

    @Override
    public void onCollectStatus(CollectInfo info) {
        // When the item is not collected, collected and collectId keep their current values and
        // only the image and label are reset.
        if(info.isCollect){
            collected = info.isCollect;
            collectImage.setImageResource(R.mipmap.test_sccs);
            collectText.setText("已收藏");
            collectId = info.collectId;
        }else{
            collectImage.setImageResource(R.mipmap.test_sc);
            collectText.setText("收藏");
        }
    }

    @Override
    public void onCancelCollectSuccess(Boolean result) {
        // collectId keeps its old value, but it is ignored while collected is false and is
        // replaced by the next onCollectSuccess.
        collected = false;
        collectImage.setImageResource(R.mipmap.test_sc);
        collectText.setText("收藏");
    }

    @Override
    public void onBindCouponReceived(String bindCouponUrl) {
        // Stored on the goods object, where openInShopApp reads it for the two shop types that
        // need a promotion link; until then it holds whatever the Parcelable carried.
        goods.bindCouponUrl = bindCouponUrl;
    }

    @Override
    public void openWebPage(String webUrl) {
        WebActivity.start(GoodsDetailsActivity.this, webUrl, true);
    }

    @Override
    public void onGoodsLoaded(List<Goods> goodsList) {
        // Trace: a non-empty first page builds a new adapter, a non-empty later page is appended
        // and sets load state 2, and an empty later page sets load state 3.
        if (goodsList.size() > 0) {
            if (firstPage) {
                goodsItems.clear();
                goodsItems.addAll(goodsList);
                goodsAdapter = new GoodsListAdapter(goodsItems, GoodsDetailsActivity.this,true);
                this.goodsRecycler.setAdapter(goodsAdapter);
            } else {
                goodsItems.addAll(goodsList);
                goodsAdapter.setLoadState(2);
            }
            Glide.with(GoodsDetailsActivity.this).pauseRequests();
        } else {
            if (firstPage) {
                // An empty first page leaves the list without an adapter and returns before the
                // click and load-more listeners are attached.
                return;
            }
            goodsAdapter.setLoadState(3);
        }
        // The listener is set again after each page; a click opens the tapped goods in a new
        // details screen and closes this one, so details screens do not pile up.
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                GoodsDetailsActivity.start(GoodsDetailsActivity.this, goodsItems.get(position));
                finish();
            }
        });
        // Old listeners are removed first, so only one load-more listener is attached even though
        // this runs once per page.
        this.goodsRecycler.clearOnScrollListeners();
        this.goodsRecycler.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    // The page number goes up before the request, for example from 1 to 2, and
                    // firstPage is turned off so that the result is appended.
                    loading = true;
                    firstPage = false;
                    page = page + 1;
                    presenter.loadGoodsList("all", 5, proType, false, favorites, keyword, catIds, sortField, sortOrder, startCouponFee,
                            endCouponFee, startCouponPrice, endCouponPrice, startRate, endRate, String.valueOf(page), pageSize);
                }
            }
        });
        // Reset here, so the next scroll to the end may request another page.
        loading = false;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void goodsBack(View v){
        finish();
    }

    private void startTaobaoLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // On success, the presenter is asked to request shop authorization for the current member;
        // a failure is only logged.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                ToastUtil.showSuccess("登录成功");
                presenter.requestTaobaoAuth(UserSession.userInfo.memberId);
                Log.d("--获取淘宝用户信息","获取淘宝用户信息: "+AlibcLogin.getInstance().getSession());
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("--失败",": "+msg);
            }
        });
    }
    /**
     * Buying needs a balance strictly greater than the coupon value: with a balance of 5 and a
     * coupon of 5, the top-up prompt is shown instead.
     */
    public void buy(View view){
        // Without a user name the user is only sent to login, and nothing else happens.
        if(UserSession.userName.isEmpty()){
            LoginActivity.start(this);
            return;
        }
        if (UserSession.userInfo.balance > goods.coupon) {
            // A zero coupon with a positive balance skips the dialog and opens the plain item page
            // in the shop app.
            if(goods.coupon == 0){
                ToastUtil.showSuccess("该商品暂无优惠券，请直接购买");
                openInShopApp(goodsType,false);
                return;
            }
            CouponDialog couponDialog = new CouponDialog(GoodsDetailsActivity.this, R.style.MyDialog,goods.coupon);
            couponDialog.setOnCouponConfirmListener(new CouponDialog.OnCouponConfirmListener() {
                @Override
                public void onConfirm() {
                    // For the three cases that share this branch, a member without a relationId is
                    // sent to the shop login instead of buying; other goods types buy directly.
                    // The dialog is closed in both cases.
                    switch (goodsType) {
                        case "淘宝":
                        case "天猫":
                        case "all":
                        if(UserSession.userInfo.relationId.isEmpty()){
                            startTaobaoLogin();
                        }else {
                            presenter.buyWithCoupon(String.valueOf(goods.coupon), goodsType, UserSession.userInfo.memberId, goods.skuId, goods.title, goods.imageUrl, goods.startTime, goods.endTime);
                        }
                        break;
                        default:
                            presenter.buyWithCoupon(String.valueOf(goods.coupon),goodsType, UserSession.userInfo.memberId,goods.skuId,goods.title,goods.imageUrl, goods.startTime, goods.endTime);
                        break;
                    }
                    couponDialog.dismiss();
                }
            });
            couponDialog.show();
        }else {
            // Too low a balance offers either closing the prompt or opening the top-up screen.
            InvestPromptDialog investDialog = new InvestPromptDialog(GoodsDetailsActivity.this, R.style.MyDialog);
            investDialog.setOnPromptCancelListener(new InvestPromptDialog.OnPromptCancelListener() {
                @Override
                public void onCancel() {
                    investDialog.dismiss();
                }
            });
            investDialog.setOnInvestClickListener(new InvestPromptDialog.OnInvestClickListener() {
                @Override
                public void onInvest() {
                    InVestActivity.start(GoodsDetailsActivity.this);
                    investDialog.dismiss();
                }
            });
            investDialog.show();
        }
    }

    public void goToSee(View view){
        openInShopApp(goodsType,false);
    }

    public void goInvest(View view){
        InVestActivity.start(this);
    }

    /**
     * Toggles collection: cancelling uses the stored collectId, while collecting sends the whole
     * goods object.
     */
    public void collect(View view){
        if(collected){
            presenter.cancelCollect(String.valueOf(collectId));
        }else {
            presenter.collect(UserSession.userInfo.memberId,goods);
        }
    }

    // Opens the goods in the shop's own app; usePromotionLink selects the promotion link instead of the plain item page.
    private void openInShopApp(String goodsType, Boolean usePromotionLink) {
        switch (goodsType) {
            case "淘宝":
            case "天猫":
            case "all":
                // If the shop's app is not installed, the method returns without any message.
                if(!AppUtils.isAppInstalled(GoodsDetailsActivity.this, "com.taobao.taobao")){
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url;
                if(usePromotionLink){
                    // The promotion link is the coupon click URL with the member's relationId
                    // appended, opened in the app's browser screen; the plain link opens its
                    // detail screen.
                    url = goods.couponClickUrl + "&relationId=" + UserSession.userInfo.relationId;
                    intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                }else {
                    url = goods.itemUrl;
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");

                }
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case "京东":
                if(!AppUtils.isAppInstalled(GoodsDetailsActivity.this,"com.jingdong.app.mall")){
                    return;
                }
                String skuId = goods.skuId;
                // The promotion link for this shop is the stored bind-coupon URL; while it is
                // empty, only an error toast is shown.
                if(usePromotionLink) {
                    String webUrl = goods.bindCouponUrl;
                    if(webUrl.isEmpty()){
                        ToastUtil.showError("无有效推广链接");
                        return;
                    }
                    url = "openapp.jdmobile://virtual?params={des:m,category:jump,url:'" + webUrl + "'}";
                }else {
                    // Deep link to the item page, with skuId placed inside the already encoded
                    // parameter string.
                    url = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + skuId + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
                }
                Intent jdIntent = new Intent();
                jdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jdIntent.setAction(Intent.ACTION_VIEW);
                jdIntent.setData(Uri.parse(url));
                startActivity(jdIntent);
                break;
            case "拼多多":
                if(!AppUtils.isAppInstalled(GoodsDetailsActivity.this,"com.xunmeng.pinduoduo")){
                    return;
                }else{
                    String pddGoodsId = goods.skuId;
                    String pddUrl;
                    if(usePromotionLink) {
                        pddUrl = goods.bindCouponUrl;
                        if(pddUrl.isEmpty()){
                            ToastUtil.showError("无有效推广链接");
                            return;
                        }
                    }else{
                        pddUrl = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + pddGoodsId;
                    }
                    // Only this branch catches a failed startActivity, and then it opens the same
                    // URL in WebActivity.
                    try
                    {
                        Intent pddIntent = new Intent();
                        pddIntent.setAction(Intent.ACTION_VIEW);
                        pddIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pddIntent.setData(Uri.parse(pddUrl));
                        startActivity(pddIntent);
                    }
                    catch (Exception e)
                    {
                        WebActivity.start(GoodsDetailsActivity.this, pddUrl);
                    }
                }
                break;
            // Any other goods type opens nothing.
            default:
                break;
        }
    }

    public void share(View view){
        // The share screen receives its values from the goods object from the intent, not from the
        // loaded detail.
        ShareGoodsActivity.start(
                GoodsDetailsActivity.this,
                goodsType,
                goods.oldPrice,
                goods.nowPrice,
                goods.title,
                goods.coupon,
                goods.imageUrl
        );
    }

    /**
     * HeaderScrollView was given this activity in initView and gets the goods list from here as
     * its scrollable part.
     */
    @Override
    public View getScrollableView() {
        return goodsRecycler;
    }
}
