/*
 * Checks the server for a newer app build and, if there is one, offers it, downloads the package
 * into the cache directory with a progress dialog and launches the system installer. updateApp
 * compares the installed versionCode with the server's, then either shows the update prompt or
 * calls the listener's autoLogin; declining the prompt calls dontLogin. The download runs inside
 * an OkHttp callback and reports through handler messages. Progress messages carry the bytes so
 * far and the total in arg1 and arg2, and what = 404 marks a failure that ends in a dialog which
 * finishes the activity.
 */
package com.belvilix.wordictionary.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.belvilix.wordictionary.R;
import com.belvilix.wordictionary.data.AppVersionResult;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.CacheUtil;
import com.belvilix.wordictionary.utils.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * APP版本更新帮助类
 */
public class VersionHelper {

    /**
     * The progress dialog is built lazily on the first handler message and reused afterwards; its
     * two views are looked up once, when it is created.
     */
    private Dialog downloadDlg;
    private Activity context;
    private TextView down_tv_value;
    private NumberProgressBar down_numberProgressBar;
    int fileSize = 0;


    /**
     * Lets the caller continue once the update check is settled: autoLogin when no update is
     * needed or the check failed, dontLogin when the user declines the update.
     */
    public interface AutoLoginListener {
        void autoLogin();
        void dontLogin();
    }

    public VersionHelper(Activity context) {
        this.context = context;
    }

