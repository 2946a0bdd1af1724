// Stand-in for the Pangle ad SDK's landing page activity, which is not served: it shows the ad's
// landing page address with a back and a close control, each of which closes it.
package com.bytedance.sdk.openadsdk.activity.single;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.model.wp;
import com.bytedance.sdk.openadsdk.core.uq.uq;
import com.selraria.sudachiemulator.SingleArgClickListener;
import com.selraria.sudachiemulator.ThreeArgClickListener;

public class TTWebsiteActivity extends Activity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wp material = new wp(getIntent().getStringExtra(EXTRA_URL));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView address = new TextView(this);
        address.setText(material.url);
        Button back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(new SingleArgClickListener(1, this));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new ThreeArgClickListener(this, new uq(), material, 1));
        layout.addView(back);
        layout.addView(close);
        layout.addView(address);
        setContentView(layout);
    }

    public static void $r8$lambda$rhWOfi_6hqtyGJPzCLcCddHXNEI(TTWebsiteActivity activity, View view) {
        activity.finish();
    }

    public static void $r8$lambda$W6wpdy2yZZ1solwmzgstE9ggL1U(TTWebsiteActivity activity, uq reporter, wp material, View view) {
        reporter.reportClose(material);
        activity.finish();
    }
}
