/*
 * Bank picker that hides its content, requests the bank list with no parameters and leaves the
 * result to a callback built with this activity. The callback, the search watcher and the item
 * click listener are separate classes that receive this activity and share its list fields.
 * filterBanks does a substring search over the full list, and BankAdapter draws each bank's name
 * and an optional icon into recycled rows.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择银行
 *
 */
public class SelectorBankActivity extends BaseActivity {


    private View titleBar;
    ListView listView;
    EditText searchEdit;
    LinearLayout contentLayout;
    RelativeLayout emptyLayout;
    private PurseApi bankApi;
    /**
     * Full list returned by the server and the only source filterBanks searches; filteredBanks is
     * kept next to it as a second list.
     */
    List<Bank> allBanks = new ArrayList<>();
    List<Bank> filteredBanks = new ArrayList<>();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_selectorbank);
        CommonTitleBar.addTitleWithBack(this, "选择银行", new SelectorBankCloseListener(this));
        listView = (ListView) findViewById(R.id.listView);
        searchEdit = (EditText) findViewById(R.id.search_bank);
        titleBar = findViewById(R.id.loPSCTop);
        contentLayout = (LinearLayout) findViewById(R.id.quanju_ll);
        emptyLayout = (RelativeLayout) findViewById(R.id.search_no);
    }

    @Override
    public void initData() {
        // The content layout is hidden before the request goes out.
        contentLayout.setVisibility(View.GONE);
        bankApi = ApiFactory.create(PurseApi.class);
        loadBankList();
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new SelectorBankItemClickListener(this));
        searchEdit.addTextChangedListener(new SelectorBankSearchWatcher(this));
    }

    /**
     * The match is a case-sensitive String.contains on the name, so an empty search string keeps
     * every bank, and "Bank" keeps "City Bank" but drops "city bank". A new list is returned and
     * allBanks is left unchanged.
     */
    final List<Bank> filterBanks(String searchText) {
        List<Bank> result = new ArrayList<>();
        for (int i = 0; i < allBanks.size(); i++) {
            Bank bank = allBanks.get(i);
            if (bank.getName().contains(searchText)) {
                result.add(bank);
            }
        }
        return result;
    }

    public void loadBankList() {
        Map<String, String> params = new HashMap<>();
        // The request carries an empty parameter map, and true is passed to the callback along
        // with this activity.
        bankApi.getBankList(params).enqueue(new SelectorBankLoadCallback(this, this, true));
    }

    /**
     * 银行
     *
     */
    class Bank {

        private String code;
        private String name;
        private String remark;
        private String iconUrl;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    /**
     * 银行列表适配器
     *
     */
    class BankAdapter extends BaseAdapter {
        private Context context;
        private List<Bank> banks = null;

        public BankAdapter(Context context, List<Bank> banks) {
            this.context = context;
            this.banks = banks;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of failing.
            return this.banks == null ? 0 : banks.size();
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is only the position, so it stays valid only for the list currently
            // bound.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankViewHolder viewHolder;
            // A new row inflates the layout once and stores its two child views in a holder tag,
            // so a recycled row skips the lookups.
            if (convertView == null) {
                viewHolder = new BankViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_list, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.bank_name);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.bank_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BankViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(banks.get(position).getName());
            // The icon loads only when the URL is neither null nor empty. Otherwise INVISIBLE
            // keeps the icon's space so names stay aligned, and it also hides an icon a recycled
            // row showed before.
            if (null != banks.get(position).getIconUrl() && !"".equals(banks.get(position).getIconUrl())) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                ImageLoader.load(SelectorBankActivity.this, banks.get(position).getIconUrl(), viewHolder.icon);
            } else {
                viewHolder.icon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class BankViewHolder {
            ImageView icon;
            TextView nameView;
        }
    }
}
