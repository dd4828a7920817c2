/*
 * Lets the user pick one of two options and returns it to the caller as an activity result. ziTi
 * and fahuo each show their own check mark, hide the other and set way to 0 or 1. sure sends way
 * back under "chooseWay" with result code 998. back closes without setting a result.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.pay.wst.wstshopping.R;

/**
 * 选择收货方式
 * Package : com.pay.wst.wstshopping.ui
 */

public class ChooseGetWayActivity extends AppCompatActivity {
    ImageView ziTiCheck;
    ImageView fahuoCheck;
    /**
     * 0 after ziTi, 1 after fahuo. It stays 0 if neither is tapped before sure.
     */
    int way = 0;
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChooseGetWayActivity.class);
        // The caller should match request code 990 in onActivityResult.
        activity.startActivityForResult(intent, 990);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_get_way);
        ziTiCheck = findViewById(R.id.ziti_xuanzhong);
        fahuoCheck = findViewById(R.id.fahuo_xuanzhong);
    }

    public void back(View view) {
        finish();
    }

    public void ziTi(View view) {
        ziTiCheck.setVisibility(View.VISIBLE);
        fahuoCheck.setVisibility(View.GONE);
        way = 0;
    }

    public void fahuo(View view) {
        ziTiCheck.setVisibility(View.GONE);
        fahuoCheck.setVisibility(View.VISIBLE);
        way = 1;
    }

    public void sure(View view) {
        Intent intent = new Intent();
        intent.putExtra("chooseWay", way);
        // Result code 998 is not RESULT_OK, so the caller must check for 998 itself before reading
        // "chooseWay".
        setResult(998, intent);
        finish();
    }
}
