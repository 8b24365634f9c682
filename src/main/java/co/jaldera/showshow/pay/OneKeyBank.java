/*
 * Parses the server's one-key pay card list into display entries. Each element of the onekeypay
 * array gives a URL-encoded bank name and a card tail (lastno). The decoded name is matched
 * against a fixed set of bank names to pick a drawable icon. The caller gets back a raw list of
 * these entries, built fresh on each call.
 */
package co.jaldera.showshow.pay;

import co.jaldera.showshow.R;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a one-click payment bank card option.
 * Parses the JSON list of one-key payment cards.
 */
final class OneKeyBank {
    /**
     * Holds the name after URL decoding, not the encoded form sent by the server.
     */
    final String bankName;
    /**
     * Holds the lastno text exactly as received. It is not parsed as a number, so leading zeros
     * are kept.
     */
    final String cardTail;
    final int bankIconRes;

    private OneKeyBank(String bankName, String cardTail, int bankIconRes) {
        this.bankName = bankName;
        this.cardTail = cardTail;
        this.bankIconRes = bankIconRes;
    }

    public static List parseOneKeyBanks(String response) {
        List banks = new ArrayList();

        try {
            JSONObject root = new JSONObject(response);
            // A reply without the onekeypay array throws here, so the result is an empty list.
            JSONArray cardsArray = root.getJSONArray("onekeypay");

            for (int index = 0; index < cardsArray.length(); ++index) {
                String encodedBankName = cardsArray.getJSONObject(index).getString("bank");
                // The one-argument decode uses the platform default charset and turns '+' into a
                // space. A malformed % escape throws IllegalArgumentException, which the
                // JSONException catch below does not handle.
                String bankName = URLDecoder.decode(encodedBankName);
                String lastNoStr = cardsArray.getJSONObject(index).getString("lastno");
                int iconRes;
                // equalsIgnoreCase acts as an exact match for these names. Any name not listed,
                // such as an empty one, falls through to the fastpay_icbc icon at the end.
                if (bankName.equalsIgnoreCase("工商银行")) {
                    iconRes = R.drawable.fastpay_icbc;
                } else if (bankName.equalsIgnoreCase("农业银行")) {
                    iconRes = R.drawable.fastpay_abc;
                } else if (bankName.equalsIgnoreCase("中国银行")) {
                    iconRes = R.drawable.fastpay_boc;
                } else if (bankName.equalsIgnoreCase("建设银行")) {
                    iconRes = R.drawable.fastpay_ccb;
                } else if (bankName.equalsIgnoreCase("邮储银行")) {
                    iconRes = R.drawable.fastpay_psbc;
                } else if (bankName.equalsIgnoreCase("中信银行")) {
                    iconRes = R.drawable.fastpay_ecitic;
                } else if (bankName.equalsIgnoreCase("光大银行")) {
                    iconRes = R.drawable.fastpay_cebb;
                } else if (bankName.equalsIgnoreCase("华夏银行")) {
                    iconRes = R.drawable.fastpay_hxb;
                } else if (bankName.equalsIgnoreCase("民生银行")) {
                    iconRes = R.drawable.fastpay_cmbc;
                } else if (bankName.equalsIgnoreCase("深发银行")) {
                    iconRes = R.drawable.fastpay_sdb;
                } else if (bankName.equalsIgnoreCase("招商银行")) {
                    iconRes = R.drawable.fastpay_cmb;
                } else if (bankName.equalsIgnoreCase("兴业银行")) {
                    iconRes = R.drawable.fastpay_cib;
                } else if (bankName.equalsIgnoreCase("浦发银行")) {
                    iconRes = R.drawable.fastpay_spdb;
                } else if (bankName.equalsIgnoreCase("平安银行")) {
                    iconRes = R.drawable.fastpay_pingan;
                } else if (bankName.equalsIgnoreCase("广发银行")) {
                    iconRes = R.drawable.fastpay_cgbc;
                } else if (bankName.equalsIgnoreCase("北京银行")) {
                    iconRes = R.drawable.fastpay_bobj;
                } else if (bankName.equalsIgnoreCase("上海银行")) {
                    iconRes = R.drawable.fastpay_bosh;
                } else {
                    iconRes = R.drawable.fastpay_icbc;
                }

                OneKeyBank card = new OneKeyBank(bankName, lastNoStr, iconRes);
                banks.add(card);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return banks;
    }
}
