/*
 * Fills the bank selector from the server reply. Success shows the content layout, builds allBanks
 * from the data array, appends those banks to filteredBanks and sets a new adapter. Any other
 * status shows a toast with the bean's getNow text.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qualarel.smjs.client.http.api.BaseCallback;
import com.qualarel.smjs.client.http.api.SmjsHttpBean;
import com.qualarel.smjs.client.utils.JsonWrapper;
import com.qualarel.smjs.client.views.LoadingToast;

class SelectorBankLoadCallback extends BaseCallback<SmjsHttpBean> {
    final SelectorBankActivity activity;

    SelectorBankLoadCallback(SelectorBankActivity selectorBankActivity, Context context, boolean isShowProgressBox) {
        super(context, isShowProgressBox);
        this.activity = selectorBankActivity;
    }

    @Override
    public void onSuccess(SmjsHttpBean data) {
        try {
            JsonWrapper wrapper = new JsonWrapper(new JSONObject(data.getJsonStr()));
            wrapper.getString("info");

            activity.contentLayout.setVisibility(View.VISIBLE);
            // A missing data array leaves allBanks and filteredBanks untouched, and the adapter
            // below still gets whatever allBanks holds.
            JSONArray banks = wrapper.getJSONArray("data");
            if (banks != null) {
                try {
                    // allBanks is replaced rather than appended to. filteredBanks must already be
                    // non-null for the addAll below.
                    activity.allBanks = new ArrayList<SelectorBankActivity.Bank>();

                    for (int i = 0; i < banks.length(); i++) {
                        JSONObject object = banks.getJSONObject(i);
                        JsonWrapper innerWrapper = new JsonWrapper(object);
                        SelectorBankActivity.Bank bank = activity.new Bank();
                        // The reply's fields map crosswise: bid becomes the code that the item
                        // listener returns, and the reply's code becomes the remark.
                        bank.setCode(innerWrapper.getString("bid"));
                        bank.setName(innerWrapper.getString("name"));
                        bank.setRemark(innerWrapper.getString("code"));
                        bank.setIconUrl(innerWrapper.getString("icon"));
                        activity.allBanks.add(bank);
                    }
                    // filteredBanks gets the banks in the same order, after anything it already
                    // held. A failure on any entry skips this line and leaves allBanks partly
                    // filled.
                    activity.filteredBanks.addAll(activity.allBanks);
                } catch (Exception e) {
                }
            }

            SelectorBankActivity.BankAdapter adapter = activity.new BankAdapter(activity, activity.allBanks);
            activity.listView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOtherStatus(SmjsHttpBean data) {
        LoadingToast.show(activity, data.getNow(), Toast.LENGTH_SHORT, LoadingToast.LoadStatus.LOAD_NOIMG);
    }
}
