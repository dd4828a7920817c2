/*
 * Shows the signed-in user's account page and routes each tap on it to another screen or action.
 * Profile fields come from the shared UserSession. Wallet, favourite count, service status and the
 * parent member are fetched through MinePresenter, which reports back through the MineView
 * callbacks. Every time the fragment becomes visible, through onResume while not hidden or through
 * onHiddenChanged to shown, refreshData runs again. The callbacks write results back into
 * UserSession, so later refreshes can skip some requests. The host activity must implement
 * OnMineListener, which takes the sign-in tap and the head-image reset on logout.
 */
package com.pay.wst.wstshopping.ui.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseFragment;
import com.pay.wst.wstshopping.contract.MineContract;
import com.pay.wst.wstshopping.presenter.MinePresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MyWallet;
import com.pay.wst.wstshopping.model.bean.ServiceCheckResult;
import com.pay.wst.wstshopping.model.bean.UpMember;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.ui.AddNotesActivity;
import com.pay.wst.wstshopping.ui.AdvanceNoteActivity;
import com.pay.wst.wstshopping.ui.AtCashNoteActivity;
import com.pay.wst.wstshopping.ui.BindPayeeAccActivity;
import com.pay.wst.wstshopping.ui.CheckServiceInviteCodeActivity;
import com.pay.wst.wstshopping.ui.CollectActivity;
import com.pay.wst.wstshopping.ui.EditUserInfoActivity;
import com.pay.wst.wstshopping.ui.GetMoneyActivity;
import com.pay.wst.wstshopping.ui.ImageActivity;
import com.pay.wst.wstshopping.ui.LoginActivity;
import com.pay.wst.wstshopping.ui.MyInviteActivity;
import com.pay.wst.wstshopping.ui.MyProfitActivity;
import com.pay.wst.wstshopping.ui.MySignNoteActivity;
import com.pay.wst.wstshopping.ui.OrderActivity;
import com.pay.wst.wstshopping.ui.RuzhuActivity;
import com.pay.wst.wstshopping.ui.ShareActivity;
import com.pay.wst.wstshopping.ui.WebActivity;
import com.pay.wst.wstshopping.ui.dialog.InviteDialog;

