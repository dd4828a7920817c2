/*
 * Adds a receiving address or edits an existing one, then asks the presenter to save or delete it.
 * The caller's values arrive as intent extras and prefill the form; the region string is split on
 * spaces into province, city and district, which the city picker can then replace. save and remove
 * both read the form back and rebuild the region as the three parts joined by single spaces. They
 * pass priority 1 when the default checkbox is checked and 2 otherwise. Each presenter callback
 * shows a toast, and a success also closes the screen.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.EditAddressContract.EditAddressView;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.EditAddressPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;

public class EditAddressActivity extends BaseMvpActivity<EditAddressPresenter> implements EditAddressView {

    CityPickerView cityPicker;

    TextView provinceText;
    TextView cityText;
    TextView districtText;
    CheckBox defaultCheckBox;

    EditText nameEdit;
    EditText telEdit;
    EditText addressEdit;

    TextView titleText;
    TextView removeText;

    String receiverName;
    String receiverTel;
    /**
     * Stays 0 when the caller passes no "addId" extra.
     */
    long addressId = 0;

    /**
     * Compared against the title extra; the add title hides the delete action.
     */
    public static String TITLE_ADD = "添加收货地址";
    public static String TITLE_EDIT = "编辑收货地址";

    String province;
    String city;
    String district;

    String title;
    /**
     * 1 when the address is the default, 2 otherwise, matching how the checkbox is set in initView
     * and read in save.
     */
    int priority = 2;
    String address = "";
    String addressPre = "";

    public static void start(Activity context, String title, String name, String tel, String address, String addressPre, long addId, int priority) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("tel", tel);
        intent.putExtra("address", address);
        intent.putExtra("address_pre", addressPre);
        intent.putExtra("addId", addId);
        intent.putExtra("priority", priority);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initPresenter() {
        presenter = new EditAddressPresenter();
    }

    @Override
    public void initView() {

        cityPicker = new CityPickerView();

        // The picker is bound to this activity before its configuration is applied; choseAddress
        // only shows it.
        cityPicker.init(this);
        CityConfig cityConfig = new CityConfig.Builder()
                .build();
        cityPicker.setConfig(cityConfig);

        provinceText = findViewById(R.id.province);
        cityText = findViewById(R.id.city);
        districtText = findViewById(R.id.country);
        defaultCheckBox = findViewById(R.id.checkbox);

        nameEdit = findViewById(R.id.edit_name);
        telEdit = findViewById(R.id.edit_tel);
        titleText = findViewById(R.id.titleText);
        removeText = findViewById(R.id.remove_text);
        addressEdit = findViewById(R.id.detail_address);

        receiverName = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        receiverTel = getIntent().getStringExtra("tel");
        addressId = getIntent().getLongExtra("addId", 0);
        address = getIntent().getStringExtra("address");
        addressPre = getIntent().getStringExtra("address_pre");
        priority = getIntent().getIntExtra("priority", 2);

        nameEdit.setText(receiverName);
        telEdit.setText(receiverTel);
        titleText.setText(title);
        addressEdit.setText(address);

        if (title.equals(TITLE_ADD)) {
            removeText.setVisibility(View.GONE);
        }

        if (priority == 1) {
            defaultCheckBox.setChecked(true);
        }

        // Example: "A B C" fills all three fields. With "A B", province and city are filled, then
        // index 2 throws and the empty catch swallows it, leaving district unset.
        if (!addressPre.isEmpty()) {
            try {
                String[] regionParts = addressPre.split(" ");
                province = regionParts[0];
                provinceText.setText(province);
                city = regionParts[1];
                cityText.setText(city);
                district = regionParts[2];
                districtText.setText(district);
            } catch (Exception e) {

            }


        }

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                // Each level is updated only when the picker supplies it, so a missing level keeps
                // its prefilled value.
                if (province != null) {
                    EditAddressActivity.this.province = province.getName();
                    provinceText.setText(province.getName());
                }

                if (city != null) {
                    EditAddressActivity.this.city = city.getName();
                    cityText.setText(city.getName());
                }

                if (district != null) {
                    EditAddressActivity.this.district = district.getName();
                    districtText.setText(district.getName());

                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });



    }

    public void back(View view) {
        finish();
    }

    public void choseAddress(View view) {
        cityPicker.showCityPicker();
    }

    public void save(View view) {

        // Reads the visible text rather than the fields, so prefilled and picked regions are
        // treated alike.
        province = provinceText.getText().toString();
        district = districtText.getText().toString();
        city = cityText.getText().toString();
        address = addressEdit.getText().toString();
        // Rebuilt with single spaces, the same format initView splits, so a saved region prefills
        // correctly the next time it is edited.
        addressPre = province + " " + city + " " + district;

        priority = defaultCheckBox.isChecked() ? 1 : 2;

        receiverName = nameEdit.getText().toString();
        receiverTel = telEdit.getText().toString();

        // The member id is sent as a string and addressId identifies the address. The final
        // argument is 1 here, while remove passes 0.
        presenter.save(String.valueOf(UserSession.userInfo.memberId), addressId, receiverName, receiverTel, address, addressPre, priority, 1);

    }

    public void remove(View view) {

        province = provinceText.getText().toString();
        district = districtText.getText().toString();
        city = cityText.getText().toString();
        address = addressEdit.getText().toString();
        // Only the address passed to delete has its spaces stripped; save sends it as typed.
        address = address.replaceAll(" ","");
        addressPre = province + " " + city + " " + district;

        // A local that shadows the priority field, so removing leaves the field unchanged.
        int priority = defaultCheckBox.isChecked() ? 1 : 2;

        receiverName = nameEdit.getText().toString();
        receiverTel = telEdit.getText().toString();

        presenter.delete(String.valueOf(UserSession.userInfo.memberId), addressId, receiverName, receiverTel, address, addressPre, priority, 0);
    }

    @Override
    public void onSaveSuccess(Boolean isSaveSuccess) {
        ToastUtil.showToast("保存成功");
        finish();
    }

    @Override
    public void onSaveError(MyError error) {
        // Falls back to a generic network-failure text when no error object arrives.
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    public void onDeleteSuccess(Boolean isDeleteSuccess) {
        ToastUtil.showToast("删除成功");
        finish();
    }

    @Override
    public void onDeleteError(MyError error) {
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }
}
