/*
 * Lists the bank cards passed in the bank extra so that the user can pick one. The list arrives as
 * a Parcelable ArrayList and is handed to BankCardAdapter, which shows each card's bank name and
 * the last four digits of its account. Taps are passed to BankPickItemClickListener.
 */
package com.qualarel.smjs.client.purse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.purse.beans.MyBankCard;
import com.qualarel.smjs.client.utils.LogUtil;

import java.util.ArrayList;

/***
 * 显示提现银行卡列表的界面
 */
public class DialogForBankList extends BaseActivity{
    private ListView listView;
    @Override
    public void initLayout() {
        setContentView(R.layout.dialog_for_bank_list);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        // The cards are not fetched on this screen; they come only from the starting intent.
        ArrayList<MyBankCard> listBeans=getIntent().getParcelableArrayListExtra("bank");
        LogUtil.debug("DialogForBankList", "listBeans="+listBeans.toString());
        BankCardAdapter adapter=new BankCardAdapter(DialogForBankList.this,listBeans);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new BankPickItemClickListener(this));
    }

    /**
     * Binds each card to a row, reusing recycled rows through a ViewHolder stored in the view tag.
     */
    class BankCardAdapter extends BaseAdapter
    {
        private Context context;
        private ArrayList<MyBankCard> bankCards;
        private  class ViewHolder{
            TextView bankNameView,numView;
        }
        public BankCardAdapter(Context context, ArrayList<MyBankCard> bankCards) {
            this.context = context;
            this.bankCards = bankCards;
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return bankCards==null?0: bankCards.size();
        }

        @Override
        public Object getItem(int position) {
            return bankCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new row only when no recycled view is offered. Otherwise it takes the
            // cached TextViews from the tag and skips the findViewById lookups.
            ViewHolder holder=null;
            if(convertView==null)
            {
                holder=new ViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.dialog_for_select_bank_list_item,null);
                holder.bankNameView=(TextView)convertView.findViewById(R.id.bank);
                holder.numView=(TextView)convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            }else
            {
                holder=(ViewHolder)convertView.getTag();
            }
            holder.bankNameView.setText(bankCards.get(position).getBankName());
            // Shows the last four characters of the account, so an account must have at least four
            // characters. For example, "6222021234" shows "尾号1234".
            holder.numView.setText("尾号"+bankCards.get(position).getBankAccount().substring(bankCards.get(position).getBankAccount().length()-4));
            return convertView;
        }
    }

}
