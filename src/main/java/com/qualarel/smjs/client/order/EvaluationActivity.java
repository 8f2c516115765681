/*
 * Lets the user rate an order on three star bars and write a comment, then submits the rating. The
 * order arrives as a Serializable OrderBean under "ORDERBEAN" and fills the header views. The
 * confirm button's listener calls submitEvaluation, which posts the form through OrderApi with
 * EvaluationSubmitCallback. On back, the activity returns the order id, commentId and operation as
 * a result. This lets a caller whose onActivityResult reads these keys, as OrderActivity's does,
 * update its lists.
 */
package com.qualarel.smjs.client.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.OrderBean;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.CircleImageView;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.EvaluationBar;

import java.util.HashMap;
import java.util.Map;

public class EvaluationActivity extends BaseActivity {

    private TextView contentView;//项目内容
    private TextView timeView;//时间
    private TextView nameView;//用户名
    private CircleImageView photoView;//用户图像
    private TextView numView;//订单编号
    private TextView pointView;//积分
    private TextView priceView;//价格
    private EvaluationBar attitudeBar;//服务态度
    private EvaluationBar speedBar;//服务速度
    private EvaluationBar serviceBar;//服务品质
    private EditText commentEdit;//评价内容
    private TextView confirmButton;//确认

    private OrderBean orderBean;
    private OrderApi orderApi;

    /**
     * commentId and operation are never assigned in this class and are package-visible.
     * onBackPressed returns whatever they hold, or null if nothing set them.
     */
    String commentId;
    LinearLayout textLayout;
    String operation;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_evaluation);
        CommonTitleBar.addPlainTitle(this, getResources().getString(R.string.evaluation_title));
        contentView = (TextView) findViewById(R.id.evaluation_content_tv);
        timeView = (TextView) findViewById(R.id.evaluation_time_tv);
        nameView = (TextView) findViewById(R.id.evaluation_name_tv);
        photoView = (CircleImageView) findViewById(R.id.evaluation_pho_iv);
        numView = (TextView) findViewById(R.id.evaluation_num_tv);
        pointView = (TextView) findViewById(R.id.evaluation_point_tv);
        priceView = (TextView) findViewById(R.id.evaluation_money_tv);
        attitudeBar = (EvaluationBar) findViewById(R.id.rat_01);
        speedBar = (EvaluationBar) findViewById(R.id.rat_02);
        serviceBar = (EvaluationBar) findViewById(R.id.rat_03);
        commentEdit = (EditText) findViewById(R.id.evaluation_content_et);
        confirmButton = (TextView) findViewById(R.id.evaluation_confirm_tv);
        textLayout = (LinearLayout) findViewById(R.id.evaluation_txt_ll);
    }

    @Override
    public void initData() {
        // start always supplies this extra. fillViews, submitEvaluation and onBackPressed all rely
        // on orderBean being non-null.
        orderBean = (OrderBean) getIntent().getSerializableExtra("ORDERBEAN");
        orderApi = ApiFactory.create(OrderApi.class);
        fillViews();
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(new EvaluationSubmitClickListener(this));
        commentEdit.addTextChangedListener(new EvaluationTextWatcher(this,commentEdit,7,",.，。"));//内容输入监听
    }

    /**
     * 提交评价
     */
    final void submitEvaluation(){
        // Star counts are compared as strings, so only the exact "0" blocks sending, and all three
        // bars must be rated. For example, attitude "4", speed "0" and service "5" shows the
        // evaluation toast and sends nothing.
        if (!"0".equals(attitudeBar.getStarNum()) && !"0".equals(speedBar.getStarNum()) && !"0".equals(serviceBar.getStarNum())){
            Map<String, String> map = new HashMap<String, String>();
            map.put("order_id", orderBean.getOrderId());//订单编号
            map.put("taidu_point", attitudeBar.getStarNum());//服务态度评星
            map.put("sudu_point", speedBar.getStarNum());//服务速度评星
            map.put("service_point", serviceBar.getStarNum());//服务品质评星
            // The comment is trimmed, so a comment of only spaces is sent as an empty string. An
            // empty comment is allowed.
            map.put("contents", commentEdit.getText().toString().trim());//评论内容
            // The request runs asynchronously, and its reply is handled in
            // EvaluationSubmitCallback. This method returns at once.
            orderApi.submitServeEvaluation(map).enqueue(new EvaluationSubmitCallback(EvaluationActivity.this, this, true));
        }else {
            ToastUtil.show(this, getResources().getString(R.string.evaluation_toast), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, even when nothing was submitted. In that case operation
        // is null unless set, and a caller such as OrderActivity then ignores the result.
        Intent intent = new Intent();
        intent.putExtra("id", orderBean.getOrderId());
        intent.putExtra("comment_id", commentId);
        intent.putExtra("operation", operation);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void fillViews(){
        contentView.setText(orderBean.getServeName());
        timeView.setText(orderBean.getCreateTime());
        nameView.setText(orderBean.getNickname());
        // The avatar is requested at 48 by 48.
        ImageLoader.load(this,orderBean.getPhoto(),photoView,48,48);
        numView.setText(String.format(getResources().getString(R.string.evaluation_order_num), orderBean.getServerNum()));
        pointView.setText(String.format(getResources().getString(R.string.evaluation_point), orderBean.getTotalPoint()));
        priceView.setText(String.format(getResources().getString(R.string.order_price), orderBean.getOrderTotal()));
    }

    /**
     * The screen is launched for a result with request code 1001, and the result is the intent
     * built in onBackPressed.
     */
    public static void start(Activity activity,OrderBean orderBean) {
        Intent intent = new Intent(activity, EvaluationActivity.class);
        intent.putExtra("ORDERBEAN", orderBean);
        activity.startActivityForResult(intent, 1001);
    }
}
