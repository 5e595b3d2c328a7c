/*
 * Shows a seven-day check-in dialog. After the layout is set, it reveals one day-state marker for
 * each day already signed, shows a numbered drawable for the streak count and wires the close
 * button. It then sizes the window to 90% of the screen width. The signed-day count arrives
 * through the constructor and is read once, in onCreate.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;

/**
 * 签到弹窗
 */
public class SignDialog extends DialogBase {

    /**
     * One view id per day, in day order. Index i is shown when signDay exceeds i, so the array
     * length caps how many days can be marked.
     */
    private static final int[] dayStateIds = {R.id.id_day_1_state, R.id.id_day_2_state, R.id.id_day_3_state,
            R.id.id_day_4_state, R.id.id_day_5_state, R.id.id_day_6_state, R.id.id_day_7_state};

    private Activity activity2;
    /**
     * Number of days signed so far; it drives both the visible markers and the drawable name
     * picked in applyWindowType.
     */
    private int signDay;

    public SignDialog(@NonNull Activity context, int signDay) {
        super(context);
        this.activity2 = context;
        this.signDay = signDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        // Must follow setContentView, because applyWindowType looks up views in the inflated
        // layout.
        applyWindowType();

        Display display = activity2.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dialog width is 90% of the display width, e.g. a 1080 px display gives 972 px; the
        // height is left as the layout sets it.
        lp.width = (int) (display.getWidth() * 0.9);
        getWindow().setAttributes(lp);
    }

    private void applyWindowType() {
        for (int i = 0; i < dayStateIds.length; i++) {
            View view = findViewById(dayStateIds[i]);
            // A day id that is absent from the layout is skipped rather than failing.
            if (view != null) {
                // Example: with signDay 3, indices 0 to 2 become visible and 3 to 6 are hidden;
                // signDay 0 hides all seven.
                boolean isSigned = signDay > i ? true : false;
                view.setVisibility(isSigned ? View.VISIBLE : View.GONE);
            }
        }

        // Picks the drawable by name, e.g. signDay 5 looks up icon_sign_number_5; getIdentifier
        // returns 0 when no drawable has that name.
        int resId = activity.getResources().getIdentifier("icon_sign_number_" + signDay,
                "drawable", activity.getPackageName());


        ImageView signSeries = (ImageView) findViewById(R.id.id_sign_series);
        signSeries.setImageResource(resId);

        View mDialogClose = findViewById(R.id.id_sign_close);
        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
