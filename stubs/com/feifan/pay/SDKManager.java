// Stand-in for the billing SDK's SDKManager (the SDK and its payment service are not rebuilt).
// It answers unpaid and not activated: only tests set paid to true.
package com.feifan.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
    private static final String TAG = "SDKManager";
    public static boolean paid = false;
    private static SDKManager instance;

    public static SDKManager getInstance(Context context) {
        if (instance == null)
            instance = new SDKManager();
        return instance;
    }

    public void online(Context context) {
        Log.i(TAG, "online");
    }

    public void buy(Context context, String data, Handler handler, int what, int price, String payCode,
            String propInfo, int type) {
        Log.i(TAG, "buy data=" + data + " what=" + what + " price=" + price + " payCode=" + payCode
                + " propInfo=" + propInfo);
        send(handler, what, "resultCode", paid ? 0 : 1, "desc", paid ? "paid" : "not paid", "money", price / 100);
    }

    /** The activation screen: one code field and an OK button. */
    public void showActive(Context context, final Handler handler, final int what) {
        final EditText code = new EditText(context);
        code.setId(android.R.id.edit);
        new AlertDialog.Builder(context).setView(code)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String giftCode = code.getText().toString();
                        if (paid && !giftCode.isEmpty())
                            send(handler, what, "resultCode", 0, "giftCode", giftCode);
                        else
                            send(handler, what, "resultCode", 1, "desc", "not activated");
                    }
                }).show();
    }

    public boolean hasActive() {
        return paid;
    }

    private static void send(Handler handler, int what, Object... pairs) {
        JSONObject result = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2)
                result.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        handler.obtainMessage(what, result.toString()).sendToTarget();
    }
}
