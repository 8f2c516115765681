/*
 * Collects one service demand and submits it. start passes the demand id as the PID extra, and
 * initData fetches the demand detail through DemandApi. DemandInfoCallback then fills the price,
 * the price row and the option form from that response. The reserve time comes back from the
 * picker through ReserveTimeCallback, and the address and coordinates come from
 * SearchAddressActivity through onActivityResult, once location permissions pass. submitDemand
 * checks these shared fields in a fixed order and posts them only if all pass; OrderSubmitCallback
 * then takes over.
 */
package com.qualarel.smjs.client.demand;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.smjs.client.R;
import com.qualarel.smjs.client.base.BaseActivity;
import com.qualarel.smjs.client.demand.api.DemandApi;
import com.qualarel.smjs.client.demand.model.DemandDetail;
import com.qualarel.smjs.client.http.api.ApiFactory;
import com.qualarel.smjs.client.utils.AlertHelper;
import com.qualarel.smjs.client.utils.ToastUtil;
import com.qualarel.smjs.client.views.CommonTitleBar;
import com.qualarel.smjs.client.views.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandActivity extends BaseActivity {

    private DemandApi demandApi;
    /**
     * Package-private so ReserveTimeClickListener can hand this view to the picker dialog.
     */
    TextView reserveTimeView;
    private TextView locationView;
    private EditText clientNameEdit;
    private EditText clientPhoneEdit;
    private EditText markEdit;
    private TextView submitView;
    /**
     * Package-private, like formList, priceView and priceLayout, so DemandInfoCallback can fill or
     * hide them from the loaded detail.
     */
    LinearLayout formLayoutContainer;
    DemandFormLayout formList;
    TextView priceView;
    LinearLayout priceLayout;

    String reserveTime; // 预约时间
    private String addressName; // 地址名称
    private String latitude; // 纬度
    private String longitude; // 经度
    /**
     * Read from the PID extra and sent as pid both when loading the detail and when submitting.
     */
    private String demandId;
    /**
     * Copied from the detail's type by DemandInfoCallback; "1" hides the price row.
     */
    String timeMode;

    List<DemandDetail.DemandOption> formItems; // 表单数据
    /**
     * Null until the detail request succeeds.
     */
    DemandDetail demandInfo;
    /**
     * Starts true so the option form must be filled; DemandInfoCallback clears it when the demand
     * has no options, which lets submitDemand skip the options check.
     */
    boolean detailsRequired = true;

    DateTimePickerDialog timePicker;
    /**
     * Stays null until the first tap on the time view; ReserveTimeClickListener builds it once
     * from timePicker and reopens it afterwards.
     */
    AlertDialog timeDialog;

    @Override
    public void initLayout() {

        setContentView(R.layout.activity_demand);
        CommonTitleBar.addPlainTitle(this, "发送需求");

        reserveTimeView = (TextView) findViewById(R.id.demand_reserve_time);
        locationView = (TextView) findViewById(R.id.demand_find_location);
        clientNameEdit = (EditText) findViewById(R.id.demand_client_name);
        clientPhoneEdit = (EditText) findViewById(R.id.demand_client_phone);
        formLayoutContainer = (LinearLayout) findViewById(R.id.demand_form_ll);
        formList = (DemandFormLayout) findViewById(R.id.demand_form_list);
        markEdit = (EditText) findViewById(R.id.demand_mark);
        priceView = (TextView) findViewById(R.id.demand_price);
        submitView = (TextView) findViewById(R.id.demand_srue_send);
        priceLayout = (LinearLayout) findViewById(R.id.demand_price_ll);
    }

    @Override
    public void initData() {

        demandId = getIntent().getStringExtra("PID");
        demandApi = ApiFactory.create(DemandApi.class);
        formItems = new ArrayList<>();

        // No listener is given here; the callback that stores the chosen time is passed later to
        // showDialog.
        timePicker = new DateTimePickerDialog(this, null);
        // Must come after demandApi and formItems are set, because the response callback appends
        // the options to formItems.
        loadDemandInfo();
    }

    @Override
    public void initListeners() {

        submitView.setOnClickListener(new SubmitClickListener(this));
        reserveTimeView.setOnClickListener(new ReserveTimeClickListener(this));
        locationView.setOnClickListener(new LocationClickListener(this));

        clientNameEdit.addTextChangedListener(new RegexInputWatcher(clientNameEdit, 3));
        markEdit.addTextChangedListener(new RegexInputWatcher(markEdit, 7, ",.，。"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches openSearchAddress; a cancelled pick leaves the previous address,
        // coordinates and label unchanged.
        if (requestCode == 1001
            && resultCode == RESULT_OK) {
            addressName = data.getStringExtra("ADDRESS");
            latitude = data.getStringExtra("LATITUDE");
            longitude = data.getStringExtra("LONGITUDE");
            locationView.setText(addressName);
        }
    }

    private void loadDemandInfo() {

        Map<String, String> map = new HashMap<>();
        map.put("pid", demandId);
        // The callback writes the parsed detail straight into this activity's fields and views.
        demandApi.getDemandDetail(map).enqueue(new DemandInfoCallback(this, this, true));
    }

    /**
     * Called from SubmitClickListener; validates, then posts the form.
     */
    final void submitDemand() {

        String clientName = clientNameEdit.getText().toString().trim();
        String clientPhone = clientPhoneEdit.getText().toString().trim();
        // Empty when no option has a remark, which the detailsRequired check below treats as not
        // filled.
        String options = formList.getOptions();
        String markText = markEdit.getText().toString().trim();

        // The checks stop at the first failure, so each tap shows one toast; with no time chosen,
        // for example, the address is not checked.
        if (TextUtils.isEmpty(reserveTime)) {
            ToastUtil.show(this, "请选择服务时间", Toast.LENGTH_LONG);

        } else if (TextUtils.isEmpty(addressName) ||
                TextUtils.isEmpty(latitude) ||
                TextUtils.isEmpty(longitude)) {
            ToastUtil.show(this, "请选择服务地址", Toast.LENGTH_LONG);

        } else if (TextUtils.isEmpty(clientName)) {
            ToastUtil.show(this, "请填写客户姓名", Toast.LENGTH_LONG);

        } else if (TextUtils.isEmpty(clientPhone)) {
            ToastUtil.show(this, "请填写客户电话", Toast.LENGTH_LONG);

        } else if (!clientPhone.startsWith("1") || clientPhone.length() != 11 || clientPhone.startsWith("11")) {
            ToastUtil.show(this, "手机号码错误", Toast.LENGTH_LONG);

        } else if (detailsRequired && TextUtils.isEmpty(options)) {
            ToastUtil.show(this, "请填写详细信息", Toast.LENGTH_LONG);

        } else {

            Map<String, String> map = new HashMap<>();
            map.put("pid", demandId);
            map.put("address", addressName);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("reserve_time", reserveTime);
            map.put("client_phone", clientPhone);
            map.put("client_name", clientName);
            // May be an empty string when detailsRequired is false and no option was filled.
            map.put("options", options);
            map.put("mark", markText);

            // Reached only when every check above passes; the mark may be empty.
            demandApi.submitDemand(map).enqueue(new OrderSubmitCallback(this, this, true));
        }
    }

    /**
     * Both phone-state and fine-location permissions must be granted before the search screen
     * opens; otherwise both are requested with code 9 and handled in onRequestPermissionsResult.
     */
    final void checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            openSearchAddress();


        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION}, 9);
        }
    }

    private void openSearchAddress() {

        Intent intent = new Intent(this, SearchAddressActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9:
                // Both results must be granted, in the order requested: phone state at index 0,
                // fine location at 1. A denial of either, or a results array shorter than two,
                // shows the alert instead.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openSearchAddress();

                } else {
                    AlertHelper.show(this, "当前应用缺少访问地图必要权限", false);
                }
                break;

            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Entry point for callers; pid becomes the PID extra that initData reads.
     */
    public static void start(Context context, String pid) {

        Intent intent = new Intent(context, DemandActivity.class);
        intent.putExtra("PID", pid);
        context.startActivity(intent);
    }
}
