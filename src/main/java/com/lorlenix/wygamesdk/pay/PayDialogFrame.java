/*
 * Places an order from a PaymentInfo, or, given only an order id, checks a pending one. The order
 * id and a pay-in-progress flag are kept in WyGameHandler while the dialog is open. The server's
 * pay_url loads in a WebView; the player then confirms, which asks the server whether the order is
 * paid, or cancels. Every end goes through finishPay, which clears the shared state, dismisses the
 * dialog and calls payCallback once.
 */
package com.lorlenix.wygamesdk.pay;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.result.ResultOrder.ResultOrderBody;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.ResponseObserver;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;
import com.lorlenix.wygamesdk.utils.ViewUtils;

/**
 * The pay dialog: it places the order for the payment (or resumes the pending one), shows the
 * order's pay page, and ends in WyGameHandler.payCallback once the order is paid or given up.
 */
public class PayDialogFrame extends DialogFragment {
    /**
     * Null when a pending order is resumed; onActivityCreated chooses placeOrder or checkOrder by
     * it.
     */
    private PaymentInfo paymentInfo;
    /**
     * Used only for the info text; the check itself reads WyGameHandler.orderId.
     */
    private String orderId;
    private TextView infoText;
    private WebView payPage;

    public static PayDialogFrame create() {
        return new PayDialogFrame();
    }

    /**
     * Without a payment, the pending order orderId is checked again.
     */
    public void show(Activity activity, PaymentInfo paymentInfo, String orderId) {
        // Both are set before show, because onActivityCreated reads them once the dialog is
        // attached.
        this.paymentInfo = paymentInfo;
        this.orderId = orderId;
        // Back and outside taps do not close the dialog, so only the buttons or a server answer
        // end it.
        setCancelable(false);
        show(activity.getFragmentManager(), "wy_pay");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        infoText = new TextView(getActivity());
        infoText.setTextColor(Color.DKGRAY);
        root.addView(infoText);
        payPage = new WebView(getActivity());
        // A fixed 600-pixel-high pay page inside a scroll view keeps the buttons reachable below
        // it.
        root.addView(payPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        Button paidButton = new Button(getActivity());
        paidButton.setText("我已支付");
        paidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });
        root.addView(paidButton);
        Button cancelButton = new Button(getActivity());
        cancelButton.setText("取消支付");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends without asking the server, with onFail and the message 支付取消.
                finishPay(false, "支付取消");
            }
        });
        root.addView(cancelButton);
        ScrollView page = new ScrollView(getActivity());
        page.addView(root);
        return page;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Run in onStart because the dialog's window exists by then.
        ViewUtils.adaptDialog(getDialog());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (paymentInfo != null) {
            placeOrder();
        } else {
            infoText.setText("订单: " + orderId);
            checkOrder();
        }
    }

    private void placeOrder() {
        PaymentInfo p = paymentInfo;
        // The values are added as name, value pairs after the app and device fields from getData.
        String params = JsonUtils2.getInstance().params("uid", p.getUid(), "server_id", p.getServerId(), "subject", p.getSubject(),
                "subject_id", p.getSubjectId(), "role_id", p.getRoleId(), "role_name", p.getRoleName(), "role_level", p.getRoleLevel(),
                "amount", p.getOrderAmount(), "cp_bill_no", p.getCpBillNo(), "extra_info", p.getExtraInfo());
        RetrofitUtils.getInstance().order(params, new ResponseObserver() {
            @Override
            protected void onAnswer(String json) {
                ResultOrderBody body = JsonUtils.fromJson(json, ResultOrderBody.class);
                // Any status other than ok ends the payment at once, with the server's errmsg.
                if (!"ok".equals(body.getStatus())) {
                    finishPay(false, body.getErrmsg());
                    return;
                }
                // Kept in WyGameHandler so checkOrder, and a later dialog opened without a
                // PaymentInfo, can find the order.
                WyGameHandler.orderId = body.getOrder_id();
                WyGameHandler.payInProgress = true;
                infoText.setText(paymentInfo.getSubject() + "  ¥" + paymentInfo.getOrderAmount());
                payPage.loadUrl(body.getPay_url());
            }

            @Override
            public void onError(Throwable e) {
                // super shows the network-error toast; the payment then fails with the exception's
                // message, or "null" if it has none.
                super.onError(e);
                finishPay(false, String.valueOf(e.getMessage()));
            }
        });
    }

    private void checkOrder() {
        RetrofitUtils.getInstance().orderCheck(JsonUtils2.getInstance().params("order_id", WyGameHandler.orderId), new ResponseObserver() {
            @Override
            protected void onAnswer(String json) {
                ResultOrderBody body = JsonUtils.fromJson(json, ResultOrderBody.class);
                // Success needs both status ok and paid; onSuccess then receives the order id.
                if ("ok".equals(body.getStatus()) && body.isPaid()) {
                    finishPay(true, WyGameHandler.orderId);
                } else {
                    // Status ok but unpaid, for example a tap on 我已支付 before paying, only shows a
                    // toast and leaves the dialog open for another try.
                    ToastUtils2.showToast("ok".equals(body.getStatus()) ? "订单未支付" : body.getErrmsg());
                }
            }
        });
    }

    private void finishPay(boolean paid, String message) {
        // The shared state is cleared before the callback runs, so a payment started from inside
        // the callback finds no order pending.
        WyGameHandler.payInProgress = false;
        WyGameHandler.orderId = "";
        WyGameHandler.dismissPayDialog();
        if (paid) {
            WyGameHandler.payCallback.onSuccess(message);
        } else {
            WyGameHandler.payCallback.onFail(message);
        }
    }
}
