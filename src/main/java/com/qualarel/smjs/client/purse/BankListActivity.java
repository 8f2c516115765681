/*
 * Loads the logged-in user's bank cards through PurseApi and shows them in a list. The title bar
 * has an add button, and row clicks go to a separate listener class. The content layout starts
 * hidden, and BankListCallback is given this activity when a response arrives. A static reload
 * flag, checked on each resume, triggers a fresh load and is then cleared. BankCardAdapter renders
 * each BankCard with its icon, bank name, masked number and default marker.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualarel.smjs.client.ClientApplication;
import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.purse.api.PurseApi;
import com.qualarel.smjs.client.utils.LogUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡列表
 */
public class BankListActivity extends BaseActivity {

    /**
     * Public and static, so it can be set from outside any instance; the next onResume reloads
     * once and clears it.
     */
    public static boolean reload = false;
    private PurseApi api;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    ListView listView;
    /**
     * Starts null; the adapter reports zero rows for a null list.
     */
    List<BankCard> bankCards = null;
    private View topBar;

    @Override
    protected void onResume() {
        LogUtil.debug("BankListActivity", "reload=" + reload);
        // A load starts here only when reload is set; the first load comes from initData.
        if (reload) {
            loadBankList();
            reload = false;
        }
        super.onResume();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_bank_list);
        CommonTitleBar.addTitleWithIcon(this, "我的银行卡", new
                BankListBackClickListener(this), R.drawable.selector_icon_addserviceitem, new BankListAddCardClickListener(this));
        listView = (ListView) findViewById(R.id.listView);
        topBar = findViewById(R.id.loPSCTop);
        contentLayout = (LinearLayout) findViewById(R.id.quanju_ll);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_purse_no);
    }

    @Override
    public void initData() {
        api = ApiFactory.create(PurseApi.class);
        // Hidden until the response reaches BankListCallback, which is given this activity.
        contentLayout.setVisibility(View.GONE);
        loadBankList();
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    /**
     * 加载银行卡列表
     */
    public void loadBankList() {
        Map<String, String> params = new HashMap<>();
        params.put("id", ClientApplication.getInstance().getLoginInfo().getId());
        // enqueue runs the call asynchronously, and the response goes to BankListCallback.
        api.getMyCards(params).enqueue(new BankListCallback(this, this, true));
    }


    /**
     * Adapter over a list of BankCard; rows are recycled through a ViewHolder stored in each row
     * view's tag.
     */
    class BankCardAdapter extends BaseAdapter {
        private Context context;
        private List<BankCard> cards;

        public BankCardAdapter(Context context, List<BankCard> cards) {
            this.context = context;
            this.cards = cards;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView and getItem are not asked for any position.
            return cards == null ? 0 : cards.size();
        }

        @Override
        public Object getItem(int position) {
            // Called only for positions below getCount, so cards is non-null here.
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // holder kept in its tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_bank_list, null);
                holder.bankIcon = (ImageView) convertView.findViewById(R.id.bank_icon);
                holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
                holder.bankNum = (TextView) convertView.findViewById(R.id.bank_num);
                holder.defaultIcon = (ImageView) convertView.findViewById(R.id.isDefault);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With no icon URL the image view is cleared, so a recycled row drops the previous
            // card's image.
            if (cards.get(position).getBankIcon() != null && !"".equals(cards.get(position).getBankIcon())) {
                ImageLoader.load(context, cards.get(position).getBankIcon(), holder.bankIcon);
            } else {
                Glide.clear(holder.bankIcon);
            }
            holder.bankName.setText(cards.get(position).getBankName());
            // Uses the same masking as the detail screen, 尾号 plus the final four characters, so
            // the bank number needs at least four.
            holder.bankNum.setText("尾号" + cards.get(position).getBankNum().substring(cards.get(position).getBankNum().length() - 4));
            // String comparison: only exactly "1" shows the marker, and any other value, including
            // null, hides it.
            if ("1".equals(cards.get(position).isDefault())) {
                holder.defaultIcon.setVisibility(View.VISIBLE);
            } else {
                holder.defaultIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches one row's four child views so findViewById runs only once per inflated row.
         */
        class ViewHolder {
            ImageView bankIcon;
            TextView bankName;
            TextView bankNum;
            ImageView defaultIcon;
        }
    }

    /**
     * 银行卡实体类
     */
    class BankCard {
        private String cid;
        private String bid;
        private String bankName;
        private String bankSubName;
        private String bankNum;
        private String bankIcon;
        private String name;
        /**
         * Kept as a string; the adapter treats only "1" as the default card.
         */
        private String isDefault;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getBankNum() {
            return bankNum;
        }

        public void setBankNum(String bankNum) {
            this.bankNum = bankNum;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBankSubName() {
            return bankSubName;
        }

        public void setBankSubName(String bankSubName) {
            this.bankSubName = bankSubName;
        }

        /**
         * Returns the String flag, not a boolean, despite its name.
         */
        public String isDefault() {
            return isDefault;
        }

        public String getBankName() {
            return bankName;
        }

        /**
         * Stores the flag string that isDefault returns.
         */
        public void setDefault(String aDefault) {
            isDefault = aDefault;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }


    }

}
