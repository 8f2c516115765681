/*
 * Fetches one evaluation from the server and shows it, with all three star bars locked. initData
 * reads the id, locks the bars and calls loadEvaluation, which posts the id as "pid" through
 * OrderApi.getEvaluation with LookEvaluationLoadCallback. evaluationDetail and fillViews are
 * package-visible, so code in this package can store the reply and redraw. fillViews does nothing
 * while evaluationDetail is null.
 */
package com.qualarel.smjs.client.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.imageload.ImageLoader;
import com.qualarel.smjs.client.order.api.OrderApi;
import com.qualarel.smjs.client.order.bean.LookEvaluationBean;
import com.qualarel.smjs.client.views.CircleImageView;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.EvaluationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only view of an order's evaluation. It is loaded by comment id passed as the "ID" extra.
 */
public class LookEvaluationActivity extends BaseActivity {

    private TextView typeView;
    private TextView timeView;
    private TextView nameView;
    private CircleImageView photoView;
    private TextView priceView;
    private TextView contentView;
    private EvaluationBar attitudeBar;
    private EvaluationBar speedBar;
    private EvaluationBar serviceBar;

    private String commentId;
    private OrderApi orderApi;

    /**
     * Not set anywhere in this class; it stays null until code outside the class stores a loaded
     * detail here.
     */
    LookEvaluationBean evaluationDetail;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_look_evaluation);
        CommonTitleBar.addPlainTitle(this, getResources().getString(R.string.look_evaluation_title));
        typeView = (TextView) findViewById(R.id.evaluation_type);
        timeView = (TextView) findViewById(R.id.evaluation_time_tv);
        nameView = (TextView) findViewById(R.id.evaluation_name_tv);
        photoView = (CircleImageView) findViewById(R.id.evaluation_pho_iv);
        priceView = (TextView) findViewById(R.id.evaluation_money_tv);
        contentView = (TextView) findViewById(R.id.evaluation_content_tv);
        attitudeBar = (EvaluationBar) findViewById(R.id.rat_01);
        speedBar = (EvaluationBar) findViewById(R.id.rat_02);
        serviceBar = (EvaluationBar) findViewById(R.id.rat_03);
    }

    @Override
    public void initData() {
        commentId = getIntent().getStringExtra("ID");
        orderApi = ApiFactory.create(OrderApi.class);
        // The bars are locked before any data loads, so the stars set later by fillViews cannot be
        // changed by touch.
        attitudeBar.setCanChange(false);
        speedBar.setCanChange(false);
        serviceBar.setCanChange(false);
        loadEvaluation();
    }

    @Override
    public void initListeners() {

    }

    /**
     * Uses a plain startActivity, unlike EvaluationActivity, so no result comes back to the
     * caller.
     */
    public static void start(Context context, String commentId) {
        Intent intent = new Intent(context, LookEvaluationActivity.class);
        intent.putExtra("ID", commentId);
        context.startActivity(intent);
    }

    private void loadEvaluation() {
        Map<String, String> map = new HashMap<String, String>();
        // With an empty or missing id, the request is still sent, but the form has no pid field.
        if (!TextUtils.isEmpty(commentId)) {
            map.put("pid", commentId);
        }
        // The activity is passed both as the target and as the context. The reply is handled
        // asynchronously in LookEvaluationLoadCallback.
        orderApi.getEvaluation(map).enqueue(new LookEvaluationLoadCallback(this, this, true));
    }

    final void fillViews() {
        if (evaluationDetail != null) {
            typeView.setText(evaluationDetail.getServeName());
            timeView.setText(evaluationDetail.getCreateTime());
            nameView.setText(evaluationDetail.getNickname());
            ImageLoader.load(this,evaluationDetail.getPhoto(),photoView,48,48);
            priceView.setText(String.format(getResources().getString(R.string.order_price), evaluationDetail.getOrderTotal()));
            // Empty contents show a fixed resource text instead of leaving the field blank.
            if(isEmpty(evaluationDetail.getContents())){
                contentView.setText(getResources().getString(R.string.look_evaluation_content));
            }else{
                contentView.setText(evaluationDetail.getContents());
            }
            // Points arrive as strings. Integer.valueOf throws NumberFormatException on null or
            // non-numeric text; the catch handles it, leaving that bar and every later bar unset.
            // For example, taidu "4" with sudu "" sets attitude to 4, then stops before speed and
            // service.
            try {
                attitudeBar.setStar(Integer.valueOf(evaluationDetail.getTaiduPoint()));
                speedBar.setStar(Integer.valueOf(evaluationDetail.getSuduPoint()));
                serviceBar.setStar(Integer.valueOf(evaluationDetail.getServicePoint()));
            } catch (Exception e) {
                 e.printStackTrace();
            }
            attitudeBar = (EvaluationBar) findViewById(R.id.rat_01);
            speedBar = (EvaluationBar) findViewById(R.id.rat_02);
            serviceBar = (EvaluationBar) findViewById(R.id.rat_03);
        }
    }
}
