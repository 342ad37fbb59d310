/*
 * Builds and shows, from its constructor, a quantity dialog for the current product. Confirming it
 * adds one row to the local cart table and opens CartActivity. The price and discount texts come
 * from StaticVariablesProductInfo.amount and disAmt, and the plus and minus areas change the
 * number in tv_quantity. The button writes twelve product info static fields into tblCartnew, then
 * finishes the calling activity. Constructing it is the whole use: it keeps no fields.
 */
package com.dalrenor.shopifyobjects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogInterface {

    DialogInterface(final Activity mActivity) {

        final Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_quantity);

        LinearLayout llPlus = mDialog.findViewById(R.id.llPlus);
        LinearLayout llMinus = mDialog.findViewById(R.id.llMinus);
        final TextView tv_quantity = mDialog.findViewById(R.id.tv_quantity);
        TextView tvMrp = mDialog.findViewById(R.id.tv_mrp);
        TextView tvDiscount = mDialog.findViewById(R.id.tv_discount);
        TextView tvDis = mDialog.findViewById(R.id.tvdis);
        Button button = mDialog.findViewById(R.id.btn_addtocart);

        tvMrp.setText(StaticVariablesProductInfo.amount);
        // Both strings must hold integers, or parseInt throws NumberFormatException before the
        // dialog is shown. For example, amount "500" with disAmt "50" shows 450, while amount
        // "500" with disAmt "500" gives 0 and hides both tvDiscount and tvDis.
        int calc = Integer.parseInt(StaticVariablesProductInfo.amount) - Integer.parseInt(StaticVariablesProductInfo.disAmt);
        if (calc == 0) {
            tvDiscount.setVisibility(View.GONE);
            tvDis.setVisibility(View.GONE);
        } else {
            tvDiscount.setText("" + calc);
        }
        llPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is kept only as the text of tv_quantity, so each tap parses it and
                // writes it back.
                int counter = Integer.parseInt(tv_quantity.getText().toString());
                counter = counter + 1;
                tv_quantity.setText("" + counter);
            }
        });
        llMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int counter = Integer.parseInt(tv_quantity.getText().toString());
                // This button never takes the quantity below 1: 3 becomes 2, and 1 stays 1.
                if (!(counter == 1)) {
                    counter = counter - 1;
                    tv_quantity.setText("" + counter);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsing and reformatting stores the quantity as plain integer text.
                StaticVariablesProductInfo.quantity = "" + Integer.parseInt(tv_quantity.getText().toString());
                // Opens the private "printu" database on every tap, and closes it after the insert.
                // tblCartnew must already exist with these columns.
                SQLiteDatabase myDB = mActivity.openOrCreateDatabase("printu", Context.MODE_PRIVATE, null);
                // values are bound as parameters; String.valueOf keeps the stored text identical to plain concatenation
                myDB.execSQL("INSERT INTO tblCartnew (type,categoryid,subCatId,Productid,ThumbImage,picSelectedUri,picEntire,disAmt,disID,options,amount,quantity) VALUES" +
                        "(?,?,?,?,?,?,?,?,?,?,?,?);", new Object[]{
                        String.valueOf(StaticVariablesProductInfo.Type), String.valueOf(StaticVariablesProductInfo.categoryid), String.valueOf(StaticVariablesProductInfo.subCatId),
                        String.valueOf(StaticVariablesProductInfo.Productid), String.valueOf(StaticVariablesProductInfo.ThumbImage), String.valueOf(StaticVariablesProductInfo.picSelected),
                        String.valueOf(StaticVariablesProductInfo.picEntire), String.valueOf(StaticVariablesProductInfo.disAmt), String.valueOf(StaticVariablesProductInfo.disID),
                        String.valueOf(StaticVariablesProductInfo.options), String.valueOf(StaticVariablesProductInfo.amount), String.valueOf(StaticVariablesProductInfo.quantity)});
                myDB.close();
                mDialog.dismiss();
                mActivity.startActivity(new Intent(mActivity, CartActivity.class));
                // The calling activity finishes after the cart is started, so going back from the
                // cart doesn't return to it.
                mActivity.finish();
            }
        });
        mDialog.show();
    }
}
