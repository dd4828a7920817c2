/*
 * Lists the logged-in member's saved addresses and lets a row be picked, edited, copied, deleted
 * or made default. Callers start it for a result with request code 999. Picking a row returns its
 * fields with result code 998 and finishes the screen. onResume and each successful delete or
 * set-default set refresh and reload the whole list. The reply arrives in setAddress, which
 * rebuilds the adapter and its listeners on a refresh and appends otherwise. The row callbacks
 * read entries by position from the addresses list that the adapter was built on.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.MyAddressContract;
import com.pay.wst.wstshopping.adapter.AddressAdapter;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.MyAddressPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyAddress;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseMvpActivity<MyAddressPresenter> implements MyAddressContract.MyAddressView {

    AddressAdapter adapter;
    RecyclerView addressList;
    /**
     * The adapter is built on this list, which is cleared and refilled in place. Callback
     * positions therefore index it directly.
     */
    List<MyAddress> addresses = new ArrayList<>();
    Boolean refresh = true;
    Boolean loadingMore = false;
    int page = 1;
    int pageSize = 10;

    public static void start(Activity activity) {
        // Request code 999 lets the caller's onActivityResult tell this screen's result apart from
        // others.
        activity.startActivityForResult(new Intent(activity, MyAddressActivity.class), 999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyAddressPresenter();
    }

    @Override
    public void initView() {
        addressList = findViewById(R.id.address_list_recycle);
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh = true;
        // Reloads on every resume, including the return from EditAddressActivity, so edits show
        // up. UserSession.userInfo must already be set.
        presenter.getAddressList(String.valueOf(UserSession.userInfo.memberId));
    }

    private void initRecycler() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        addressList.setLayoutManager(layoutManager);
    }

    public void back(View view) {
        finish();
    }

    public void add(View view) {
        // A new address starts with empty text fields, id 0L and priority 0.
        EditAddressActivity.start(this, EditAddressActivity.TITLE_ADD, "", "", "", "", 0L, 0);
    }

    @Override
    public void setAddress(List<MyAddress> addresses) {
        if (addresses.size() > 0) {
            if (refresh) {
                // On a refresh, old row views are dropped and a fresh adapter is built. The
                // listeners below are attached to each new adapter.
                addressList.removeAllViews();
                this.addresses.clear();
                this.addresses.addAll(addresses);
                adapter = new AddressAdapter(this.addresses, this);
                addressList.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        MyAddress address = MyAddressActivity.this.addresses.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("name", address.name);
                        intent.putExtra("tel", address.tel);
                        intent.putExtra("address", address.address);
                        intent.putExtra("address_pre", address.address_pre);
                        intent.putExtra("addId", address.addId);
                        // Result code 998 together with these extra keys is what the caller reads
                        // the chosen address from.
                        setResult(998, intent);
                        finish();
                    }
                });

                adapter.setItemListener(new AddressAdapter.AddressItemListener() {
                    @Override
                    public void onEdit(View view, int position) {
                        MyAddress address = MyAddressActivity.this.addresses.get(position);
                        EditAddressActivity.start(MyAddressActivity.this, EditAddressActivity.TITLE_EDIT, address.name, address.tel,
                                address.address, address.address_pre, address.addId, address.priority);
                    }

                    @Override
                    public void onCopy(View view, int position) {
                        try {
                            MyAddress address = MyAddressActivity.this.addresses.get(position);
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // Copies address_pre followed directly by address with no separator;
                            // for example, "A" and "B" become "AB". Any exception shows the
                            // failure toast instead.
                            cmb.setPrimaryClip(ClipData.newPlainText("Label", address.address_pre + address.address));
                            ToastUtil.showToast("复制成功");
                        } catch (Exception e) {
                            ToastUtil.showToast("复制失败");
                        }
                    }

                    @Override
                    public void onDelete(View view, int position) {
                        MyAddress address = MyAddressActivity.this.addresses.get(position);
                        // Sends the row's own fields, its priority and a trailing 0. The outcome
                        // arrives in onDeleteSuccess or onDeleteError.
                        presenter.deleteAddress(String.valueOf(UserSession.userInfo.memberId), address.addId,
                                address.name, address.tel, address.address, address.address_pre, address.priority, 0);
                    }

                    @Override
                    public void onSetDefault(View view, int position) {
                        MyAddress address = MyAddressActivity.this.addresses.get(position);
                        // Unlike delete, this passes fixed values 1 and 1 in place of the row's
                        // priority.
                        presenter.setDefaultAddress(String.valueOf(UserSession.userInfo.memberId), address.addId,
                                address.name, address.tel, address.address, address.address_pre, 1, 1);
                    }
                });
            } else {
                // A non-refresh result appends to the list and sets the adapter's load state to 2.
                this.addresses.addAll(addresses);
                adapter.setLoadState(2);
            }
        } else {
            if (refresh) {
                // An empty refresh empties the list and notifies the adapter if one exists. It
                // returns before loadingMore is reset.
                this.addresses.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                return;
            } else {
                // An empty non-refresh result sets load state 3.
                adapter.setLoadState(3);
            }
        }

        loadingMore = false;
    }

    @Override
    public void onError(MyError error) {
        // Only the row views are removed; the addresses list and the adapter are kept.
        addressList.removeAllViews();
    }

    @Override
    public void onSetDefaultSuccess(Boolean success) {
        ToastUtil.showToast("设为默认成功");
        // Setting refresh makes the reload replace the list rather than append to it.
        refresh = true;
        presenter.getAddressList(String.valueOf(UserSession.userInfo.memberId));
    }

    @Override
    public void onSetDefaultError(MyError error) {
        ToastUtil.showErrorToast("设为默认失败");
    }

    @Override
    public void onDeleteSuccess(Boolean success) {
        ToastUtil.showToast("删除成功");
        refresh = true;
        presenter.getAddressList(String.valueOf(UserSession.userInfo.memberId));
    }

    @Override
    public void onDeleteError(MyError error) {
        ToastUtil.showErrorToast("删除失败");
    }
}
