/*
 * Lets the user send a correction for one word. The word id comes from the "DataID" intent extra,
 * and the submit button packs it with the device id and the typed text into a CorrectionBean. The
 * bean is serialized to JSON with Gson and posted through RetrofitHelper. A result code of 0 shows
 * a thank-you toast and closes the screen.
 */
package com.belvilix.wordictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.belvilix.wordictionary.data.BaseResult;
import com.belvilix.wordictionary.data.CorrectionBean;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.CacheHelper;
import com.belvilix.wordictionary.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CorrectionActivity extends BaseTitleActivity {


    private String wordID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction);
        // Runs after setContentView because it looks up the toolbar views in that layout.
        initToolBar("纠错");
        wordID = getIntent().getStringExtra("DataID");
        initUI();
    }

    private void initUI() {
       findViewById(R.id.btn_sumit).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               EditText editText = findViewById(R.id.tv_correction);
               // Only a completely empty field is rejected with a prompt toast; text made of
               // spaces is sent as typed.
               if (editText.getText().toString().equals(""))
               {
                   ToastUtils.showToast(mine,"请输入纠错内容");
                   return;
               }
               String deviceID = CacheHelper.getDeviceID(mine);
               CorrectionBean bean = new CorrectionBean();
               bean.setDeviceId(deviceID);
               bean.setWordId(wordID);
               bean.setCorrection(editText.getText().toString());
               Gson gson = new Gson();
               String body = gson.toJson(bean);
               Map<String,Object> map = new HashMap<>();
               // The whole bean goes as one JSON string under the "json" key rather than as
               // separate fields.
               map.put("json",body);
               RetrofitHelper.getInstance().UserCorrection(map, new MyBaseObserver<BaseResult>() {
                   @Override
                   protected void onBaseNext(BaseResult model) {
                       // Only code 0 closes the screen; any other code leaves the typed text in
                       // place.
                       if (model.getCode() == 0)
                       {
                           ToastUtils.showToast(mine,"感谢您的建议");
                           mine.finish();
                       }
                   }

                   @Override
                   protected void onFailed(String msg) {

                   }
               });
           }
       });
    }

}
