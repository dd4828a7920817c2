/*
 * Shows a bottom-anchored dialog that offers a keyword either as plain text with search shortcuts
 * per platform or, in goods mode, as a single goods card fetched through ClipSearchPresenter. The
 * constructor fixes the keyword, platform and mode. initViews then sizes the window and binds the
 * views. In goods mode it also asks the presenter to search, and the result comes back through
 * showGoods, which stores it in goods. Each platform tap either opens SearchResultActivity with
 * the keyword or opens GoodsDetailsActivity for the loaded goods, then dismisses. The close button
 * only forwards to a ClipSearchListener.
 */
package com.pay.wst.wstshopping.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.ClipSearchContract;
import com.pay.wst.wstshopping.base.BaseDialog;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.presenter.ClipSearchPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.ui.GoodsDetailsActivity;
import com.pay.wst.wstshopping.ui.SearchResultActivity;

public class ClipSearchDialog extends BaseDialog<ClipSearchPresenter> implements ClipSearchContract.ClipSearchView {
    private ClipSearchListener listener;
    Activity activity;

    LinearLayout taobaoLayout;
    LinearLayout jdLayout;
    LinearLayout pddLayout;
    LinearLayout goodsLayout;
    TextView contentText;
    TextView couponText;
    TextView priceText;
    TextView goodsTitleText;
    String keyword = "";
    String platform = "";
    /**
     * Stays null until showGoods runs; in goods mode a platform tap before that shows an error
     * toast instead of opening details.
     */
    Goods goods = null;
    /**
     * Set once in the constructor; it picks both the layout branch in initViews and what every
     * platform tap does.
     */
    Boolean goodsMode = false;
    private ImageView closeButton, goodsImage;

    public ClipSearchDialog(@NonNull Activity context, @StyleRes int themeResId, String keyword, String platform, Boolean goodsMode) {
        super(context, themeResId);
        this.keyword = keyword;
        this.activity = context;
        this.platform = platform;
        this.goodsMode = goodsMode;
    }

    public void setListener(ClipSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Height takes the larger display side and width the smaller, so the dialog keeps portrait
        // proportions in either orientation: a 1920x1080 landscape display still gives width 1080
        // and height 1920.
        params.height = width > height ? width : height;
        params.width = width < height ? width : height;
        getWindow().setAttributes(params);

        contentText = findViewById(R.id.clip_content_layout);
        goodsLayout = findViewById(R.id.clip_goods_layout);
        couponText = findViewById(R.id.clip_coupon_text);
        priceText = findViewById(R.id.now_price);
        goodsTitleText = findViewById(R.id.clip_goods_title);
        closeButton = findViewById(R.id.sign_close);
        goodsImage = findViewById(R.id.clip_goods_image);
        taobaoLayout = findViewById(R.id.search_to_tb);
        jdLayout = findViewById(R.id.search_to_jd);
        pddLayout = findViewById(R.id.search_to_pdd);

        // Goods mode hides the text and waits for showGoods; presenter must already be assigned by
        // initPresenter, or this call fails.
        if (goodsMode) {
            contentText.setVisibility(View.GONE);
            goodsLayout.setVisibility(View.VISIBLE);
            presenter.searchGoods(platform, keyword);
        } else {
            goodsLayout.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            // Plain mode shows the keyword itself and makes no presenter call.
            contentText.setText(keyword);
        }

        bindClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clip_search;
    }

    @Override
    protected void initPresenter() {
        presenter = new ClipSearchPresenter();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the close tap does nothing, not even setting the session
                // flag; nothing here dismisses the dialog, so the listener owns closing.
                if (listener != null) {
                    UserSession.dialogClosed = true;
                    listener.onClose();
                }
            }
        });

        pddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In plain mode, the label assigned to platform replaces the constructor's value
                // before it goes to the search screen; in goods mode platform is not read, and
                // every platform tap opens the same loaded goods.
                if (!goodsMode) {
                    platform = "拼多多";
                    SearchResultActivity.start(activity, keyword, platform);
                    dismiss();
                } else {
                    if (goods != null) {
                        GoodsDetailsActivity.start(activity, goods);
                    } else {
                        ToastUtil.showToast("商品搜索有误");
                    }
                }
                dismiss();
            }
        });

        taobaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goodsMode) {
                    platform = "淘宝";
                    SearchResultActivity.start(activity, keyword, platform);
                } else {
                    if (goods != null)
                        GoodsDetailsActivity.start(activity, goods);
                    else
                        ToastUtil.showToast("商品搜索有误");
                }
                dismiss();
            }
        });

        jdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goodsMode) {
                    platform = "京东";
                    SearchResultActivity.start(activity, keyword, platform);
                } else {
                    if (goods != null)
                        GoodsDetailsActivity.start(activity, goods);
                    else
                        ToastUtil.showToast("商品搜索有误");
                }
                dismiss();
            }
        });
    }

    @Override
    public void showGoods(Goods goods) {
        // Expects a non-null goods, since its fields are read at once; the stored value is what
        // later platform taps open.
        this.goods = goods;
        priceText.setText(String.valueOf(this.goods.nowPrice));
        goodsTitleText.setText(this.goods.title);
        couponText.setText(String.valueOf(this.goods.coupon));

        // Center-crops first and then rounds the corners with a 10-pixel radius, so the rounding
        // follows the cropped frame; passing the activity ties the load to its lifecycle.
        Glide.with(this.activity)
                .load(this.goods.imageUrl)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(10)
                        ))
                .into(goodsImage);
    }

    /**
     * Implemented by the host; onClose is the only way the close button has any effect.
     */
    public interface ClipSearchListener {
        void onClose();
    }
}
