package com.jalvavio.manzely.UI.Activities;

import android.os.Bundle;

/**
 * Details of a shop product. It shows the ad details screen with the texts and picture that
 * GridAdapterFProducts hands over in the extras, so no request is made.
 */
public class ProductDetails extends SliderAddDetails {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setText(getIntent().getStringExtra("name"));
        price.setText(getIntent().getStringExtra("price"));
        price2.setText(getIntent().getStringExtra("price"));
        address.setText(getIntent().getStringExtra("address"));
        description.setText(getIntent().getStringExtra("des"));
        type.setText(getIntent().getStringExtra("type"));
        phone = getIntent().getStringExtra("phone");
    }
}
