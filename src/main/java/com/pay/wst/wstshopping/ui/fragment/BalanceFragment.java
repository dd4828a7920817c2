/*
 * Shows the signed-in user's balance and user name, and opens InVestActivity from the recharge
 * button. Both values come straight from UserSession.userInfo rather than from a presenter reply,
 * and are refreshed whenever the fragment resumes or becomes visible while not hidden.
 */
package com.pay.wst.wstshopping.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseFragment;
import com.pay.wst.wstshopping.contract.CardView;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.presenter.CardPresenter;
import com.pay.wst.wstshopping.ui.InVestActivity;

public class BalanceFragment extends BaseFragment<CardPresenter> implements CardView {

    TextView balanceView;
    TextView rechargeButton;
    TextView telView;
    TextView levelView;

    /**
     * Last visibility reported by onHiddenChanged; onResume skips the refresh while it is true.
     */
    Boolean hidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crad;
    }

    @Override
    protected void initPresenter() {
        presenter = new CardPresenter();
    }

    @Override
    protected void initView(View view) {
        balanceView = view.findViewById(R.id.balance);
        rechargeButton = view.findViewById(R.id.recharge_btn);
        telView = view.findViewById(R.id.cart_tel);
        levelView = view.findViewById(R.id.card_user_level);

        rechargeButton.setOnClickListener(rechargeClickListener);
    }

    @Override
    protected void onHiddenChanged(Boolean hidden) {
        this.hidden = hidden;
        if (!hidden) {
            updateInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            updateInfo();
        }
    }

    /**
     * 更新卡包数据
     */
    private void updateInfo() {
        // Reads UserSession.userInfo directly, so that object has to be set before this runs;
        // String.valueOf turns the balance into text whatever its numeric type.
        balanceView.setText(String.valueOf(UserSession.userInfo.balance));
        telView.setText(UserSession.userInfo.userName);
    }

    private View.OnClickListener rechargeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recharge_btn:
                    InVestActivity.start(getActivity());
                    break;
            }
        }
    };
}
