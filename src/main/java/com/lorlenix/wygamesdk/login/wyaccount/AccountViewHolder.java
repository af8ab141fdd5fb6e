/*
 * Shows one account string in a RecyclerView row and forwards taps on the whole row to an
 * AccountListener, together with the position passed to the most recent bind call.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.wygamesdk.utils.ResourceHelper;

public class AccountViewHolder extends RecyclerView.ViewHolder {

    private TextView accountText;
    private int position;
    private AccountListener listener;

    /**
     * Reports a tap with the holder given to its constructor, which is the enclosing holder, and
     * with the position stored by bind at the moment of the tap.
     */
    class AccountClickListener implements View.OnClickListener {
        private final AccountViewHolder holder;

        AccountClickListener(AccountViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps on the row do nothing.
            if (AccountViewHolder.this.listener != null) {
                AccountViewHolder.this.listener.onClick(this.holder, AccountViewHolder.this.position);
            }
        }
    }

    public AccountViewHolder(View itemView, AccountListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new AccountClickListener(this));
        accountText = itemView.findViewById(ResourceHelper.getId("wk_account_tv", "id"));
    }

    public void bind(String text, int position) {

        // Kept so that a later tap reports the position of the data now shown; a recycled holder
        // reports its new position once it is bound again.
        this.position = position;
        accountText.setText(text);
    }

}
