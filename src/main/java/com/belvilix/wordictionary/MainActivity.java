/*
 * Home screen of a dictionary app that opens the search and classify screens, with access gated by
 * a trial and payment state kept on the server. On create it reports device details, then asks the
 * server for this device's order. With no record it registers a free trial, and when dateDiff
 * against the stored dead time is negative it raises a pay dialog. The bOverdue flag is set when
 * that dialog appears and cleared only by a successful payment in mHandler; while it is set, every
 * button reopens the dialog instead of navigating. Payment runs on a worker thread, and its result
 * returns through mHandler, which then records the paid order.
 */
package com.belvilix.wordictionary;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.belvilix.wordictionary.aliPay.AliPayResult;
import com.belvilix.wordictionary.aliPay.OrderInfoUtil2_0;
import com.belvilix.wordictionary.aliPay.OrderResult;
import com.belvilix.wordictionary.data.BaseResult;
import com.belvilix.wordictionary.data.DeviceBean;
import com.belvilix.wordictionary.data.DeviceOrder;
import com.belvilix.wordictionary.data.DeviceOrderResult;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.CacheHelper;
import com.belvilix.wordictionary.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity  implements View.OnClickListener{


    /**
     * Passed as the app id into every order parameter map built by AliPay.
     */
    public static String APPID = "YOUR_ALIPAY_APP_ID";

    //商户私钥，商户使用RSA工具公钥对应的那个私钥
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";


    /**
     * True once the pay dialog has been shown; while true, onClick ignores which view was tapped
     * and shows the dialog again. Only a 9000 status in mHandler resets it, and it is not
     * persisted, so a new activity instance starts false until updatePayInfo raises the dialog
     * again.
     */
    private boolean bOverdue=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView tv= findViewById(R.id.text_logo);
        Typeface font = ResourcesCompat.getFont(this, R.font.fzzy);
        tv.setTypeface(font);

        findViewById(R.id.text_search).setOnClickListener(this);
        findViewById(R.id.tv_pinyin).setOnClickListener(this);
        findViewById(R.id.tv_radical).setOnClickListener(this);
        findViewById(R.id.tv_bihua).setOnClickListener(this);

        // Both requests run asynchronously and may complete in either order; the reply to
        // loginState is ignored, while the reply to updatePayInfo decides whether the pay dialog
        // appears.
        loginState();

        updatePayInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();



    }

    @Override
    public void onClick(View v) {
        // Checked before the switch so that no screen opens while payment is pending.
        if(bOverdue){
            popPayView();
            return;
        }
        switch (v.getId()){
            case R.id.text_search:{
                Intent intent=new Intent(this,SearchActivity.class);
                startActivity(intent);
            }

                break;
            case R.id.tv_radical:{
                Intent intent=new Intent(this,ClassifyActivity.class);
                // DataType tells ClassifyActivity which list to show: 0 comes from tv_pinyin, 1
                // from tv_radical and 2 from tv_bihua.
                intent.putExtra("DataType",1);
                startActivity(intent);
            }

                break;
            case R.id.tv_bihua:{
                Intent intent=new Intent(this,ClassifyActivity.class);
                intent.putExtra("DataType",2);
                startActivity(intent);
            }
                break;
            case R.id.tv_pinyin:{
                Intent intent=new Intent(this,ClassifyActivity.class);
                intent.putExtra("DataType",0);
                startActivity(intent);
            }
                break;
        }
    }

    /**
     * Sends the device id from CacheHelper plus brand, model and OS release, serialized to JSON
     * under the key json, to UserLog; both success and failure callbacks are empty.
     */
    private void loginState(){
        String deviceID= CacheHelper.getDeviceID(MainActivity.this);
        DeviceBean bean=new DeviceBean();
        bean.setDeviceId(deviceID);
        bean.setBrand(Build.BRAND);
        bean.setModel(Build.MODEL);
        bean.setRelease(Build.VERSION.RELEASE);
        Gson gson=new Gson();
        String json = gson.toJson(bean);
        Log.e("e",json);
        Map<String,Object> map=new HashMap<>();
        map.put("json",json);
        RetrofitHelper.getInstance().UserLog(map, new MyBaseObserver<BaseResult>() {
            @Override
            protected void onBaseNext(BaseResult bean) {

            }

            @Override
            protected void onFailed(String msg) {

            }
        });
    }

    /**
     * Fetches the order stored for this device and either starts a trial or checks expiry. A
     * network failure does nothing, so bOverdue stays false and the buttons keep working.
     */
    public  void updatePayInfo(){
        String deviceID=CacheHelper.getDeviceID(MainActivity.this);
        Map<String,Object> map=new HashMap<>();
        map.put("dataID",deviceID);
        RetrofitHelper.getInstance().getDeviceOrder(map, new MyBaseObserver<DeviceOrderResult>() {
            @Override
            protected void onBaseNext(DeviceOrderResult result) {
                // Code 0 means the server has no record for this device, so a trial order is
                // registered with amount 0, tradeNo probation and an empty dead time.
                if(result.getCode() == 0){//无试用记录
                    DeviceOrder order=new DeviceOrder();
                    order.setDeviceID(CacheHelper.getDeviceID(MainActivity.this));
                    order.setDeadTime("");
                    order.setPaymentMethod(0);
                    order.setTradeNo("probation");
                    order.setAmount(0);

                    sendDeviceOrder(order);
                }else{

                    if(result.getData() != null){

                        String deadTime=result.getData().getDeadTime();
                        String nowTime=TimeUtil.getDate();
                        // Only the sign is used: a negative result of dateDiff(now, deadTime)
                        // raises the pay dialog, while zero or positive leaves access open. Null
                        // data on a non-zero code also leaves access open.
                        int t=TimeUtil.dateDiff(nowTime,deadTime);
                        if(t<0){
                            //pop 支付

                            popPayView();
                        }
                    }

                }
            }

            @Override
            protected void onFailed(String msg) {

            }
        });
    }

    /**
     * Sets bOverdue first, then shows a non-cancelable alert whose single button starts a payment
     * of 20 and dismisses the alert; the dismiss listener does nothing.
     */
    private void popPayView(){
        bOverdue=true;

        OnItemClickListener onItemClickListener=new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                    double paysum = 20;
                    AliPay(paysum, "全息字典","会员服务费");



                ((AlertView)o).dismiss();
            }
        };

        OnDismissListener onDismissListener=new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        };

        AlertView alertView = new AlertView("提示", "试用期已过，获取永久使用权！", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, onItemClickListener) .setCancelable(false).setOnDismissListener(onDismissListener);
        alertView.show();

    }

    /**
     * Serializes the order to JSON and posts it to addDeviceOrder; the reply and any failure are
     * ignored, so a lost request is not retried.
     */
    private void sendDeviceOrder(DeviceOrder order){
        Gson gson=new Gson();
        String json = gson.toJson(order);

        Log.e("e",json);

        Map<String,Object> map=new HashMap<>();
        map.put("json",json);
        RetrofitHelper.getInstance().addDeviceOrder(map, new MyBaseObserver<BaseResult>() {
            @Override
            protected void onBaseNext(BaseResult result) {

            }

            @Override
            protected void onFailed(String msg) {

            }
        });
    }


    /**
     * 支付宝支付业务
     *
     */
    private void AliPay(double paysum,String subject,String body) {

        // The order string is the parameter map from OrderInfoUtil2_0, signed with RSA2_PRIVATE
        // and joined as orderParam&sign. The order number comes from getOutTradeNo, so it is a
        // millisecond timestamp.
        String orderNo = getOutTradeNo();
        // 完整的符合支付宝参数规范的订单信息
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, true,orderNo, paysum,  subject,  body);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String sign = OrderInfoUtil2_0.getSign(params, RSA2_PRIVATE, true);
        final String orderInfo = orderParam + "&" + sign;

        //要调用的函数一定要异步


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes the payment flow, which is why it runs on
                // payThread rather than the UI thread; its result map is handed back through
                // mHandler.
                PayTask alipay = new PayTask(MainActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
// 必须异步调用

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * Created with the no-argument constructor during field initialization on the UI thread, so it
     * is bound to the main looper and handleMessage can show toasts there. Each message carries
     * the raw result map from payV2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            Gson gson=new Gson();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                OrderResult aliresult=gson.fromJson(resultInfo,OrderResult.class);

                // The result string is parsed as OrderResult JSON; total_amount becomes the
                // recorded amount and trade_no the recorded tradeNo. Double.parseDouble throws if
                // total_amount is not numeric.
                String total_amount=aliresult.getAlipay_trade_app_pay_response().getTotal_amount();
                aliresult.getAlipay_trade_app_pay_response().getOut_trade_no();
                String ali_trade_no=aliresult.getAlipay_trade_app_pay_response().getTrade_no();





                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                DeviceOrder order=new DeviceOrder();
                order.setDeviceID(CacheHelper.getDeviceID(MainActivity.this));
                // A paid order gets a fixed dead time string instead of the empty one used for a
                // trial.
                order.setDeadTime("2099-11-30");
                order.setPaymentMethod(0);
                order.setTradeNo(ali_trade_no);
                order.setAmount(Double.parseDouble(total_amount));

                sendDeviceOrder(order);

                // Cleared only after a 9000 status; any other status leaves bOverdue true, so the
                // next tap reopens the dialog.
                bOverdue=false;

            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /*orderno*/
    public static String getOutTradeNo() {
        // Formats the current time to the millisecond as 17 digits; two calls within the same
        // millisecond return the same number.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String key = format.format(date);

        return key;
    }


}