    /**
     * If the package info lookup fails, the method returns without calling the listener, so the
     * caller gets no callback in that case.
     */
    public void updateApp(AutoLoginListener listener) {

        // 检查更新操作
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return;
        }
        Map<String, Object> paramsValues = new HashMap<>();
        paramsValues.put("packageName", pi.packageName);
        RetrofitHelper.getInstance().getAppVersion(paramsValues, new MyBaseObserver<AppVersionResult>() {
            @Override
            protected void onBaseNext(AppVersionResult result) {
                // Anything other than code 0 with data present is treated like no update, and the
                // flow continues through autoLogin.
                if (result.getCode()==0 && result.getData() != null) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        PackageInfo pi = null;
                        try {
                            pi = pm.getPackageInfo(context.getPackageName(), 0);
                        } catch (Exception ex) {
                            return;
                        }
                        // versionCode is compared as an integer: installed 12 against server 13
                        // prompts an update, while 13 against 13, or a server value of 12, goes
                        // straight to autoLogin.
                        int versionNum = pi.versionCode;
                        String updateUrl = result.getData().getUrlPath();
                        String versionNameNew = result.getData().getVersionName();
                        int versionNumNew = result.getData().getVersionCode();
                        fileSize = 0;
                        if (versionNum < versionNumNew) {
                            // The label joins name and code, so 1.3.0 and 13 give 1.3.0-13, which
                            // later forms the file name app-1.3.0-13.apk; msg is null, so the
                            // default prompt text is used.
                            doNewVersionUpdate(versionNameNew + "-" + versionNumNew, null, updateUrl, listener);
                        } else {
                            if (listener != null) {
                                listener.autoLogin();
                            }
                        }

                    } catch (Exception e) {
                        if (listener != null) {
                            listener.autoLogin();
                        }
                        Toast.makeText(context, "版本获取异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (listener != null) {
                        listener.autoLogin();
                    }
                }
            }

            @Override
            protected void onFailed(String error) {
                // A failed request is not retried; the error text is shown and the caller
                // continues through autoLogin.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.autoLogin();
                }
            }
        });
    }

    /**
     * 有新版本更新提示
     * @param newVerCode 版本号
     * @param msg 消息
     * @param newUrl 下载地址
     */
    private void doNewVersionUpdate(String newVerCode, String msg, String newUrl, AutoLoginListener listener) {
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(msg)) {
            sb.append("发现新版本");
            sb.append(", 是否更新?\r\n");
        } else {
            sb.append(msg);
        }
        BounceTopEnter bounceTopEnter = new BounceTopEnter();
        SlideBottomExit slideBottomExit = new SlideBottomExit();
       final  NormalDialog dialog = new NormalDialog(context);
        dialog.content(sb.toString())//
                .style(NormalDialog.STYLE_TWO)//
                .titleTextSize(23)//
                .title("软件更新")//
                .titleTextColor(Color.parseColor("#11776A"))
                .btnText("取消", "确定")
                .showAnim(bounceTopEnter)
                .dismissAnim(slideBottomExit);
        // Back and outside touches can't dismiss the prompt, so the flow continues only through
        // one of its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The first listener pairs with the cancel text and reports dontLogin; the second pairs
        // with confirm and starts the download.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.dontLogin();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // getName strips any directory part that a version string containing a
                        // slash would add, keeping the file directly in the cache folder.
                        String fileName = new File("app-" + newVerCode + ".apk").getName();
                        dialog.dismiss();
                        File file = new File(CacheUtil.getCachePath() + "/" + fileName);
                        // A leftover file from an earlier attempt is removed first, so the new
                        // download starts fresh.
                        if (file.exists()) {
                            CacheUtil.deleteFile(fileName);
                        }
                        downFile(newUrl, fileName);
                    }
                });

    }

    /**
     * 下载安装包到缓存目录
     */
    private void downFile(String url, final String fileName) {
        // Every outcome is reported through handler messages rather than by touching views here.
        NetUtil.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 404;
                msg.obj = "下载失败，请退出后重试";
                handler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                File file = null;
                try {
                    // A non-2xx status becomes an IOException, so it takes the same failure path
                    // as a broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();//获取流
                    // contentLength is -1 when the server sends no length; that total is what
                    // reaches arg2.
                    long total = response.body().contentLength();
                    if (is != null) {
                        //存储下载的文件
                        file = new File(CacheUtil.getCachePath() + "/" + fileName);
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        // One progress message is sent per read of up to 1024 bytes, so a
                        // 10,485,760-byte file produces at least 10,240 messages.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);//把读取到的数据写入到文件
                            sum += len;
                            Message msg = new Message();
                            msg.arg1 = (int) sum;
                            msg.arg2 = Integer.parseInt(String.valueOf(total));
                            handler.sendMessage(msg);//在handler中更新进度条
                        }
                        fos.flush();
                        fos.close();
                        if (is != null) is.close();
                        //通知下载完成，进度框消失
                        Message msg = new Message();
                        msg.arg1 = (int) sum;
                        msg.arg2 = (int) sum;
                        handler.sendMessage(msg);
                        //下载完成后自动安装
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                File apkFile = new File(CacheUtil.getCachePath() + "/" + fileName);
                                installApk(apkFile);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 404;
                    msg.obj = "下载失败，请退出后重试";
                    handler.sendMessage(msg);
                } finally {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that built this VersionHelper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message passes through showDownloadDialog, including a failure. A failure
            // message carries arg1 = arg2 = 0, so the progress dialog is created if needed and
            // then dismissed because current equals all.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int current = msg.arg1;//更新项目的当前进度
                    int all = msg.arg2;//更新项目的总进度
                    showDownloadDialog(current, all);
                }
            });
            //如果自动更新失败会进入这里
            if (msg.what == 404) {
                if (downloadDlg != null && downloadDlg.isShowing()) {
                    downloadDlg.dismiss();
                }
                String errorMessage = (String) msg.obj;
                NormalDialog dialog = new NormalDialog(context);
                dialog.style(NormalDialog.STYLE_ONE)
                        .title("提示")
                        .titleTextColor(Color.parseColor("#11776A"))
                        .titleLineColor(Color.parseColor("#11776A"))
                        .btnNum(1)
                        .content(errorMessage)
                        .contentGravity(Gravity.CENTER)
                        .btnText("确定");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The only way out of the error dialog is finishing the hosting activity.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        context.finish();
                    }
                });
            }
        }
    };//end of handler


    /**
     * 展示下载进度
     * @param current
     * @param all
     */
    private void showDownloadDialog(int current, int all) {
        // The dialog is shown before setContentView, because the custom content is set on the
        // window of the shown AlertDialog.
        if (downloadDlg == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_download, null);
            // 创建自定义样式dialog
            downloadDlg = new AlertDialog.Builder(context).create();
            downloadDlg.setCancelable(false);
            downloadDlg.show();
            downloadDlg.getWindow().setContentView(view);
            downloadDlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // 下载条
            down_numberProgressBar = view.findViewById(R.id.number_progress_bar);
            down_tv_value = view.findViewById(R.id.tv_value);
        }

        // The bar counts whole megabytes by integer division, while the text shows two decimals:
        // 3,145,728 of 10,485,760 bytes gives bar 3 of 10 and text 3.00 MB/10.00 MB.
        if (down_numberProgressBar!=null){
            down_numberProgressBar.setProgress(current/1024/1024);
            down_numberProgressBar.setMax(all/1024/1024);
        }
        if (down_tv_value!=null){
            String value;
            if (all>0){
                value = String.format("%.2f MB/%.2f MB",current*1.0/(1024*1024),all*1.0/(1024*1024));
                down_tv_value.setText(value);
            }else {
                value = String.format("%.2f MB",current*1.0/(1024*1024));
                down_tv_value.setText(value);
            }
        }
        // Equal values mark either the final message from downFile or a failure message; any other
        // pair keeps the dialog open.
        if (current==  all){
            downloadDlg.dismiss();
        }

    }

    /**
     * 安装应用
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.belvilix.wordictionary.fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");//初始化intent
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }


}
