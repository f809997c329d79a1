// Stand-in for China Telecom's eStore billing activity (not rebuilt): it charges nothing and
// finishes at once with an unpaid resultCode and the requestId it was given.
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class CTEStoreSDKActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle order = getIntent().getExtras();
        Log.i("CTEStore", "order " + order.getString("appcode") + " " + order.getString("chargeName")
                + " " + order.getString("price"));
        Intent result = new Intent();
        result.putExtra("resultCode", 2);
        result.putExtra("requestId", order.getString("requestId"));
        setResult(RESULT_OK, result);
        finish();
    }
}
