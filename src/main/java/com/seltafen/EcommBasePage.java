/*
 * Activity that only sets the e-commerce base layout through the inherited setup call.
 */
package com.seltafen;

import app.core.RechargeActivity;

import android.os.Bundle;

public final class EcommBasePage extends RechargeActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpWithLayoutId(R.layout.activity_ecommerce_base);
    }
}