/**
 * Activities that contain this fragment must implement the
 * {@link MineFragment.OnMineListener} interface.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.MineView {

    TextView nickNameText;
    TextView inviteCodeText;
    TextView balanceText;
    TextView accountText;
    TextView willProfitText;
    TextView applyServiceText;
    TextView parentTelText;
    TextView logoutButton;
    ImageView headImage;
    ImageView withdrawImage;
    ImageView copyCodeButton;

    LinearLayout collectLayout;
    LinearLayout signNoteLayout;
    LinearLayout inviteLayout;
    LinearLayout vpsLayout;
    LinearLayout teachLayout;
    LinearLayout withdrawLayout;
    LinearLayout incomeLayout;
    LinearLayout shareInviteLayout;
    LinearLayout friendsLayout;
    LinearLayout signLayout;
    LinearLayout profitLayout;
    LinearLayout ordersLayout;
    LinearLayout atCashNoteLayout;
    LinearLayout topUpNoteLayout;
    LinearLayout noPayOrderLayout;
    LinearLayout noGetOrderLayout;
    LinearLayout noEvaluateOrderLayout;
    LinearLayout noSendOrderLayout;
    LinearLayout myOrdersLayout;
    LinearLayout shopAuthLayout;

    /**
     * Set in onAttach, which throws when the host does not implement OnMineListener, so it is
     * non-null once the fragment is attached.
     */
    private OnMineListener listener;
    /**
     * Last value passed to setCollectCount; it stays 0 until the presenter reports and is then
     * handed to CollectActivity.
     */
    private int collectCount = 0;
    /**
     * Copy of the last wallet balance from showWallet, kept for the withdraw check; it is 0.0
     * until the wallet has loaded, so an early tap is refused.
     */
    double balance = 0.0d;
    /**
     * Mirrors the hidden flag from onHiddenChanged so onResume does not refresh while another tab
     * is showing.
     */
    Boolean hidden = false;
    /**
     * Holds the invite dialog so that no more than one is shown at a time; it is cleared when the
     * dialog is cancelled.
     */
    InviteDialog shareDialog;
    ServiceCheckResult serviceResult = null;

    /**
     * Binds the views and gives all of them the single clickListener, which dispatches on view id;
     * any clickable id added here also needs a case in that switch, or the tap falls into the
     * empty default branch.
     */
    @Override
    protected void initView(View view) {
        withdrawImage = view.findViewById(R.id.img_tx);
        headImage = view.findViewById(R.id.head_image);
        collectLayout = view.findViewById(R.id.collect_layout);
        nickNameText = view.findViewById(R.id.nick_name);
        signNoteLayout = view.findViewById(R.id.mine_sign_layout);
        inviteLayout = view.findViewById(R.id.mine_invite_layout);
        vpsLayout = view.findViewById(R.id.mine_vps_layout);
        teachLayout = view.findViewById(R.id.mine_teach_layout);
        logoutButton = view.findViewById(R.id.mine_quite);
        inviteCodeText = view.findViewById(R.id.mine_yq_code);
        balanceText = view.findViewById(R.id.mine_balance);
        accountText = view.findViewById(R.id.mine_account);
        withdrawLayout = view.findViewById(R.id.ti_xian_layout);
        incomeLayout = view.findViewById(R.id.shou_ru_layout);
        shareInviteLayout = view.findViewById(R.id.yao_qing_layout);
        friendsLayout = view.findViewById(R.id.hao_you_layout);
        copyCodeButton = view.findViewById(R.id.copy_code);
        signLayout = view.findViewById(R.id.mine_sign);
        profitLayout = view.findViewById(R.id.profit_layout);
        willProfitText = view.findViewById(R.id.will_profit);
        ordersLayout = view.findViewById(R.id.mine_orders_layout);
        applyServiceText = view.findViewById(R.id.apply_service);
        parentTelText = view.findViewById(R.id.mine_parent_tel);
        atCashNoteLayout = view.findViewById(R.id.mine_dx_note_layout);
        topUpNoteLayout = view.findViewById(R.id.mine_cz_note_layout);
        noPayOrderLayout = view.findViewById(R.id.no_pay_order);
        noGetOrderLayout = view.findViewById(R.id.no_get_order);
        noEvaluateOrderLayout = view.findViewById(R.id.no_evaluate_order);
        noSendOrderLayout = view.findViewById(R.id.no_send_order);
        myOrdersLayout = view.findViewById(R.id.my_orders);
        shopAuthLayout = view.findViewById(R.id.mine_sjrz_layout);
        
        
        withdrawImage.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        signNoteLayout.setOnClickListener(clickListener);
        inviteLayout.setOnClickListener(clickListener);
        vpsLayout.setOnClickListener(clickListener);
        teachLayout.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        withdrawLayout.setOnClickListener(clickListener);
        incomeLayout.setOnClickListener(clickListener);
        shareInviteLayout.setOnClickListener(clickListener);
        friendsLayout.setOnClickListener(clickListener);
        copyCodeButton.setOnClickListener(clickListener);
        signLayout.setOnClickListener(clickListener);
        profitLayout.setOnClickListener(clickListener);
        ordersLayout.setOnClickListener(clickListener);
        parentTelText.setOnClickListener(clickListener);
        atCashNoteLayout.setOnClickListener(clickListener);
        topUpNoteLayout.setOnClickListener(clickListener);
        noPayOrderLayout.setOnClickListener(clickListener);
        noGetOrderLayout.setOnClickListener(clickListener);
        noEvaluateOrderLayout.setOnClickListener(clickListener);
        noSendOrderLayout.setOnClickListener(clickListener);
        myOrdersLayout.setOnClickListener(clickListener);
        shopAuthLayout.setOnClickListener(clickListener);
    }

    /**
     * Refreshes only while the fragment is not hidden; a hidden tab is refreshed later through
     * onHiddenChanged when it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hidden)
            refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_mine;
    }

    @Override
    protected void initPresenter() {
        presenter = new MinePresenter();
    }

    /**
     * Records the new state first so that onResume sees it, then refreshes each time the page
     * becomes visible.
     */
    @Override
    protected void onHiddenChanged(Boolean hidden) {
        this.hidden = hidden;
        if (!hidden)
            refreshData();
    }

    /**
     * Only stores the count and changes nothing on screen; the value is read when the favourites
     * entry is tapped.
     */
    @Override
    public void setCollectCount(int count) {
        collectCount = count;
    }

    /**
     * Callback for presenter.checkService; it writes the result into UserSession.userInfo so the
     * next refreshData can skip the request when the user is already a paid service member.
     */
    @Override
    public void onServiceChecked(ServiceCheckResult result) {
        if (result.isService) {
            // Status 2 is the only case treated as paid: isServicePay becomes 1 and the benefits
            // label shows. Any other status stores isServicePay 0.
            if (result.status == 2) {
                UserSession.userInfo.serviceId = result.serviceId;
                UserSession.userInfo.isServicePay = 1;
                // When serviceId is 0 the label set by refreshData is kept.
                if (UserSession.userInfo.serviceId != 0) {
                    applyServiceText.setText("服务商权益");
                }
            } else {
                // The user is a service member but not in status 2, so the service id is kept and
                // marked unpaid, and the result is saved in serviceResult.
                UserSession.userInfo.serviceId = result.serviceId;
                UserSession.userInfo.isServicePay = 0;
                serviceResult = result;
                applyServiceText.setText("申请服务商");
                // Unpaid users and non-members both go on to the share-dialog check, which may
                // call back into showShareDialog.
                presenter.checkShareDialog(UserSession.userInfo.memberId);
            }
        } else {
            applyServiceText.setText("申请服务商");
            presenter.checkShareDialog(UserSession.userInfo.memberId);
        }
    }

    /**
     * A null error means there was no server message, so a generic failure toast is shown.
     */
    @Override
    public void onError(MyError error) {
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    /**
     * Fills the three amount fields from the wallet and caches balance for onWithdrawClick.
     */
    @Override
    public void showWallet(MyWallet wallet) {
        balance = wallet.balance;
        accountText.setText(String.valueOf(wallet.accountMoney));
        balanceText.setText(String.valueOf(wallet.balance));
        willProfitText.setText(String.valueOf(wallet.willProfit));
    }

    /**
     * A non-negative memberId is stored as UserSession.upMember, so refreshData shows it from the
     * session next time and does not call loadUpMember again. A negative id hides the phone field.
     */
    @Override
    public void showParentMember(UpMember member) {
        if (member.memberId >= 0) {
            UserSession.upMember = member;
            parentTelText.setText(member.tel);
            parentTelText.setVisibility(View.VISIBLE);
        } else {
            parentTelText.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the presenter decides the invite dialog should appear; inviteCount is passed
     * straight to InviteDialog.
     */
    @Override
    public void showShareDialog(int inviteCount) {
        // A dialog that is still showing is left alone so repeated checks do not stack dialogs. A
        // stale dialog that is not showing is dismissed and replaced.
        if (shareDialog != null) {
            if (shareDialog.isShowing())
                return;
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new InviteDialog(getActivity(), R.style.MyDialog, inviteCount);
        shareDialog.show();
        // The cancel handler clears the field so the next call builds a new dialog. The action
        // handler opens sharing for the current userName and leaves the dialog in place.
        shareDialog.setListener(new InviteDialog.InviteCloseListener() {
            @Override
            public void onCancel() {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                    shareDialog = null;
                }
            }
        });
        shareDialog.setActionListener(new InviteDialog.InviteActionListener() {
            @Override
            public void onAction() {
                ShareActivity.start(getActivity(), UserSession.userInfo.userName);
            }
        });
    }

    /**
     * Starts the wallet and favourite-count loads, fills the local profile fields from
     * UserSession, then decides whether a service check and a parent lookup are needed.
     */
    private void refreshData() {
        presenter.loadWallet(UserSession.userInfo.memberId);
        presenter.loadCollectCount(UserSession.userInfo.memberId);

        // headImage must be non-null because isEmpty is called on it; an empty string leaves
        // whatever image the view already has.
        if (!UserSession.userInfo.headImage.isEmpty()) {
            Glide.with(getActivity()).load(UserSession.userInfo.headImage)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headImage);
        }

        nickNameText.setText(UserSession.userInfo.nickName);
        inviteCodeText.setText(UserSession.userInfo.yqCode);
        // The label is reset to the apply text first, so a user who lost paid status does not keep
        // the benefits label while checkService runs.
        applyServiceText.setText("申请服务商");
        // Only a positive serviceId with isServicePay above 0 skips the network check. Every other
        // combination asks the presenter and is settled in onServiceChecked.
        if (UserSession.userInfo.serviceId > 0) {
            if (UserSession.userInfo.isServicePay > 0) {
                applyServiceText.setText("服务商权益");
            } else {
                presenter.checkService(UserSession.userInfo.memberId);
            }
        } else {
            presenter.checkService(UserSession.userInfo.memberId);
        }

        // A negative memberId on upMember means no parent has been cached yet. Logout replaces
        // upMember with a new UpMember, so this test decides whether it gets fetched again.
        if (UserSession.upMember.memberId < 0)
            presenter.loadUpMember(UserSession.userInfo.memberId);
        else {
            parentTelText.setText(UserSession.upMember.tel);
            parentTelText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Withdrawal needs a balance of at least 100 and a bound payee account. With neither account
     * bound, the user is sent to bind one.
     */
    public void onWithdrawClick() {
        if (balance < 100.0) {
            ToastUtil.showError("当前可提现余额不足100，不支持提现");
        } else if (UserSession.userInfo.aliPayNo.isEmpty() && UserSession.userInfo.wxPayNo.isEmpty()) {
            BindPayeeAccActivity.start(getActivity());
        } else {
            // Alipay takes precedence when both accounts are bound. For example, an empty aliPayNo
            // with a set wxPayNo passes wxPay to GetMoneyActivity together with the cached
            // balance.
            String accType = !UserSession.userInfo.aliPayNo.isEmpty() ? "aliPay" : "wxPay";
            GetMoneyActivity.start(getActivity(), balance, accType);
        }
    }


    /**
     * Fails fast during attach when the host does not implement OnMineListener, which is why the
     * click handler's null checks on listener only matter before attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMineListener) {
            listener = (OnMineListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMineListener");
        }
    }


    /**
     * ACTION_CALL dials directly, so CALL_PHONE must already be granted. This method only checks
     * the permission, never asks for it, and shows a toast when it is missing.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + phoneNum);
        intent.setData(uri);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showError("暂无拨打电话权限，请手动设置");
        } else {
            startActivity(intent);
        }
    }

    
    /**
     * Single handler for every view wired in initView; each branch opens a screen or acts on
     * UserSession, using the activity the fragment is attached to.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mine_cz_note_layout:
                    AddNotesActivity.start(getActivity());
                    break;
                case R.id.mine_dx_note_layout:
                    AtCashNoteActivity.start(getActivity());
                    break;
                case R.id.mine_orders_layout:
                    // The orders and income web pages get the current memberId as a query
                    // parameter.
                    String url = "http://app.example:18080/wst-union/web/formOrderMgr?memberId=" + UserSession.userInfo.memberId;
                    WebActivity.start(getActivity(), url);
                    break;
                case R.id.profit_layout:
                    String url2 = "http://app.example:18080/wst-union/service/incomeDetail?memberId=" + UserSession.userInfo.memberId;
                    WebActivity.start(getActivity(), url2);
                    break;
                case R.id.mine_parent_tel:
                    // A call is placed only for a non-empty value that AppUtils.isPhoneNumber
                    // accepts; anything else makes the tap do nothing.
                    if (!UserSession.upMember.tel.isEmpty() && AppUtils.isPhoneNumber(UserSession.upMember.tel)) {
                        callPhone(UserSession.upMember.tel);
                    }
                    break;
                case R.id.head_image:
                    EditUserInfoActivity.start(getActivity());
                    break;
                // The withdraw icon and the withdraw row share the same checks in onWithdrawClick.
                case R.id.img_tx:
                case R.id.ti_xian_layout:
                    onWithdrawClick();
                    break;
                case R.id.shou_ru_layout:
                    AdvanceNoteActivity.start(getActivity());
                    break;
                case R.id.mine_sign_layout:
                    // 签到记录
                    MySignNoteActivity.start(getActivity());
                    break;
                case R.id.mine_sign:
                    if (listener != null) {
                        listener.onSignClick();
                    }
                    break;
                case R.id.hao_you_layout:
                    MyProfitActivity.start(getActivity());
                    break;
                case R.id.mine_invite_layout:
                    MyInviteActivity.start(getActivity());
                    break;
                case R.id.collect_layout:
                    // Passes the count cached by setCollectCount, which may be 0 if the load has
                    // not finished.
                    CollectActivity.start(getActivity(), collectCount);

                    break;
                case R.id.mine_vps_layout:
                    // Same paid test as refreshData: only a positive serviceId with isServicePay
                    // above 0 opens the service web page, and everyone else goes to the
                    // invite-code check.
                    if (UserSession.userInfo.serviceId > 0) {
                        if (UserSession.userInfo.isServicePay > 0) {
                            String serviceUrl = "http://app.example:18080/wst-union/service/main?serviceId=" + UserSession.userInfo.serviceId;
                            WebActivity.start(getActivity(), serviceUrl);
                        } else
                            CheckServiceInviteCodeActivity.start(getActivity());
                   
                    } else
                        CheckServiceInviteCodeActivity.start(getActivity());

                    break;
                case R.id.mine_teach_layout:
                    // 实操教学
                    ImageActivity.start(getActivity());
                    break;
                case R.id.mine_quite:
                    // 退出登录
                    UserSession.userInfo = new UserInfo();
                    UserSession.upMember = new UpMember();
                    UserSession.userName = "";
                    UserSession.password = "";

                    // Passing null tells the host to drop the shown head image before the login
                    // screen opens.
                    if (listener != null)
                        listener.onHeadImageChanged(null);
                    LoginActivity.start(getActivity());
                    break;
                case R.id.yao_qing_layout:
                    ShareActivity.start(getActivity(), UserSession.userInfo.userName);
                    break;
                // Copies the invite code as shown on screen, trimmed, rather than reading it from
                // UserSession.
                case R.id.copy_code:
                    // 复制邀请码
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", inviteCodeText.getText().toString()
                            .trim()));
                    ToastUtil.showSuccess("复制成功");
                    break;
                case R.id.mine_sjrz_layout:
                    RuzhuActivity.start(getActivity());
                    break;
                case R.id.my_orders:
                    // Each order entry opens OrderActivity with its own integer from 0 to 4; the
                    // whole-list entry passes 0.
                    OrderActivity.start(getActivity(), 0);
                    break;
                case R.id.no_pay_order:
                    OrderActivity.start(getActivity(), 1);
                    break;
                case R.id.no_send_order:
                    OrderActivity.start(getActivity(), 2);
                    break;
                case R.id.no_get_order:
                    OrderActivity.start(getActivity(), 3);
                    break;
                case R.id.no_evaluate_order:
                    OrderActivity.start(getActivity(), 4);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callbacks the host activity must provide: the sign-in tap is forwarded, and
     * onHeadImageChanged(null) is sent on logout.
     */
    public interface OnMineListener {
        void onSignClick();
        void onHeadImageChanged(Uri imgUri);
    }
    
}
