package com.zallato.sdk.plugin;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zallato.sdk.ZallaToFuseSDK;

class PayFailClickListener implements DialogInterface.OnClickListener {
	PayFailClickListener(ZallaToPay zallaToPay) {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reports code 11, the same failure code ZallaToPay uses, then shows a short toast.
		ZallaToFuseSDK.getInstance().onResult(11, "支付失败");
		Toast.makeText(ZallaToFuseSDK.getInstance().getContext(), "支付失败", 0).show();
		dialog.dismiss();
	}

}
