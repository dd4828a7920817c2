/*
 * Shows a seven-day check-in card. Through SignPresenter it loads the count of consecutive signed
 * days, whether today is signed, and the reward for each day, and it lets the user sign once a
 * day. showContinueDay and showSignInfo fill the shared state signedDays and signInfos. The sign
 * button reads both to pick the next day's reward, and onSignSuccess advances signedDays and
 * stores the new user info. refreshDayViews redraws ticks, highlight and remaining count from
 * signedDays alone.
 */
package com.pay.wst.wstshopping.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.SignContract;
import com.pay.wst.wstshopping.base.BaseDialog;
import com.pay.wst.wstshopping.presenter.SignPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.ContinueDay;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.SignInfo;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.ui.ShareActivity;
import com.pay.wst.wstshopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignDialog extends BaseDialog<SignPresenter> implements SignContract.SignView{
    private SignListener listener;
    private ImageView wxShareButton, qqShareButton, closeButton;
    TextView signButton, continueDaysText, needDaysText;
    TextView day1Text, day2Text, day3Text, day4Text, day5Text, day6Text, day7Text;
    TextView day1MoneyText, day2MoneyText, day3MoneyText, day4MoneyText, day5MoneyText, day6MoneyText, day7MoneyText;
    /**
     * Null until showSignInfo runs, and sign taps are ignored before then; it is indexed by
     * signedDays, so it needs at least signedDays + 1 entries.
     */
    List<SignInfo> signInfos;
    /**
     * Number of signed days in the current cycle and also the index of the next reward; values
     * above 7 would overrun the seven day views.
     */
    int signedDays = 0;
    List<TextView> dayTextViews = new ArrayList<>();
    List<TextView> moneyTextViews = new ArrayList<>();
    Activity activity;

    public SignDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    public void setListener(SignListener listener) {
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
        params.height = width > height ? width : height;
        // Same sizing as the other dialogs, with the larger side as height and the smaller as
        // width: 1080x1920 gives a window 1080 wide and 1920 tall in either orientation.
        params.width = width < height ? width : height;
        getWindow().setAttributes(params);

        wxShareButton = findViewById(R.id.share_to_wx);
        qqShareButton = findViewById(R.id.share_to_qq);
        signButton = findViewById(R.id.sign_btn);
        closeButton = findViewById(R.id.sign_close);
        continueDaysText = findViewById(R.id.sign_continue_day);
        needDaysText = findViewById(R.id.need_days);
        day1Text = findViewById(R.id.sign_day_1);
        day2Text = findViewById(R.id.sign_day_2);
        day3Text = findViewById(R.id.sign_day_3);
        day4Text = findViewById(R.id.sign_day_4);
        day5Text = findViewById(R.id.sign_day_5);
        day6Text = findViewById(R.id.sign_day_6);
        day7Text = findViewById(R.id.sign_day_7);
        day1MoneyText = findViewById(R.id.sign_day_1_money);
        day2MoneyText = findViewById(R.id.sign_day_2_money);
        day3MoneyText = findViewById(R.id.sign_day_3_money);
        day4MoneyText = findViewById(R.id.sign_day_4_money);
        day5MoneyText = findViewById(R.id.sign_day_5_money);
        day6MoneyText = findViewById(R.id.sign_day_6_money);
        day7MoneyText = findViewById(R.id.sign_day_7_money);

        // Both lists hold their views in day order, so index i is day i + 1; refreshDayViews and
        // showSignInfo rely on that order.
        dayTextViews.add(day1Text); dayTextViews.add(day2Text); dayTextViews.add(day3Text); dayTextViews.add(day4Text);
        dayTextViews.add(day5Text); dayTextViews.add(day6Text); dayTextViews.add(day7Text);
        moneyTextViews.add(day1MoneyText); moneyTextViews.add(day2MoneyText); moneyTextViews.add(day3MoneyText); moneyTextViews.add(day4MoneyText);
        moneyTextViews.add(day5MoneyText); moneyTextViews.add(day6MoneyText); moneyTextViews.add(day7MoneyText);

        // Starts in the signed, non-clickable state. Only showContinueDay() with isSign == 0
        // enables signing.
        signButton.setText("今日已签到");
        signButton.setClickable(false);
        signButton.setBackgroundResource(R.mipmap.sign_btn_bg);

        // Requires UserSession.userInfo to be set; the two loads report back separately through
        // showContinueDay and showSignInfo.
        presenter.loadContinueDays(UserSession.userInfo.memberId);
        presenter.loadSignInfo();

        bindClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign;
    }

    @Override
    protected void initPresenter() {
        presenter = new SignPresenter();
    }

    private void bindClickListeners() {
        wxShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.start(activity, UserSession.userInfo.userName);
            }
        });

        qqShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.start(activity, UserSession.userInfo.userName);
            }
        });

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signInfos != null) {
                    // a finished 7-day cycle starts over at the first day
                    signedDays = signedDays == 7 ? 0 : signedDays;
                    // Example: with 3 signed days, the tap sends the reward from signInfos.get(3),
                    // which is the entry for the fourth day.
                    presenter.sign(UserSession.userInfo.memberId, signInfos.get(signedDays).free);
                }
            }
        });
        // setOnClickListener makes the button clickable; it keeps the signed state of initViews.
        signButton.setClickable(false);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    UserSession.dialogClosed = true;
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void showSignInfo(List<SignInfo> list) {
        this.signInfos = list;

        // The loop runs to the list size, so more than seven entries would overrun the seven
        // reward views; fewer leave the remaining views unchanged.
        for (int i = 0; i < this.signInfos.size(); i++) {
            moneyTextViews.get(i).setText(String.valueOf(list.get(i).free));
        }
    }

    @Override
    public void onSignSuccess(UserInfo userInfo) {
        // The session user is replaced with the info returned by the sign call, and then the
        // signed flag is saved with the current date's toString text.
        UserSession.userInfo = userInfo;
        presenter.saveSignState(activity, true, new Date().toString());

        // Moves to the next day: from 3 it becomes 4, so the counter shows 4, days 1-4 get ticks,
        // day 5 is highlighted and 3 days remain.
        signedDays++;
        continueDaysText.setText(String.valueOf(signedDays));

        refreshDayViews();

        signButton.setText("今日已签到");
        signButton.setClickable(false);
        signButton.setBackgroundResource(R.mipmap.sign_btn_bg);
        UserSession.signedToday = true;
    }

    @Override
    public void showError(MyError error) {
        if (error != null)
            ToastUtil.showToast(error.errMsg);
        else
            ToastUtil.showToast("网络请求失败");
    }

    @Override
    public void showContinueDay(ContinueDay day) {
        // A negative count is ignored and leaves the button in its initial signed state.
        if (day.continueDays >= 0) {
            signedDays = day.continueDays;
            // The counter shows the raw count, so a finished cycle still reads 7 even when
            // signedDays is reset just below.
            continueDaysText.setText(String.valueOf(signedDays));

            // Only a full cycle not yet signed today resets to 0, so refreshDayViews highlights
            // day 1 and shows 7 days to go; a full cycle already signed today stays at 7 and shows
            // all ticks.
            if(day.continueDays == 7 && day.isSign == 0) signedDays = signedDays == 7 ? 0 : signedDays;

            refreshDayViews();

            if (day.isSign == 0) {
                signButton.setText("签到");
                signButton.setClickable(true);
                signButton.setBackgroundResource(R.mipmap.no_sign_btn_bg);
            } else {
                signButton.setText("今日已签到");
                signButton.setClickable(false);
                signButton.setBackgroundResource(R.mipmap.sign_btn_bg);
                UserSession.signedToday = true;
            }
        }
    }

    private void refreshDayViews() {
        // Remaining days are 7 minus signedDays: 0 gives 7, and 7 gives 0.
        needDaysText.setText(String.valueOf(7 - signedDays));
        // A value of 0 highlights only the first day and draws no ticks; 7 ticks all seven days
        // and highlights none; any value in between highlights that day's views and ticks every
        // earlier day.
        if (signedDays == 0) {
            dayTextViews.get(0).setTextColor(Color.parseColor("#FF4081"));
            moneyTextViews.get(0).setTextColor(Color.parseColor("#ffffff"));
        } else if (signedDays == 7) {
            for (int j = 0; j < signedDays; j++) {
                dayTextViews.get(j).setText("√");
            }
        } else {
            dayTextViews.get(signedDays).setTextColor(Color.parseColor("#FF4081"));
            moneyTextViews.get(signedDays).setTextColor(Color.parseColor("#ffffff"));

            for (int j = 0; j < signedDays; j++) {
                dayTextViews.get(j).setText("√");
            }
        }
    }

    /**
     * Implemented by the host; the close button reaches it only when it is set, after marking the
     * session dialog as closed.
     */
    public interface SignListener {
        void onCancel();
    }
}
