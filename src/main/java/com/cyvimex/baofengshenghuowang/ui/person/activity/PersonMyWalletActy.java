/*
 * Shows the user's points screen. initView gives the earn button a rounded white outline, starts
 * one request for the user's credit totals and registers the button's click handler. When the
 * response arrives, checkData stores the earn link's title and url in two fields, writes the total
 * and rule texts, and reveals up to eight credit entries in a two-column grid. onClick reads the
 * stored title and url when it opens ThreadInfoActivity, so a click before a successful response
 * sends both as null.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.bean.MyWalletBean;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class PersonMyWalletActy extends BaseActivity implements  View.OnClickListener{

    @Bind(R.id.textPoints)
    TextView textPoints;
    @Bind(R.id.textInfo)
    TextView textInfo;
    @Bind(R.id.textEarn)
    TextView textEarn;
    /**
     * The eight textLeft/textRight views form a four-row, two-column grid that checkData fills in
     * the order left1, right1, left2, right2, left3, right3, left4, right4.
     */
    @Bind(R.id.textLeft1)
    TextView textLeft1;
    @Bind(R.id.textLeft2)
    TextView textLeft2;
    @Bind(R.id.textLeft3)
    TextView textLeft3;
    @Bind(R.id.textLeft4)
    TextView textLeft4;
    @Bind(R.id.textRight1)
    TextView textRight1;
    @Bind(R.id.textRight2)
    TextView textRight2;
    @Bind(R.id.textRight3)
    TextView textRight3;
    @Bind(R.id.textRight4)
    TextView textRight4;
    /**
     * Written only by checkData from the response's get_credits object and read only by onClick;
     * both stay null until a response has been handled.
     */
    private String credits_title;
    private String credits_url;

    @Override
    public int getLayoutId() {
        // Layout that must contain every id the view binder looks up.
        return R.layout.person_my_wallet;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //设置标题头
        commonTitleBar.setMyCenterTitleStyle("我的积分");

        //圆角白色边框背景
        GradientDrawable gd =new GradientDrawable();
        // setStroke and setCornerRadius take raw pixels, so neither value is scaled by screen
        // density.
        int strokeWidth = 1; // 1px not dp
        int roundRadius = 90; // 圆角半径
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, Color.WHITE);
        textEarn.setBackgroundDrawable(gd);



        // The request is asynchronous. The click handler below is therefore live before the
        // credits data and the link fields are filled.
        queryData();


        textEarn.setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {
        // textEarn is the only view registered with this listener, so it is the only case handled.
        switch (view.getId()){
            case R.id.textEarn:
                Intent intent = new Intent(mContext,ThreadInfoActivity.class);

                // Both extras carry whatever checkData last stored, or null if no response has
                // been handled yet.
                intent.putExtra("title",credits_title);
                intent.putExtra("url",credits_url);
                startActivity(intent);
                break;

        }
    }

    /**
     * 获取总积分信息
     */
    private void queryData() {
        //传送json格式数据
        JSONObject json = new JSONObject();
        // If a put fails, the exception is only printed and the request is still sent with the
        // keys added so far.
        try {
            // auth comes from the application's current user item; the type field is fixed to
            // "total".
            json.put("auth", AppApplication.getUserItem().getAuth());
            json.put("type", "total");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON body goes to the main host through myPonit. handleResult turns the reply into a
        // MyWalletBean, and the subscriber then hands that bean to checkData.
        Api.getDefault(HostType.MAIN_ADDRESS)
                .myPonit(json.toString())
                .compose(RxHelper.<MyWalletBean>handleResult())
                .subscribe(new RxSubscriber<MyWalletBean>(mContext, false) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(MyWalletBean bean) {
                        // Any exception thrown in checkData, such as a null get_credits or
                        // user_credits, is printed and swallowed. The views keep whatever was set
                        // before the failure.
                        try {
                            checkData(bean);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored here. The screen keeps its layout defaults and the link
                    // fields stay null, so the earn button then opens ThreadInfoActivity with null
                    // extras.
                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * 获取总积分信息后，通过判断user数组长度，填充不同的结构
     */
    private void checkData(MyWalletBean bean) {
        //赚取积分
        credits_title = bean.getGet_credits().getGet_credits_name();
        // get_credits must be non-null, or this throws and the exception is caught in _onNext.
        // credits_url is assigned again a few lines below from the same getter, with the same
        // result.
        credits_url = bean.getGet_credits().getUrl();

        // The total and rule values are passed straight to setText, and the earn button shows the
        // same name stored in credits_title.
        textPoints.setText(bean.getTotal_credits());
        textInfo.setText(bean.getCredits_rule());
        textEarn.setText(bean.getGet_credits().getGet_credits_name());
        credits_url = bean.getGet_credits().getUrl();


        //设置积分列表
        switch (bean.getUser_credits().size()){

            // Case n makes the first n grid slots visible and fills them in order, so item i goes
            // to row i/2+1, in the left column when i is even. For example, with 5 items, index 4
            // lands in row 3 on the left and row 3's right slot is not touched.
            case 1:
                textLeft1.setVisibility(View.VISIBLE);
                // Each entry is shown as "name : value".
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                break;

            case 2:
                textLeft1.setVisibility(View.VISIBLE);
                textRight1.setVisibility(View.VISIBLE);
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                textRight1.setText(bean.getUser_credits().get(1).getName()+" : "+bean.getUser_credits().get(1).getValue());
                break;

            case 3:
                textLeft1.setVisibility(View.VISIBLE);
                textRight1.setVisibility(View.VISIBLE);
                textLeft2.setVisibility(View.VISIBLE);
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                textRight1.setText(bean.getUser_credits().get(1).getName()+" : "+bean.getUser_credits().get(1).getValue());
                textLeft2.setText(bean.getUser_credits().get(2).getName()+" : "+bean.getUser_credits().get(2).getValue());
                break;

            case 4:
                textLeft1.setVisibility(View.VISIBLE);
                textRight1.setVisibility(View.VISIBLE);
                textLeft2.setVisibility(View.VISIBLE);
                textRight2.setVisibility(View.VISIBLE);
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                textRight1.setText(bean.getUser_credits().get(1).getName()+" : "+bean.getUser_credits().get(1).getValue());
                textLeft2.setText(bean.getUser_credits().get(2).getName()+" : "+bean.getUser_credits().get(2).getValue());
                textRight2.setText(bean.getUser_credits().get(3).getName()+" : "+bean.getUser_credits().get(3).getValue());
                break;

            case 5:
                textLeft1.setVisibility(View.VISIBLE);
                textRight1.setVisibility(View.VISIBLE);
                textLeft2.setVisibility(View.VISIBLE);
                textRight2.setVisibility(View.VISIBLE);
                textLeft3.setVisibility(View.VISIBLE);
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                textRight1.setText(bean.getUser_credits().get(1).getName()+" : "+bean.getUser_credits().get(1).getValue());
                textLeft2.setText(bean.getUser_credits().get(2).getName()+" : "+bean.getUser_credits().get(2).getValue());
                textRight2.setText(bean.getUser_credits().get(3).getName()+" : "+bean.getUser_credits().get(3).getValue());
                textLeft3.setText(bean.getUser_credits().get(4).getName()+" : "+bean.getUser_credits().get(4).getValue());
                break;

            case 6:
                textLeft1.setVisibility(View.VISIBLE);
                textRight1.setVisibility(View.VISIBLE);
                textLeft2.setVisibility(View.VISIBLE);
                textRight2.setVisibility(View.VISIBLE);
                textLeft3.setVisibility(View.VISIBLE);
                textRight3.setVisibility(View.VISIBLE);
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                textRight1.setText(bean.getUser_credits().get(1).getName()+" : "+bean.getUser_credits().get(1).getValue());
                textLeft2.setText(bean.getUser_credits().get(2).getName()+" : "+bean.getUser_credits().get(2).getValue());
                textRight2.setText(bean.getUser_credits().get(3).getName()+" : "+bean.getUser_credits().get(3).getValue());
                textLeft3.setText(bean.getUser_credits().get(4).getName()+" : "+bean.getUser_credits().get(4).getValue());
                textRight3.setText(bean.getUser_credits().get(5).getName()+" : "+bean.getUser_credits().get(5).getValue());
                break;

            case 7:
                textLeft1.setVisibility(View.VISIBLE);
                textRight1.setVisibility(View.VISIBLE);
                textLeft2.setVisibility(View.VISIBLE);
                textRight2.setVisibility(View.VISIBLE);
                textLeft3.setVisibility(View.VISIBLE);
                textRight3.setVisibility(View.VISIBLE);
                textLeft4.setVisibility(View.VISIBLE);
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                textRight1.setText(bean.getUser_credits().get(1).getName()+" : "+bean.getUser_credits().get(1).getValue());
                textLeft2.setText(bean.getUser_credits().get(2).getName()+" : "+bean.getUser_credits().get(2).getValue());
                textRight2.setText(bean.getUser_credits().get(3).getName()+" : "+bean.getUser_credits().get(3).getValue());
                textLeft3.setText(bean.getUser_credits().get(4).getName()+" : "+bean.getUser_credits().get(4).getValue());
                textRight3.setText(bean.getUser_credits().get(5).getName()+" : "+bean.getUser_credits().get(5).getValue());
                textLeft4.setText(bean.getUser_credits().get(6).getName()+" : "+bean.getUser_credits().get(6).getValue());
                break;

            case 8:
                textLeft1.setVisibility(View.VISIBLE);
                textRight1.setVisibility(View.VISIBLE);
                textLeft2.setVisibility(View.VISIBLE);
                textRight2.setVisibility(View.VISIBLE);
                textLeft3.setVisibility(View.VISIBLE);
                textRight3.setVisibility(View.VISIBLE);
                textLeft4.setVisibility(View.VISIBLE);
                textRight4.setVisibility(View.VISIBLE);
                textLeft1.setText(bean.getUser_credits().get(0).getName()+" : "+bean.getUser_credits().get(0).getValue());
                textRight1.setText(bean.getUser_credits().get(1).getName()+" : "+bean.getUser_credits().get(1).getValue());
                textLeft2.setText(bean.getUser_credits().get(2).getName()+" : "+bean.getUser_credits().get(2).getValue());
                textRight2.setText(bean.getUser_credits().get(3).getName()+" : "+bean.getUser_credits().get(3).getValue());
                textLeft3.setText(bean.getUser_credits().get(4).getName()+" : "+bean.getUser_credits().get(4).getValue());
                textRight3.setText(bean.getUser_credits().get(5).getName()+" : "+bean.getUser_credits().get(5).getValue());
                textLeft4.setText(bean.getUser_credits().get(6).getName()+" : "+bean.getUser_credits().get(6).getValue());
                textRight4.setText(bean.getUser_credits().get(7).getName()+" : "+bean.getUser_credits().get(7).getValue());
                break;

            // With zero items, or with more than eight, no grid view is touched. With nine or
            // more, not even the first eight items are shown.
            default:
                break;

        }
    }
}
